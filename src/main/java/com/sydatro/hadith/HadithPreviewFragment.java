/*
 * Shows one hadith record at a time from the table named in the BookDetails extra, starting at the
 * integer in EXTRA_indexID, and steps through the records of that record's chapter. onCreate
 * builds a custom action bar, reads the extras and may show an information dialog governed by a
 * saved preference. onResume looks up the views, initialises the TagsLoader, TagLinkDao and
 * DatabaseManager singletons, then calls loadHadith. That call fills the text, recomputes the
 * chapter's minIndex to maxIndex range and refreshes the tag, bookmark and note icons. Next and
 * previous move currentIndex within that range. Static helpers take the activity as a parameter.
 */
package com.sydatro.hadith;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.StartUpProActivity;
import com.PriteDex.HomeScreen;

import app.data.db.BookDatabase;
import app.data.db.DatabaseManager;
import app.data.db.TagLinkDao;
import app.data.db.TagsLoader;
import app.data.model.BookDetails;
import app.data.model.Bookmark;
import app.data.model.NoteSelection;
import app.data.settings.FontSettings;
import app.prefs.AppPrefs;
import app.store.setup.ProSetup;
import app.util.LockManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

public class HadithPreviewFragment extends Activity implements View.OnClickListener  {

	public RelativeLayout previousButton;
	public RelativeLayout nextButton;

	public TextView subtitleView;
	public TextView chapterTitleView;
	public TextView bookNameView;
	public TextView contentView;

	public ImageView taggedIcon;
	public ImageView bookmarkedIcon;
	public ImageView notedIcon;
	/**
	 * Book database helper taken in onResume and released in onDestroy; its getHadith,
	 * getMinIndex, getMaxIndex and updateHadith serve every load and bookmark.
	 */
	public BookDatabase hadithStore;
	public FontSettings fontSettings;
	public BookDetails bookDetails;
	
	/**
	 * The record currently displayed; replaced on each loadHadith and read by the bookmark, tag
	 * and note code.
	 */
	public NoteSelection hadith;

	// Font Size
	public int fontSize;

	public TextView titleView;

	/**
	 * Index of the displayed record. Next and previous change it, and onResume turns it back into
	 * indexID, so returning to the activity shows the last record navigated to rather than the
	 * original extra.
	 */
	public int currentIndex;

	/**
	 * Together with minIndex, the inclusive index bounds of the current record's chapter,
	 * recomputed by every loadHadith.
	 */
	public int maxIndex;

	public int minIndex;

	/**
	 * Holds the current record's chapter number, as assigned in loadHadith, and is the second
	 * argument to getMinIndex and getMaxIndex.
	 */
	public String tableName;

	public String indexID;

	public LockManager dbHelper;

	// Hadith Settings Instance
	public AppPrefs settings;

	// Background Layout
	public LinearLayout mainLayout;

	public int pageIndex = 0;

	public CharSequence[] titleArray;

	/**
	 * Copies of the displayed content and the trimmed subtitle, refreshed by loadHadith.
	 */
	public String contentText = "";

	public String subtitleText = "";

