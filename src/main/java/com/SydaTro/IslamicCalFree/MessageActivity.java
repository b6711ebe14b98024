/*
 * Shows the daily Quran verse or hadith and lets the user copy or share it. onCreate sizes the
 * heading, the strips and the design image from the screen size and the theme multiplier. It then
 * reads the hadith and notification flags from the launching intent, parses the matching plist and
 * picks one entry by the day count since first launch. The share button opens a context menu, and
 * the title the user picks sends the text to a copy, email, SMS, Facebook or Twitter path. Each
 * path builds its text from the entry held in mMessage, so onCreate must have run first.
 */
package com.SydaTro.IslamicCalFree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.message.MessageParser;
import com.SydaTro.IslamicCalFree.message.MessageValues;
import com.SydaTro.IslamicCalFree.prefs.PrefsManager;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;

import java.util.List;

public class MessageActivity extends Activity {

	/**
	 * The entry picked in onCreate; every share path reads its title and description from it.
	 */
	private MessageValues mMessage;
	private TextView txtMessage;
	private TextView txtHeading;
	private static final int MESSAGE_HEADING_FONT = 17;
	private static final int MESSAGE_DETAIL_FONT = 20;
	private static final int BUTTON_FONT = 13;
	/**
	 * Intent extra keys, also set by OneShotAlarm when it starts the alarm screen.
	 */
	public static final String IS_HADITH = "isHadith";
	public static final String IS_NOTIFICATION = "isNotification";
	private static final int MESSAGE_HEADING_HEIGHT = 44;
	/**
	 * The screen width is divided by these to get the strip and design heights; a 440 px width
	 * gives 20 px and 188 px.
	 */
	private static final float STRIP_RATIO = 22.0F;
	private static final float DESIGN_RATIO = 2.33F;

