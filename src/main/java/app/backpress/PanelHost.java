package app.backpress;

/** A screen that can show or hide its panel; UiActionTask kind 8 shows it. */
public interface PanelHost {
    void setShown(boolean shown);
}
