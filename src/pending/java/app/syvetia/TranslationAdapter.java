/*
 * Lists translation tables for verse display. Row 0 is a fixed no-translation toggle, and every
 * other row shows a flag, "language:tablename", and either a download icon or a checkbox depending
 * on whether isdownloaded is "0" or "1". The checked row follows the static
 * versetransLanguage.selectedTableId, which getView compares on every bind. Tapping a missing
 * table records posi and transid, checks storage permission and offers a download through
 * SqlDownloadClickListener. importTranslation runs an extracted SQL file against QuranDB.sqlite
 * and marks the row at posi downloaded. Downloaded rows other than id "54" can be removed after
 * confirmation.
 */
package app.syvetia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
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
import com.Melletix.versetransLanguage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import app.model.FlaggedItem;
import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.ReminderSettings;

public final class TranslationAdapter extends BaseAdapter  {

	public ProgressDialog progressDialog;
	public String pendingText;
	/**
	 * transid and posi are set when an undownloaded row is tapped, and importTranslation reads
	 * them to mark that table and row as downloaded.
	 */
	public String transid = "";
	public final Context context;
	public final LayoutInflater inflater;
	public final ArrayList<FlaggedItem> items;
	public SQLiteDatabase transDb;
	public final AppPrefs prefs;
	public int posi = 0;

	public TranslationAdapter (Context  context, ArrayList<FlaggedItem> languageitems) {
		this.context = context;
		items = languageitems;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = AppPrefs.getInstance(context);
		ReminderSettings.getInstance(context);
	}
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shows a one-button dialog whose button only dismisses it.
	 */
	public void showMessage(String title) {
		new AlertDialog.Builder(context)
				.setMessage(title)
				.setPositiveButton(
						context.getResources().getString(R.string.ok),
						new DismissClickListener()).show();
	}

