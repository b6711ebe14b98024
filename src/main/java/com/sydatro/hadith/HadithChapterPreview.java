/*
 * Shows one hadith at a time from a book table and lets the user step through it hadith by hadith
 * or chapter by chapter. onCreate builds the custom action bar, reads the book, the chapter count,
 * the chapter number and the starting index from the intent, and may show an info dialog. onResume
 * opens the database helper, binds the views and calls loadHadith, which fills the text, the
 * chapter bounds and the tag, bookmark and note icons. The previous and next buttons move
 * currentIndex inside firstIndex..lastIndex. The chapter buttons run loadChapterList and then
 * reloadChapterList, which switches to the new chapter's first row. The static members are helpers
 * that take the activity as a parameter.
 */
package com.sydatro.hadith;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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

import app.preview.listener.AlertCheckListener;
import app.preview.listener.AlertDismissListener;
import app.preview.listener.BackClickListener;
import app.preview.listener.CopyDialogOkListener;
import app.preview.listener.FontSizeSeekListener;
import app.preview.listener.HomeClickListener;
import app.preview.listener.InfoClickListener;
import app.preview.listener.LockClickListener;
import app.preview.listener.TextSizeDismissListener;
import app.data.db.BookDatabase;
import app.data.db.DatabaseManager;
import app.data.db.TagLinkDao;
import app.data.db.TagsLoader;
import app.data.model.BookDetails;
import app.data.model.Bookmark;
import app.data.model.NoteSelection;
import core.hadith.list.Hadith;
import core.hadith.list.HadithAdapter;
import app.data.settings.FontSettings;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.GenericRawResults;
import app.prefs.AppPrefs;
import app.util.LockManager;
import app.store.setup.ProSetup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles clicks for the four navigation areas itself; every other control gets a separate
 * listener object that receives this activity.
 */
public class HadithChapterPreview extends Activity implements View.OnClickListener {

    /**
     * Database helper obtained from OpenHelperManager in the first onResume and released in
     * onDestroy; null means it has not been acquired yet.
     */
    public BookDatabase hadithDao;
    public BookDetails bookDetails;
    /**
     * The hadith on screen; loadHadith replaces it, and the icon and bookmark methods read and
     * update its flags.
     */
    public NoteSelection currentHadith;
    public HadithAdapter hadithAdapter;
    public FontSettings fontSettings;

    public TextView titleView, subtitleView, chapterTitleView, bookNameView, contentView;
    public ImageView taggedIcon, bookmarkedIcon, notedIcon;
    /**
     * Chapter numbers of the current table, sorted ascending on each resume; the chapter buttons
     * step through this list by position rather than by adding to or subtracting from
     * chapterNumber.
     */
    public List<Integer> chapterNumbers;
    public RelativeLayout previousLayout, nextLayout, previousChapterLayout,nextChapterLayout;

    public String hadithTitle, chapterName,hadithContent, trimmedContent, hadithHeader;
    /**
     * firstIndex and lastIndex are the index bounds of the chapter currently shown and are
     * recomputed by each loadHadith; currentIndex is the index on display, clamped to those bounds
     * by the step buttons.
     */
    public int chapterCount, chapterNumber, firstIndex, lastIndex, currentIndex;
    public int pageOffset = 0;
    public int fontSize;
    /**
     * Static, so one value is shared by every instance of this screen; onResume rewrites it from
     * currentIndex before loading.
     */
    public static String indexId;
    public LinearLayout mainLayout;
    /**
     * Rows of the last chapter query; both chapter loaders clear and refill it.
     */
    public List<Hadith> hadithItems = new ArrayList<Hadith>();
    public AppPrefs alertPrefs;
    public GenericRawResults<String[]> queryResult;

