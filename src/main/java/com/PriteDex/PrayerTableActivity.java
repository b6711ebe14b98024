/*
 * Builds a table of the six daily prayer times, either for seven days starting from today or for
 * one calendar month. Arrows move pageOffset by one week or one month and rebuild the rows.
 * onCreate assembles the cards through PrayerSettingsPage, then populateTable fills days, the
 * titles and the rows. save and share both read that same days list on a background thread, and
 * the busy flag lets only one export run at a time. Saving writes a PNG to the public Pictures
 * folder; sharing writes a PNG (week) or a one-page PDF (month) into the app's files directory and
 * sends it through a FileProvider URI.
 */
package com.PriteDex;

import dramerex.ShapeAndPrefs;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.analytics.PrayerTrackerHelper;
import app.ramadan.listeners.TrackerStore;
import app.format.CalendarText;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanTimeTable;
import base.BaseActivity;
import app.widget.StyledTextView;
import androidx.core.widget.TextViewCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Prayer time table screen for a week (7 days) or a whole month, with save and share. */
public class PrayerTableActivity extends BaseActivity
{
    /**
     * Intent extra read in onCreate: 1 selects month mode, and any other value or a missing extra
     * falls back to week mode (0).
     */
    static final String EXTRA_MODE = "pv2_table_mode";
    /**
     * Request code that onRequestPermissionsResult matches to resume save() once the storage
     * permission is granted.
     */
    private static final int REQ_SAVE_PERMISSION = 458;

    public PrayerSettingsPage helper;
    /**
     * mode is 0 for week and 1 for month. pageOffset counts weeks or months away from the current
     * one, is changed by the nav arrows and survives recreation through onSaveInstanceState.
     */
    public int mode, pageOffset;
    /**
     * Set while a save or share thread runs and cleared on the UI thread when it finishes; both
     * entry points return early while it is true.
     */
    public boolean busy;
    public StyledTextView titleView, subtitleView;
    public LinearLayout headerRow, tableLayout;
    /**
     * Rows last built by populateTable, which the export renderers and buildShareTitle also read;
     * index 0 is the first shown day.
     */
    public ArrayList<IslamicCalendarHelper.DayInfo> days;
    /**
     * Layout weights for the day column and then the six prayer columns, shared by the header and
     * every row so their cells line up; they add up to 1.0 (0.23 + 5 × 0.128 + 0.13).
     */
    public static final float[] columnWeights={.23f,.128f,.128f,.128f,.128f,.13f,.128f};

    /**
     * Starts the table screen in the given mode; if the start fails, the error is only logged.
     */
    public static void openTable(Activity activity,int mode)
    {
        try{Intent i=new Intent(activity,PrayerTableActivity.class);i.putExtra(EXTRA_MODE,mode);activity.startActivity(i);}
        catch(Throwable t){Log.e("PrayerTable","open",t);}
    }