	public static final class DismissClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Obtains the database once through QuranDatabaseHelper, then reopens QuranDB.sqlite
	 * read-write from the app's databases folder. Each non-blank line of the extracted file is
	 * executed as one SQL statement.
	 */
	public void importTranslation(String selectedTrslationFilepath) throws IOException {
			// The table file name is AppPrefs.tmpString with any "__MACOSX/._" text removed. It is
			// appended directly to the given path, so that path must end with a separator.
			String strtablename = AppPrefs.tmpString.replace("__MACOSX/._", "");
            transDb = new QuranDatabaseHelper(context).getWritableDatabase();
			String DB_PATH = "/data/data/"
					+ this.context.getPackageName() + "/databases/";

            transDb = SQLiteDatabase.openDatabase(DB_PATH+"QuranDB.sqlite", null,
				SQLiteDatabase.OPEN_READWRITE);

			// path of the extracted table file
			final String filePath = new File(selectedTrslationFilepath +
					strtablename).getAbsolutePath();

			BufferedReader in = new BufferedReader(new FileReader(filePath));
			String line = "";
			SQLiteDatabase sQLiteDatabase;
			boolean importFailed = false;
			// A failing statement sets importFailed but the loop goes on, so statements before and
			// after it stay applied; the loop ends once ready() returns false.
			while (in.ready()) {
				try {
					line = in.readLine();
					if (line == null || line.trim().length() == 0) {
						continue;
					}
					sQLiteDatabase = this.transDb;
					sQLiteDatabase.execSQL(line);
				} catch (Exception e) {
					importFailed = true;
				}
			}
			in.close();
        transDb.close();
        // On failure the exception is thrown after the reader and database are closed, and neither
        // the isDownloaded column nor the list row is updated.
        if (importFailed) {
            throw new IOException("Translation import failed");
        }
        new QuranDatabaseHelper(context);
        transDb = SQLiteDatabase.openDatabase(DB_PATH+"QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);
			// transid is bound as a parameter; then the row at posi is marked "1" and the list is
			// refreshed so it shows a checkbox.
			String query2 = "UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = ?";

			transDb.execSQL(query2, new Object[]{transid});
        transDb.close();
			FlaggedItem downloadedItem = items.get(posi);
			downloadedItem.isdownloaded = "1";
			items.set(posi, downloadedItem);
			notifyDataSetChanged();

	}

		/**
		 * Recycled rows keep their old visibility, so every optional view is hidden first and then
		 * shown again as this row needs.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {


		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.languagetablerow, null);
			holder.txtname = (TextView) convertView
					.findViewById(R.id.lbllanguage);
			holder.imgcancel = (ImageView) convertView
					.findViewById(R.id.imgcancel);
			holder.imgflag = (ImageView) convertView
					.findViewById(R.id.imglanguage);
			holder.imgdown = (ImageView) convertView
					.findViewById(R.id.imgdownload);

			holder.chkdown = (CheckBox) convertView
					.findViewById(R.id.chklanguage);
			holder.rlremove = (RelativeLayout) convertView
					.findViewById(R.id.rlDelete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.chkdown.setTag("" + position);
			holder.chkdown
					.setClickable(false);

			holder.imgcancel.setVisibility(View.INVISIBLE);
			holder.imgflag.setVisibility(View.INVISIBLE);
			holder.imgdown.setVisibility(View.INVISIBLE);
			holder.rlremove.setVisibility(View.INVISIBLE);
		AppSettings2.getInstance(context).loadSettings();

			// Row 0 is the no-translation entry; its checkbox follows items[0].isselected, which
			// only its own click handler changes.
			if (position == 0) {

				holder.chkdown.setVisibility(View.VISIBLE);
				holder.imgcancel.setVisibility(View.VISIBLE);
				if (items.get(0).isselected) {
					holder.chkdown.setChecked(true);


				} else {
					holder.chkdown.setChecked(false);


				}
				holder.txtname.setText(context.getResources().getString(
						R.string.notranslation));

			} else {
				holder.imgflag.setVisibility(View.VISIBLE);
				// getIdentifier looks up a drawable by the item's image name and returns 0 when
				// none exists.
				int resID = this.context.getResources().getIdentifier(items.get(position).image, "drawable", context.getPackageName());
				holder.imgflag.setBackgroundResource(resID);


				holder.txtname.setText(items.get(position).language + ":" + items.get(position)
						.tablename);
				if (items.get(position).isdownloaded.equals("0")) {
					// not download
					holder.imgdown.setVisibility(View.VISIBLE);
					holder.chkdown.setVisibility(View.INVISIBLE);
				} else {
					holder.imgdown.setVisibility(View.INVISIBLE);
					holder.chkdown.setVisibility(View.VISIBLE);
				}
				// Both ids are parsed as integers, so "07" matches "7", and a non-numeric id
				// throws NumberFormatException. Each bind rewrites isselected, so only rows
				// matching selectedTableId end up checked.
				if (Integer.parseInt(items.get(position).translationid
						.toString()) == Integer
						.parseInt(versetransLanguage.selectedTableId)) {
					FlaggedItem changeItem = items.get(position);
					changeItem.isselected = true;
					versetransLanguage.selectedTableId = changeItem.translationid;
					items.set(position, changeItem);
				} else {
					FlaggedItem changeItem = items.get(position);
					changeItem.isselected = false;
					items.set(position, changeItem);

				}
				if (items.get(position).isselected) {
					holder.chkdown.setChecked(true);


				} else {
					holder.chkdown.setChecked(false);

				}
				// Every non-zero row bind tells a transLanguage host to refresh its selection
				// state.
				if (this.context instanceof transLanguage) {
					((transLanguage) this.context).updateLanguageSelection();
				}

			}

			// Repeats the download-state visibility and adds a text colour: grey for missing
			// tables, black for downloaded ones.
			if (position > 0) {
				if (items.get(position).isdownloaded.equals("0")) {
					// not download
					holder.imgdown.setVisibility(View.VISIBLE);
					holder.chkdown.setVisibility(View.INVISIBLE);
					holder.txtname.setTextColor(context.getResources().getColor(R.color.grey_bbbbbb));

				} else {
					holder.imgdown.setVisibility(View.INVISIBLE);
					holder.chkdown.setVisibility(View.VISIBLE);
					holder.txtname.setTextColor(context.getResources().getColor(R.color.black));
				}
				// A downloaded row that is not checked swaps its checkbox for the remove control;
				// id "54" always keeps the checkbox and is never offered for removal.
				if(items.get(position).isdownloaded.equals("1")){
					if(!items.get(position).translationid.equals("54"))
				{
						if (!holder.chkdown.isChecked()) {
							holder.chkdown.setVisibility(View.INVISIBLE);
							holder.rlremove.setVisibility(View.VISIBLE);
						} else {
							holder.rlremove.setVisibility(View.INVISIBLE);
							holder.chkdown.setVisibility(View.VISIBLE);
						}
					}else{
						holder.rlremove.setVisibility(View.INVISIBLE);
						holder.chkdown.setVisibility(View.VISIBLE);
					}
					if (holder.rlremove.getVisibility() == View.VISIBLE) {
						// The delete listener captures this position and is attached only while
						// the remove control shows.
						holder.rlremove.setOnClickListener(new DeleteClickListener(this, position));
					}
					}
					}
			convertView.setClickable(true);

			final ViewHolder result = holder;
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// A tap on a missing table stores posi and transid before anything else, so
					// importTranslation targets this row even when a permission request comes
					// first.
					if (position > 0) {
						if(items.get(position).isdownloaded.equals("0")){
							posi=position;
							transid = items.get(posi).translationid;
							// The context is cast to versetransLanguage, so tapping rows requires
							// that activity as host. A stored storage-denied flag opens the
							// settings dialog instead of asking again.
							if (((versetransLanguage) context).hasStoragePermission()) {
								final String strlang = items.get(posi).language;
								final String strtrans = items.get(posi).tablename;
								final String strsqloc = items.get(posi).flag;

								AlertDialog.Builder builder = new AlertDialog.Builder(
										context);
								builder.setTitle(context.getResources()
										.getString(R.string.strdownload));
								builder.setMessage(context.getResources()
										.getString(R.string.download)
										+ " "
										+ strlang
										+ " "
										+ context.getResources()
										.getString(
												R.string.translationby)
										+ " " + strtrans + " ?");
								builder.setCancelable(false);
								builder.setPositiveButton(context
												.getResources().getString(
														R.string.yes),
										new SqlDownloadClickListener(TranslationAdapter.this,  strsqloc, context));

								builder.setNegativeButton(context.getResources()
												.getString(R.string.cancel),
										new CancelClickListener());

								AlertDialog dialog = builder.create();
								dialog.show();

							} else {
								boolean isdeny = AppSettings2.getBooleanPref("keyIsStorageDeny",false);

								if (isdeny) {
									AppUtils.showPermissionSettingsDialog(context);
								}

								else {

									((versetransLanguage) context).requestStoragePermission();
								}
							}
						}
						else{
							// Selecting a downloaded table only updates selectedTableId and
							// refreshes the list; the next binds then uncheck every other row.
							FlaggedItem changeItem = items.get(position);
							changeItem.isselected = true;
							versetransLanguage.selectedTableId = changeItem.translationid;
							items.set(position, changeItem);

							notifyDataSetChanged();
						}
					} else {

						// Row 0 toggles: checking it stores isshowversetext false and unchecking
						// it stores true. Neither case changes selectedTableId.
						if (items.get(0).isselected) {
							FlaggedItem changeItem = items.get(0);
							changeItem.isselected = false;
							result.chkdown.setChecked(false);

							prefs.putBoolean("isshowversetext", true);
							items.set(0, changeItem);


						} else {
							if (!items.get(0).isselected) {
								FlaggedItem changeItem = items.get(0);
								changeItem.isselected = true;
								result.chkdown.setChecked(true);
								prefs.putBoolean("isshowversetext", false);
								items.set(0, changeItem);


							}
						}


					}

				}
			});

		return convertView;
	}

	/**
	 * Caches a row's views in its tag so that binding a recycled row skips findViewById.
	 */
	public static final class ViewHolder {
		public TextView txtname;

		public CheckBox chkdown;
		public ImageView imgdown;
		public ImageView imgcancel;
		public ImageView imgflag;
		public RelativeLayout rlremove;

	}

	/**
	 * Opens a delete confirmation for the row position captured when the row was bound.
	 */
	public static final class DeleteClickListener implements View.OnClickListener {

		public final TranslationAdapter adapter;
		public final int position;

		public DeleteClickListener(TranslationAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			AppUtils.showDeleteConfirmation(adapter.context, new DeleteConfirmListener(this));
		}

		public static final class DeleteConfirmListener implements DialogInterface.OnClickListener {
			public final DeleteClickListener listener;

			public DeleteConfirmListener(DeleteClickListener listener) {
				this.listener = listener;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Drops the table through removeTable, then marks the row missing and unselected
				// and refreshes; versetransLanguage.selectedTableId is left unchanged.
				QuranDatabaseHelper qdb = new QuranDatabaseHelper(listener.adapter.context);
				qdb.removeTable(listener.adapter.items.get(listener.position).translationid);
				listener.adapter.items.get(listener.position).isdownloaded = "0";
				listener.adapter.items.get(listener.position).isselected = false;
				listener.adapter.notifyDataSetChanged();
			}
		}
	}


}
