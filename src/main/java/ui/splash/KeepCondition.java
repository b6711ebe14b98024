package ui.splash;

/** Asked before each frame of the launch screen; true keeps the splash showing. */
public interface KeepCondition {
    boolean shouldKeep();
}
