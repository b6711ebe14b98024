package app.layout;

/**
 * A widget of a constraint layout: its frame, minimum size, anchors and, per direction
 * (0 horizontal, 1 vertical), how its size is given (4: match parent, 2: wrap content).
 */
public class ConstraintWidget {
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor(this);
    public final ConstraintAnchor topAnchor = new ConstraintAnchor(this);
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor(this);
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor(this);
    public final ConstraintAnchor baselineAnchor = new ConstraintAnchor(this);
    public final int[] dimensionBehaviors = new int[2];
    /** -1 while unresolved, 2 once resolved to fixed positions. */
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;
    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;

    public int getX() {
        return mX;
    }

    public void setX(int x) {
        mX = x;
    }

    public int getY() {
        return mY;
    }

    public void setY(int y) {
        mY = y;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
