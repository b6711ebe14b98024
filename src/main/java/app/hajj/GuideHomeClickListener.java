/*
 * On click, starts the HomeScreen activity from the GuideView's application context with an added
 * intent flag. It then finishes the GuideView so that screen closes.
 */
package app.hajj;

import android.content.Intent;
import android.view.View;

import com.Zalbero.GuideView;
import com.PriteDex.HomeScreen;

public final class GuideHomeClickListener implements View.OnClickListener {
    public final GuideView guideView;

    public GuideHomeClickListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        GuideView guideView = this.guideView;
        Intent intent = new Intent(guideView.getApplicationContext(), HomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        guideView.startActivity(intent);
        guideView.finish();
    }
}