	/**
	 * A further copy of the current record's chapter number, also set by loadHadith.
	 */
	public String tableNameCopy = "";

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_hadith_preview);
		settings = AppPrefs.getInstance(this);
		// Read from the shared preferences into a static flag. The checkbox below changes the
		// static and writes it back to the shared preferences.
		AppPrefs.showInfoAlert = AppPrefs.preferences.getBoolean("showhadithinfoalert", true);
		dbHelper = LockManager.getInstance(this);
		dbHelper.load();
		ProSetup.init(this);
		// setStatusBarColor exists from API 21. Adding the system-bar-backgrounds flag and
		// clearing the translucent flag let the window colour take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.parseColor("#444343"));
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Th.otf");

		// getActionBar is used without a null check, so the activity's theme must provide an
		// action bar.
		ActionBar actionBar = getActionBar();

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.calenderactionbar,
		        null);
		RelativeLayout like = (RelativeLayout) mCustomView
		        .findViewById(R.id.rllike);
		like.setVisibility(View.INVISIBLE);
		ImageView shareicon = (ImageView) mCustomView
		        .findViewById(R.id.imgshare);
		shareicon.setBackgroundResource(R.drawable.dotshareicon);
		// imgshare is looked up twice, as shareicon and share; both names refer to the same view,
		// which gets a background and is made visible.
		ImageView share = (ImageView) mCustomView
		        .findViewById(R.id.imgshare);
		ImageView lock = (ImageView) mCustomView
		        .findViewById(R.id.imglock);
		ImageButton home = (ImageButton) mCustomView
		        .findViewById(R.id.btnhome);
		ImageView about = (ImageView) mCustomView
		        .findViewById(R.id.imgabout);
		about.setVisibility(View.INVISIBLE);
		ImageView textSizeIcon = (ImageView) mCustomView
		        .findViewById(R.id.imgtextsize);
		textSizeIcon.setVisibility(View.VISIBLE);
		RelativeLayout lock_layout = (RelativeLayout) mCustomView
		        .findViewById(R.id.rllock);
		RelativeLayout about_us = (RelativeLayout) mCustomView
		        .findViewById(R.id.rlaboutus);
		lock.setVisibility(View.INVISIBLE);
		share.setVisibility(View.VISIBLE);
		TextView title = (TextView) mCustomView
		        .findViewById(R.id.lbltitle);
		titleView = title;
		title.setTypeface(tf);

		RelativeLayout back = (RelativeLayout) mCustomView
		        .findViewById(R.id.rlbackview);
		back.setOnClickListener(new View.OnClickListener() {
			@ Override
			public void onClick(View v) {
				finish();
			}
		});
		lock_layout.setOnClickListener(new View.OnClickListener() {
			@ Override
			public void onClick(View v) {
			}
		});
		about_us.setOnClickListener(new View.OnClickListener() {
			@ Override
			public void onClick(View v) {
			}
		});
		home.setVisibility(View.VISIBLE);
		// CLEAR_TOP with SINGLE_TOP returns to an existing HomeScreen in this task and finishes
		// the activities above it, instead of stacking a second copy.
		home.setOnClickListener(new View.OnClickListener() {
			@ Override
			public void onClick(View v) {
				Intent homeIntent = new Intent(
				        getApplicationContext(),
				        HomeScreen.class);
				homeIntent
				        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(homeIntent);
			}
		});

		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		// EXTRA_indexID must hold a decimal integer, since Integer.parseInt throws otherwise;
		// without extras, bookDetails stays null and currentIndex stays 0.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			bookDetails = b.getParcelable("ARGS_BOOKDETAILS");
			indexID = b.getString("EXTRA_indexID");
			currentIndex = Integer.parseInt(indexID);
		}

		// The dialog appears on every creation while the flag is true; its checkbox decides
		// whether later screens show it.
		if (AppPrefs.showInfoAlert) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.coustomalertview);

			Button btnOK = (Button) dialog.findViewById(R.id.btnOK);

			CheckBox btnCheckBox = (CheckBox) dialog
			        .findViewById(R.id.chkshowdialog);

			btnCheckBox
			        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				        @Override
				        public void onCheckedChanged(
				                CompoundButton buttonView,
				                boolean isChecked) {

					        // A ticked box turns the alert off for later screens; unticking turns
					        // it back on.
					        if (buttonView.isChecked()) {
						        AppPrefs.showInfoAlert = false;
					        } else {
						        AppPrefs.showInfoAlert = true;

					        }
					        AppPrefs.preferences.edit().putBoolean("showhadithinfoalert", AppPrefs.showInfoAlert).apply();

				        }
			        });

			btnOK.setOnClickListener(new View.OnClickListener() {

				@ Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}

	/**
	 * Handle Next Previous button click
	 * 
	 * 
	 * @param view
	 */
	@ Override
	public void onClick(View view) {

		// Each step moves by one and clamps to the chapter range. With minIndex 10, maxIndex 14
		// and current 14, next gives 15, clamps to 14 and reloads record 14.
		switch (view.getId()) {
			case R.id.rlnext:
				currentIndex++;
				if (currentIndex > maxIndex) {
					currentIndex = maxIndex;
				}

				showHadithNumber(currentIndex);
				break;

			case R.id.rlprevious:
				currentIndex--;
				if (currentIndex < minIndex) {
					currentIndex = minIndex;
				}
				showHadithNumber(currentIndex);
				break;

		}
	}

	/**
	 * get Database instance
	 */
	@ Override
	public void onResume() {
		super.onResume();
		// currentIndex becomes the string key for loadHadith, so the record reached by navigation
		// survives a pause and resume.
		indexID = "" + currentIndex;
		// The views and stores are looked up again on every resume; the database helper is taken
		// once. loadHadith depends on all of them, so they must be assigned before it runs.
		if (hadithStore == null) {
			hadithStore = OpenHelperManager.getHelper(this, BookDatabase.class);
		}
		// FontSettings is created anew on each resume, so the stored size is read again and
		// applied to contentView below.
		fontSettings = new FontSettings(this);
		TagsLoader.init(this);
		TagLinkDao.init(this);
		DatabaseManager.init(this);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);

		previousButton = (RelativeLayout) findViewById(R.id.rlprevious);
		previousButton.setOnClickListener(this);

		nextButton = (RelativeLayout) findViewById(R.id.rlnext);
		nextButton.setOnClickListener(this);

		subtitleView = (TextView) findViewById(R.id.tv_viewpage_subtitle);
		chapterTitleView = (TextView) findViewById(R.id.tv_chapterTitle);
		bookNameView = (TextView) findViewById(R.id.tv_bookName);
		contentView = (TextView) findViewById(R.id.tv_viewpage_content);
		// font size
		fontSize = fontSettings.getFontSize();
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		taggedIcon = (ImageView) findViewById(R.id.iv_tagged);
		bookmarkedIcon = (ImageView) findViewById(R.id.iv_bookmarked);

		notedIcon = (ImageView) findViewById(R.id.iv_noted);

		loadHadith(bookDetails.tableName, indexID);

		// nightMode is static on LockManager; 0 gives a white background with black text, and any
		// other value gives the reverse.
		if (LockManager.nightMode == 0) {
			mainLayout.setBackgroundColor(Color.WHITE);
			bookNameView.setTextColor(Color.BLACK);
			contentView.setTextColor(Color.BLACK);
			subtitleView.setTextColor(Color.BLACK);
		} else {
			mainLayout.setBackgroundColor(Color.BLACK);
			bookNameView.setTextColor(Color.WHITE);
			contentView.setTextColor(Color.WHITE);
			subtitleView.setTextColor(Color.WHITE);
		}

	}

	@ Override
	public void onDestroy() {
		// The helper is released only if onResume took it, which keeps getHelper and releaseHelper
		// paired.
		if (hadithStore != null) {
			OpenHelperManager.releaseHelper();
			hadithStore = null;
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Add bookmark for the selected hadith
	 * 
	 * @param bookmark
	 */
	public final void saveBookmark(Bookmark bookmark) {

		// createOrUpdate inserts the bookmark or updates the row with the same id. It relies on
		// TagsLoader.init, done in onResume, and on a record already loaded into hadith.
		boolean bookmarkSaved = false;
		TagsLoader bookmarksLoader = TagsLoader.instance;
		try {
			bookmarksLoader.databaseHelper.getBookmarkDao().createOrUpdate(bookmark);
			bookmarkSaved = true;
		} catch (SQLException e) {
			e.printStackTrace();
			bookmarkSaved = false;
		}

		// The hadith is marked and updated only when the bookmark insert succeeded. The toast appears
		// only when both steps succeed.
		if (!bookmarkSaved) {
			return;
		}
		hadith.setBookmarked(true);
		// updateHadith writes the record, now flagged as bookmarked, back to the book's table and
		// reports success as a boolean.
		boolean hadithUpdated = hadithStore.updateHadith(bookDetails.tableName, hadith);
		if (bookmarkSaved && hadithUpdated) {
			Toast.makeText(getApplicationContext(),
			        getResources().getString(R.string.bookmarksave),
			        Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * updated view with the selected hadith's infomation
	 * 
	 * @param hadithStore
	 * @param hadithNumber
	 */
	public final void loadHadith(String hadithStore, String hadithNumber) {
		// The parameter hadithStore is a table name and hides the BookDatabase field of the same
		// name, so the field is reached through this.
		hadith = this.hadithStore.getHadith(hadithStore, hadithNumber);
		hadith.getSubtitle();

		// For tbl_sunnah, tbl_nawawis and tbl_qudsi the shown number is the record id minus one,
		// so id 5 is displayed as 4. Other tables show the stored chapter name and subtitle.
		if (hadithStore.equals("tbl_sunnah")) {
			bookNameView.setText(hadith.getHeading());
			subtitleView.setText("" + (hadith.getHadithId() - 1));
		} else if (hadithStore.equals("tbl_nawawis")) {
			bookNameView.setText(hadith.getHeading());
			subtitleView.setText("" + (hadith.getHadithId() - 1));
		} else if (hadithStore.equals("tbl_qudsi")) {
			bookNameView.setText(hadith.getBookName());
			subtitleView.setText("" + (hadith.getHadithId() - 1));
			chapterTitleView.setText("" + (hadith.getHadithId() - 1));
		} else {
			chapterTitleView.setText(hadith.getChapterName());
			subtitleView.setText(hadith.getSubtitle());
		}
		titleView.setText(hadith.getBookName());
		tableName = hadith.getChapterNumber();

		// The range is taken for the book's table and this record's chapter, so next and previous
		// stay inside that chapter.
		minIndex = this.hadithStore.getMinIndex(bookDetails.tableName, tableName);
		maxIndex = this.hadithStore.getMaxIndex(bookDetails.tableName, tableName);
		contentView.setText(hadith.getContent());
		contentText = hadith.getContent();
		// subtitleText is read back from the view after the branches above, so it holds whichever
		// text was set there.
		subtitleText = subtitleView.getText().toString().trim();
		tableNameCopy = hadith.getChapterNumber();
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		contentView
		        .setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		// Scrolling back to the top keeps a new record from opening at the previous record's
		// scroll offset.
		contentView.scrollTo(0, 0);

		updateTaggedIcon();

		updateBookmarkedIcon();
		// The note icon shows when at least one note exists for this record id in the book's
		// table.
		long n = DatabaseManager.instance.countNotes(hadith.getHadithId(),
		        bookDetails.tableName);
		if (n > 0) {
			notedIcon.setVisibility(View.VISIBLE);
		} else {
			notedIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * show the hadith details for the given hadith number
	 * 
	 * @param hadithNumber
	 */
	public final void showHadithNumber(int hadithNumber) {
		// The number is turned into its decimal string, so 12 becomes the text 12, because
		// loadHadith looks records up by string. A number outside minIndex to maxIndex is ignored,
		// and the current record stays shown.
		StringBuilder opc = new StringBuilder();
		opc = opc.append("");
		opc = opc.append(hadithNumber);

		if ((hadithNumber >= minIndex) && (hadithNumber <= maxIndex)) {
			loadHadith(bookDetails.tableName, opc.toString());

		}

	}

	/**
	 * Update the tag icon on the toolbar
	 */
	public final void updateTaggedIcon() {
		// Besides the icon, the record's tagged flag is set to match the tag count, so code that
		// reads the flag later sees the current state.
		int numberTaggs = TagLinkDao.instance.countTags(
		        hadith.getHadithId(), bookDetails.tableName);
		if (numberTaggs > 0) {
			taggedIcon.setVisibility(View.VISIBLE);
			hadith.setTagged(true);
		} else {
			taggedIcon.setVisibility(View.INVISIBLE);
			hadith.setTagged(false);
		}
	}

	/**
	 * Update the bookmark icon on the toolbar
	 */
	public final void updateBookmarkedIcon() {
		// Only the icon changes here; the record's bookmarked flag is left as it is.
		long count = TagsLoader.instance
		        .countBookmarks(hadith.getHadithId(), bookDetails.tableName);

		if (count > 0) {
			bookmarkedIcon.setVisibility(View.VISIBLE);
		} else {
			bookmarkedIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * the popup window to change the display text size
	 * 
	 * @param h
	 */
	public static PopupWindow showTextSizePopup(
	        final HadithPreviewFragment h) {
		// Builds the popup without showing it; the caller must show it. The seek bar starts at 0
		// and maps to a size by adding 12, so a stored size of 18 puts the thumb at 6.
		LayoutInflater i = (LayoutInflater) h
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popUpView = i.inflate(R.layout.text_size_layout,
		        null, false);
		final PopupWindow p = new PopupWindow(popUpView,
		        LayoutParams.MATCH_PARENT,
		        LayoutParams.WRAP_CONTENT, true);
		p.setBackgroundDrawable(new ShapeDrawable());
		p.setOutsideTouchable(true);
		p.setFocusable(true);

		final TextView txtFontSize = (TextView) popUpView
		        .findViewById(R.id.tv_font_size);
		SeekBar seekBar = (SeekBar) popUpView
		        .findViewById(R.id.font_size_bar);
		seekBar.setProgress(h.fontSettings.getFontSize() - 12);
		txtFontSize.setText(h.getResources().getString(
		        R.string.fontsize2)
		        + "" + h.fontSettings.getFontSize());
		seekBar.setOnSeekBarChangeListener(
		        new SeekBar.OnSeekBarChangeListener() {
			        // Starts at the stored size, so a touch that ends without movement saves the
			        // same value again.
			        int newFontSize = h.fontSettings.getFontSize();

			        @ Override
			        public void onProgressChanged(
			                SeekBar seekBar,
			                int progress,
			                boolean fromUser) {
				        // Every move applies the size to contentView and h.fontSize at once;
				        // FontSettings receives it only when the touch ends.
				        newFontSize = progress + 12;
				        h.fontSize = newFontSize;
				        h.contentView
				                .setTextSize(
				                        TypedValue.COMPLEX_UNIT_SP,
				                        newFontSize);
				        txtFontSize.setText(h
				                .getResources()
				                .getString(
				                        R.string.fontsize2)
				                + "" + newFontSize);
			        }

			@ Override
			        public void onStartTrackingTouch(
			                SeekBar seekBar) {
			        }

			@ Override
			        public void onStopTrackingTouch(
			                SeekBar seekBar) {
				        h.fontSettings
				                .setFontSize(
				                        newFontSize);
			        }
		});
		p.setOnDismissListener(
		        new PopUpWindowListener(h));
		return p;

	}

	// dismiss listener of the text size popup
	private static class PopUpWindowListener
	        implements PopupWindow.OnDismissListener {
		private final HadithPreviewFragment h;

		public PopUpWindowListener(HadithPreviewFragment h) {
			this.h = h;
		}

	@ Override
		public void onDismiss() {
		}
	}

	/**
	 * Save Text of the hadith to the Clipboard for pasting somewhere else
	 * 
	 * @param ctx
	 * @param text
	 */
	public static void copyToClipboard(
	        final HadithPreviewFragment hfrag,
	        Context ctx,
	        String text) {
		// The text goes to the clipboard as a plain-text clip labelled Copied Text. A dialog that
		// back and outside touches cannot cancel then confirms the copy, and its OK button only
		// closes it.
		ClipboardManager clipboard = (ClipboardManager) hfrag
		        .getSystemService(CLIPBOARD_SERVICE);
		android.content.ClipData clip = android.content.ClipData
		        .newPlainText("Copied Text", text);
		clipboard.setPrimaryClip(clip);
		AlertDialog.Builder a = new AlertDialog.Builder(
		        hfrag).setCancelable(false)
		        .setTitle(
		                hfrag.getResources()
		                        .getString(
		                                R.string.hadit))
		        .setMessage(
		                hfrag.getResources()
		                        .getString(
		                                R.string.text_copied))
		        .setPositiveButton(
		                hfrag.getResources()
		                        .getString(R.string.ok),
		                new DialogInterface.OnClickListener() {
			                @ Override
			                public void onClick(
			                        DialogInterface dialog,
			                        int which) {
			                }
		                });
		a.show();
	}

	/**
	 * Show the popup window to create a new note for the current hadith
	 * 
	 * @param hfrag
	 * @param hadithInstance
	 * @param tableName
	 */
	public static void openNotes(
	        final HadithPreviewFragment hfrag,
	        NoteSelection hadithInstance,
	        String tableName) {

		// The record reaches NotesDialogFragment through its static prefs field rather than the
		// Intent, so it is set before the activity starts. Only the table name travels in the
		// bundle, as ARGS_tableName.
		NotesDialogFragment.prefs = hadithInstance;

		Bundle bundle = new Bundle();
		bundle.putString("ARGS_tableName", tableName);

		Intent intent = null;
		// TagsDialogFragment.locked is reset to false each time the notes screen is opened from
		// here.
		TagsDialogFragment.locked = false;
		intent = new Intent(
		        hfrag.getApplicationContext(),
		        NotesDialogFragment.class);
		intent.putExtras(bundle);
		hfrag.startActivity(intent);

	}

	/**
	 * Cancel only closes the dialog; Unlock starts StartUpProActivity and then closes it. Because
	 * the dialog is cancelable, back also dismisses it.
	 */
	public final void showUnlockDialog(String title, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
		        this);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
		        .setMessage(message)
		        .setCancelable(true)
		        .setNegativeButton(
		                getResources().getString(
		                        R.string.cancel),
		                new DialogInterface.OnClickListener() {
			                public void onClick(
			                        DialogInterface dialog,
			                        int id) {
				                dialog.cancel();
			                }
		                })
		        .setPositiveButton(
		                getResources().getString(
		                        R.string.unlock),
		                new DialogInterface.OnClickListener() {
			                public void onClick(
			                        DialogInterface dialog,
			                        int id) {
				                Intent i = new Intent(
				                        getApplicationContext(),
				                        StartUpProActivity.class);

				                startActivity(i);
				                dialog.cancel();
			                }
		                });
		AlertDialog alertDialog = alertDialogBuilder
		        .create();

		alertDialog.show();
	}



}