	public LockManager helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chapter_hadith_preview);
		alertPrefs = AppPrefs.getInstance(HadithChapterPreview.this);
		// The info dialog below depends on this flag, read from the key showhadithinfoalert and
		// true when nothing has been stored.
		AppPrefs.showInfoAlert = AppPrefs.preferences
				.getBoolean("showhadithinfoalert", true);

		helper = LockManager.getInstance(HadithChapterPreview.this);
		helper.load();

		// setStatusBarColor exists only from API 21, so older versions keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {
        	Window window = getWindow();

             // clear FLAG_TRANSLUCENT_STATUS flag:
        	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	        // The colour only takes effect once the system-bar background flag is added and the
	        // translucent flag is cleared, which is why those two calls come first.
	        window.setStatusBarColor(Color.parseColor("#444343"));
        }

		Typeface font = Typeface.createFromAsset(getAssets(),"fonts/"+"HelveticaNeueLTStd-Th.otf");

        ActionBar actionBar = getActionBar(); // Hide Action bar icon
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The stock icon and title are replaced by a shared action bar layout; here its like area,
        // lock image and info image are hidden, while the share-slot image, the text size image
        // and the home button are shown.
        LayoutInflater inflator = LayoutInflater.from (HadithChapterPreview.this);
        View v = inflator.inflate(R.layout.calenderactionbar, null);
        RelativeLayout rlhome = (RelativeLayout)v.findViewById(R.id.rllike);
        rlhome.setVisibility(View.INVISIBLE);
        ImageView imghome = (ImageView)v.findViewById(R.id.imgshare);
        ImageView imglock = (ImageView)v.findViewById(R.id.imglock);
        RelativeLayout rllock = (RelativeLayout)v.findViewById(R.id.rllock);
        RelativeLayout rlinfo = (RelativeLayout)v.findViewById(R.id.rlaboutus);
        imglock.setVisibility(View.INVISIBLE);
        imghome.setVisibility(View.VISIBLE);
        imghome.setBackgroundResource(R.drawable.dotshareicon);
        ImageView imgInfo = (ImageView)v.findViewById(R.id.imgabout);
        ImageView imgtextsize = (ImageView)v.findViewById(R.id.imgtextsize);
        ImageButton btnhome = (ImageButton)v.findViewById(R.id.btnhome);
        imgInfo.setVisibility(View.INVISIBLE);
        imgtextsize.setVisibility(View.VISIBLE);

		titleView = (TextView)v.findViewById(R.id.lbltitle);
		titleView.setTypeface(font);
        RelativeLayout backLayout = (RelativeLayout)v.findViewById(R.id.rlbackview);
        // Back, lock, info and home each get a listener object holding this activity, so their
        // behaviour lives in those classes.
        backLayout.setOnClickListener(new BackClickListener(this));
		rllock.setOnClickListener(new LockClickListener(this));
		rlinfo.setOnClickListener(new InfoClickListener(this));

        btnhome.setVisibility(View.VISIBLE);
        btnhome.setOnClickListener(new HomeClickListener(this));

		actionBar.setCustomView(v);
		actionBar.setDisplayShowCustomEnabled(true);

		// If the intent carries no extras, bookDetails stays null and onResume fails on
		// bookDetails.bookName.
		Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chapterCount = bundle.getInt("EXTRA_chapterCount");
            chapterNumber = bundle.getInt("EXTRA_chapterNumber");
            bookDetails = bundle.getParcelable("ARGS_BOOKDETAILS");
            indexId = bundle.getString("EXTRA_indexID");
            // EXTRA_indexID must be a decimal integer string, because parseInt throws otherwise;
            // the parsed value becomes the starting currentIndex.
            currentIndex = Integer.parseInt(indexId);
            Log.e("Chapter NO ", "Chapter NO " +chapterNumber);
            Log.i("Chapter _indexID ", "Chapter _indexID " +indexId);
        }
        
        // A dialog with no title bar; its checkbox and OK button are wired to listeners that hold
        // this activity, and the OK listener also receives the dialog so it can close it.
        if (AppPrefs.showInfoAlert)
        {
	        
	        final Dialog dialog = new Dialog(HadithChapterPreview.this);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.coustomalertview);
	        
	        Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
	        CheckBox chkShowDilog = (CheckBox) dialog.findViewById(R.id.chkshowdialog);
	        chkShowDilog.setOnCheckedChangeListener(new AlertCheckListener(this));

	        btnOK.setOnClickListener(new AlertDismissListener(this, dialog));
	        
	        dialog.show();
        }        

    }

    @Override
    public void onDestroy() {
        // The helper is released only if onResume acquired one, and nulling the field keeps it to
        // one release per acquisition.
        if (hadithDao != null) {
            OpenHelperManager.releaseHelper();
            hadithDao = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Syncs the static indexId with currentIndex, so coming back to this screen reopens the
        // hadith last shown rather than the one from the intent.
        indexId = "" + currentIndex;

        ProSetup.init(this);

        // The helper is acquired once; the other DAOs and singletons are set up again on every
        // resume, before any query below uses them.
        if (hadithDao == null) {
            hadithDao = OpenHelperManager.getHelper(this, BookDatabase.class);
        }
        fontSettings = new FontSettings(this);
        TagsLoader.init(this);
        TagLinkDao.init(this);
        DatabaseManager.init(this);

        titleView.setText(bookDetails.bookName);

        chapterNumbers = hadithDao.getChapterNumbers(bookDetails.tableName);
        // Sorted so that list position follows chapter order for the previous and next chapter
        // buttons.
        Collections.sort(chapterNumbers);

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        previousLayout = (RelativeLayout) findViewById(R.id.rlprevious);
        previousLayout.setOnClickListener(this);
        nextLayout = (RelativeLayout) findViewById(R.id.rlnext);
        nextLayout.setOnClickListener(this);
        previousChapterLayout = (RelativeLayout) findViewById(R.id.rlpreviouschapter);
        previousChapterLayout.setOnClickListener(this);
        nextChapterLayout = (RelativeLayout) findViewById(R.id.rlnextchapter);
        nextChapterLayout.setOnClickListener(this);
        subtitleView = (TextView) findViewById(R.id.tv_viewpage_subtitle);
        chapterTitleView = (TextView) findViewById(R.id.tv_chapterTitle);
        bookNameView = (TextView) findViewById(R.id.tv_bookName);
        contentView = (TextView) findViewById(R.id.tv_viewpage_content);

        fontSize = fontSettings.getFontSize();
        // The stored font size is applied in sp units before any text is loaded.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        taggedIcon = (ImageView) findViewById(R.id.iv_tagged);
        bookmarkedIcon = (ImageView) findViewById(R.id.iv_bookmarked);
        notedIcon = (ImageView) findViewById(R.id.iv_noted);

        // Must follow the view lookups above, since loadHadith writes to these views and to the
        // icons.
        loadHadith(bookDetails.tableName, indexId);

        // Night mode 0 gives black text on white; any other value gives white on black. Only the
        // main layout and three text views are recoloured.
        if (LockManager.nightMode == 0)
        {
        	mainLayout.setBackgroundColor(Color.WHITE);
            bookNameView.setTextColor(Color.BLACK);
            contentView.setTextColor(Color.BLACK);
            subtitleView.setTextColor(Color.BLACK);
        }
        else
        {
        	mainLayout.setBackgroundColor(Color.BLACK);
        	bookNameView.setTextColor(Color.WHITE);
            contentView.setTextColor(Color.WHITE);
            subtitleView.setTextColor(Color.WHITE);
        }

    }

    /**
     * The bookmark row is created first, then the hadith is marked saved. The toast appears only
     * when both steps succeed. The hadith is flagged as bookmarked only if the insert succeeded.
     */
    public final void saveBookmark(Bookmark bookmark) {
        TagsLoader manager = TagsLoader.instance;
        boolean success;
        try {
            manager.databaseHelper.getBookmarkDao().create(bookmark);
            success = true;
        } catch (SQLException e) {
            e.printStackTrace();
            success = false;
        }

        if (!success) {
            return;
        }
        // The flag is written back through updateHadith, whose result only decides the toast; the
        // bookmark icon is not refreshed here.
        currentHadith.setBookmarked(true);
        boolean saved = hadithDao.updateHadith(bookDetails.tableName, currentHadith);

        if (success && saved) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.bookmarksave), Toast.LENGTH_LONG).show();
        }
    }

    public final void loadHadith(String bookId, String hadithNumber) {
        // Looks the hadith up by index within the given table; callers pass the index as a string,
        // so currentIndex 57 arrives as "57".
        currentHadith = hadithDao.getHadith(bookId, hadithNumber);

        subtitleView.setText(currentHadith.getSubtitle());
        hadithTitle = currentHadith.getChapterName();
        // The heading joins number and chapter name with a space, so hadith 12 in a chapter named
        // Faith shows as "12 Faith".
        bookNameView.setText(currentHadith.getHadithNo() + " " + hadithTitle);
       
        hadithContent = currentHadith.getContent();
        // Taken from the subtitle view just set, so trimmedContent holds the trimmed subtitle, not
        // the hadith body.
        trimmedContent = subtitleView.getText().toString().trim();
        hadithHeader = currentHadith.getChapterName();

        // The step buttons are bounded by the first and last index among rows sharing this chapter
        // name, so loading a hadith from another chapter moves these bounds.
        firstIndex = hadithDao.getFirstIndex(bookDetails.tableName, hadithTitle);
        lastIndex = hadithDao.getLastIndex(bookDetails.tableName, hadithTitle);
        
        contentView.setText(currentHadith.getContent());
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        // Resets the scroll position so each newly loaded hadith starts at its top.
        contentView.scrollTo(0, 0);
        
        // Two book names map to shorter titles; any other name is shown as it is, replacing the
        // title that onResume set.
        if (currentHadith.getBookName().equals("Sahih Al-Bukhari"))
        {
        	titleView.setText("Hadith Bukhari");
        }
        else if (currentHadith.getBookName().equals("Sahih Muslim"))
        {
        	titleView.setText("Hadith Muslim");
        }
        else
        {
        	titleView.setText(currentHadith.getBookName());
        }

        // The three icons are recomputed from the database on every load, so they match the hadith
        // just shown; a positive note count makes the note icon visible.
        updateTaggedIcon();
        updateBookmarkIcon();

        if (DatabaseManager.instance.countNotes(currentHadith.getHadithId(), bookDetails.tableName) > 0L) {
            notedIcon.setVisibility(View.VISIBLE);
        } else {
            notedIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Counts the tag links for this hadith in the current table and keeps both the icon and the
     * hadith's tagged flag in step with that count.
     */
    public final void updateTaggedIcon() {
        int nbrTags = 0;
        nbrTags = TagLinkDao.instance.countTags(currentHadith.getHadithId(), bookDetails.tableName);
        Log.e("handleTaggedIcon", "handleTaggedIcon ==> " +nbrTags);
        if (nbrTags > 0) {
            taggedIcon.setVisibility(View.VISIBLE);
            currentHadith.setTagged(true);
        } else {
            taggedIcon.setVisibility(View.INVISIBLE);
            currentHadith.setTagged(false);
        }
    }

    /**
     * Unlike updateTaggedIcon, this changes only the icon and leaves the hadith's bookmarked flag
     * as it is.
     */
    public final void updateBookmarkIcon() {
        long nbrBookmarks = TagsLoader.instance.countBookmarks(currentHadith.getHadithId(), bookDetails.tableName);

        if (nbrBookmarks > 0) {
            bookmarkedIcon.setVisibility(View.VISIBLE);
        } else {
            bookmarkedIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cancel just closes the dialog; Unlock opens StartUpProActivity and then closes it. Back or
     * an outside tap also cancels, because the builder is cancelable.
     */
    public final void showUnlockDialog(String tile, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HadithChapterPreview.this);
        builder.setTitle(tile);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setPositiveButton(
                getResources().getString(R.string.unlock),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    	
                        
                    	Intent appPro = new Intent(getApplicationContext(), StartUpProActivity.class);
						startActivity(appPro);
                        dialog.cancel();
                    }                        
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.rlprevious:
            // Steps back one index and clamps at firstIndex, so at the chapter's first hadith a
            // tap reloads the same one: with firstIndex 40 and currentIndex 40, the index drops to
            // 39 and is put back to 40.
            currentIndex--;

            if (currentIndex < firstIndex) {
                currentIndex = firstIndex;
            }
            showHadithNumber(currentIndex);
            break;

        case R.id.rlnext:
            // Mirror of the previous case, clamped at lastIndex; showHadithNumber reloads even
            // when the index did not move.
            currentIndex++;

            if (currentIndex > lastIndex) {
                currentIndex = lastIndex;
            }
            showHadithNumber(currentIndex);
            break;

        case R.id.rlpreviouschapter:

        	int prevchapterNumber = chapterNumber;

            // Position of the current chapter in the sorted list. Both -1 (absent) and 0 (first)
            // select chapter 1. With chapters [1, 2, 5] and chapterNumber 5, position 2 selects
            // chapter 2.
            int currentChapter = chapterNumbers.indexOf(prevchapterNumber);

            if (currentChapter <= 0) {
            	chapterNumber = 0;
            } else {
            	chapterNumber = chapterNumbers.get(currentChapter - 1);
            }

            if (chapterNumber < 1) 
            {
            	chapterNumber = 1;
            }

            // loadChapterList runs only for a chapter inside 1..chapterCount; it sets chapterName,
            // which then becomes the heading, and reloads the hadith named by indexId.
            if (chapterNumber >= 1 && chapterNumber <= chapterCount) 
            {
            	loadChapterList(bookDetails.tableName, chapterNumber);
            	bookNameView.setText(chapterName);
            }

            hadithTitle = chapterName;
            // Runs whether or not the range check passed; it queries the chapter again and moves
            // currentIndex to the chapter's first row.
            reloadChapterList(bookDetails.tableName, chapterNumber);

            break;        

        // If the current chapter is missing, the target becomes the list size; on the last one it
        // stays. It is then capped at chapterCount. For example, 10 chapters in the list with
        // chapterCount 8 gives chapter 8.
        case R.id.rlnextchapter:

        	int nextchapterNumber = chapterNumber;

            // A tap on the last chapter therefore queries that same chapter again and returns to
            // its first hadith.
            int chNext = this.chapterNumbers.indexOf(nextchapterNumber);
			if (chNext < 0) {
				chapterNumber = this.chapterNumbers.size();
			} else if (chNext + 1 < this.chapterNumbers.size()) {
				chapterNumber = this.chapterNumbers.get(chNext + 1);
			}

			if (chapterNumber > chapterCount) {
				chapterNumber = chapterCount;
			}

			if (chapterNumber >= 1 && chapterNumber <= chapterCount) 
			{
				loadChapterList(bookDetails.tableName, chapterNumber);
            	bookNameView.setText(chapterName);
			}

            hadithTitle = chapterName;
            reloadChapterList(bookDetails.tableName, chapterNumber);

            break;            

        default:
            break;
        }
    }
    
    /**
     * Copies the text to the system clipboard under the label "Copied Text", then shows a dialog
     * that only its OK button can close, handled by CopyDialogOkListener.
     */
    public static void copyText(HadithChapterPreview context, Context c, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);

		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle(
						context.getResources().getString(R.string.hadit))
				.setMessage(
						context.getResources().getString(
								R.string.text_copied))
				.setPositiveButton(
						context.getResources().getString(R.string.ok),
						new CopyDialogOkListener(context)).show();
    }

    public final void showHadithNumber(int indx) {
        // Ignores indices outside firstIndex..lastIndex, so this path never loads a hadith beyond
        // the current chapter.
        if (indx < firstIndex || indx > lastIndex) {
            return;
        }
        loadHadith(bookDetails.tableName, "" + indx);
    }

    /**
     * The hadith reaches the notes screen through the static NotesDialogFragment.prefs field
     * rather than the intent, so it is set before the activity starts; only the table name travels
     * as an extra, and TagsDialogFragment.locked is reset to false.
     */
    public static void openNotes(HadithChapterPreview context,
            NoteSelection fHadith, String fPrefs) {
        NotesDialogFragment.prefs = fHadith;
        Bundle extras = new Bundle();
        extras.putString("ARGS_tableName", fPrefs);
        TagsDialogFragment.locked = false;
        Intent notes= new Intent(context.getApplicationContext(), NotesDialogFragment.class) ;
        notes.putExtras(extras);
        context.startActivity(notes);
    }

    @SuppressWarnings("deprecation")
	public final void loadChapterList(String databaseTableName, int chapterNo) {

        // The previous result and the row list are reset first, so a failed query leaves
        // hadithItems empty.
        queryResult = null;
        hadithItems.clear();

        // Four table names are queried with a zero-padded chapter, for example chapter 7 as "007";
        // any other table uses the plain number, "7".
        String sno= "";
        try {
            if(databaseTableName.equals("tbl_abudawud")){
                sno = padChapterNumber(chapterNo);
            }else if(databaseTableName.equals("tbl_bukhari")) {
            	sno = padChapterNumber(chapterNo);
            }else if(databaseTableName.equals("tbl_muslim")){
              sno = padChapterNumber(chapterNo);
            }
            else if(databaseTableName.equals("tbl_malik")){
                sno = padChapterNumber(chapterNo);
            }else{
					sno = "" + chapterNo;
				}
				// The chapter is compared as a quoted string, so the padding must match the stored
				// text exactly.
				String query = "select  hadithNumber , hadith , chapterName , indexID from "+ databaseTableName +" where chapterNumber = '" + sno+ "'";
				
				BookDatabase databaseHelper = hadithDao;
				queryResult = databaseHelper.getHadithDao().queryRaw(query);
				
				// Every row carries the chapter name, so chapterName ends up with the last row's
				// value and keeps its old value when there are no rows.
				for (String[] strings : queryResult)
				{
					Hadith itemObj = new Hadith();
                
                itemObj.hadithNumber = strings[0];
                itemObj.hadithText = strings[1];
                chapterName = strings[2];
                itemObj.indexId = strings[3];

                hadithItems.add(itemObj);
            }
            // A fresh adapter wraps the refilled list on each call.
            hadithAdapter = new HadithAdapter(this, R.layout.book_list_item, hadithItems);

            hadithAdapter.notifyDataSetChanged();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {

            queryResult.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        // Reloads the hadith named by the static indexId, last set in onResume, rather than a row
        // of the new chapter; reloadChapterList moves to the chapter's first row afterwards.
        loadHadith(bookDetails.tableName, indexId);

    }

    @SuppressWarnings("deprecation")
	public final void reloadChapterList(String databaseTableName, int chapterNo) {

        // Runs the same query as loadChapterList and differs in its ending, which switches the
        // screen to the chapter's first row.
        queryResult = null;
        hadithItems.clear();

        String sno= "";
        try {
        	if(databaseTableName.equals("tbl_abudawud")){
                sno = padChapterNumber(chapterNo);
            }else if(databaseTableName.equals("tbl_bukhari")){
            	sno = padChapterNumber(chapterNo);
            }else if(databaseTableName.equals("tbl_muslim")){
				sno = padChapterNumber(chapterNo);
			}
            else if(databaseTableName.equals("tbl_malik")){
                sno = padChapterNumber(chapterNo);
            }else{
				sno = "" + chapterNo;
			}
				
            String query = "select  hadithNumber , hadith , chapterName , indexID from "
                    + databaseTableName +" where chapterNumber = '" + sno + "'";
            
            BookDatabase databaseHelper = hadithDao;
            queryResult = databaseHelper.getHadithDao().queryRaw(query);
            
            for (String[] strings : queryResult) {
            	
            	Hadith itemObj = new Hadith();
            	
            	itemObj.hadithNumber = strings[0];
            	itemObj.hadithText = strings[1];
            	chapterName = strings[2];
            	itemObj.indexId = strings[3];

            	hadithItems.add(itemObj);
            }
            
            hadithAdapter = new HadithAdapter(this, R.layout.book_list_item, hadithItems);

            hadithAdapter.notifyDataSetInvalidated();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {

            queryResult.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        // The first row sets both currentIndex and the hadith shown, so the loadHadith that
        // follows sets firstIndex and lastIndex for the new chapter.
        Hadith item = hadithAdapter.getItem(0);
        currentIndex = Integer.parseInt(item.indexId);
        loadHadith(bookDetails.tableName, item.indexId);

    }


    
    // Zero-pads the chapter number to three digits
    public final String padChapterNumber(int chapterNumber) {
        String sno;
        if (chapterNumber < 10) {
            sno = "00" + chapterNumber;
        } else if (chapterNumber >= 10 && chapterNumber < 100) {
            sno = "0" + chapterNumber;
        } else {
            sno = "" + chapterNumber;
        }
        return sno;
    }
    
    /**
     * Builds the text size popup but does not show it; the caller decides where to display it.
     */
    public static PopupWindow createTextSizePopup(final HadithChapterPreview context) {
        final LayoutInflater inflater = (LayoutInflater) 
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popUpView = inflater.inflate(R.layout.text_size_layout, null, false);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and wraps
        // its height; the last argument makes it focusable.
        final PopupWindow pw = new PopupWindow(popUpView, -1, -2, true);

        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        pw.setBackgroundDrawable(new ShapeDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        final TextView fontSize = (TextView) popUpView.findViewById(R.id.tv_font_size);
        final SeekBar fontSizeSeekBar = (SeekBar) popUpView.findViewById(R.id.font_size_bar);
        // The seek bar is offset by 14, so progress 0 stands for 14 sp, and a stored size of 18
        // puts the thumb at 4.
        fontSizeSeekBar.setProgress(context.fontSettings.getFontSize() - 14);
        fontSize.setText(context.getResources().getString(R.string.fontsize2) + String.valueOf(context.fontSettings.getFontSize()));
        // Seek changes go to FontSizeSeekListener along with the label it updates; closing the
        // popup is handled by TextSizeDismissListener.
        fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(context, fontSize));
        pw.setOnDismissListener(new TextSizeDismissListener(context));
        return pw;
    }
}
