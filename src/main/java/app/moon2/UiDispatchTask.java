/*
 * Runnable whose work is picked by mode. Mode 0 is posted to a MoonActivity's mainHandler after a
 * moon-data load; if its token still matches, it installs the data and rebuilds the content in a
 * two-column tablet layout or a single column. Mode 1 renders a name page to a PNG file and hands
 * the file, or null on failure, back to the UI thread. Any other mode loads verse text and posts
 * it through the NamesPager's mainHandler.
 */
package app.moon2;

import base.BaseActivity;
import app.messaging.MultiTask;
import app.settings2.TrialOrVerseTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.NamesPager;
import com.ZalreLia.names.ShareImageRenderer;
import com.ZalreLia.names.VerseTextLoader;
import com.PriteDex.moon.MoonActivity;

import crypto.WeightedLayoutHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Multi-purpose task selected by mode: 0 applies loaded moon data to a MoonActivity,
 * 1 renders a name share image to a file, otherwise loads name verses for a NamesPager.
 */
public final class UiDispatchTask implements Runnable {

   public final int mode;
   public final KeyEvent.Callback target;
   public final Object payload;
   public final int value;

   /**
    * Verse-loading form: mode is fixed at 2, so run takes the default branch; payload must be a
    * Context, and value goes to both loadNameVerses and TrialOrVerseTask.
    */
   public UiDispatchTask(NamesPager target, Context payload, int value) {
	   mode = 2;
       this.target = target;
       this.payload = payload;
       this.value = value;
      
   }

   /**
    * Used for modes 0 and 1: value is the load token for mode 0 and the page index for mode 1;
    * payload is the MoonData or the output file name.
    */
   public UiDispatchTask(BaseActivity target, int value, Object payload, int mode) {
	   this.mode = mode;
       this.target = target;
       this.value = value;
       this.payload = payload;
      
   }

   @Override
   public final void run() {	   	   
	   switch(mode){
	   
	   case 0: {
		   MoonActivity activity = (MoonActivity) target;
		   MoonActivity.MoonData data = (MoonActivity.MoonData) payload;
		   // ignore results of a load that has been superseded
		   if (value == activity.loadToken && !activity.isFinishing() && !activity.isDestroyed() && data != null) {
		      activity.moonData = data;
		      activity.cachedHijriTime = Long.MIN_VALUE;
		      MoonRulerView scrub = activity.scrubView;
		      long pending;
		      // The scrubbed time is kept in pendingTime only when the ruler exists and is not
		      // near now; Long.MIN_VALUE records that there is none.
		      if (scrub != null && !scrub.isNearNow()) {
		         pending = activity.scrubView.currentTime();
		      } else {
		         pending = Long.MIN_VALUE;
		      }

		      activity.pendingTime = pending;
		      // Cleared before removeAllViews so the field doesn't keep pointing at the detached
		      // ruler while the content is rebuilt.
		      activity.scrubView = null;
		      activity.contentLayout.removeAllViews();
		      if (activity.uiStyle.isTablet) {
		         LinearLayout columnsLayout = new LinearLayout(activity);
		         columnsLayout.setOrientation(LinearLayout.HORIZONTAL);
		         LinearLayout moonCol = new LinearLayout(activity);
		         moonCol.setOrientation(LinearLayout.VERTICAL);
		         LinearLayout timesCol = new LinearLayout(activity);
		         timesCol.setOrientation(LinearLayout.VERTICAL);
		         // Tablet layout splits width 46 to 54 by weight; the moon card and watch panel
		         // fill the left column, and the month grid, Hijri, why and widget cards fill the
		         // right.
		         columnsLayout.addView(moonCol, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.46F));
		         WeightedLayoutHelper.addWeighted(0, -2, 0.54F, columnsLayout, timesCol);
		         activity.contentLayout.addView(columnsLayout);
		         activity.addMoonCard(moonCol);
		         activity.watchLayout = new LinearLayout(activity);
		         activity.watchLayout.setOrientation(LinearLayout.VERTICAL);
		         com.google.android.recaptcha.internal.d_2.b(-1, -2, moonCol, activity.watchLayout);
		         activity.addMonthGrid(timesCol);
		         activity.addHijriCard(timesCol);
		         activity.addWhyCard(timesCol);
		         activity.addWidgetOffer(timesCol);
		      } else {
		         // Phone layout stacks the same sections in one column: moon card, watch panel,
		         // month grid, Hijri card, why card, widget offer.
		         activity.addMoonCard(activity.contentLayout);
		         LinearLayout content = activity.contentLayout;
		         activity.watchLayout = new LinearLayout(activity);
		         activity.watchLayout.setOrientation(LinearLayout.VERTICAL);
		         com.google.android.recaptcha.internal.d_2.b(-1, -2, content, activity.watchLayout);
		         activity.addMonthGrid(activity.contentLayout);
		         activity.addHijriCard(activity.contentLayout);
		         activity.addWhyCard(activity.contentLayout);
		         activity.addWidgetOffer(activity.contentLayout);
		      }

		      // Called only after all sections are added, so it sees the whole new hierarchy.
		      activity.refreshViews();
		   }
		   return;
	   }
	   case 1: {
		   NameShareStudio studio = (NameShareStudio) target;
		   int pageIndex = value;
		   String fileName = (String) payload;
		   int noValue = NameShareStudio.NO_VALUE;
		   File file = null;

		   try {
			   Bitmap bmp = ShareImageRenderer.renderPageBitmap(studio, studio.nameIndex, pageIndex, studio.sizeIndex, studio.showVerse, studio.verses, 1080);
			   File dir = new File(studio.getFilesDir(), "IslamicShareDirectory");
			   // The mkdirs result isn't checked; if it fails, opening the stream throws and the
			   // catch below handles it.
			   if (!dir.exists()) {
				   dir.mkdirs();
			   }

			   File out = new File(dir, fileName);
			   // try-with-resources closes the stream even if compress throws; PNG is lossless, so
			   // the quality value 100 has no effect.
			   try (FileOutputStream stream = new FileOutputStream(out)) {
				   bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			   }

			   bmp.recycle();
			   // Set only after a complete write, so any exception leaves file null.
			   file = out;
		   } catch (Throwable error) {
			   Log.e("NameShareStudio", "share render", error);
		   }

		   // MultiTask code 6 gets the file, or null, on the UI thread.
		   studio.runOnUiThread(new MultiTask(6, studio, file));
		   return;
	   }
	   default: {
		   NamesPager pager = (NamesPager) target;
		   // The verses load on this worker thread, and only the result is handed over through the
		   // pager's mainHandler.
		   VerseTextLoader.VerseBundle verseBundle = VerseTextLoader.loadNameVerses(value, (Context) payload, false);
		   pager.mainHandler.post(new TrialOrVerseTask(pager, value, verseBundle));
		   return;
	   }
	   }  
	}
}