    @Override
    public final void attachBaseContext(Context newBase)
    {
        // Wraps the base context with the app's chosen language, so getString and the layout
        // direction in this screen follow it.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Settings are loaded before anything reads languageType, the location name or the Asr
        // method for the texts below.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        // Example: an extra of 2 gives mode 0, so only exactly 1 shows a month.
        mode=getIntent().getIntExtra(EXTRA_MODE,0)==1?1:0;
        // Restores the page the user had moved to, so a rotation keeps the same week or month.
        if(savedInstanceState!=null)pageOffset=savedInstanceState.getInt("pv2_offset",0);
        helper=new PrayerSettingsPage(this,getString(mode==0?R.string.pv2_this_week:R.string.pv2_this_month));

        helper.toolbar.addView(helper.createIconButton(R.drawable.pv2_ic_share,getString(R.string.pv2_share),v->share()));

        LinearLayout nav=helper.addCard();
        nav.setPadding(helper.dp(6),helper.dp(6),helper.dp(6),helper.dp(6));
        LinearLayout h=new LinearLayout(this);h.setOrientation(LinearLayout.HORIZONTAL);h.setGravity(Gravity.CENTER_VERTICAL);
        h.addView(createNavButton(R.drawable.pv2_ic_back,-1,getString(mode==0?R.string.pv2_previous_week:R.string.pv2_previous_month)));
        LinearLayout titleBox=new LinearLayout(this);titleBox.setOrientation(LinearLayout.VERTICAL);titleBox.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView=helper.createText("",17,helper.titleColor,true);titleView.setGravity(Gravity.CENTER);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        subtitleView=helper.createText("",13.5f,helper.iconColor,true);
        subtitleView.setGravity(Gravity.CENTER);subtitleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleBox.addView(titleView);
        titleBox.addView(subtitleView);
        h.addView(titleBox,new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1));
        h.addView(createNavButton(R.drawable.pv2_ic_chev,1,getString(mode==0?R.string.pv2_next_week:R.string.pv2_next_month)));
        nav.addView(h);

        // In month mode the navigation card is taken out of its card slot and added back through
        // addToContent with a 12dp spacing value.
        if(mode==1){helper.content.removeView(nav);helper.addToContent(nav,helper.dp(12));}

        LinearLayout card=helper.addCard();
        card.setPadding(0,0,0,0);card.setClipToOutline(true);

