/*
 * Displays favourite duas one at a time, stepping through the ids in DuaIndex.ids with
 * currentIndex, and lets the user play downloaded audio, change text sizes and the repeat count,
 * toggle the favourite flag and share the dua as an image. onCreate opens the duas and Quran
 * databases; loadDuaFromDatabase then fills the text fields for the current id, loadRawText and
 * loadVerses add verse text for rows of tbl_data, and refreshViews copies everything into the
 * views. Each navigation method clears verseText and repeats that load-then-refresh sequence
 * before it starts any playback. For unpurchased users the navigation buttons are limited by a
 * stored play counter and a 20-second countdown. Sharing renders the chosen text under a bismillah
 * image, saves it to internal storage and opens a share chooser.
 */
package com.Selteria;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import base.BaseActivity;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.pelmemex.FileDownloadService;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import app.dua.AudioPlayer;
import app.dua.AudioPlayerHelper;
import app.dua.FavouriteDismissListener;
import app.dua.DuaDatabase;
import app.dua.DuaIndex;
import app.dua.DuaListFragment;
import app.dua.FavouriteDownloadClickListener;
import app.dua.FontSizeSeekListener;
import app.dua.NormalTextSizeSeekListener;
import app.dua.PlayCountdownTimer;
import app.dua.PopupDismissClickListener;
import app.dua.PopupDismissListener;
import app.dua.UpgradeClickListener;

import util.NumberFormatter;

import androidx.core.app.ActivityCompat;

import app.prefs.AppPrefs;

import quran.QuranDatabaseHelper;