	private boolean mIsHadith;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ThemeManager themeManager = ThemeManager.getInstance();
		CoreMethods coreMethods = CoreMethods.getInstance();
		// The left padding is doubled to stand for the padding on both sides, and that amount is
		// taken off both screen dimensions.
		int paddingX10 = findViewById(R.id.layout_message).getPaddingLeft() * 2;
		int screenWidth = themeManager.getScreenWidth() - paddingX10;
		int screenHeight = themeManager.getScreenHeight() - paddingX10;
		int stripHeight = (int) (screenWidth / STRIP_RATIO);
		int designHeight = (int) (screenWidth / DESIGN_RATIO);
		Bitmap bmpStrip = coreMethods.decodeBitmapFromResource(this,
				"message_strip_ns", false, stripHeight);
		Bitmap bmpDesign = coreMethods.decodeBitmapFromResource(this,
				"message_design_ns", false, designHeight);
		txtHeading = (TextView) findViewById(R.id.text_view_heading);
		// Font sizes are set in raw pixels scaled by the theme multiplier, so 17 at a multiplier
		// of 1.5 becomes 25 px after the int cast.
		txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (MESSAGE_HEADING_FONT * themeManager.getMultiplier()));
		ViewGroup.LayoutParams params = txtHeading.getLayoutParams();
		params.height = (int) (MESSAGE_HEADING_HEIGHT * themeManager
				.getMultiplier());
		txtHeading.setLayoutParams(params);
		Intent intent = getIntent();
		// Without an intent both flags stay false, and the verse heading and the verse plist are
		// used.
		if (intent != null) {
			mIsHadith = intent.getBooleanExtra(IS_HADITH, false);
			if (intent.getBooleanExtra(IS_NOTIFICATION, false)) {
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// When the notification flag is set, the notification posted under id 1 is
				// removed.
				notificationManager.cancel(1);
			}
		}
		txtHeading.setText(mIsHadith ? "Hadith of the Day"
				: "Quran Verse of the Day");
		txtMessage = (TextView) findViewById(R.id.text_view_message);
		txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (MESSAGE_DETAIL_FONT * themeManager.getMultiplier()));
		ImageView imageViewTopStrip = (ImageView) findViewById(R.id.image_view_top_strip);
		imageViewTopStrip.setImageBitmap(bmpStrip);
		params = imageViewTopStrip.getLayoutParams();
		params.height = stripHeight;
		imageViewTopStrip.setLayoutParams(params);
		ImageView imageViewBottomStrip = (ImageView) findViewById(R.id.image_view_bottom_strip);
		imageViewBottomStrip.setImageBitmap(bmpStrip);
		params = imageViewBottomStrip.getLayoutParams();
		params.height = stripHeight;
		imageViewBottomStrip.setLayoutParams(params);
		// screenHeight already excludes the padding.
		int designMaxHeight = screenHeight
				- txtHeading.getLayoutParams().height - stripHeight * 2;
		// Example: a 760 px usable height, a 44 px heading and two 20 px strips leave 676 px, so a
		// 188 px design keeps its full height.
		ImageView imageViewDesign = (ImageView) findViewById(R.id.image_view_design);
		imageViewDesign.setImageBitmap(bmpDesign);
		params = imageViewDesign.getLayoutParams();
		// Caps the design so heading, both strips and design fit on screen; on short screens
		// the height is kept at zero or above.
		params.height = Math.max(0, Math.min(designHeight, designMaxHeight));
		imageViewDesign.setLayoutParams(params);
		int buttonFont = (int) (BUTTON_FONT * themeManager.getMultiplier());
		Button buttonBack = (Button) findViewById(R.id.button_back);
		buttonBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFont);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		Button buttonShare = (Button) findViewById(R.id.button_share);
		buttonShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFont);
		buttonShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A click opens the same menu a long press would; the registerForContextMenu call
				// below is what attaches the menu to this button.
				openContextMenu(view);
			}
		});
		registerForContextMenu(buttonShare);
		MessageParser messageParser = new MessageParser();
		// The hadith flag chooses which plist asset feeds the parser.
		messageParser.parse(this, mIsHadith ? "Hadiths.plist"
				: "Quran_Verses.plist");
		// The day count modulo the entry count keeps the same entry all day and moves on daily;
		// day 23 with 10 entries gives index 3. An empty plist makes the modulo throw
		// ArithmeticException.
		PrefsManager prefsManager = PrefsManager.getInstance();
		// Cycles through the entries by day count; with 10 entries the index runs 0 to 9.
		int randomMessageNumber = prefsManager.getDayFromFirstLaunch(this)
				% messageParser.count();
		mMessage = messageParser.get(randomMessageNumber);
		// Shown as the description, then the title; the share paths put the title first.
		txtMessage.setText(mMessage.getDescription().trim() + "\n\n"
				+ mMessage.getTitle());
	}

	/**
	 * Asks the package manager whether any activity handles a view intent on the sms: scheme, so
	 * the Message item is offered only when one does.
	 */
	private boolean isSMSAvailable() {
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("sms:"));
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private static final String MENU_HEADING = "Share via";
	private static final String MENU_COPY = "Copy";
	private static final String MENU_EMAIL = "Email";
	private static final String MENU_MSG = "Message";
	private static final String MENU_FACEBOOK = "Facebook";
	private static final String MENU_TWITTER = "Twitter";

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(MENU_HEADING);
		// All items share the share button's id, so onContextItemSelected tells them apart by
		// title.
		menu.add(0, view.getId(), 0, MENU_COPY);
		menu.add(0, view.getId(), 0, MENU_EMAIL);
		if (isSMSAvailable()) {
			menu.add(0, view.getId(), 0, MENU_MSG);
		}
		menu.add(0, view.getId(), 0, MENU_FACEBOOK);
		menu.add(0, view.getId(), 0, MENU_TWITTER);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Titles are compared by reference to the constants passed to menu.add. An unmatched title
		// returns false, so other handlers can still take the item.
		if (item.getTitle() == MENU_COPY) {
			shareMessageViaCopy();
		} else if (item.getTitle() == MENU_EMAIL) {
			shareMessageViaEmail();
		} else if (item.getTitle() == MENU_MSG) {
			shareMessageViaSMS();
		} else if (item.getTitle() == MENU_FACEBOOK) {
			shareMessageViaFacebook();
		} else if (item.getTitle() == MENU_TWITTER) {
			shareMessageViaTwitter();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Used below Honeycomb: puts plain text on the clipboard, with the title and the description
	 * on separate lines.
	 */
	private void shareMessageViaOldClipboardManager() {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboardManager.setText(mMessage.getTitle() + '\n'
				+ mMessage.getDescription());
	}

	@SuppressLint("NewApi")
	// Ignore warning because the code is running only if newer Sdk >= 11
	private void shareMessageViaNewClipboardManager() {
		android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// The heading text becomes the clip label, and the clip content matches the old clipboard
		// path.
		ClipData clipData = ClipData.newPlainText(txtHeading.getText(),
				mMessage.getTitle() + '\n' + mMessage.getDescription());
		clipboardManager.setPrimaryClip(clipData);
	}

	private void shareMessageViaCopy() {
		// Chooses the clipboard API by platform level; both branches are followed by the same
		// toast.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			shareMessageViaOldClipboardManager();
		} else {
			shareMessageViaNewClipboardManager();
		}
		Toast.makeText(this, "Message copied to clipboard!", Toast.LENGTH_SHORT)
				.show();
	}

	private void shareMessageViaEmail() {
		// Sends an HTML body, with the title and description in small text, through a chooser, and
		// uses the heading as the subject.
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, txtHeading.getText());
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html
				.fromHtml("<html> <body> <small>" + mMessage.getTitle()
						+ "</small> <br/> <small>" + mMessage.getDescription()
						+ "</small> <br/> </body> </html>"));
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Trims both parts before joining them for the SMS, Facebook and Twitter paths; the Twitter
	 * screen later checks this text against 140 characters.
	 */
	private String getTrimmedMessage() {
		String message = mMessage.getTitle().trim() + '\n'
				+ mMessage.getDescription().trim();
		return message;
	}

	private void shareMessageViaSMS() {
		// Only reached when isSMSAvailable found a handler, since the item is added only then; the
		// body goes in the sms_body extra.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:"));
		sendIntent.putExtra("sms_body", getTrimmedMessage());
		startActivity(sendIntent);
	}

	private void shareMessageViaFacebook() {
		// Passes the text under the key that ShareOnFacebookActivity reads in onCreate.
		Intent intent = new Intent(this, ShareOnFacebookActivity.class);
		intent.putExtra("facebookMessage", getTrimmedMessage());
		startActivity(intent);
	}

	private void shareMessageViaTwitter() {
		// Passes the text under the key that ShareOnTwitterActivity reads in onCreate.
		Intent intent = new Intent(this, ShareOnTwitterActivity.class);
		intent.putExtra("twitterMessage", getTrimmedMessage());
		startActivity(intent);
	}
}