        LinearLayout header=new LinearLayout(this);header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(0xFF1F7A48);header.setPadding(helper.dp(8),helper.dp(8),helper.dp(4),helper.dp(8));
        // Labels follow the column order of columnWeights: day, then Fajr, Sunrise, Dhuhr, Asr,
        // Maghrib and Isha.
        String[]labels={getString(R.string.pv2_day),getString(R.string.fajr),getString(R.string.sunrise),
            getString(R.string.dhur),getString(R.string.asr),getString(R.string.maghrib),getString(R.string.isha)};
        for(int i=0;i<labels.length;i++)
        {
            StyledTextView tv=helper.createText(labels[i].trim(),11.5f,0xFFFFFFFF,true);
            tv.setMaxLines(1);if(CalendarText.isCjkLocale())tv.setSingleLine(true);
            tv.setGravity(i==0?Gravity.START|Gravity.CENTER_VERTICAL:Gravity.CENTER);
            tv.setTextAlignment(i==0?View.TEXT_ALIGNMENT_VIEW_START:View.TEXT_ALIGNMENT_CENTER);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 7, 12, 2, android.util.TypedValue.COMPLEX_UNIT_SP);
            header.addView(tv,new LinearLayout.LayoutParams(0,helper.dp(18),columnWeights[i]));
        }
        header.getViewTreeObserver().addOnPreDrawListener(new TableTextFitPreDrawListener(this,header));
        headerRow=header;

        // In month mode the header sits above the card so only the rows scroll inside it.
        if(mode==1)
        {
            GradientDrawable headerBg=ShapeAndPrefs.filledShape(0xFF1F7A48);
            // GradientDrawable radii come in pairs per corner, starting top-left and going
            // clockwise. Here only the top two corners are rounded, and below only the bottom two
            // of the body, so the header and the card read as one block.
            float dp20=helper.dp(20);headerBg.setCornerRadii(new float[]{dp20,dp20,dp20,dp20,0,0,0,0});
            headerRow.setBackground(headerBg);
            // The card is taken out and added back after the header, so the header comes first.
            helper.content.removeView(card);helper.addToContent(headerRow,helper.dp(12));helper.addToContent(card,0);
            GradientDrawable bodyBg=new GradientDrawable();bodyBg.setColor(helper.cardColor);
            bodyBg.setCornerRadii(new float[]{0,0,0,0,dp20,dp20,dp20,dp20});
            bodyBg.setStroke(Math.max(1,helper.dp(1)),helper.strokeColor);
            // The card's top margin is cleared so the card touches the header above it.
            card.setBackground(bodyBg);((LinearLayout.LayoutParams)card.getLayoutParams()).topMargin=0;
        }
        else card.addView(header);

        // tableLayout holds only rows and divider lines, and populateTable empties it on every
        // call.
        tableLayout=new LinearLayout(this);tableLayout.setOrientation(LinearLayout.VERTICAL);card.addView(tableLayout);

        LinearLayout note=helper.addCard();
        note.setPadding(helper.dp(14),helper.dp(10),helper.dp(14),helper.dp(10));
        // Footnote naming the calculation method and the Asr school, joined with a dash in
        // right-to-left layouts and a middle dot otherwise.
        note.addView(helper.createText(PrayerSettingsText.getShortMethodName(this)+(helper.isRtl?" — ":" · ")+
            getString(R.string.pv2_asr_is,PrayerSettingsText.getMadhabName(this))+". "+getString(R.string.pv2_table_note),13,helper.hintColor,false));

        // Bottom action bar with the save and share buttons.
        helper.overlay.setVisibility(View.VISIBLE);
        helper.overlay.setPadding(helper.dp(12),helper.dp(8),helper.dp(12),helper.dp(8));
        View save=createPillButton(getString(R.string.pv2_save_picture),false);save.setOnClickListener(v->save());
        final View generate=createPillButton(getString(R.string.pv2_share),true);generate.setOnClickListener(v->share());
        LinearLayout.LayoutParams left=new LinearLayout.LayoutParams(0,helper.dp(48),1);left.setMarginEnd(helper.dp(8));
        // Both buttons have equal weight, so each takes half the bar minus the 8dp gap.
        helper.overlay.addView(save,left);helper.overlay.addView(generate,new LinearLayout.LayoutParams(0,helper.dp(48),1));

        // Rows are filled only after titleView, subtitleView and tableLayout exist, because
        // populateTable writes into all three.
        populateTable();
        PrayerTrackerHelper.logEvent(getApplicationContext(),mode==0?"AND_PT_Table_Week":"AND_PT_Table_Month");
    }

    public final FrameLayout createNavButton(int resource,final int direction,String description)
    {
        FrameLayout button=new FrameLayout(this);
        TypedValue value=new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless,value,true);
        button.setBackgroundResource(value.resourceId);button.setContentDescription(description);
        ImageView image=new ImageView(this);image.setImageResource(resource);image.setColorFilter(helper.iconColor,PorterDuff.Mode.SRC_IN);
        // Mirrors the arrow icon in right-to-left layouts so back and next point along the reading
        // direction.
        image.setScaleX(helper.isRtl?-1:1);
        button.addView(image,new FrameLayout.LayoutParams(helper.dp(22),helper.dp(22),Gravity.CENTER));
        button.setLayoutParams(new LinearLayout.LayoutParams(helper.dp(48),helper.dp(48)));
        // Each tap moves one page in the button's direction (-1 or +1) and rebuilds the whole
        // table from the new offset; taps are ignored while an export is running.
        button.setOnClickListener(v->{if(busy)return;pageOffset+=direction;populateTable();});
        return button;
    }

    /**
     * Recomputes days for the current page, then rewrites the title, the subtitle and every row.
     * It reads days.get(0) without a check, so it relies on getMonthPrayerTimes returning at least
     * one day.
     */
    public final void populateTable()
    {
        if(mode==0)
        {
            // Week mode starts at today shifted by whole weeks.
            Calendar start=Calendar.getInstance();start.add(Calendar.DAY_OF_MONTH,pageOffset*7);
            // Example: a pageOffset of -2 starts 14 days before today and asks for 7 days from
            // there.
            days=IslamicCalendarHelper.getMonthPrayerTimes(this,start,7);
        }
        else
        {
            // Setting day 1 before adding months keeps the start on the first of the target month.
            // getActualMaximum then gives that month's length, such as 30, 31, or 28 or 29 for
            // February.
            Calendar start=Calendar.getInstance();start.set(Calendar.DAY_OF_MONTH,1);start.add(Calendar.MONTH,pageOffset);
            days=IslamicCalendarHelper.getMonthPrayerTimes(this,start,start.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        Locale locale=RamadanTimeTable.localeFor(PrayerSettings.languageType);
        if(mode==0)
        {
            String first=new SimpleDateFormat(CalendarText.localizePattern("d MMM"),locale).format(days.get(0).date.getTime());
            // The week title joins the first and last shown dates, with the year only on the last
            // one.
            String last=new SimpleDateFormat(CalendarText.localizePattern("d MMM yyyy"),locale).format(days.get(days.size()-1).date.getTime());
            titleView.setText(TrackerStore.toLocalDigits(first+" – "+last));
        }
        else
        {
            String monthTitle=TrackerStore.toLocalDigits(new SimpleDateFormat(CalendarText.localizePattern("LLLL yyyy"),locale)
                .format(days.get(0).date.getTime()));
            // Standalone month names can come out lower-cased in some locales, so the first
            // character is upper-cased using the chosen locale; an empty title is left unchanged.
            titleView.setText(!monthTitle.isEmpty()?monthTitle.substring(0,1).toUpperCase(locale)+monthTitle.substring(1):monthTitle);
        }
        subtitleView.setText(ShareImageRenderer.buildRangeLabel(this,days)+(helper.isRtl?" — ":" · ")+PrayerSettings.getLocationName(this));
        // Old rows are removed so that paging never stacks tables on top of each other.
        tableLayout.removeAllViews();
        LinearLayout todayRow=null;
        for(int i=0;i<days.size();i++)
        {
            IslamicCalendarHelper.DayInfo item=days.get(i);
            // The Hijri month name is shown on the first row and on the first day of a Hijri month.
            boolean showMonth=i==0||item.hijriDate[0]==1;
            LinearLayout row=new LinearLayout(this);row.setOrientation(LinearLayout.HORIZONTAL);row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(helper.dp(44));row.setPadding(helper.dp(8),helper.dp(5),helper.dp(4),helper.dp(5));
            int rowColor = helper.isDark ? 0xFF16301F : 0xFFE4F3EA;
            // Only today's row is tinted, with a darker green in the dark theme.
            if(item.isToday) row.setBackgroundColor(rowColor);
            Locale cell=RamadanTimeTable.localeFor(PrayerSettings.languageType);
            LinearLayout dateCell=new LinearLayout(this);dateCell.setOrientation(LinearLayout.VERTICAL);
            // Today and Fridays get the icon colour in the date column.
            int dayColor = item.isToday || item.isFriday ? helper.iconColor
                    : helper.titleColor;
            StyledTextView day=helper.createText(TrackerStore.toLocalDigits(new SimpleDateFormat("EEE d",cell).format(item.date.getTime())),
                    13.5f,dayColor,true);day.setMaxLines(1);
            String hijri=ShareImageRenderer.formatNumber(item.hijriDate[0])+(showMonth?" "+IslamicCalendarHelper.getMonthName(this,item.hijriDate[1]):"");
            StyledTextView hijriView=helper.createText(TrackerStore.toLocalDigits(hijri),11,helper.hintColor,false);hijriView.setMaxLines(1);hijriView.setEllipsize(TextUtils.TruncateAt.END);
            dateCell.addView(day);dateCell.addView(hijriView);
            row.addView(dateCell,new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,columnWeights[0]));
            // Builds one spoken description per row (day, Hijri date, then each prayer name with
            // its time) so a screen reader reads the focusable row as a unit.
            StringBuilder accessibleRow=new StringBuilder(day.getText());accessibleRow.append(", ").append(hijriView.getText());
            String[]names={getString(R.string.fajr),getString(R.string.sunrise),getString(R.string.dhur),getString(R.string.asr),getString(R.string.maghrib),getString(R.string.isha)};
            // prayerTimes is read in the same six-slot order as names and the header labels; p + 1
            // skips the day column's weight.
            for(int p=0;p<6;p++)
            {
                String time=TrackerStore.formatClock(item.prayerTimes[p]);
                StyledTextView value=helper.createText(time,13.5f,item.isToday?helper.iconColor:helper.titleColor,item.isToday);
                value.setGravity(Gravity.CENTER);value.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);value.setMaxLines(1);if(CalendarText.isCjkLocale())value.setSingleLine(true);
                // Tabular digits give every time the same width, so the columns stay aligned.
                value.setFontFeatureSettings("tnum");TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(value, 9, 14, 2, android.util.TypedValue.COMPLEX_UNIT_SP);
                row.addView(value,new LinearLayout.LayoutParams(0,helper.dp(22),columnWeights[p+1]));
                accessibleRow.append(", ").append(names[p]).append(' ').append(time);
            }
            row.setContentDescription(accessibleRow.toString());row.setFocusable(true);
            if(item.isToday)todayRow=row;
            // A divider at least one pixel high goes between rows, never above the first row.
            if(i>0)
            {
                View line=new View(this);line.setBackgroundColor(helper.isDark?0xFF2A2E2B:0xFFEEF1EF);
                tableLayout.addView(line,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Math.max(1,helper.dp(1))));
            }
            tableLayout.addView(row);
        }
        // On the current month, focusing today's row makes the scroll view bring it on screen;
        // every other page scrolls back to the top. Both actions are posted so they run after the
        // new rows are laid out.
        if(mode==1&&todayRow!=null&&pageOffset==0)
        {
            final LinearLayout today=todayRow;
            helper.scrollView.post(()->today.requestFocus());
        }
        else helper.scrollView.post(()->helper.scrollView.fullScroll(View.FOCUS_UP));
    }

    /**
     * A filled pill gets a green fill and white text; an outlined one uses the card colour with a
     * stroke that depends on the theme. The 99dp radius fully rounds the ends at the 48dp height
     * used here, and the ripple has no mask.
     */
    public final StyledTextView createPillButton(String value,boolean filled)
    {
        StyledTextView button=helper.createText(value,15,filled?0xFFFFFFFF:helper.iconColor,true);
        button.setGravity(Gravity.CENTER);button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);button.setMaxLines(1);
        GradientDrawable drawable=new GradientDrawable();drawable.setCornerRadius(helper.dp(99));
        if(filled)drawable.setColor(0xFF3EA564);
        else
        {
            drawable.setColor(helper.cardColor);
            drawable.setStroke(helper.dp(1.5f), helper.isDark ? 0xFF2F4A3A : 0xFFCFE6D8);
        }
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(0x33FFFFFF),drawable,null));return button;
    }

    /**
     * Renders the current days into a bitmap off the main thread, stores it in the gallery and
     * reports the outcome in a toast.
     */
    public final void save()
    {
        // Does nothing while an export runs or before any rows exist.
        if(busy||days==null||days.isEmpty())return;
        // Writing to the public Pictures folder needs the storage permission before Android 10.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q&&checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
        {
            // Returns without saving; onRequestPermissionsResult calls save again if the user
            // grants the permission.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQ_SAVE_PERMISSION);return;
        }
        busy=true;
        new Thread(()->{boolean ok=false;String error=null;try{
            Bitmap bitmap=ShareImageRenderer.createWeekShareBitmap(PrayerTableActivity.this,days);
            // The file name is the cleaned share title, and the bitmap is recycled whether or not
            // writing succeeds.
            try{ok=saveBitmapToGallery(bitmap,buildShareTitle()+".png");}finally{bitmap.recycle();}
        }catch(Throwable t){error=t.getMessage();Log.e("PrayerTable","save",t);}
        boolean finalOk=ok;String finalError=error;
        // busy is reset on the UI thread. The toast shows the exception's message if there is one,
        // otherwise the generic failure text.
        runOnUiThread(()->{busy=false;Toast.makeText(this,finalOk?getString(R.string.pv2_saved_gallery):(finalError!=null?finalError:getString(R.string.pv2_save_failed)),Toast.LENGTH_SHORT).show();});
        },"pv2-save").start();
        // Tracked when the save starts, not when it succeeds.
        PrayerTrackerHelper.logEvent(getApplicationContext(),"AND_PT_Table_Save");
    }

    /**
     * Writes the bitmap as a PNG into Pictures/Islamic Calendar. Returns false when the target
     * cannot be created or compression fails, and passes I/O errors to the caller.
     */
    public final boolean saveBitmapToGallery(Bitmap bitmap,String filename)throws IOException
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
        {
            ContentResolver resolver=getContentResolver();ContentValues values=new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME,filename);values.put(MediaStore.Images.Media.MIME_TYPE,"image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH,Environment.DIRECTORY_PICTURES+"/Islamic Calendar");
            // IS_PENDING set to 1 keeps the entry hidden from other apps until the bytes are
            // written.
            values.put(MediaStore.Images.Media.IS_PENDING,1);
            Uri uri=resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);if(uri==null)return false;boolean saved=false;
            // On success the pending flag is cleared, which publishes the image. On any failure,
            // including a thrown exception, the row is deleted so no empty entry stays in the
            // gallery.
            try(OutputStream out=resolver.openOutputStream(uri)){saved=out!=null&&bitmap.compress(Bitmap.CompressFormat.PNG,100,out);}
            finally{if(saved){values.clear();values.put(MediaStore.Images.Media.IS_PENDING,0);resolver.update(uri,values,null,null);}
            else resolver.delete(uri,null,null);}return saved;
        }
        File dir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Islamic Calendar");
        // Before Android 10 the file is written directly, and an existing file with the same name
        // is overwritten.
        if(!dir.exists()&&!dir.mkdirs())return false;File file=new File(dir,filename);
        boolean ok;try(FileOutputStream out=new FileOutputStream(file)){ok=bitmap.compress(Bitmap.CompressFormat.PNG,100,out);}
        // Asks the media scanner to index the new file so it shows up in gallery apps.
        if(ok)MediaScannerConnection.scanFile(this,new String[]{file.getAbsolutePath()},new String[]{"image/png"},null);return ok;
    }

    /**
     * Exports the current page to a file on a worker thread, then opens the system share chooser
     * on the UI thread.
     */
    public final void share()
    {
        if(busy||days==null||days.isEmpty())return;
        busy=true;
        new Thread(()->{File file=null;String error=null;try{
            // Month mode shares a PDF page and week mode a PNG image.
            file=mode==1?createPdf():createPng();
        }catch(Throwable t){error=t.getMessage();Log.e("PrayerTable","share",t);}
        // f is null when file creation threw; in that case the exception message, or else the
        // generic failure text, is shown.
        File f=file;String finalError=error;runOnUiThread(()->{busy=false;
            if(f!=null)
            {
                try
                {
                    // The authority is the package name plus ".provider", so it must match the
                    // FileProvider declared for the app; the read-grant flag lets the receiving
                    // app open the file.
                    Uri uri=FileProvider.getUriForFile(getApplicationContext(),getPackageName()+".provider",f);
                    Intent share=new Intent(Intent.ACTION_SEND);share.setType(mode==1?"application/pdf":"image/png");
                    share.putExtra(Intent.EXTRA_STREAM,uri);share.putExtra(Intent.EXTRA_SUBJECT,buildShareTitle());
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share,getString(R.string.pv2_share)));
                }
                catch(ActivityNotFoundException e){Toast.makeText(this,getString(R.string.pv2_share_failed),Toast.LENGTH_SHORT).show();}
            }
            else Toast.makeText(this,finalError!=null?finalError:getString(R.string.pv2_share_failed),Toast.LENGTH_SHORT).show();});
        },"pv2-share").start();
        PrayerTrackerHelper.logEvent(getApplicationContext(),mode==0?"AND_PT_Share_Week":"AND_PT_Share_Month");
    }

    public final File createPng()throws IOException
    {
        // Uses the same renderer as save, so the shared week image matches the saved one.
        Bitmap bitmap=ShareImageRenderer.createWeekShareBitmap(this,days);
        File file=new File(getShareDirectory(),buildShareTitle()+".png");
        try(FileOutputStream out=new FileOutputStream(file)){bitmap.compress(Bitmap.CompressFormat.PNG,100,out);}
        finally{bitmap.recycle();}return file;
    }

    public final File createPdf()throws IOException
    {
        PdfDocument pdf=new PdfDocument();
        // A single page of 595 by 842 PDF units (1/72 inch each), which drawMonthPage fills at the
        // same size.
        PdfDocument.Page page=pdf.startPage(new PdfDocument.PageInfo.Builder(595,842,1).create());
        ShareImageRenderer.drawMonthPage(this,page.getCanvas(),595,842,days);
        pdf.finishPage(page);
        File file=new File(getShareDirectory(),buildShareTitle()+".pdf");
        // The document is closed even if writing fails, which releases its page resources.
        try(FileOutputStream out=new FileOutputStream(file)){pdf.writeTo(out);}
        finally{pdf.close();}
        return file;
    }

    public final File getShareDirectory()
    {
        // Files go under the app's own files directory. If the folder cannot be created, the
        // exception thrown here is caught by share's worker thread and its message is shown.
        File dir=new File(getFilesDir(),"IslamicShareDirectory");
        if(dir.exists()||dir.mkdirs())return dir;throw new IllegalStateException("no share dir");
    }

    public final String buildShareTitle()
    {
        RamadanTimeTable.localeFor(PrayerSettings.languageType);
        // The date uses the US locale so file names get the same month spelling whatever the app
        // language: "d MMM yyyy" of the first day in week mode, "MMMM yyyy" in month mode.
        String subject=mode==0?new SimpleDateFormat("d MMM yyyy",Locale.US).format(days.get(0).date.getTime())
            :new SimpleDateFormat("MMMM yyyy",Locale.US).format(days.get(0).date.getTime());
        // Characters not allowed in file names (backslash, slash, colon, *, ?, quote, <, >, | and
        // line breaks) become spaces, and the ends are trimmed; a location such as "A/B" yields "A
        // B".
        return (getString(R.string.pv2_share_title)+" "+subject+" - "+PrayerSettings.getLocationName(this))
            .replaceAll("[\\\\/:*?\"<>|\\n\\r]"," ").trim();
    }

    @Override public final void onRequestPermissionsResult(int requestCode,String[] permissions,int[] results)
    {
        super.onRequestPermissionsResult(requestCode,permissions,results);
        // Only a grant for the save request retries save; a denial does nothing.
        if(requestCode==REQ_SAVE_PERMISSION&&results.length>0&&results[0]==PackageManager.PERMISSION_GRANTED)save();
    }
    /**
     * Stores pageOffset under the key that onCreate reads back.
     */
    @Override public final void onSaveInstanceState(Bundle state){super.onSaveInstanceState(state);state.putInt("pv2_offset",pageOffset);}

    /**
     * Destroys the ad view held by helper, ignoring any error, and clears the reference before the
     * activity goes away.
     */
    @Override public final void onDestroy()
    {
        if(helper!=null)
        {
            if(helper.adView!=null)
            {
                try{helper.adView.destroy();}catch(Throwable ignored){}
                helper.adView=null;
            }
        }
        super.onDestroy();
    }
}