import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.ImageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import android.database.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FavaouriteDuasDetails extends BaseActivity  implements android.view.View.OnClickListener {
	/**
	 * These player fields are static, so every instance shares them and they stay referenced after
	 * the screen closes, until onDestroy sets playPauseIcon, playPauseButton and playerLayout back
	 * to null.
	 */
	public static ImageView playPauseIcon;
	/**
	 * Its tag records the panel state: 1 means the panel is closed and 2 means it is open.
	 * showMediaPlayer toggles the tag, and the close label sets it back to 1.
	 */
	public static RelativeLayout playerLayout;
	/**
	 * Its tag records the playback state: 1 means stopped with the play icon showing, and 2 means
	 * playing with the pause icon showing. Every branch that changes the icon also changes the
	 * tag.
	 */
	public static RelativeLayout playPauseButton;	
	/**
	 * Created in init with the application context. The back, close, navigation and destroy paths
	 * call pausePlayback on it; playCurrentAudio and the play button start it.
	 */
	public static AudioPlayer audioPlayer;
	/**
	 * Position in DuaIndex.ids, not a dua id. onCreate sets it from the "Favouritepos" extra, and
	 * the four navigation methods move it and wrap it at either end of the list.
	 */
	public static int currentIndex=0;
	/**
	 * Taken from the default locale in init. When it is "ar", loadVerses writes the verse brackets
	 * reversed.
	 */
	public static String languageCode;
	/**
	 * Holds the file URI of the clip last handed to audioPlayer. It is built by getMediaUri from
	 * the Dua or prophet file name.
	 */
	public static Uri audioUri;
	
	public RelativeLayout nextChapterButton;
	public RelativeLayout previousChapterButton;
	public RelativeLayout textSizeButton;
	public RelativeLayout backButton;
	public RelativeLayout favouriteButton;
	public RelativeLayout nextButton;
	public RelativeLayout previousButton;
	public RelativeLayout mediaPlayerPanel;
	public RelativeLayout notesLayout;
	public TextView arabicView;
	public TextView referenceView;
	public TextView translationView;
	public TextView transliterationView;
	public TextView transliterationLabel;
	public TextView closeLabel;
	public TextView notesText;
	public TextView notesLabel;
	public TextView referenceLabel;
	public TextView translationLabel;
	
	public ImageButton homeButton;
	
	/**
	 * Both databases are opened in onCreate and closed in onDestroy. loadDuaFromDatabase reads
	 * duasDatabase only, while loadVerses reads whichever of the two holds the chosen translation
	 * table.
	 */
	public SQLiteDatabase duasDatabase;
	public SQLiteDatabase quranDatabase;
	/**
	 * Used only by the per-verse queries in loadVerses, which close it after each verse.
	 * loadDuaFromDatabase uses its own local cursor instead.
	 */
	public Cursor cursor;
	
	public QuranDatabaseHelper tableHelper;
	public ImageView favouriteIcon;
	public ImageView playAllIcon;
	/**
	 * duaId through favouriteFlag hold the row last read by loadDuaFromDatabase. If a query finds
	 * no favourite row, these fields keep the values of the previous dua.
	 */
	public int duaId;
	public String verseRef;
	public String displayTitle;
	public String englishText;
	public String transliteration;
	/**
	 * suraAya, sura, startAya, endAya and ayaRange are parsed from contextMain inside loadVerses,
	 * and only for rows of tbl_data.
	 */
	public String[] suraAya;
	public int sura;
	public int startAya;
	public int endAya;
	public String[]ayaRange;
	/**
	 * loadVerses appends to this string, so every navigation path sets it back to "" before
	 * reloading. Otherwise the verses of the new dua would follow those of the old one.
	 */
	public String verseText="";
	public Typeface arabicTypeface;
	/**
	 * The isFavorite column of the loaded row. A value of 1 shows the filled star and sets tag 2
	 * in init and nextDua.
	 */
	public int favouriteFlag;


	/**
	 * Shown by refreshViews for tables other than tbl_data. A null value or the text "0" hides the
	 * reference label and empties the reference view.
	 */
	public String reference;
	/**
	 * Both sizes are copied from AppPrefs in init and applied in sp units.
	 */
	public int arabicTextSize=0;
	public int translationTextSize=0;
	public RelativeLayout aboutUsLayout;
	public TextView titleView;
	public TextView chapterTitleView;
	/**
	 * Built from the current view texts by the share menus just before a share task starts. The
	 * task then reads it on its worker thread.
	 */
	public String shareText="";
	/**
	 * Verse range of a tbl_data row, in the form sura:start AND end. loadVerses splits it into
	 * sura and ayas.
	 */
	public String contextMain;
	public ProgressDialog progressDialog ;
	/**
	 * Both are set by setupMediaPaths, which runs at the end of onCreate. mediaFolder starts with
	 * '/' and is joined into every media path by getMediaUri.
	 */
	public String downloadUrl;
	public String mediaFolder;
	public AlertDialog noInternetDialog;
	/**
	 * True as soon as the media folder exists, whatever it contains. When it is false, the player
	 * button offers a download instead of opening the panel.
	 */
	public boolean mediaDownloaded=false;
	public FileDownloadService.ProgressReceiver mDownloadHandle =null;
	// The download started from the download dialog: its progress receiver and whether it was
	// cancelled.
	public FileDownloadService.ProgressReceiver downloadReceiver;
	public boolean downloadCancelled;
	public static AudioPlayerHelper playerHelper;
	/**
	 * Both dialogs are built on first use and kept here, so later clicks show the same instance
	 * again.
	 */
	public androidx.appcompat.app.AlertDialog downloadDialog;
	public androidx.appcompat.app.AlertDialog unlockDialog;
	public DuaDatabase favouriteStore;
	/**
	 * Holds the last countdown started by a navigation button. The back, home and destroy paths
	 * cancel it so its onFinish cannot navigate after the user has left.
	 */
	public CountDownTimer countdownTimer;
	public RelativeLayout countdownLayout;
	public TextView countLabel;
	public Button unlockButton;
	
	public ProgressDialog shareProgress;
	public String[]repeatOptions;
	public RelativeLayout repeatLayout;
	public TextView repeatLabel;
	/**
	 * Temporary choice in the repeat dialog. It is written to preferences only when OK is pressed.
	 */
	public int repeatChoice;
	/**
	 * Reassigned to the scaled copy in each share task before it is combined with the text image.
	 */
	public Bitmap bismillahBitmap;
	/**
	 * Filled only for tables other than tbl_data. A notes value of "0" hides the notes section.
	 */
	public String arabicBody;
	public String notes;
	/**
	 * Face used by renderTextBitmap for the shared image. init loads it before any share can run.
	 */
	public Typeface text_typeface;	
	/**
	 * Image file written by the last share task. onPostExecute reads it to build the URI it sends
	 * to the chooser.
	 */
	public File file;
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to BaseActivity; this screen handles no request codes of its own.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onBackPressed ( ) {
		// Going back stops a running countdown, so its onFinish cannot call a navigation method
		// later, and it pauses the shared player.
		super . onBackPressed ( ) ;
		if(countdownTimer!=null){
			countdownTimer.cancel();	
		}
		audioPlayer.pausePlayback();
	}

	@Override
	public void onClick ( View view ) {
		// One handler serves every control that init registers with this activity, dispatched on
		// the view id. Several branches gate their action for unpurchased users through
		// AppPrefs.playCounter.
		switch (view . getId ( ) ){
		// Check if it's back button then close the current activity
		case R.id.rlbackview:
			// finish() only schedules the close, so the timer and player are still stopped by the
			// lines that follow.
			this.finish();
			
			if(countdownTimer!=null){
				countdownTimer.cancel();	
			}
			if(audioPlayer!=null){
				audioPlayer . pausePlayback() ;
			}
			break;
			
			
		case R.id.rlaboutus:	
			
			// Sharing writes an image file, so storage access is checked first. AppPrefs.duaType 0 opens
			// showShareChooser and any other value opens showShareOptions.
			if(hasStoragePermission()){
				if(AppPrefs.duaType==0){
					showShareChooser();
				}else{
					showShareOptions();	
				}
				
				
			}else{	
				// keyIsStorageDeny is stored by onRequestPermissionsResult after a refused
				// request. Once it is set, the user is sent to the app settings instead of being
				// asked again.
				boolean strMessage = AppSettings2.getBooleanPref("keyIsStorageDeny", false);
				if(strMessage){
					AppUtils.showPermissionSettingsDialog(this);
				}else{
					// Request code 5000 is the one onRequestPermissionsResult answers, by opening
					// the same share menu after a grant.
					ActivityCompat.requestPermissions(this, storagePermissions(), 5000);
									
				}						
			}	
			break;
		case R.id.btnhome:	
			
			if(countdownTimer!=null){
				countdownTimer.cancel();	
			}
			Intent i=new Intent(getApplicationContext(), HomeScreen.class);
			// NEW_TASK together with CLEAR_TASK empties the task's back stack, so the home screen
			// becomes its only activity; this screen is then finished as well.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);	
			this.finish();
			
			
		
			break;
			
		case R.id.btnUnlock:
			Intent in=new Intent(getApplicationContext(),UpgradeInAppActivity.class);
			startActivity(in);
			break;
			
		case R.id.rlfavourite:	
				// Toggling the star writes isFavorite for the current id through favouriteStore
				// and then closes the screen in both branches. Tag 1 on favouriteIcon means
				// unstarred and tag 2 means starred.
				AppPrefs . initPrefs (FavaouriteDuasDetails. this);
				if(favouriteIcon.getTag().equals(1)){
					favouriteIcon.setBackgroundResource(R.drawable.whitestar);
					favouriteIcon.setTag(2);	
					ContentValues contentValues;
					contentValues = new ContentValues();
					contentValues.put("isFavorite", 1);
					try{
						// A failure to open the store is only logged, and updateDua still runs
						// afterwards.
						favouriteStore.openDatabase();
					}
					catch (SQLException e) {
						e.printStackTrace();
					}
					favouriteStore.updateDua(AppPrefs.tableName, contentValues, DuaIndex.ids.get(currentIndex));
					FavaouriteDuasDetails.this.finish();
				}else{
					favouriteIcon.setBackgroundResource(R.drawable.whiteunstar);
					favouriteIcon.setTag(1);
					
					ContentValues contentValues;
					contentValues = new ContentValues();
					contentValues.put("isFavorite", 0);
					try{
						favouriteStore.openDatabase();
					}
					catch (SQLException e) {
						e.printStackTrace();
					}
					favouriteStore.updateDua(AppPrefs.tableName, contentValues, DuaIndex.ids.get(currentIndex));
					FavaouriteDuasDetails.this.finish();
				}	
				break;
				
		case R.id.rlplaypause:
			// Tag 1 means stopped, so the clip for the current dua starts and the button switches
			// to the pause state.
			if(playPauseButton.getTag().equals(1)){
				try {
					// Index 0 builds the URI inline, with the same Dua<id> or prophet<id> file
					// name that playCurrentAudio uses. Any other index goes through
					// playCurrentAudio.
					if(currentIndex==0){
						if(AppPrefs.isDuaMode){
							audioUri=getMediaUri("Dua"+String.valueOf(DuaIndex.ids.get(currentIndex))+".mp3");
						}else{
							audioUri=getMediaUri("prophet"+String.valueOf(DuaIndex.ids.get(currentIndex))+".mp3");
						}
						
						audioPlayer.playAudio(audioUri,DuaIndex.ids.get(0));
						
					}else{
						playCurrentAudio();	
					}
					// The icon and tag switch only after the play call returns without throwing an
					// IOException.
					playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
					playPauseButton.setTag(2);	
				} catch (IOException e) {
					e . printStackTrace ( ) ;
				}
			}else{
				playPauseIcon.setBackgroundResource(R.drawable.audio_play);
				playPauseButton.setTag(1);
				audioPlayer.pausePlayback();
			}
			
			break;
			
		case R.id. rlplayer:
			// Purchased users get the permission check, then either the player panel or a download
			// prompt. Other users can only hear the bundled clip for dua id 1.
			if(AppSettings2.isPurchased){
				
				if(hasStoragePermission()){
					if(mediaDownloaded){
						// Nothing happens while the panel is already visible; it is closed through
						// the close label.
						if(mediaPlayerPanel.getVisibility()!= View.VISIBLE){
							if(AppSettings2.isPurchased){
								showMediaPlayer();
								
							}else{
								if(AppPrefs.playCounter<2){
									int temp=AppPrefs.playCounter;
									AppPrefs.editor.putInt("playduacounter",temp + 1);
									// commit() finishes writing the raised counter before
									// reloadCounter runs.
									AppPrefs.editor.commit();
									AppPrefs.reloadCounter();
									showMediaPlayer();
								}else{
									countdownLayout.setVisibility(View.VISIBLE);
									countdownTimer =new PlayCountdownTimer(FavaouriteDuasDetails.this).start();
								}	
							}	
						}	
					}else{
						if(AppUtils.isNetworkAvailable(FavaouriteDuasDetails.this)){
							// The download prompt is built once and reused. Its Yes button passes
							// this activity to FavouriteDownloadClickListener.
							if(downloadDialog == null){
								androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getString(R.string.app_name));
								builder.setMessage(getString(R.string.want_to_download_msg)).setPositiveButton(getString(R.string.yes), new FavouriteDownloadClickListener(FavaouriteDuasDetails.this));
								builder.setNegativeButton(getString(R.string.no), new FavouriteDismissListener());
								downloadDialog = builder.create();
							}
							downloadDialog.show();
						}else{
							// The failure dialog is also built only once. A later click shows it
							// again only if it is not already on screen.
							if (noInternetDialog == null) {
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setTitle(getResources ( ) . getString (R.string.str_fail));
								builder.setMessage(getResources().getString(R.string.nointernet)).setPositiveButton(getResources().getString(R.string.ok),
										new DismissDialogListener());
								noInternetDialog = builder.create();
								noInternetDialog.show();
							} else {
								if (!noInternetDialog.isShowing()) {
									noInternetDialog.show();
								}
							}
						}
					}
				}else{
					
					// After a recorded denial the settings dialog opens. Otherwise the permissions
					// that hasStoragePermission checks are requested with code 1.
					if(AppSettings2.getBooleanPref("keyIsStorageDeny", false)){
						AppUtils.showPermissionSettingsDialog(FavaouriteDuasDetails.this);
					}else{
						ActivityCompat.requestPermissions(FavaouriteDuasDetails.this, storagePermissions(),
							1);	
					}	
				}
			}else{
				// Without a purchase, only dua id 1 plays, from a raw resource chosen by
				// AppPrefs.isDuaMode. Any player already held in the shared AudioPlayer.player is
				// released first.
				if(DuaIndex.ids.get(currentIndex)==1){
					if(AudioPlayer.player!=null){
						AudioPlayer.player.release();
					}
					if(AppPrefs.isDuaMode){
						AudioPlayer.player	= MediaPlayer.create(this, R.raw.dua_audio_1);
						AudioPlayer.player.start();
					}else{
						AudioPlayer.player	= MediaPlayer.create(this, R.raw.prophet1);
						AudioPlayer.player.start();
					}	
				}else{
					// Every other id opens the unlock prompt, built on first use. Its positive
					// button goes to UpgradeClickListener.
					if(unlockDialog == null){
						androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getString(R.string.unlock));
						builder.setMessage(getString(R.string.promsg_for_dua)).setPositiveButton(getString(R.string.strupgrade), new UpgradeClickListener(this));
						builder.setNegativeButton(getString(R.string.cancel), new FavouriteDismissListener());
						unlockDialog = builder.create();
					}
					unlockDialog.show();
				}
			}
			break;
			
			
		case R.id.lblclose:
			// Hides the panel and the repeat control, and sets the playerLayout tag back to 1 so
			// the next player click opens the panel again in showMediaPlayer.
			mediaPlayerPanel.setVisibility(View.GONE);
			playerLayout.setTag(1);
			repeatLayout.setVisibility(View.GONE);
			audioPlayer.pausePlayback();
			break;
			
		case R.id.rlnextChapter:
			// For unpurchased users with the player panel open, each step raises the stored
			// playduacounter while it is below 2. Starting from 0, two steps pass (0 to 1, then 1
			// to 2), and the third starts a 20-second countdown instead. With the panel closed,
			// steps are not counted.
			if(AppSettings2.isPurchased){
				nextDua();
			}else{
				if(mediaPlayerPanel.getVisibility()== View.VISIBLE){
					if(AppPrefs.playCounter<2){
						int temp=AppPrefs.playCounter;
						AppPrefs.editor.putInt("playduacounter",temp + 1);
						AppPrefs.editor.commit();
						AppPrefs.reloadCounter();
						nextDua();
					}else{
						countdownLayout.setVisibility(View.VISIBLE);
						playPauseIcon.setBackgroundResource(R.drawable.audio_play);
						playPauseButton.setTag(1);
						audioPlayer.pausePlayback();
						
						// Ticks once a second, and onTick shows whole seconds left; for example,
						// 19400 ms shows 19. onFinish hides the countdown, resets playduacounter
						// to 0 and then performs the held-back step.
						countdownTimer= new CountDownTimer(20000, 1000) {

						     public void onTick(long millisUntilFinished) {
						    	 countLabel.setText(""+millisUntilFinished /1000);
						     }

						     public void onFinish() {
						    	 countLabel.setText("0");
						    	 countdownLayout.setVisibility(View.GONE);
						    	 AppPrefs.editor.putInt("playduacounter", 0);
								AppPrefs.editor.commit();
								AppPrefs.reloadCounter();
								nextDua();
								countdownTimer.cancel();
						     }
						  };
						  countdownTimer.start();
					}
				}else{
					nextDua();
				}	
			}
			break;
			
		case R.id.rlpreviousChapter:
			// Follows the same counting and countdown rule as the next-chapter button, but steps
			// backwards with previousDua.
			if(AppSettings2.isPurchased){
				previousDua();
			}else{
				if(mediaPlayerPanel.getVisibility()== View.VISIBLE){
					if(AppPrefs.playCounter<2){
						int temp=AppPrefs.playCounter;
						AppPrefs.editor.putInt("playduacounter",temp + 1);
						AppPrefs.editor.commit();
						AppPrefs.reloadCounter();
						previousDua();
					}else{	
						countdownLayout.setVisibility(View.VISIBLE);
						playPauseIcon.setBackgroundResource(R.drawable.audio_play);
						playPauseButton.setTag(1);
						audioPlayer.pausePlayback();
						
						countdownTimer= new CountDownTimer(20000, 1000) {

						     public void onTick(long millisUntilFinished) {
						    	 countLabel.setText(""+millisUntilFinished /1000);
						     }

						     public void onFinish() {
						    	 countLabel.setText("0");
						    	 countdownLayout.setVisibility(View.GONE);
						    	 AppPrefs.editor.putInt("playduacounter", 0);
								AppPrefs.editor.commit();
								AppPrefs.reloadCounter();
								previousDua();
								countdownTimer.cancel();
						     }
						  };
						  countdownTimer.start();
						
					}	
				}else{
					previousDua();
				}	
			}
			break;
			
		case R.id.rltextsize:
			// Opens a popup with one seek bar for the Arabic size and one for the translation
			// size, each with a label showing the current value.
			LayoutInflater inflater 	= (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		    View popupView 				= inflater.inflate(R.layout.duastextsizelayout, null, false);
		    final PopupWindow popup 	= new PopupWindow(popupView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		    popup . setBackgroundDrawable ( new ColorDrawable ( Color . TRANSPARENT ) ) ;
			popup . showAtLocation ( popupView , Gravity . CENTER , 10 , 10 ) ;
			popup . setOutsideTouchable ( true ) ;
			popup . setFocusable ( true ) ;
			AppPrefs . initPrefs ( this ) ;
			TextView tvFontSize = ( TextView ) popupView . findViewById ( R . id . tv_font_size ) ;
			TextView lblDone = ( TextView ) popupView . findViewById ( R . id . lbldone ) ;			
			SeekBar fontSizeseekBar = ( SeekBar ) popupView . findViewById ( R . id . font_size_bar ) ;
			TextView lblnormalfont = ( TextView ) popupView . findViewById ( R . id . lblnormalfont ) ;			
			SeekBar fontnormalsizeseekBar = ( SeekBar ) popupView . findViewById ( R . id . normalfontseekBar ) ;			
			// Progress is the size minus 12, so a stored Arabic size of 18 puts the thumb at 6,
			// and a progress of 0 stands for size 12.
			fontSizeseekBar . setProgress ( AppPrefs . arabicSize - 12 ) ;
			fontnormalsizeseekBar . setProgress ( AppPrefs . translationSize - 12 ) ;
			
			tvFontSize . setText ( String . valueOf ( AppPrefs . arabicSize ) ) ;
			lblnormalfont . setText ( String . valueOf ( AppPrefs . translationSize ) ) ;				
			
			String arabTxt;
			String translTxt;
			arabTxt=String . valueOf ( AppPrefs . arabicSize ) ;
			translTxt=String . valueOf ( AppPrefs . translationSize ) ;	
			// Size labels use localized digits: toArabicIndic for languageType 1, toUrduPersian
			// for 8 and 9, toBengali for 4, and plain digits for any other type.
			if ( AppSettings2 . languageType ==  1 ) {
				arabTxt = NumberFormatter.toArabicIndic(Integer.parseInt(arabTxt));
				translTxt = NumberFormatter.toArabicIndic(Integer.parseInt(translTxt));  
			}else if(AppSettings2 . languageType ==  8){			
				arabTxt = NumberFormatter.toUrduPersian(Integer.parseInt(arabTxt));
				translTxt = NumberFormatter.toUrduPersian(Integer.parseInt(translTxt));
			}else if(AppSettings2 . languageType ==  9){						
				arabTxt = NumberFormatter.toUrduPersian(Integer.parseInt(arabTxt));	
				translTxt = NumberFormatter.toUrduPersian(Integer.parseInt(translTxt));
			}else if(AppSettings2 . languageType ==  4){						
				arabTxt = NumberFormatter.toBengali(Integer.parseInt(arabTxt));	
				translTxt = NumberFormatter.toBengali(Integer.parseInt(translTxt));
			}	
			
			tvFontSize.setText(""+arabTxt);
			lblnormalfont.setText(""+translTxt);
				
			lblDone . setOnClickListener ( new PopupDismissClickListener(popup ) ) ;
			// FontSizeSeekListener and NormalTextSizeSeekListener handle size changes. Each
			// receives this activity and the label it updates.
			fontSizeseekBar . setOnSeekBarChangeListener ( new FontSizeSeekListener(this , tvFontSize ) ) ;
			fontnormalsizeseekBar . setOnSeekBarChangeListener ( new NormalTextSizeSeekListener(this , lblnormalfont ) ) ;
			
			popup.setOnDismissListener (  new PopupDismissListener() ) ;
			popup . showAsDropDown ( view ) ;
			
			break;
		
		case R.id.rlnext:
			if(AppSettings2.isPurchased){
				// Unlike chapter navigation, the player's next and previous buttons count against
				// playCounter for unpurchased users whether or not the panel is open. The limit of
				// two steps and the 20-second countdown before playNextDua are the same.
				playNextDua();
			}else{
				if(AppPrefs.playCounter<2){
					int temp=AppPrefs.playCounter;
					AppPrefs.editor.putInt("playduacounter",temp + 1);
					AppPrefs.editor.commit();
					AppPrefs.reloadCounter();
					playNextDua();
				}else{
					countdownLayout.setVisibility(View.VISIBLE);				
					playPauseIcon.setBackgroundResource(R.drawable.audio_play);
					playPauseButton.setTag(1);
					
					audioPlayer.pausePlayback();
					
					countdownTimer= new CountDownTimer(20000, 1000) {

					     public void onTick(long millisUntilFinished) {
					    	 countLabel.setText(""+millisUntilFinished /1000);
					     }

					     public void onFinish() {
					    	 countLabel.setText("0");
					    	 countdownLayout.setVisibility(View.GONE);
					    	 AppPrefs.editor.putInt("playduacounter", 0);
								AppPrefs.editor.commit();
								AppPrefs.reloadCounter();
					    	 playNextDua();
					    	 countdownTimer.cancel();
					     }
					  };
					  countdownTimer.start();
				}	
			}		
			break;
			
		case R.id.rlprevious:
			if(AppSettings2.isPurchased){
				// Mirrors the player's next button, with playPreviousDua as the step that is
				// counted or delayed by the countdown.
				playPreviousDua();
			}else{
				if(AppPrefs.playCounter<2){
					int temp=AppPrefs.playCounter;
					AppPrefs.editor.putInt("playduacounter",temp + 1);
					AppPrefs.editor.commit();
					AppPrefs.reloadCounter();
					playPreviousDua();
				}else{
					playPauseIcon.setBackgroundResource(R.drawable.audio_play);
					playPauseButton.setTag(1);
					audioPlayer.pausePlayback();
					countdownLayout.setVisibility(View.VISIBLE);
					
					countdownTimer= new CountDownTimer(20000, 1000) {

					     public void onTick(long millisUntilFinished) {
					    	 countLabel.setText(""+millisUntilFinished /1000);
					     }

					     public void onFinish() {
					    	 countLabel.setText("0");
					    	 countdownLayout.setVisibility(View.GONE);
					    	 AppPrefs.editor.putInt("playduacounter", 0);
								AppPrefs.editor.commit();
								AppPrefs.reloadCounter();
					    	 playPreviousDua();
					    	 countdownTimer.cancel();
					     }
					  };
					  countdownTimer.start();
				}
				
			}
			break;
			
			
		case R.id. rlrepeat:
			// repeatChoice starts at the stored count, so pressing OK without picking an option
			// keeps the current value. The radio list changes only this field until OK is pressed.
			repeatChoice = AppPrefs.repeatCount;
			  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle("" + getResources().getString(R.string.str_Repeat_Duas))
				.setSingleChoiceItems(repeatOptions, AppPrefs.repeatCount, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						repeatChoice = whichButton;
					}
				}).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Saves the choice as repeatNo and reinitialises AppPrefs so repeatCount
						// reflects it. Index 6, the last option, shows as ∞; other counts use
						// localized digits, so choice 3 shows "= 3", or toArabicIndic(3) for
						// languageType 1.
						AppPrefs.editor.putInt("repeatNo", repeatChoice);
						AppPrefs.editor.commit();
						AppPrefs.initPrefs(getApplicationContext());
						if(AppPrefs.repeatCount==6){
							repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas)+" = " + "∞");
						}else{
							String ch=String.valueOf(AppPrefs.repeatCount);
							
							if(AppSettings2.languageType==1){
								int temp1 = Integer.parseInt(ch);
								ch = NumberFormatter.toArabicIndic(temp1);
							}else if(AppSettings2.languageType==8){
								int temp1 = Integer.parseInt(ch);
								ch = NumberFormatter.toUrduPersian(temp1);
							}else if(AppSettings2.languageType==9){
								int temp1 = Integer.parseInt(ch);
								ch = NumberFormatter.toUrduPersian(temp1);
							}else if(AppSettings2.languageType==4){
								int temp1 = Integer.parseInt(ch);
								ch = NumberFormatter.toBengali(temp1);
							}	
							repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas)+" = " + ch);
						}
						dialog.cancel();
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new CancelRepeatListener());
				
				builder.show();	
				break;
		}	
	}

		@Override
		public final void onCreate ( Bundle savedInstanceState ) {
		// Order matters here. Prefs and settings load before anything reads them, both databases
		// open before the first query, and currentIndex is set before init loads the dua.
		// setupMediaPaths runs last, so mediaFolder and mediaDownloaded stay unset until init
		// finishes.
		super . onCreate ( savedInstanceState ) ;		
			setContentView(R.layout.favoriteduas);
			AppPrefs.initPrefs(this);
			AppPrefs.reloadCounter();	
			AppSettings2.getInstance(this).loadSettings();
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "FavaouriteDuasDetails");
			mFirebaseAnalytics.logEvent("AND_FavaouriteDuasDetails", bundle);
			shareProgress = new ProgressDialog(this);
			tableHelper = new QuranDatabaseHelper(this);
			// Seven options: indexes 0 to 5 are repeat counts, and index 6 repeats without end.
			// That matches the value 6 that init and the repeat dialog show as ∞.
			repeatOptions = new String[7];

			repeatOptions[0]=getResources().getString(R.string.str0time);
			repeatOptions[1]=getResources().getString(R.string.str1time);
			repeatOptions[2]=getResources().getString(R.string.str2time);
			repeatOptions[3]=getResources().getString(R.string.str3time);
			repeatOptions[4]=getResources().getString(R.string.str4time);
			repeatOptions[5]=getResources().getString(R.string.str5time);
			repeatOptions[6]=getResources().getString(R.string.strkeep_play);
			// CREATE_IF_NECESSARY and NO_LOCALIZED_COLLATORS are separate bits, so adding them
			// gives the same flags as OR-ing them.
			duasDatabase =SQLiteDatabase.openDatabase(app.dua.DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite", null,SQLiteDatabase.CREATE_IF_NECESSARY + SQLiteDatabase.NO_LOCALIZED_COLLATORS);		
			quranDatabase = SQLiteDatabase.openDatabase("/data/data/"  + "com.SydaTro.IslamicCalFree"  + "/databases/QuranDB.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// Favouritepos must be a numeric string. A missing or non-numeric extra makes parseInt
			// throw NumberFormatException, and onCreate fails.
			currentIndex = Integer.parseInt(getIntent().getStringExtra("Favouritepos"));	
			favouriteStore = new DuaDatabase(this);
			loadDuaFromDatabase();
			init();	
			setupMediaPaths();
	}
	
	@Override
	public final void onDestroy ( ) {
		// The countdown is cancelled first so its onFinish cannot call a navigation method on a
		// destroyed screen.
		if(countdownTimer!=null){
			countdownTimer.cancel();
		}
		// A player that is still playing is stopped; any player is released here.
		if(AudioPlayer.player!=null){
			// The player is stopped only if it is playing, and always released when it exists.
			// Setting it to null leaves no reference to a released player.
			if(AudioPlayer.player.isPlaying()){
				AudioPlayer.player.stop();
			}	
			AudioPlayer.player.release();
			AudioPlayer.player=null;
		}
		// Both databases were opened in onCreate; any query made after this point fails.
		if(duasDatabase!=null){
			duasDatabase.close();
		}
		if(quranDatabase!=null){
			quranDatabase.close();
		}
		
		// Clearing the static view fields stops them from pointing at this activity's views once
		// it is gone.
		playPauseIcon=null;
		playPauseButton=null;
		playerLayout=null;
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

		// Only request code 5000, from the share button, is acted on. A grant opens the share menu
		// for the current duaType, and a denial stores keyIsStorageDeny so later clicks open the
		// app settings. Code 1, from the player button, gets no follow-up here.
		if (requestCode == 5000) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if(AppPrefs.duaType==0){
					showShareChooser();
				}else{
					showShareOptions();	
				}

				} else {
					int tempCount = AppSettings2.circleValue;
					AppSettings2.putBooleanPref("keyIsStorageDeny", Boolean.TRUE);
				}
			}
		}
		/**
		 * Advances to the next favourite, wrapping to the first. The wrap test compares the
		 * current dua id with the largest id in DuaIndex.ids: for ids [3, 7, 12], index 1 (id 7)
		 * moves to index 2, and index 2 (id 12) wraps to 0. The new position is stored as
		 * favouriteDuasPosition.
		 */
		public final void nextDua ( ) {
			AppPrefs . initPrefs( this ) ;
			if(DuaIndex. ids.get(currentIndex) < Collections.max(DuaIndex.ids)){
				AppPrefs.editor.putInt("favouriteDuasPosition", currentIndex+1);
				AppPrefs.editor.commit();
				currentIndex+=1;
				verseText="";
				// The load order is fixed. loadDuaFromDatabase sets contextMain and the text
				// fields, loadRawText and loadVerses read the new currentIndex and contextMain,
				// and refreshViews shows the result. The text loadRawText returns is not kept
				// here, because refreshViews calls it again.
				loadDuaFromDatabase();
				loadRawText();
				loadVerses();
				refreshViews();
				// The star follows the flag just loaded, using tag 2 for starred so the next click
				// unstars it.
				if(favouriteFlag==1){
					favouriteIcon.setBackgroundResource(R.drawable.whitestar);
					favouriteIcon.setTag(2);	
				}else{
					favouriteIcon.setBackgroundResource(R.drawable.whiteunstar);
					favouriteIcon.setTag(1);
				}	
				// Audio follows navigation only while the player panel is open. A stopped button
				// (tag 1) is switched to the pause state because playback has just been started.
				if(mediaPlayerPanel.getVisibility() == View.VISIBLE){
					try {
						playCurrentAudio();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(playPauseButton.getTag().equals(1)){
						playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
						playPauseButton.setTag(2);
					}	
				}
			}else{
				// Wrap branch: the same steps as above, with the index and the stored position
				// reset to 0.
				AppPrefs.editor.putInt("favouriteDuasPosition", 0);
				AppPrefs.editor.commit();
				currentIndex=0;
				verseText="";
				loadDuaFromDatabase();
				loadRawText();
				loadVerses();
				refreshViews();
				if(favouriteFlag==1){
					favouriteIcon.setBackgroundResource(R.drawable.whitestar);
					favouriteIcon.setTag(2);	
				}else{
					favouriteIcon.setBackgroundResource(R.drawable.whiteunstar);
					favouriteIcon.setTag(1);
				}	
				if(mediaPlayerPanel.getVisibility() == View.VISIBLE){
					try {
						playCurrentAudio();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(playPauseButton.getTag().equals(1)){
						playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
						playPauseButton.setTag(2);
					}	
				}
			}
		}
		
		
		
		/**
		 * Player-panel form of nextDua. It uses the same wrap rule, but it always starts audio and
		 * shows the pause state, and it neither stores favouriteDuasPosition nor updates the star.
		 */
		public final void playNextDua ( ) {
			if(DuaIndex. ids.get(currentIndex) < Collections.max(DuaIndex.ids)){
					currentIndex+=1;
			}else{
					currentIndex=0;
			}
			if(playPauseButton.getTag().equals(1)){
							playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
							playPauseButton.setTag(2);
			}
			verseText="";
			loadDuaFromDatabase();
			loadRawText();
			loadVerses();
			refreshViews();
			try {
				playCurrentAudio();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Steps back one favourite, or from index 0 wraps to the last index, DuaIndex.ids.size() -
		 * 1; with three ids, index 0 goes to 2. When it wraps, the stored favouriteDuasPosition is
		 * AppPrefs.lastDuaPosition rather than the new index.
		 */
		public final void previousDua ( ) {
			AppPrefs . initPrefs( this ) ;
			if(currentIndex>=1){
			
				AppPrefs.editor.putInt("favouriteDuasPosition", currentIndex - 1);
				AppPrefs.editor.commit();
				currentIndex--;
				verseText="";
				loadDuaFromDatabase();
				loadRawText();
				loadVerses();
				refreshViews();
				if(mediaPlayerPanel.getVisibility() == View.VISIBLE){
					try {
						playCurrentAudio();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(playPauseButton.getTag().equals(1)){
						playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
						playPauseButton.setTag(2);
					}	
				}
			}else{
				
				AppPrefs.editor.putInt("favouriteDuasPosition", AppPrefs.lastDuaPosition);
				AppPrefs.editor.commit();
				currentIndex=DuaIndex. ids . size ( ) - 1;
				verseText="";
				loadDuaFromDatabase();
				loadRawText();
				loadVerses();
				refreshViews();
				if(mediaPlayerPanel.getVisibility() == View.VISIBLE){
					try {
						playCurrentAudio();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(playPauseButton.getTag().equals(1)){
						playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
						playPauseButton.setTag(2);
					}	
				}
			}	
		}
		
		
		/**
		 * Player-panel form of previousDua, with the same wrap. It always plays and shows the
		 * pause state, and it catches any Exception, including an IOException from playback, which
		 * is only logged.
		 */
		public final void playPreviousDua ( ) {
			try {
				AppPrefs . initPrefs( this ) ;
				if(currentIndex>=1){
					currentIndex-=1;
				}else{
					currentIndex=DuaIndex. ids . size ( ) - 1;
				}	
				if(playPauseButton.getTag().equals(1)){
					playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
					playPauseButton.setTag(2);
				}	
				verseText="";
				loadDuaFromDatabase();
				loadRawText();
				loadVerses();
				refreshViews();
				playCurrentAudio();
		
			}catch(Exception e){
				e . printStackTrace ( ) ;
			}
		}
		
		/**
		 * Toggles on the playerLayout tag. Tag 1 opens the panel and repeat control, marks
		 * playback as running (tag 2, pause icon) and plays the current clip. Tag 2 only resets
		 * the tag and the play-all icon; the panel's visibility is left as it is.
		 */
		public final void showMediaPlayer ( ) {
			AppPrefs . initPrefs( this ) ;
				if(playerLayout.getTag().equals(1)){
					playerLayout.setTag(2);
					playPauseButton.setTag(2);
					mediaPlayerPanel.setVisibility(View.VISIBLE);
					repeatLayout.setVisibility(View.VISIBLE);		
					playPauseIcon.setBackgroundResource(R.drawable.audio_pause);
					try {
						playCurrentAudio();
					} catch (IOException e) {
						e . printStackTrace ( ) ;
					}
		
				}else if(playerLayout.getTag().equals(2)){
						playerLayout.setTag(1);
						playAllIcon.setBackgroundResource(R.drawable.play_all);
				}
		}
		
		/**
		 * Writes the image to files/IslamicShareDirectory as shareImage<currentIndex>.png, so
		 * sharing the same position again overwrites the file; index 4, for example, gives
		 * shareImage4.png. The bitmap passes through ImageHelper.downscale and is compressed as
		 * JPEG at quality 90, and a copy is inserted into the MediaStore images. Exceptions are
		 * only logged, and the File is returned either way.
		 */
		public final File saveShareImage ( Bitmap result ) {
	        File storageDirectory = new File(getFilesDir()+"/IslamicShareDirectory/");
	        File file;
	        // mkdirs also creates any missing parent directories.
	        if(!storageDirectory.exists()) {
	            storageDirectory.mkdirs();
	        }
	        String imgName = "shareImage"+currentIndex+".png";
	        file = new File(storageDirectory.getAbsolutePath(), imgName);
	        try {
	            file.createNewFile();
	            OutputStream out = new FileOutputStream(file);
	            Bitmap bitmap = ImageHelper.downscale ( result ) ;
	            bitmap.compress ( Bitmap.CompressFormat.JPEG, 90, out ) ;
	            out.flush ( ) ;
	            out.close ( ) ;
	            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
	        } catch (Exception e) {
	            e . printStackTrace ( ) ;
	        }

	        return file;
	
		}
		
		/**
		 * Copies the loaded fields into the views, with a layout that depends on the table. For
		 * tbl_data, the raw-resource text fills the Arabic view, the loadVerses output fills the
		 * reference view, and the translation is parsed as HTML. Other tables show arabicBody and
		 * plain translation text, hide the notes when they equal "0", and hide the reference label
		 * when reference is null or "0".
		 */
		public final void refreshViews ( ) {
				AppPrefs . initPrefs( this ) ;
				chapterTitleView.setText ( Html.fromHtml ( displayTitle ) ) ;
				if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ) {
					arabicView . setText ( loadRawText ( ) ) ;
					referenceView.setTypeface(arabicTypeface);
					referenceView.setText ( verseText ) ;
					translationView.setTypeface(arabicTypeface);
					translationView.setText ( Html.fromHtml ( englishText ) ) ;
					
				}else{
					
					if ( notes.toString ( ).equals ( "0" ) ) {
						notesLayout.setVisibility ( View . GONE ) ;
						notesText.setText ( "" ) ;
					}else{
						notesLayout.setVisibility ( View . VISIBLE ) ;
						notesText . setText ( Html . fromHtml ( notes ) ) ;
					}	
					arabicView . setText ( arabicBody ) ;
					referenceView.setTypeface(arabicTypeface);
					translationView.setTypeface(arabicTypeface);
					translationView.setText ( englishText ) ;
					
					if(reference==null || reference.equals("0")){
						referenceView.setText("");
						referenceLabel.setVisibility(View.GONE);
					}else{
						referenceLabel.setVisibility(View.VISIBLE);
						StringBuilder ts4 = new StringBuilder("");
						ts4.append(reference);
						referenceView.setText(ts4.toString());
					}	
				}
				// Transliteration is parsed as HTML for both kinds of table.
				transliterationView.setText ( Html . fromHtml ( transliteration ) ) ;
		}
		
		/**
		 * Builds shareText from what the views currently show, not from the database fields, and
		 * starts a task to render and share it. Items 0 to 4 are Arabic, transliteration,
		 * translation, reference and all. With title T and translation X, item 2 gives
		 * "\n\nT\n\n<translation label>:\nX".
		 */
		public final void showShareOptions ( ) {
			CharSequence[]items 		= { getResources ( ).getString ( R.string.arabic ) , getResources ( ).getString ( R.string.Transliteration ) , getResources ( ).getString ( R.string.translation ) , getResources ( ).getString ( R.string.reference ) , getResources ( ).getString ( R.string.all ) } ;
			androidx.appcompat.app.AlertDialog.Builder builder 	= new androidx.appcompat.app.AlertDialog.Builder ( this ) ;
			builder . setTitle ( getResources ( ).getString ( R.string.popmenu_share ) ) ;
			builder . setItems ( items , new DialogInterface . OnClickListener ( ) {
				@Override
				public	void onClick ( DialogInterface dialog , int which ) {
					if ( which ==  0 ) {
						StringBuilder ts1 	= new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ;  ts1 . append ( arabicView . getText ( ) ) ;
						shareText 			= ts1 . toString ( ) ;
						// Arabic alone goes through ShareDuaTask; every other choice uses
						// ShareDuaImageTask.
						new ShareDuaTask ( ) . execute ( ) ;
					}else if ( which ==  1 ) {
						StringBuilder ts1 	= new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ which ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( transliterationView . getText ( ) ) ;
						shareText 			= ts1 . toString ( ) ;
						new ShareDuaImageTask ( ) . execute ( ) ;
					}else if ( which ==  2 ) {
						StringBuilder ts1 	= new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ which ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( translationView . getText ( ) ) ;
						shareText 			= ts1 . toString ( ) ;
						new ShareDuaImageTask ( ) . execute ( ) ;
					}else if ( which ==  3 ) {
						StringBuilder ts1 	= new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ which ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( referenceView . getText ( ) ) ;
						shareText 			= ts1 . toString ( ) ;
						new ShareDuaImageTask ( ) . execute ( ) ;
					}else if ( which ==  4 ) {		
						if(notesText.getText().toString().equals("")){
							// The "all" text joins the title, Arabic, transliteration and
							// translation, using the labels items[1] and items[2]. The reference
							// and notes are not part of it.
							StringBuilder ts1 = new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ;  ts1 . append ( arabicView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ 1 ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( transliterationView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ 2 ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( translationView . getText ( ) ) ;
							shareText 		= ts1 . toString ( ) ;
							new ShareDuaImageTask ( ) . execute ( ) ;	
						}else{
							StringBuilder ts1 = new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ;  ts1 . append ( arabicView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ 1 ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( transliterationView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ 2 ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( translationView . getText ( ) ) ;
							shareText 		= ts1 . toString ( ) ;
							new ShareDuaImageTask ( ) . execute ( ) ;	
						}
					}
					// The menu closes once the task has been started, and the task's progress
					// dialog then shows until the image is ready.
					dialog . cancel ( ) ;
				}
			} ).setNegativeButton ( getResources ( ).getString ( R.string.cancel ) , new CancelDialogListener ( ) ) ;
				androidx.appcompat.app.AlertDialog helpDialog = builder . create ( ) ;
				helpDialog . show ( ) ;
		}
		
		/**
		 * Same menu as showShareOptions; it is used when AppPrefs.duaType is 0.
		 */
		public final void showShareChooser ( ) {
			CharSequence[]items = { getResources ( ).getString ( R.string.arabic ) , getResources ( ).getString ( R.string.Transliteration ) , getResources ( ).getString ( R.string.translation ) , getResources ( ).getString ( R.string.reference ) , getResources ( ).getString ( R.string.all ) } ;
			androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder ( this ) ;
			builder . setTitle ( getResources ( ).getString ( R.string.popmenu_share ) ) ;
			builder . setItems ( items , new DialogInterface . OnClickListener ( ) {
				@Override
				public void onClick ( DialogInterface dialog , int which ) {
					
					if ( which ==  0 ) {
						StringBuilder ts1 = new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ;  ts1 . append ( arabicView . getText ( ) ) ;
						shareText = ts1 . toString ( ) ;
						new ShareDuaTask ( ) . execute ( ) ;	
					}else if ( which ==  1 ) {
						StringBuilder ts1 = new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ which ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( transliterationView . getText ( ) ) ;
						shareText = ts1 . toString ( ) ;
						new ShareDuaImageTask ( ) . execute ( ) ;	
						
					}else if ( which ==  2 ) {
						StringBuilder ts1 = new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ which ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( translationView . getText ( ) ) ;
						shareText = ts1 .  toString ( ) ;
						new ShareDuaImageTask ( ) . execute ( ) ;	
						
					}else if ( which ==  3 ) {
						StringBuilder ts1 = new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ which ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( referenceView . getText ( ) ) ;
						shareText = ts1 .  toString ( ) ;
						new ShareDuaImageTask ( ) . execute ( ) ;	
						
					}else if ( which ==  4 ) {
						
						// Here the "all" text is built the same way as in showShareOptions,
						// without checking notesText.
						StringBuilder ts1 = new StringBuilder ( "\n\n" ) ; ts1 . append ( chapterTitleView . getText ( ) ) ; ts1 . append ( "\n\n" ) ;  ts1 . append ( arabicView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ 1 ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( transliterationView . getText ( ) ) ; ts1 . append ( "\n\n" ) ; ts1 . append ( items [ 2 ] ) ; ts1 . append ( ":\n" ) ; ts1 . append ( translationView . getText ( ) ) ;
						shareText = ts1 .  toString ( ) ;
						new ShareDuaImageTask ( ) . execute ( ) ;	
					}
					dialog. cancel ( ) ;
				}
			} ).setNegativeButton ( getResources ( ).getString ( R.string.cancel ) , new CancelShareListener ( ) ) ;
			androidx.appcompat.app.AlertDialog helpDialog = builder . create ( ) ;
			helpDialog . show ( ) ;
		}
		
		/**
		 * Lays the text out 400 px wide at text size 18 in black with text_typeface. It then draws
		 * the text 10 px from the left on a white bitmap 570 px wide, whose height is the layout's
		 * height; a layout 300 px tall gives 570×300.
		 */
		public final Bitmap renderTextBitmap ( String result ) {
			// The trailing newline adds one more line to the layout, and so to the bitmap's
			// height.
			result = result + "\n";
			int width = 400 ;
			int paddingSide = 10;
			TextPaint  textPaint =  new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG) ;
			textPaint.setStyle ( Paint.Style.FILL ) ;
			textPaint.setColor( Color.BLACK ) ;
			textPaint.setTextSize(18) ;
			textPaint.setTypeface(text_typeface);

			// A line-spacing multiplier of 1.0 with 0 extra keeps the font's own line spacing, and
			// includePad false leaves out extra top and bottom padding.
			StaticLayout textStaticLayout = new StaticLayout(result, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			float textHeight = textStaticLayout.getHeight() ;
			 // Create bitmap
	        Bitmap textBitmap = Bitmap.createBitmap(570, (int) textHeight, Bitmap.Config.ARGB_8888);
		        // Create canvas
	        Canvas canvas = new Canvas(textBitmap);
	        Paint bgCanvaspaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	        bgCanvaspaint.setStyle ( Paint . Style .FILL ) ;
	        bgCanvaspaint.setColor( Color.WHITE) ;
	        canvas.drawPaint(bgCanvaspaint);
	        // save and restore undo the 10 px shift once the text has been drawn.
	        canvas.save();
	        canvas.translate(paddingSide, 0);
	        textStaticLayout.draw(canvas);
	        canvas.restore();
  
	        
	        return textBitmap;	
		}

	
		
		/**
		 * Stacks the icon, 10 px from the top, above the text on a 600 px wide white bitmap whose
		 * height is the sum of both plus 10. For example, a 220×110 icon over 570×300 text gives
		 * 600×420, with the icon at x = 300 − 110 = 190 and the text from y = 120.
		 */
		public final Bitmap combineBitmaps(Bitmap icon, Bitmap medImg) {
			
		    int height=medImg.getHeight()+icon.getHeight()+10;
		    int width=600;
		    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(result);
		    canvas.drawColor(Color.WHITE);
		    canvas.drawBitmap(icon,width/2 - icon.getWidth()/2,10, null);

		    canvas.drawBitmap(medImg, 10f, icon.getHeight()+10, null);

		return result;
	}
				
		/**
		 * Loads the current dua, looks up every view, sets the starting tags, alignment and text
		 * sizes, and registers this activity as the click listener. It must run after
		 * setContentView and after currentIndex is set, because it queries the database and reads
		 * DuaIndex.ids right away.
		 */
		public final void init ( ) {
			text_typeface = Typeface.createFromAsset(getAssets(), "fonts/mequran.ttf");
			// Initialize preferences
			AppPrefs . initPrefs ( this ) ;
			languageCode = Locale.getDefault().getLanguage();
			loadDuaFromDatabase();
			loadRawText();
			loadVerses();
			// Only languageType 1 gets the Arabic face for the reference and translation views.
			// For other types the face is null, which makes setTypeface use the default face.
			if ( AppSettings2 . languageType ==  1 ) {
				arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/me_quran2.ttf");
			}else{
				arabicTypeface = null;
			}
			text_typeface = Typeface.createFromAsset(getAssets(), "fonts/mequran.ttf");

			// Initialize Rl/ll/relative/linear
			RelativeLayout rlDetailView 	= ( RelativeLayout ) findViewById ( R . id . rldetailview ) ;
			countLabel 						= ( TextView ) findViewById ( R . id . lblcount ) ;
			countdownLayout 				= ( RelativeLayout ) findViewById ( R . id . rlcounetr ) ;
			unlockButton 					= ( Button ) findViewById ( R . id . btnUnlock ) ;
			titleView 						= ( TextView ) findViewById ( R . id . lbltitle ) ;
			chapterTitleView 				= ( TextView ) findViewById ( R . id . lblchaptertitle ) ;
			arabicView 						= ( TextView ) findViewById ( R . id . lblarabictext ) ;
			transliterationView 			= ( TextView ) findViewById ( R . id . lbltransliterationtext ) ;
			transliterationLabel 			= ( TextView ) findViewById ( R . id . lbltransliteration ) ;
			translationView 				= ( TextView ) findViewById ( R . id . lbltranslationtext ) ;
			referenceView 					= ( TextView ) findViewById ( R . id . lblreferencetext ) ;
			closeLabel 						= ( TextView ) findViewById ( R . id . lblclose) ;
			notesLabel 						= ( TextView ) findViewById ( R . id . lblnotes ) ;
			notesText						= ( TextView ) findViewById ( R . id . lblnotestext ) ;
			translationLabel				= ( TextView ) findViewById ( R . id . lbltranslation ) ;
			referenceLabel					= ( TextView ) findViewById ( R . id . lblreference ) ;
			aboutUsLayout 					= ( RelativeLayout ) findViewById ( R . id . rlaboutus ) ;
			notesLayout 					= ( RelativeLayout ) findViewById ( R . id . rlnotes ) ;
			
			repeatLayout 					= ( RelativeLayout ) findViewById ( R . id . rlrepeat ) ;
			repeatLabel 					= ( TextView ) findViewById ( R . id . lblrepeat ) ;
			// repeatCount 6 is the keep-playing option and shows ∞. Other counts use the same
			// localized digits as the size popup.
			if ( AppPrefs . repeatCount ==  6){
				repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas)+" = " + "∞");
			}else{
				String ch=String.valueOf(AppPrefs.repeatCount);
					if(AppSettings2 . languageType ==  1){
						int temp = Integer.parseInt(ch);
						ch = NumberFormatter.toArabicIndic(temp);
					}else if(AppSettings2 . languageType ==  8){
						int temp = Integer.parseInt(ch);
						ch = NumberFormatter.toUrduPersian(temp);
					}else if(AppSettings2 . languageType ==  9){
						int temp = Integer.parseInt(ch);
						ch = NumberFormatter.toUrduPersian(temp);
					}else if(AppSettings2 . languageType ==  4){
						int temp = Integer.parseInt(ch);
						ch = NumberFormatter.toBengali(temp);
					}	
				repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas)+" = " + ch);
			}	
			nextChapterButton = ( RelativeLayout ) findViewById ( R . id . rlnextChapter ) ;
			previousChapterButton = ( RelativeLayout ) findViewById ( R . id . rlpreviousChapter ) ;
			textSizeButton = ( RelativeLayout ) findViewById ( R . id . rltextsize ) ;
			backButton = ( RelativeLayout ) findViewById ( R . id . rlbackview ) ;
			favouriteButton 				= ( RelativeLayout ) findViewById ( R . id . rlfavourite );
			
			playerLayout= ( RelativeLayout ) findViewById ( R . id . rlplayer );		
			mediaPlayerPanel = ( RelativeLayout ) findViewById ( R . id . rlmediaplayer);
			playPauseButton = ( RelativeLayout ) findViewById ( R . id . rlplaypause );
			nextButton = ( RelativeLayout ) findViewById ( R . id . rlnext );
			previousButton = ( RelativeLayout ) findViewById ( R . id . rlprevious );
			// Starting tags: playPauseButton 1 (stopped), playerLayout 1 (panel closed), and
			// favouriteIcon 1 (unstarred) unless favouriteFlag is 1.
			playPauseButton . setTag ( 1 ) ;
			playerLayout . setTag ( 1 ) ;
			
			homeButton = ( ImageButton ) findViewById ( R . id . btnhome ) ;
			audioPlayer = new AudioPlayer ( getApplicationContext ( ));
			favouriteIcon		= ( ImageView ) findViewById ( R . id . imgviewfavourite ) ;
			playAllIcon			= ( ImageView ) findViewById ( R . id . imgviewplay ) ;
			playPauseIcon		=( ImageView ) findViewById ( R . id . imgplaypause ) ;
			favouriteIcon . setTag ( 1 ) ;
			playAllIcon . setTag ( 1 ) ;
			if(favouriteFlag==1){
				favouriteIcon.setBackgroundResource(R.drawable.whitestar);
				favouriteIcon.setTag(2);
			}	
			
			String query 	= DuaListFragment . query ;
			// Right alignment applies to languageType 1, 8 and 9, and left alignment to types 0
			// and 2 to 7. Any other value keeps the gravity set in the layout.
			if ( AppSettings2 . languageType ==  0 ) {
				notesLabel . setGravity ( Gravity . LEFT ) ;
				referenceLabel . setGravity ( Gravity . LEFT ) ;
				translationLabel . setGravity ( Gravity . LEFT ) ;
				translationView . setGravity ( Gravity . LEFT ) ;
				referenceView . setGravity ( Gravity . LEFT ) ;
				notesText . setGravity ( Gravity . LEFT ) ;
				transliterationView . setGravity ( Gravity . LEFT ) ;
				transliterationLabel . setGravity ( Gravity . LEFT ) ;
			}else if ( AppSettings2 . languageType ==  1 ) {
				notesLabel . setGravity ( Gravity . RIGHT ) ;
				referenceLabel . setGravity ( Gravity . RIGHT ) ;
				translationLabel . setGravity ( Gravity . RIGHT ) ;
				translationView . setGravity ( Gravity . RIGHT ) ;
				referenceView . setGravity ( Gravity . RIGHT ) ;
				notesText . setGravity ( Gravity . RIGHT ) ;
				transliterationView . setGravity ( Gravity . RIGHT ) ;
				transliterationLabel . setGravity ( Gravity . RIGHT ) ;
			}else if ( AppSettings2 . languageType ==  2 ) {
				notesLabel . setGravity ( Gravity . LEFT ) ;
				referenceLabel . setGravity ( Gravity . LEFT ) ;
				translationLabel . setGravity ( Gravity . LEFT ) ;
				translationView . setGravity ( Gravity . LEFT ) ;
				referenceView . setGravity ( Gravity . LEFT ) ;
				notesText . setGravity ( Gravity . LEFT ) ;
				transliterationView . setGravity ( Gravity . LEFT ) ;
				transliterationLabel . setGravity ( Gravity . LEFT ) ;
			}else if ( AppSettings2 . languageType ==  3 ) {
				notesLabel . setGravity ( Gravity . LEFT ) ;
				referenceLabel . setGravity ( Gravity . LEFT ) ;
				translationLabel . setGravity ( Gravity . LEFT ) ;
				translationView . setGravity ( Gravity . LEFT ) ;
				referenceView . setGravity ( Gravity . LEFT ) ;
				notesText . setGravity ( Gravity . LEFT ) ;
				transliterationView . setGravity ( Gravity . LEFT ) ;
				transliterationLabel . setGravity ( Gravity . LEFT ) ;
			}else if ( AppSettings2 . languageType ==  4 ) {
				notesLabel . setGravity ( Gravity . LEFT ) ;
				referenceLabel . setGravity ( Gravity . LEFT ) ;
				translationLabel . setGravity ( Gravity . LEFT ) ;
				translationView . setGravity ( Gravity . LEFT ) ;
				referenceView . setGravity ( Gravity . LEFT ) ;
				notesText . setGravity ( Gravity . LEFT ) ;
				transliterationView . setGravity ( Gravity . LEFT ) ;
				transliterationLabel . setGravity ( Gravity . LEFT ) ;
			}else if ( AppSettings2 . languageType ==  5 ) {
				notesLabel . setGravity ( Gravity . LEFT ) ;
				referenceLabel . setGravity ( Gravity . LEFT ) ;
				translationLabel . setGravity ( Gravity . LEFT ) ;
				translationView . setGravity ( Gravity . LEFT ) ;
				referenceView . setGravity ( Gravity . LEFT ) ;
				notesText . setGravity ( Gravity . LEFT ) ;
				transliterationView . setGravity ( Gravity . LEFT ) ;
				transliterationLabel . setGravity ( Gravity . LEFT ) ;
			}else if ( AppSettings2 . languageType ==  6 ) {
				notesLabel . setGravity ( Gravity . LEFT ) ;
				referenceLabel . setGravity ( Gravity . LEFT ) ;
				translationLabel . setGravity ( Gravity . LEFT ) ;
				translationView . setGravity ( Gravity . LEFT ) ;
				referenceView . setGravity ( Gravity . LEFT ) ;
				notesText . setGravity ( Gravity . LEFT ) ;
				transliterationView . setGravity ( Gravity . LEFT ) ;
				transliterationLabel . setGravity ( Gravity . LEFT ) ;
			}else if ( AppSettings2 . languageType ==  7 ) {
				notesLabel . setGravity ( Gravity . LEFT ) ;
				referenceLabel . setGravity ( Gravity . LEFT ) ;
				translationLabel . setGravity ( Gravity . LEFT ) ;
				translationView . setGravity ( Gravity . LEFT ) ;
				referenceView . setGravity ( Gravity . LEFT ) ;
				notesText . setGravity ( Gravity . LEFT ) ;
				transliterationView . setGravity ( Gravity . LEFT ) ;
				transliterationLabel.setGravity ( Gravity . LEFT ) ;
				
			}else if ( AppSettings2 . languageType ==  8 ) {
				notesLabel . setGravity ( Gravity . RIGHT ) ;
				referenceLabel . setGravity ( Gravity . RIGHT ) ;
				translationLabel . setGravity ( Gravity . RIGHT ) ;
				translationView . setGravity ( Gravity . RIGHT ) ;
				referenceView . setGravity ( Gravity . RIGHT ) ;
				notesText . setGravity ( Gravity . RIGHT ) ;
				transliterationView . setGravity ( Gravity . RIGHT ) ;
				transliterationLabel . setGravity ( Gravity . RIGHT ) ;
			}else if ( AppSettings2 . languageType ==  9 ) {
				notesLabel . setGravity ( Gravity . RIGHT ) ;
				referenceLabel . setGravity ( Gravity . RIGHT ) ;
				translationLabel . setGravity ( Gravity . RIGHT ) ;
				translationView . setGravity ( Gravity . RIGHT ) ;
				referenceView . setGravity ( Gravity . RIGHT ) ;
				notesText . setGravity ( Gravity . RIGHT ) ;
				transliterationView . setGravity ( Gravity . RIGHT ) ;
				transliterationLabel . setGravity ( Gravity . RIGHT ) ;
			}	

			// Update all views
			titleView . setText ( AppPrefs . screenTitle ) ;
			// refreshViews runs only after every view it writes into has been found.
			refreshViews ( ) ;
			
			// Update text size of all views
			// Arabic
			arabicTextSize = AppPrefs . arabicSize ;
			// Sizes are set in sp, so they scale with the user's system font setting.
			arabicView . setTextSize ( TypedValue . COMPLEX_UNIT_SP , arabicTextSize ) ;
			
			// English
			translationTextSize = AppPrefs . translationSize ;
			referenceView . setTextSize ( TypedValue . COMPLEX_UNIT_SP , translationTextSize ) ;
			translationView . setTextSize ( TypedValue . COMPLEX_UNIT_SP , translationTextSize ) ;
			transliterationView.setTextSize ( TypedValue . COMPLEX_UNIT_SP , translationTextSize ) ;
			notesText.setTextSize ( TypedValue . COMPLEX_UNIT_SP , translationTextSize ) ;
			// Initialze typeface
			Typeface textTypeFace = Typeface . createFromAsset ( getAssets ( ) , "fonts/me_quran2.ttf" ) ;
			arabicView . setTypeface ( textTypeFace ) ;
			previousChapterButton . setOnClickListener ( this ) ;
			nextChapterButton . setOnClickListener ( this ) ;
			textSizeButton . setOnClickListener ( this ) ;
			playPauseButton . setOnClickListener ( this ) ;
			backButton . setOnClickListener ( this ) ;
			favouriteButton . setOnClickListener ( this ) ;
			playerLayout . setOnClickListener ( this ) ;
			previousButton . setOnClickListener ( this ) ;
			nextButton . setOnClickListener ( this ) ;			
			closeLabel . setOnClickListener ( this ) ;
			
			homeButton . setOnClickListener ( this ) ;
			countdownLayout . setOnClickListener ( this ) ;
			aboutUsLayout . setOnClickListener ( this ) ;
			repeatLayout . setOnClickListener ( this ) ;
			unlockButton.setOnClickListener(this);
		}
		
		/**
		 * AppPrefs.duaType 0 selects the duas media and any other value the prophets media. mediaDownloaded
		 * is true as soon as the folder exists, whatever it contains.
		 */
		public final void setupMediaPaths(){
			
				if(AppPrefs.duaType == 0){
					downloadUrl = "https://downloads.example/duasMp3.zip";
					mediaFolder = "/duasMp3";
					// The folder is looked up under files/stored_media at the same hard-coded data
					// path that getMediaUri uses.
					mediaDownloaded = new File("/data/data/"+"com.SydaTro.IslamicCalFree" + "/files/stored_media/"+mediaFolder).exists();
				}else{
					downloadUrl = "https://downloads.example/prophetsMp3.zip";
					mediaFolder = "/prophetsMp3";
					mediaDownloaded = new File("/data/data/"+"com.SydaTro.IslamicCalFree" + "/files/stored_media/"+mediaFolder).exists();
				}	
		}
		
		/** The permissions that hasStoragePermission checks, as a request asks for them. */
		private String[] storagePermissions(){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
				return new String[]{Manifest.permission.READ_MEDIA_AUDIO};
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
			}
			return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
		}

		/**
		 * Mirrors the permission sets that storagePermissions requests. From API 33 it checks
		 * READ_MEDIA_AUDIO, on 30–32 only read storage, and below that write storage.
		 */
		public final boolean hasStoragePermission(){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
				return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			}else{
				return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			
			}
		}
			
		/*
		 * Load verses of the selected chapter
		 */
		public final void loadVerses ( ) {
			AppPrefs . initPrefs( this ) ;
			// Only rows of tbl_data carry a verse range; for other tables verseText is left as it
			// is.
			if (AppPrefs.tableName.toString().equals("tbl_data")) {
			try {
				// For "2:255 AND 257", suraAya is ["2", "255 AND 257"] and ayaRange is ["255 ", "
				// 257"], and trimming gives startAya 255 and endAya 257. If the split throws, the
				// error is ignored and suraAya keeps its previous value.
				suraAya = contextMain.split(":");
			} catch (Exception e) {
				
			}	
			SQLiteDatabase sqlDB 			= duasDatabase;
			String tableName 				= "tbl_en_hilali";
			String languageTable 			= "tbl_en_hilali";
			String query 					= DuaListFragment . query;
			sura							= Integer . parseInt ( suraAya [ 0 ] ) ;
			ayaRange						= suraAya [ 1 ] . split ( "AND" ) ;
			startAya 						= Integer . parseInt ( ayaRange [ 0 ] . trim ( ) ) ;
			endAya 							= Integer . parseInt ( ayaRange [ 1 ] . trim ( ) ) ;
			// languageType 1 to 9 each pick a translation table in quranDatabase. Type 0, and any
			// other value, keep the English table in duasDatabase.
			if ( AppSettings2 . languageType ==  1 ){
				sqlDB 						= quranDatabase ;
				languageTable 				= "tbl_quranText";
			}else if ( AppSettings2 . languageType ==  2 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_ms_basmeih";
			}else if ( AppSettings2 . languageType ==  3 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_id_indonesian";
			}else if ( AppSettings2 . languageType ==  4 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_bn_bengali";
			}else if ( AppSettings2 . languageType ==  5 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_tr_diyanetisleri";
			}else if ( AppSettings2 . languageType ==  6 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_fr_hamidullah";
			}else if ( AppSettings2 . languageType ==  7 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_ru_kuliev";
			}else if ( AppSettings2 . languageType ==  8 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_ur_jalandhry";
			}else if ( AppSettings2 . languageType ==  9 ){
				sqlDB = quranDatabase ;
				languageTable 				= "tbl_fa_makarem";
			}	
			// Fall back to the default table in the duas database when the translation table is missing
			if ( ! tableHelper . tableExists ( languageTable ) )
				sqlDB = duasDatabase ;
			else
				tableName = languageTable ;
			
			// One parameterised query runs per verse. Sura 2 with ayas 255 to 257 runs three
			// queries, each appending "[2:255]\n<text>\n\n" for every row found; a verse with no
			// row adds nothing.
			for ( int i= startAya ; i <= endAya ; i += 1 ) {
				cursor = sqlDB . rawQuery ( "SELECT * FROM " + tableName + " where sura = ? and aya = ?" , new String [ ] { String . valueOf ( sura ) , String . valueOf ( i ) } ) ;
				// For an Arabic default locale the brackets are reversed, giving "]2:255[".
				if(languageCode.equals("ar")){
					verseRef="]"+sura + ":" + i+"[";
				}else{
					verseRef="["+sura + ":" + i+"]";
				}	
				if ( cursor . moveToFirst ( ) ) {
		
					while ( ! cursor . isAfterLast ( ) ) {
						verseText +=verseRef + "\n";
						verseText += cursor . getString ( cursor . getColumnIndex ( "text" ) ) + "\n\n" ;
						cursor . moveToNext ( ) ;
					}
				}
				// Each cursor is closed before the next verse's query replaces the field.
				cursor . close ( ) ;
			}
			}
		}
		
		/**
		 * Reads the row for the current id from AppPrefs.tableName, restricted to isfavorite=1,
		 * into the fields for the active language. The SQL is joined from the table name and the
		 * numeric id, and an empty DuaIndex.ids falls back to id 1. If no favourite row matches,
		 * the fields keep the previous dua's values; any exception, such as a missing column, is
		 * swallowed.
		 */
		public final void loadDuaFromDatabase ( ) {
			try{
				AppPrefs . initPrefs( this ) ;
				// Load data from selected row
				List<String> list = new ArrayList<String>();
				String superQuery;
				if ( DuaIndex . ids.size ( ) >  0 ){
						superQuery = "SELECT * FROM " + AppPrefs . tableName + " where DuaID=" + String . valueOf ( DuaIndex . ids .get (  currentIndex ) ) + " and isfavorite=1";
				}
				else
						superQuery = "SELECT * FROM " + AppPrefs . tableName + " where DuaID=" + 1 + " and isfavorite=1";
				Log.i("count","dua"+superQuery);
				Cursor cursor = duasDatabase.rawQuery ( superQuery , null ) ;
			
				Log.i("count","dua"+cursor.getCount());
				String query = DuaListFragment . query ;
			// Each language branch reads its own title, translation, reference and notes columns,
			// and all share the Transliteration column. Type 0 reads the English columns, and a
			// type with no branch leaves every field unchanged.
			if ( AppSettings2 . languageType ==  0 ){
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						duaId =cursor . getInt ( 0 ) ;
						// The title is prefixed with the id, so id 12 with title T gives "12.T".
						// Types 1, 4, 8 and 9 write the id in localized digits.
						displayTitle = duaId + "." + cursor . getString ( cursor . getColumnIndex ( "Title" ) ) ;
						englishText = cursor . getString ( cursor . getColumnIndex ( "English" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs . initPrefs( this ) ;
						// tbl_data rows supply only contextMain, which loadVerses reads. Other
						// tables supply reference, arabicBody and notes, which refreshViews reads.
						if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ) {
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "Reference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "Notes" ) ) ;
							Log.i("texttext","dua:-"+notes);
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}

			}else if ( AppSettings2 . languageType ==  1 ) {
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						
						duaId =cursor . getInt ( 0 ) ;
						displayTitle = NumberFormatter.toArabicIndic(duaId) + "." + cursor . getString ( cursor . getColumnIndex ( "arabicTitle" ) ) ;
						// For languageType 1, the translation field is filled from the Arabic
						// column.
						englishText = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs . initPrefs( this ) ;
						if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ) {
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "arabicCommentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "arabicReference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "arabicNotes" ) ) ;
							
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}
			}else if ( AppSettings2 . languageType ==  2 ) {
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						duaId =cursor . getInt ( 0 ) ;
						displayTitle = duaId + "." + cursor . getString ( cursor . getColumnIndex ( "malayTitle" ) ) ;
						englishText = cursor . getString ( cursor . getColumnIndex ( "Malay" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs . initPrefs( this ) ;
						if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ) {
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "malayCommentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "malayReference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "malayNotes" ) ) ;
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}
			}else if ( AppSettings2 . languageType ==  4 ) {
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						duaId = cursor . getInt ( 0 ) ;
						displayTitle = NumberFormatter.toBengali(duaId) + "." + cursor  . getString ( cursor . getColumnIndex ( "banglaTitle" ) ) ;
						englishText = cursor . getString ( cursor . getColumnIndex ( "bangla" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs.initPrefs( this ) ;
						if ( AppPrefs . tableName .toString ( ).equals ( "tbl_data" ) ) {
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "banglaReference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "banglaNotes" ) ) ;
							Log.i("texttext","dua:-"+notes);
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}
			}else if ( AppSettings2 . languageType ==  3 ) {
				int duasNo = AppPrefs.duaType;
				Log.e("DUASNO",String.valueOf(duasNo));
				if(duasNo == 0){
					 if ( cursor . moveToFirst ( ) ) {
							while ( ! cursor . isAfterLast ( ) ) {
								
								duaId =cursor . getInt ( 0 ) ;
								displayTitle = duaId + "." + cursor . getString ( cursor . getColumnIndex ( "indoTitle" ) ) ;
								englishText = cursor . getString ( cursor . getColumnIndex ( "indo" ) ) ;
								transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
								favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
								AppPrefs . initPrefs( this ) ;
								if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ){
									contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
									cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
								}else{
									reference = cursor . getString ( cursor . getColumnIndex ( "indoReference" ) ) ;
									arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
									notes = cursor . getString ( cursor . getColumnIndex ( "indoNotes" ) ) ;
									Log.i("texttext","dua:-"+notes);
								}	// Move to next record
								cursor . moveToNext ( ) ;
							}
						}
				}else{
					if ( cursor . moveToFirst ( ) ) {
						Log.e("DUASNO_100ch",String.valueOf(duasNo));
						while ( ! cursor . isAfterLast ( ) ) {
							
							duaId =cursor . getInt ( 0 ) ;
							displayTitle = duaId + "." + cursor . getString ( cursor . getColumnIndex ( "indoTitle" ) ) ;
							englishText = cursor . getString ( cursor . getColumnIndex ( "indo" ) ) ;
							transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
							favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
							AppPrefs . initPrefs( this ) ;
							if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ){
								contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
								cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
							}else{
								reference = cursor . getString ( cursor . getColumnIndex ( "indoReference" ) ) ;
								arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
								notes = cursor . getString ( cursor . getColumnIndex ( "indoNotes" ) ) ;
							}	// Move to next record
							cursor . moveToNext ( ) ;
						}
					}
				}	
			}	else if ( AppSettings2 . languageType ==  5 ) {
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						
						duaId =cursor . getInt ( 0 ) ;
						displayTitle = duaId + "." + cursor . getString ( cursor . getColumnIndex ( "turkishTitle" ) ) ;
						englishText = cursor . getString ( cursor . getColumnIndex ( "turkish" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs . initPrefs( this ) ;
						if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ) {
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "turkishReference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "turkishNotes" ) ) ;
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}
			}else if ( AppSettings2 . languageType ==  6 ) {
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						
						duaId =cursor . getInt ( 0 ) ;
						displayTitle = duaId + "." + cursor . getString ( cursor . getColumnIndex ( "frenchTitle" ) ) ;
						englishText = cursor . getString ( cursor . getColumnIndex ( "french" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
					
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs . initPrefs( this ) ;
						if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ){
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "frenchReference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "frenchNotes" ) ) ;
							Log.i("texttext","dua:-"+notes); 
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}
			}else if ( AppSettings2 . languageType ==  7 ) {
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						
						duaId =cursor . getInt ( 0 ) ;
						displayTitle = duaId + "." + cursor . getString ( cursor . getColumnIndex ( "russianTitle" ) ) ;
						englishText = cursor . getString ( cursor . getColumnIndex ( "russian" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs . initPrefs( this ) ;
						if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ){
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "russianReference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "russianNotes" ) ) ;
							Log.i("texttext","dua:-"+notes);
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}
			}else if ( AppSettings2 . languageType ==  8 ) {
				 if ( cursor . moveToFirst ( ) ) {
					while ( ! cursor . isAfterLast ( ) ) {
						
						duaId =cursor . getInt ( 0 ) ;
						displayTitle = NumberFormatter.toUrduPersian(duaId) + "." + cursor . getString ( cursor . getColumnIndex ( "urduTitle" ) ) ;
						englishText = cursor . getString ( cursor . getColumnIndex ( "urdu" ) ) ;
						transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
						favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
						AppPrefs . initPrefs( this ) ;
						if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ){
							contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
							cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
						}else{
							reference = cursor . getString ( cursor . getColumnIndex ( "urduReference" ) ) ;
							arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
							notes = cursor . getString ( cursor . getColumnIndex ( "urduNotes" ) ) ;
							Log.i("texttext","dua:-"+notes);
						}	// Move to next record
						cursor . moveToNext ( ) ;
					}
				}
				}else if ( AppSettings2 . languageType ==  9 ) {
					 if ( cursor . moveToFirst ( ) ) {
						while ( ! cursor . isAfterLast ( ) ) {
							
							duaId =cursor . getInt ( 0) ;
							displayTitle = NumberFormatter.toUrduPersian(duaId) + "." + cursor . getString ( cursor . getColumnIndex ( "farsiTitle" ) ) ;
							englishText = cursor . getString ( cursor . getColumnIndex ( "farsi" ) ) ;
							transliteration = cursor . getString ( cursor . getColumnIndex ( "Transliteration" ) ) ;
							favouriteFlag = cursor . getInt ( cursor . getColumnIndex ( "isFavorite" ) ) ;
							AppPrefs . initPrefs( this ) ;
							if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ){
								contextMain = cursor . getString ( cursor . getColumnIndex ( "ContextMain" ) ) ;
								cursor . getString ( cursor . getColumnIndex ( "Commentary" ) ) ;
							}else{
								reference = cursor . getString ( cursor . getColumnIndex ( "farsiReference" ) ) ;
								arabicBody = cursor . getString ( cursor . getColumnIndex ( "Arabic" ) ) ;
								notes = cursor . getString ( cursor . getColumnIndex ( "farsiNotes" ) ) ;
								Log.i("texttext","dua:-"+notes);
							}	// Move to next record
							cursor . moveToNext ( ) ;
						}
					}
			}	
			 cursor.close();
			}
			catch (Exception e) {
				
			}	
		}
		
		
		/*
		 * Plays the current audio
		 */
		public final void playCurrentAudio ( ) throws IOException {
			// The file is Dua<id>.mp3 in dua mode and prophet<id>.mp3 otherwise, so id 7 gives
			// Dua7.mp3; the id is also passed to playAudio. mediaFolder must already be set by
			// setupMediaPaths.
			if(AppPrefs.isDuaMode){
				audioUri = getMediaUri("Dua" + String.valueOf(DuaIndex . ids.get( currentIndex ) ) + ".mp3") ;
			}else{
				audioUri = getMediaUri("prophet" + String.valueOf(DuaIndex . ids.get( currentIndex ) ) + ".mp3") ;
			}
			
			audioPlayer.playAudio(audioUri,DuaIndex . ids.get ( currentIndex ) ) ;  
		}
		
		public final Uri getMediaUri ( String filename ) {
			// Builds a file: URI under files/stored_media at a hard-coded data path, without
			// checking that the file exists. mediaFolder starts with '/', so the joined path holds
			// '//', which java.io.File reduces to one separator: "/duasMp3" and "Dua7.mp3" give
			// .../stored_media/duasMp3/Dua7.mp3.
			File file = new File( "/data/data/"+"com.SydaTro.IslamicCalFree" + "/files/stored_media/"+mediaFolder+"/" + filename );
			return Uri.fromFile(file);
		}
		
		/**
		 * For tbl_data only, returns the raw resource raw/dua<id> as text, so id 7 reads raw/dua7;
		 * other tables get null. A missing name makes getIdentifier return 0, and openRawResource
		 * then throws Resources.NotFoundException, which is not caught here. Bytes are read one at
		 * a time and decoded with the platform's default charset.
		 */
		public final String loadRawText ( ) {
			AppPrefs.initPrefs( this ) ;
			if ( AppPrefs.tableName.toString ( ).equals ( "tbl_data" ) ) {
				int resourceId = getResources ( ).getIdentifier ( "raw/dua" + String.valueOf ( DuaIndex . ids.get ( currentIndex ) ) , null , getPackageName ( ) ) ;
				InputStream inputStream = getResources ( ).openRawResource ( resourceId ) ;
				ByteArrayOutputStream byteArrayOutputStream  = new ByteArrayOutputStream ( ) ;			
				int reader ;
				try {
					reader = inputStream.read ( ) ;
					while ( reader !=  -1 ) {
						byteArrayOutputStream.write ( reader ) ;
						reader = inputStream.read ( ) ;
					}
					inputStream.close ( ) ;
				}catch ( IOException e ) {
					e . printStackTrace ( ) ;
				}
				return byteArrayOutputStream . toString ( ) ;
			}
			return null;
		}
		
		/**
		 * Renders shareText as an image and opens the share chooser. onPreExecute and
		 * onPostExecute run on the UI thread and doInBackground on a worker thread, so shareText
		 * must be set before execute() is called.
		 */
		public final class ShareDuaTask extends AsyncTask<String, Void, String> {
			@Override
			public final void onPreExecute ( ) {
				super . onPreExecute ( ) ;
				shareProgress . show ( ) ;
		}
		
		@Override
		public final String doInBackground ( String... strings ) {
			bismillahBitmap 		= BitmapFactory.decodeResource ( getResources ( ) , R . drawable . bismillah1 ) ;
			int tempH 				= bismillahBitmap.getWidth ( ) ;
			int tempI 				= bismillahBitmap.getHeight ( ) ;
			// The bismillah image is fitted into a 220 px square, keeping its ratio: an 880×440
			// source gives 220×110, and a 300×600 source gives 110×220.
			int newHeight 			= 220 ;
			int newWidth 			= 220 ;
			if(tempH>tempI){
				newHeight=(newHeight * tempI)/tempH;
			}else{
				newWidth=(newWidth * tempH)/tempI;
			}
			Bitmap scaledbitmap 	= Bitmap.createScaledBitmap ( bismillahBitmap , newWidth , newHeight , false) ;
			bismillahBitmap 		= scaledbitmap ;
			Bitmap textBitmap 		= renderTextBitmap(shareText);
			Bitmap combinedbitmap 	= combineBitmaps(bismillahBitmap, textBitmap);
			file = saveShareImage ( combinedbitmap ) ;
			// The empty string is non-null, which onPostExecute treats as success.
			return "" ;
		}
		
		@Override
		public final void onPostExecute ( String result ) {
			shareProgress . dismiss ( ) ;
			System . out . println ( "PostExecution of fetch Album Art: " + result ) ;
			if ( result !=  null ) {
				Intent share 		= new Intent ( ) ;
				Uri uri 			= Uri.fromFile ( file ) ;
				share.setAction ( Intent . ACTION_SEND ) ;
				share . putExtra ( Intent . EXTRA_STREAM , uri ) ;
				Intent shareIntent 	= new Intent ( Intent . ACTION_SEND ) ;
				shareIntent . setType ( "image/*" ) ;
				// From API 24 the file is sent through FileProvider, with authority
				// <package>.provider and a read grant, because passing file: URIs to other apps
				// there throws FileUriExposedException. Older versions send the plain file: URI.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){	
					String authority 	= getApplicationContext ( ) . getPackageName ( ) + ".provider";
					Uri contentUri 		= FileProvider.getUriForFile(FavaouriteDuasDetails.this,authority,file);
					shareIntent.putExtra ( Intent . EXTRA_STREAM , contentUri ) ;
					shareIntent.addFlags ( Intent . FLAG_GRANT_READ_URI_PERMISSION ) ;
				}else{	
					shareIntent.putExtra ( Intent . EXTRA_STREAM , Uri.fromFile(file) ) ;
				}	
				FavaouriteDuasDetails.this.startActivity ( Intent . createChooser ( shareIntent , getResources ( ).getString ( R . string . popmenu_share ) ) ) ;
			} else {
				Toast . makeText ( FavaouriteDuasDetails.this , "Error in sharing. Please try again." , Toast.LENGTH_SHORT ) . show ( ) ;
			}
		}
	}
		
	/**
	 * Runs the same scaling, rendering, saving and chooser steps as ShareDuaTask, and is started
	 * for every share choice except Arabic alone.
	 */
	public final class ShareDuaImageTask extends AsyncTask<String, Void, String> {
			@Override
			public final void onPreExecute ( ) {
				super . onPreExecute ( ) ;
				shareProgress . show ( ) ;
			}
					
			@Override
			public final String doInBackground ( String... strings ) {
				bismillahBitmap 		= BitmapFactory.decodeResource ( getResources ( ) , R . drawable . bismillah1 ) ;
				int tempH 				= bismillahBitmap.getWidth ( ) ;
				int tempI 				= bismillahBitmap.getHeight ( ) ;
				int newHeight 			= 220 ;
				int newWidth 			= 220 ;
				// Uses the same fitting rule as ShareDuaTask: the longer side becomes 220 px and
				// the other is scaled in proportion, so a 440×880 source gives 110×220.
				if(tempH>tempI){
					newHeight=(newHeight * tempI)/tempH;
				}else{
					newWidth=(newWidth * tempH)/tempI;
				}
				Bitmap scaledbitmap = Bitmap.createScaledBitmap ( bismillahBitmap , newWidth , newHeight , false) ;
				bismillahBitmap = scaledbitmap ;
				Bitmap textBitmap = renderTextBitmap(shareText);
				Bitmap combinedbitmap = combineBitmaps(bismillahBitmap, textBitmap);
				file = saveShareImage ( combinedbitmap ) ;
				return "" ;
			}
				
			@Override
			public final void onPostExecute ( String result ) {
				shareProgress . dismiss ( ) ;
				System . out . println ( "PostExecution of fetch Album Art: " + result ) ;
				if ( result !=  null ) {
					Intent share 		= new Intent ( ) ;
					Uri uri 			= Uri.fromFile ( file ) ;
					share.setAction ( Intent . ACTION_SEND ) ;
					share . putExtra ( Intent . EXTRA_STREAM , uri ) ;
					Intent shareIntent 	= new Intent ( Intent . ACTION_SEND ) ;
					shareIntent . setType ( "image/*" ) ;
					// On API 24 and above the chooser gets a FileProvider content URI under the
					// <package>.provider authority; older versions get the plain file: URI.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){	
						String authority 	= getApplicationContext ( ) . getPackageName ( ) + ".provider";
						Uri contentUri 		= FileProvider.getUriForFile(FavaouriteDuasDetails.this,authority,file);
						shareIntent.putExtra ( Intent . EXTRA_STREAM , contentUri ) ;
					}else{	
						shareIntent . putExtra ( Intent . EXTRA_STREAM , Uri.fromFile(file) ) ;
					}	
					FavaouriteDuasDetails.this.startActivity ( Intent . createChooser ( shareIntent , getResources ( ).getString ( R . string . popmenu_share ) ) ) ;
				} else	{
					Toast . makeText ( FavaouriteDuasDetails.this , "Error in sharing. Please try again." , Toast.LENGTH_SHORT ) . show ( ) ;
				}
			}
		}
}
