package app.preview.listener;

import android.content.Intent;
import android.view.View;

import com.PriteDex.HomeScreen;
import com.sydatro.hadith.HadithChapterPreview;

/** The chapter preview's home control: back to the home screen already in the task. */
public final class HomeClickListener implements View.OnClickListener {
	public final HadithChapterPreview activity;

	public HomeClickListener(HadithChapterPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent home = new Intent(activity.getApplicationContext(), HomeScreen.class);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(home);
	}
}
