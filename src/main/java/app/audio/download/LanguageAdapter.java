/*
 * Binds the translation list of the language picker and turns taps on it into selection changes,
 * download prompts and stored display flags. The first rows of languages are fixed display options
 * and the rest are translations, each with a download state, a table id and a selected flag.
 * Selected translations live in the shared QuranSettings.selectedTables as maps holding "tableid".
 * getView reads that list to check rows, and the click handler and dialog listeners add to it,
 * remove from it or replace it. Downloads run through listener classes that share this adapter's
 * progressDialog, downloadRequest and pending row, and installTranslation finishes them.
 */
package app.audio.download;

import app.model.FlaggedItem;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranDownloadDialog;
import app.quran.ui.SqlStatementValidator;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import dramerex.StringJoin;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.transLanguage;
import com.pelmemex.FileDownloadService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class LanguageAdapter extends BaseAdapter {
	/**
	 * LanguageDownloadConfirmListener sets this to the table name plus ".sql.zip", and
	 * DownloadRetryListener recomputes it for the same table.
	 */
	public String downloadFileName;

	/**
	 * Row data in display order. getView treats index 0, or indices 0 and 1, as fixed option rows
	 * depending on PrayerSettings.languageType. Items are changed in place by getView, the click
	 * handler and the dialog listeners.
	 */
	public ArrayList<FlaggedItem> languages;
	public LayoutInflater inflater;
	public transLanguage activity;

	/**
	 * Single progress dialog shared with the download listeners. The confirm listener replaces it
	 * for each new download, and every listener checks it for null before use.
	 */
	public QuranDownloadDialog progressDialog;
	/**
	 * Details of the latest download, rebuilt by the confirm listener and by
	 * DownloadRetryListener.
	 */
	public FileDownloadService.DownloadDetails downloadRequest;
	public QuranSettings settings;
	/**
	 * Reassigned by installTranslation each time it opens the database, and closed again before
	 * that method returns.
	 */
	public SQLiteDatabase database;

	@Override
	public int getCount() {
		return languages.size();
	}

	@Override
	public Object getItem(int position) {
		return languages.get(position);
	}

	/**
	 * Ids are plain positions, so a row's id changes if the list order changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row and resets its views. It then sets the text, icons and check state
	 * from the row's role and attaches a new click handler for this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int pos = position;
		final transLanguage language = activity;
		final ArrayList<FlaggedItem> data = languages;

		final ViewHolder recycled;
		// Views are looked up once per inflated row and kept as a ViewHolder tag, so reused rows
		// skip findViewById.
		if (convertView == null) {
			recycled = new ViewHolder();
			convertView = inflater.inflate(R.layout.languagetablerow, parent,
					false);

			recycled.label = ((TextView) convertView
					.findViewById(R.id.lbllanguage));
			recycled.cancelIcon = ((ImageView) convertView
					.findViewById(R.id.imgcancel));
			recycled.flagImage = ((ImageView) convertView
					.findViewById(R.id.imglanguage));
			recycled.downloadIcon = ((ImageView) convertView
					.findViewById(R.id.imgdownload));
			recycled.checkBox = ((CheckBox) convertView
					.findViewById(R.id.chklanguage));
			recycled.deleteLayout = (RelativeLayout) convertView.
					findViewById(R.id.rlDelete);
			convertView.setTag(recycled);

		} else {

			recycled = ((ViewHolder) convertView.getTag());
		}



		// The activity's current layout direction is applied to the whole row on every bind, so
		// reused rows are mirrored as well in right-to-left locales.
		setContextLngLyt(convertView, language.getResources()
				.getConfiguration().getLayoutDirection());

		// The checkbox isn't clickable, so taps reach the row's own click handler, which does all
		// toggling. The resets below are needed because a reused row keeps the state of the row it
		// showed before.
		recycled.checkBox.setTag(pos + "");
		recycled.checkBox.setClickable(false);
		recycled.cancelIcon.setVisibility(View.INVISIBLE);
		recycled.flagImage.setVisibility(View.INVISIBLE);
		recycled.downloadIcon.setVisibility(View.INVISIBLE);
		recycled.deleteLayout.setVisibility(View.INVISIBLE);
		recycled.label.setTextColor(language.getResources().getColor(R.color.black));

		// Settings are reloaded on each bind. A languageType of 100 gives one fixed row, labelled
		// with notranslation, before the translations. Any other value gives two fixed rows,
		// labelled with hidearabic and then notranslation.
		PrayerSettings.getInstance(language);
		PrayerSettings.loadSettings();
		if (PrayerSettings.languageType == 100) {
			if (position == 0) {

				recycled.checkBox.setVisibility(View.VISIBLE);
				recycled.cancelIcon.setVisibility(View.VISIBLE);

				if (data.get(0).selected == true)
					recycled.checkBox.setChecked(true);
				else
					recycled.checkBox.setChecked(false);

				language.updateLanguageSelection();
				recycled.label.setText(language.getResources().getString(
						R.string.notranslation));

			} else {

				recycled.flagImage.setVisibility(View.VISIBLE);
				// The flag name is resolved to a drawable id at run time. getIdentifier returns 0
				// for a name with no match, and a background resource of 0 leaves the flag empty.
				String flgicon = data.get(position).flagIcon;
				int resId = language.getResources().getIdentifier(flgicon,
						"drawable", language.getPackageName());
				recycled.flagImage.setBackgroundResource(resId);

				recycled.label.setText(data.get(position).language + ":"
						+ data.get(position).translator);

				Log.e("LANGUAGE===", data.get(position).language + ":"
						+ data.get(position).translator);

				// if translattion not downloaded
				switch (data.get(position).isDownloaded) {

				// Only "0" means not downloaded, which shows the download icon in place of the
				// checkbox; any other value shows the checkbox.
				case "0":
					recycled.downloadIcon.setVisibility(View.VISIBLE);
					recycled.checkBox.setVisibility(View.INVISIBLE);

					break;

				default:
					recycled.downloadIcon.setVisibility(View.INVISIBLE);
					recycled.checkBox.setVisibility(View.VISIBLE);
					break;

				}
				recycled.checkBox.setChecked(data.get(position).selected);

			}
		} else {
			if (position == 0) {

				recycled.checkBox.setVisibility(View.VISIBLE);
				recycled.cancelIcon.setVisibility(View.VISIBLE);

				if (data.get(0).selected == true)
					recycled.checkBox.setChecked(true);
				else
					recycled.checkBox.setChecked(false);

				language.updateLanguageSelection();
				recycled.label.setText(language.getResources().getString(
						R.string.hidearabic));

			} else if (position == 1) {
				recycled.checkBox.setVisibility(View.VISIBLE);
				recycled.cancelIcon.setVisibility(View.VISIBLE);

				if (data.get(1).selected == true)
					recycled.checkBox.setChecked(true);
				else
					recycled.checkBox.setChecked(false);

				language.updateLanguageSelection();
				recycled.label.setText(language.getResources().getString(
						R.string.notranslation));

			} else {

				recycled.flagImage.setVisibility(View.VISIBLE);
				String flgicon = data.get(position).flagIcon;
				int resId = language.getResources().getIdentifier(flgicon,
						"drawable", language.getPackageName());
				recycled.flagImage.setBackgroundResource(resId);

				recycled.label.setText(data.get(position).language + ":"
						+ data.get(position).translator);

				Log.e("LANGUAGE===", data.get(position).language + ":"
						+ data.get(position).translator);

				// if translattion not downloaded
				switch (data.get(position).isDownloaded) {

				case "0":
					recycled.downloadIcon.setVisibility(View.VISIBLE);
					recycled.checkBox.setVisibility(View.INVISIBLE);

					break;

				default:
					recycled.downloadIcon.setVisibility(View.INVISIBLE);
					recycled.checkBox.setVisibility(View.VISIBLE);

					break;

				}
				// A row becomes checked when its table id matches any entry of selectedTables,
				// compared as parsed integers so "7" and "07" match. A non-numeric id throws
				// NumberFormatException. This step only sets selected and never clears it, so
				// unchecking goes through deselectTranslation or TwoTranslationSelectListener.
				if(position>1 && QuranSettings.selectedTables.size()!=0) {
					for (int i = 0; i < QuranSettings.selectedTables.size(); i++) {
						Log.e("adaptertransLanguage== ", "adaptertransLanguage== " + languages.get(position).tableId);
						Log.e("adaptertransLanguage==1 ", "adaptertransLanguage==1 " + QuranSettings.selectedTables.get(i).get("tableid").toString());
						if (Integer.parseInt(languages.get(position).tableId.toString())
								== Integer.parseInt(QuranSettings.selectedTables.get(i).get("tableid").toString())) {
							FlaggedItem f = languages.get(position);
							Log.e("adaptertransLanguageID== ", "adaptertransLanguageID== " + languages.get(position));
							f.selected = true;
							languages.set(position, f);
						}
					}
				}
				if (data.get(position).selected == true)
					recycled.checkBox.setChecked(true);
				else
					recycled.checkBox.setChecked(false);
				language.updateLanguageSelection();

			}
		}




		// From index 2 on, the download state is applied again, and the label of a row that is not
		// downloaded is also greyed.
		if (position > 1) {

			switch (data.get(position).isDownloaded) {
			case "0":
				recycled.downloadIcon.setVisibility(View.VISIBLE);
				recycled.checkBox.setVisibility(View.INVISIBLE);
				recycled.label.setTextColor(language.getResources().getColor(
						R.color.grey_bbbbbb));
				break;
			default:
				recycled.downloadIcon.setVisibility(View.INVISIBLE);
				recycled.checkBox.setVisibility(View.VISIBLE);
				recycled.label.setTextColor(language.getResources().getColor(
						R.color.black));
				break;
			}

			// A downloaded row that is not checked shows the delete area instead of its checkbox.
			// Table id "54" always keeps its checkbox, and checked rows never show the delete
			// area.
			if (data.get(position).isDownloaded.equals("1")) {
				if (!data.get(position).tableId.equals("54")) {
					Log.e("NOT_EQUAL==", "YES");
					if (!recycled.checkBox.isChecked()) {

						recycled.checkBox.setVisibility(View.INVISIBLE);

						recycled.deleteLayout.setVisibility(View.VISIBLE);
						Log.e("OTHERID==", "YES");
					} else
						{
							recycled.deleteLayout.setVisibility(View.INVISIBLE);
							recycled.checkBox.setVisibility(View.VISIBLE);
						}
				}else
					{
						recycled.deleteLayout.setVisibility(View.INVISIBLE);
						recycled.checkBox.setVisibility(View.VISIBLE);
					}

				 // A DeleteClickListener for this position is attached only while the delete area
				 // is visible.
				 if (recycled.deleteLayout.getVisibility() == View.VISIBLE)
					 recycled.deleteLayout
							.setOnClickListener(new DeleteClickListener(this,	position));
			}
		}

		convertView.setClickable(true);
		// A new handler is created on each bind and captures pos, so a tap acts on the position
		// the row shows now, not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int position = pos;
				settings.loadDailyCounters();

                FlaggedItem flggeditem = null;

				// Indices from 2 on are treated as translations, while indices 0 and 1 are handled
				// further down as the two display options.
				if (position > 1) {

					// A row that is not downloaded asks for confirmation first.
					// LanguageDownloadConfirmListener then starts the download.
					if (data.get(position).isDownloaded.equals("0")) {

						// remembered so installTranslation can mark this row once the download is done
						pendingPosition = position;
						pendingTableId = data.get(position).tableId;
						String languagename = data.get(position).language;
						String author = data.get(position).translator;
						String tableName = data.get(position).tableName;

						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle(activity.getResources().getString(R.string.strdownload));
						builder.setMessage(
								activity.getResources().getString(R.string.download)
								+ " " + languagename + " " +activity.getResources().getString(R.string.translationby)
										+ " " + author + "?");
						builder.setCancelable(false);
						builder.setPositiveButton(activity.getResources().getString(R.string.yes),
								new LanguageDownloadConfirmListener(LanguageAdapter.this, activity, tableName));
						builder.setNegativeButton(activity.getResources().getString(R.string.cancel),
								new DownloadCancelListener());
						builder.create().show();
					} else {

						// With two tables already selected, a tap on a checked row unchecks it and
						// a tap on any other row asks whether to replace the selection. For
						// example, with tables 12 and 30 selected, tapping 45 and choosing Select
						// leaves only 45.
						if (QuranSettings.selectedTables.size() == 2
								&& data.get(position).selected == true) {

                            deselectTranslation(LanguageAdapter.this, data.get(position).tableId, position);

						} else if (QuranSettings.selectedTables.size() == 2) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									activity);

							builder.setTitle(activity.getResources().getString(
									R.string.quran));
							String twoLang = activity.getResources().getString(
									R.string.two_translation);
							builder.setMessage(twoLang);

							builder.setCancelable(false);
							builder.setPositiveButton(
									activity.getString(R.string.select),
									new TwoTranslationSelectListener(
											LanguageAdapter.this, position));

							builder.setNegativeButton(
									activity.getResources().getString(
											R.string.cancel),
									new TwoTranslationCancelListener());

							AlertDialog ad = builder.create();
							ad.show();

						} else if (data.get(position).selected == true) {
                            deselectTranslation(LanguageAdapter.this, data.get(position).tableId, position);
						} else {

							flggeditem = data.get(position);
							flggeditem.selected = true;
							data.set(position, flggeditem);

							HashMap<String, String> s = new HashMap<>();
							s.put("tableid", data.get(position).tableId);
							QuranSettings.selectedTables.add(s);
							notifyDataSetChanged();

						}
					}
					// Translation rows return here without the refresh at the end.
					// deselectTranslation, TwoTranslationSelectListener and the select branch
					// refresh the list themselves.
					return;

				} else {

					// Checking row 0 or row 1 unchecks the other one. Unchecking row 0 sets
					// isshowqurantext to true, while checking it sets isshowqurantext to false and
					// isshowtext to true.
					if (position == 0) {
						flggeditem = null;

						if (data.get(0).selected == true) {
							flggeditem = data.get(0);
							flggeditem.selected = false;
							settings.prefsEditor.putBoolean("isshowqurantext", true);
							settings.prefsEditor.commit();
							data.set(0, flggeditem);
						} else if (data.get(0).selected == false) {
							flggeditem = data.get(0);
							flggeditem.selected = true;

							if (flggeditem.selected == true) {

								flggeditem = data.get(1);
								flggeditem.selected = false;
								// to make no translation row unchecked
                                settings.prefsEditor.putBoolean("isshowqurantext", false);
                                settings.prefsEditor.commit();
								data.set(1, flggeditem);

								flggeditem = data.get(0);
								flggeditem.selected = true;
								settings.prefsEditor.putBoolean("isshowtext", true);
								settings.prefsEditor.commit();
								data.set(0, flggeditem);
							}
						}
					} else if (position == 1) {
						// Row 1 mirrors row 0 with the flags swapped. Unchecking it sets
						// isshowtext to true, while checking it sets isshowtext to false and
						// isshowqurantext to true and unchecks row 0.
						flggeditem = null;
                        if (data.get(1).selected == true) {
                            flggeditem = data.get(1);
                            flggeditem.selected = false;
                            settings.prefsEditor.putBoolean("isshowtext", true);
                            settings.prefsEditor.commit();
                            data.set(1, flggeditem);
                        } else {
                            flggeditem = data.get(1);
                            flggeditem.selected = true;

                            if (flggeditem.selected == true) {

                                flggeditem = data.get(0);
                                flggeditem.selected = false;
                                // to make arabic row unchecked
                                settings.prefsEditor.putBoolean("isshowtext", false);
                                settings.prefsEditor.commit();
                                data.set(0, flggeditem);

                                flggeditem = data.get(1);
                                flggeditem.selected = true;
                                settings.prefsEditor.putBoolean("isshowqurantext", true);
                                settings.prefsEditor.commit();
                                data.set(1, flggeditem);
                            }
                        }
                    }
				}
				// Each fixed-row tap commits its preferences first and then redraws both option
				// rows.
				notifyDataSetChanged();
			}
		});
		
		
		return convertView;
	}

	/**
	 * Views of one inflated row, stored as its tag and reused on every later bind of that row
	 * view.
	 */
	public static final class ViewHolder {

		public TextView label;
		public ImageView flagImage;
		public ImageView downloadIcon;
		public ImageView cancelIcon;
		public RelativeLayout deleteLayout;
		public CheckBox checkBox;
	}



	/**
	 * Walks the view tree depth first, giving every view the layout direction and every TextView a
	 * locale-based text direction. A null view is ignored.
	 */
	public static void setContextLngLyt(View v, int layoutDirection) {
		if (v != null) {
			v.setLayoutDirection(layoutDirection);
			if (v instanceof TextView)
				((TextView) v).setTextDirection(View.TEXT_DIRECTION_LOCALE);
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); ++i) {
					setContextLngLyt(vg.getChildAt(i), layoutDirection);
				}
			}
		}
	}

	/**
	 * Alert shown by both download listeners when a download reports running out of space.
	 */
	public void showLowSpaceDialog() {

        new AlertDialog.Builder(activity)
                .setMessage("Your device running with lower space, Please free up some space and try again!")
                .setPositiveButton(activity.getResources().getString(R.string.ok),
                        new CancelDeleteListener()).show();

    }

	// Removes the table from the selected translations and unchecks its row.
	public static void deselectTranslation(LanguageAdapter parent, String strTableId, int position) {
		// Ids are compared as parsed integers. The row is unchecked only when a matching entry is
		// found in selectedTables.
		ArrayList<FlaggedItem> mylanguages=parent.languages;

		for (int i = 0; i < QuranSettings.selectedTables.size(); i++) {
			if (Integer.parseInt(strTableId) == Integer.parseInt(QuranSettings.selectedTables.get(i).get("tableid").toString())) {

				QuranSettings.selectedTables.remove(i);

				FlaggedItem flggeditem1;

				flggeditem1 = mylanguages.get(position);
				flggeditem1.selected = false;

				mylanguages.set(position, flggeditem1);
				parent.notifyDataSetChanged();

			}
		}
	}

	// Runs every allowed statement of the downloaded SQL file, then marks the table as downloaded.
	public void installTranslation(String strFilePath) throws IOException {
		 ArrayList<FlaggedItem> mylanguages=languages;
		// The SQL file name is QuranSettings.activeAudioFolder with any "__MACOSX/._" part
		// removed, e.g. "__MACOSX/._tbl.sql" becomes "tbl.sql". It is then joined to strFilePath,
		// the download folder.
		final String dbFileName = QuranSettings.activeAudioFolder.replace(
				"__MACOSX/._", "");

		// The helper's writable database is opened and the helper closed at once. All statements
		// below run on a separate handle opened by path.
		DatabaseHelper myDbHelper = new DatabaseHelper(activity);
		database = myDbHelper.getWritableDatabase();
		myDbHelper.close();

		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
				null, SQLiteDatabase.OPEN_READWRITE);

		File file = new File(StringJoin.join(strFilePath,
				dbFileName));
		String destinationPath1 = file.getAbsolutePath();

		BufferedReader sqlFile = new BufferedReader(new FileReader(
				destinationPath1));
		String line1 = "";
		boolean importFailed = false;
		// The file is read one statement per line until ready() reports the end. A rejected line
		// is skipped; a line that fails to execute fails the import after the rest have run.
		while (sqlFile.ready()) {
			try {
				line1 = sqlFile.readLine();
				if (SqlStatementValidator.isAllowedStatement(line1)) {
					database.execSQL(line1);
				}
			} catch (Exception e) {
				Log.e("BOOM_CRASH", "NO");
				importFailed = true;
			}
		}

		// The reader and the database are both closed before importFailed is checked.
		sqlFile.close();
		database.close();
		if (importFailed) {
			throw new IOException("Translation import failed");
		}
		myDbHelper = new DatabaseHelper(activity);

		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
				null, SQLiteDatabase.OPEN_READWRITE);

		// The table is marked downloaded only when every statement ran without an error.
		// pendingTableId and pendingPosition come from the last tap on a not-downloaded row, so a
		// later such tap before completion changes which row is marked.
		StringBuilder e = new StringBuilder();
		e.append("UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = '"
				+ pendingTableId + "'");
		database.execSQL(e.toString());

		database.close();

		// The in-memory row is updated too, so after the refresh it shows a checkbox instead of
		// the download icon.
		mylanguages.get(pendingPosition).isDownloaded = "1";
		mylanguages.set(pendingPosition, mylanguages.get(pendingPosition));
		notifyDataSetChanged();
	}

	/**
	 * Table id and list index of the row picked for download. They are set when the confirm alert
	 * is built and read by installTranslation.
	 */
	public String pendingTableId;
	public int pendingPosition;

}
