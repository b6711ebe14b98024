package app.mirefen.handlers;

import com.Mirefen.MirefenCalculation;

import events.Callbacks;
import events.Event;

/**
 * Hides the calculator's progress indicator when notified.
 */
public final class DialogAmountListener implements Callbacks.Listener {

    /**
     * Any event hides the progress indicator; the event's contents are ignored.
     */
    public final MirefenCalculation calculator;

    public DialogAmountListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onEvent(Event event) {
        calculator.hideProgress();
    }
}
