package app.briviren.ui;

import app.quran.ui.DeferredAction;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.ZalreLia.names.VerseTextLoader;
import com.Selteria.briviren.BrivirenWidget;
import com.Garvalix.TranslationUtils;
import com.Garvalix.TranslationUtils.TranslationInfo;

import app.names.ui.TranslationDialogBuilder;

import java.util.ArrayList;

/**
 * {@link Runnable} that runs one of several tasks selected by its kind.
 */
public final class DispatchTask implements Runnable {
	public final int kind;
	public final Object arg1, arg2, arg3;

	public DispatchTask(int kind, Object arg1, Object arg2, Object arg3) {
		this.kind = kind; this.arg1 = arg1; this.arg2 = arg2; this.arg3 = arg3;
	}

	public void run() {
		// kind selects the task and how arg1 to arg3 are cast; every kind other than 0 runs the
		// translation chooser and needs a Context, an Activity and a DeferredAction.
		switch (kind) {
			case 0:
				BrivirenWidget.updateWidgets((Context) arg1, (AppWidgetManager) arg2, (int[]) arg3);
				break;
			default:
				showTranslationChooser((Context) arg1, (Activity) arg2, (DeferredAction) arg3);
				break;
		}
	}

	/**
	 * Collects the installed translations and shows the chooser on the UI thread.
	 */
	private static void showTranslationChooser(Context context, final Activity activity, DeferredAction onChosen) {
		VerseTextLoader.TranslationChoice translation = VerseTextLoader.chooseTranslation(context);
		ArrayList<TranslationInfo> installed = new ArrayList<>();
		for (Object item : TranslationUtils.loadTranslations()) {
			TranslationInfo info = (TranslationInfo) item;
			// Only installed translations are offered, and table ids "51" and "52" are always left
			// out.
			if (info.isInstalled && !"51".equals(info.tableId) && !"52".equals(info.tableId)) {
				installed.add(info);
			}
		}
		// The translation list is built on the calling thread; only the dialog runs on the UI
		// thread.
		activity.runOnUiThread(new TranslationDialogBuilder(activity, translation, installed, onChosen));
	}
}
