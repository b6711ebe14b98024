/*
 * Positions a line widget that has one anchor inside its parent, using the first of three modes
 * whose value is not -1: a fixed offset from the start edge (mRelativeBegin), a fixed offset back
 * from the end edge (mRelativeEnd), or a fraction tied to the end edge (mRelativePercent).
 * addToSolver turns the chosen mode into equations on the linear system, and updateDimensions
 * later reads the solved anchor value back into position and size. setMargin bypasses the modes by
 * pinning a final value, which the next addToSolver uses once and then clears through needsUpdate.
 * setOrientation switches which of the widget's own anchors and which parent edges take part.
 */
package app.layout;

import y.ArrayRow;
import y.LinearSystem;
import y.SolverVariable;

public final class Guideline extends ConstraintWidget {
    /**
     * Set by setMargin; the next addToSolver takes the pinned-value branch and clears the flag.
     */
    public boolean needsUpdate;
    public float mRelativePercent;
    /**
     * -1 here and in mRelativeEnd and mRelativePercent means the mode is unset.
     */
    public int mRelativeBegin;
    public int mRelativeEnd;
    // 0: horizontal, 1: vertical
    public int mOrientation;
    /**
     * The only anchor this widget exposes: topAnchor for orientation 0, leftAnchor for orientation
     * 1.
     */
    public ConstraintAnchor mAnchor;

    public Guideline() {
        mRelativePercent = -1.0f;
        mRelativeBegin = -1;
        mRelativeEnd = -1;
        // Every slot of anchorList and anchorArray points at this single anchor, so a lookup by
        // any slot reaches it.
        mAnchor = this.topAnchor;
        mOrientation = 0;
        anchorList.clear();
        anchorList.add(mAnchor);
        final int length = anchorArray.length;
        for (int i = 0; i < length; i++) anchorArray[i] = mAnchor;
    }



    @Override
    public final void updateDimensions(LinearSystem system, boolean optimize) {
        // Without a parent there is no width or height to copy, so position and size stay as they
        // were.
        if (mParent == null) return;

        int relativeBeginValue = system.getObjectVariableValue(mAnchor);
        // For orientation 1 the solved offset becomes x, height takes the parent's height and width
        // is zero. Otherwise the offset becomes y, width takes the parent's width and height is
        // zero.
        if (mOrientation == 1) {
            mX = relativeBeginValue;
            mY = 0;
            setVerticalDimension(mParent.getHeight());
            setHorizontalDimension(0);
        } else {
            mX = 0;
            mY = relativeBeginValue;
            setHorizontalDimension(mParent.getWidth());
            setVerticalDimension(0);
        }
    }


    public final void setMargin(int margin) {
        // The pinned value replaces the mode-based equations only on the next solve, because
        // addToSolver clears needsUpdate after using it.
        mAnchor.setFinalValue(margin);
        needsUpdate = true;
    }

    public final void setOrientation(int orientation) {

        // An unchanged orientation returns early and leaves the anchor lists as they are.
        if (mOrientation == orientation) return;

        mOrientation = orientation;
        anchorList.clear();
        if (this.mOrientation == 1) mAnchor = leftAnchor;
        else mAnchor = topAnchor;
        anchorList.add(mAnchor);
        final int length = anchorArray.length;
        // Every anchorArray slot is refilled, so no slot keeps pointing at the anchor of the
        // previous orientation.
        for (int i = 0; i < length; i++) anchorArray[i] = mAnchor;
    }

    @Override
    public final void addToSolver(LinearSystem system, boolean optimize) {
        // A parent that is not a ConstraintWidgetContainer fails this cast, while a null parent
        // passes it and is handled on the next line.
        ConstraintWidget constraintWidgetContainer = (ConstraintWidgetContainer) mParent;

        if (constraintWidgetContainer == null) return;

        ConstraintAnchor left = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.RIGHT);

        // Bounding constraints are added only when the parent's dimensionBehaviour on this
        // guideline's axis is 2; index 0 is checked for orientation 1 and index 1 for orientation
        // 0.
        boolean isParentWidget = mParent != null && mParent.dimensionBehaviour[0] == 2;

        // A horizontal guideline measures against the parent's top and bottom, so the left/right
        // defaults are swapped here.
        if (mOrientation == 0) {
            left = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.TOP);
            right = constraintWidgetContainer.getAnchor(ConstraintAnchor.Type.BOTTOM);
            isParentWidget = mParent != null && mParent.dimensionBehaviour[1] == 2;
        }


        // The anchor is fixed to its pinned value by equality, and the mode fields only decide
        // which bounding inequalities of strength 5 are added; the begin mode bounds only the end
        // side.
        if (needsUpdate && mAnchor.hasFinalValue) {
            SolverVariable begin = system.createObjectVariable(mAnchor);
            system.addEquality(begin, mAnchor.getFinalValue());
            if (mRelativeBegin != -1) {
                if (isParentWidget) {
                    system.addGreaterThan(system.createObjectVariable(right), begin, 0, 5);
                }

            } else if (mRelativeEnd != -1) {
                if (isParentWidget) {
                    SolverVariable end = system.createObjectVariable(right);
                    system.addGreaterThan(begin, system.createObjectVariable(left), 0, 5);
                    system.addGreaterThan(end, begin, 0, 5);
                }
            }
            needsUpdate = false;
            return;

        }
        if (mRelativeBegin != -1) {

            SolverVariable begin = system.createObjectVariable(mAnchor);
            // The anchor equals the parent's start edge plus mRelativeBegin at strength 8, e.g. a
            // start of 0 and an offset of 40 put it at 40.
            system.addEquality(begin, system.createObjectVariable(left), mRelativeBegin, 8);
            if (isParentWidget) {
                system.addGreaterThan(system.createObjectVariable(right), begin, 0, 5);
            }

        } else if (mRelativeEnd != -1) {

            SolverVariable begin = system.createObjectVariable(mAnchor);
            SolverVariable end = system.createObjectVariable(right);
            // The offset is negated so the anchor sits mRelativeEnd before the end edge, e.g. an
            // end of 400 and an offset of 40 put it at 360.
            system.addEquality(begin, end, -mRelativeEnd, 8);
            if (isParentWidget) {
                system.addGreaterThan(begin, system.createObjectVariable(left), 0, 5);
                system.addGreaterThan(end, begin, 0, 5);
            }

        } else if (mRelativePercent != -1) {

            SolverVariable begin = system.createObjectVariable(mAnchor);

            SolverVariable end = system.createObjectVariable(right);
            float bias = mRelativePercent;
            // The row has coefficient -1 on the anchor and the percent on the end edge; no
            // start-edge variable appears in it.
            ArrayRow row = system.createRow();
            row.variables.put(begin, -1);
            row.variables.put(end, bias);
            system.addConstraint(row);
        }
    }

    @Override
    public final boolean allowsDirectSolve() {
        return true;
    }


    @Override
    public final ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        // a vertical guideline answers on ordinals 1 and 3, a horizontal one on 2 and 4
        switch (anchorType.ordinal()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
            case 3:
                if (mOrientation == 1) {
                    return mAnchor;
                }
                break;
            case 2:
            case 4:
                if (mOrientation == 0) {
                    return mAnchor;
                }
                break;
            default:
                break;
        }

        // Any other case, such as asking a horizontal guideline for ordinal 1, throws an
        // AssertionError that names the type instead of returning null.
        throw new AssertionError(anchorType.name());
    }

    @Override
    public final boolean isNeedsUpdate() {
        return needsUpdate;
    }

    @Override
    public final boolean hasPendingUpdate() {
        return needsUpdate;
    }
}
