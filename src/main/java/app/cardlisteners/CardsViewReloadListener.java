/*
 * Click handler that calls exitToHome on the cardsView screen it was built with; the DEFAULT_INDEX
 * read plays no part in the result.
 */
package app.cardlisteners;

import android.view.View;

import com.Solnodex.Activityy.cardsView;

public final class CardsViewReloadListener implements View.OnClickListener {
    public final cardsView cardsView;

    public CardsViewReloadListener(cardsView cardsView) {
        this.cardsView = cardsView;
    }

    @Override
    public void onClick(View view) {
        int unused = cardsView.DEFAULT_INDEX;
        this.cardsView.exitToHome();
    }
}
