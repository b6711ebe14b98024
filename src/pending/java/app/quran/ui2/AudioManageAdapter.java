/*
 * Backs an expandable list of downloaded audio, with one group per SuraInfo in groups and one
 * child per AyaItem in that group's o list. Group rows show a 1-based index and a child count, and
 * child rows show a number with text or, for languageType 1, a drawable found by name. For
 * languageType 1, 4, 8 and 9 the numbers are converted by NumberFormatter. Long-pressing a child
 * asks for confirmation, zeroes a column for its sura in tbl_quranText, and removes the child, and
 * its group once empty. LoadSurasTask then reloads tbl_sura into ManageAudio.suraList in the
 * background, calls ManageAudio.buildGroups and installs a fresh adapter on ManageAudio.audioList.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.v0_2;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ManageAudio;

import quran.QuranDatabaseHelper;
import app.settings.AppSettings2;
import util.NumberFormatter;
import query.filter.StringUtils;

import model.AyaItem;
import model.SuraInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class AudioManageAdapter extends BaseExpandableListAdapter {
	public static final int ZERO = 0;
	public final Context context;

	/**
	 * groupToDelete, selectedItem and the view fields below are overwritten on every bind or long
	 * press, so they only hold the most recently handled row.
	 */
	public SuraInfo groupToDelete;
	public AyaItem selectedItem;
	public final Resources resources;
	public AlertDialog.Builder dialogBuilder;
	public LoadSurasTask loadTask;
	public SQLiteDatabase database;
	public HashMap rowMap;
	public Cursor cursor;
	/**
	 * The constructor stores the caller's list itself, and the delete handler removes groups from
	 * that same list.
	 */
	public ArrayList<SuraInfo> groups;
	public SuraInfo selectedGroup;
	public TextView childNameText;
	public TextView indexText;
	public TextView totalAyahs;
	public TextView englishName;
	public ImageView upArrow;
	public ImageView downArrow;
	public TextView suraName;
	public ImageView arabicImage;
	public TextView childEnglishText;

	public AudioManageAdapter(Context mainContext, ArrayList<SuraInfo> groupCollection) {
		this.groups = new ArrayList<SuraInfo>();
		this.context = mainContext;
		this.groups = groupCollection;
		this.resources = mainContext.getResources();

	}

	public final Object getChild(int igroupPosition, int ichildPosition) {
		int groupPosition = igroupPosition;
		int childPosition = ichildPosition;

		// The child is element childPosition of the group's o list; getChildrenCount reads the
		// size of the same list, so the two stay in step.
		return ((SuraInfo) this.groups.get(groupPosition)).o.get(childPosition);
	}

	public final long getChildId(int igroupPosition, int ichildPosition) {
		int groupPosition = igroupPosition;
		int childPosition = ichildPosition;

		// A child's id is its position within its group, so ids of later children change when one
		// is removed.
		return childPosition;
	}

	public final View getChildView(int igroupPosition, int ichildPosition, boolean paramBoolean, View iconvertView,
			ViewGroup iparent) {
		View convertView = iconvertView;
		ViewGroup parent = iparent;
		int groupPosition = igroupPosition;
		int childPosition = ichildPosition;

		this.selectedItem = (AyaItem) getChild(groupPosition, childPosition);

		if (convertView == null) {
			convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.manageaudiochild, null);
		}
		this.childNameText = ((TextView) convertView.findViewById(R.id.lbltname));
		this.childEnglishText = ((TextView) convertView.findViewById(R.id.lblename));
		this.arabicImage = ((ImageView) convertView.findViewById(R.id.imgarabictext));
		// For languageType 1, 4, 8 and 9, b is passed through Integer.parseInt, so it must hold
		// plain decimal digits or a NumberFormatException is thrown; for example, with type 4 and
		// b "12", toBengali(12) supplies the shown number.
		String x = this.selectedItem.b;
		if (AppSettings2.languageType == 1)
			x = NumberFormatter.toArabicIndic(Integer.parseInt(x));
		else if (AppSettings2.languageType == 8)
			x = NumberFormatter.toUrduPersian(Integer.parseInt(x));
		else if (AppSettings2.languageType == 9)
			x = NumberFormatter.toUrduPersian(Integer.parseInt(x));
		else if (AppSettings2.languageType == 4)
			x = NumberFormatter.toBengali(Integer.parseInt(x));
		// The first line is the converted number, then ". ", then h.
		this.childNameText.setText(StringUtils.concatPair(x, ". ").append(this.selectedItem.h).toString());
		Log.e("SURA==)", this.selectedItem.b);

		// i is the default second line; types 2 to 9 overwrite it with k, k, l, m, o, n, p and q,
		// while type 1 hides both text views.
		this.childEnglishText.setText(String.valueOf(this.selectedItem.i));

		if (ManageAudio.cursor == null)
			;

		// There is no branch for values outside 0 to 9, so such a type leaves the visibilities as
		// the recycled view last had them.
		if (AppSettings2.languageType == 0) {
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 1) {
			this.childNameText.setVisibility(View.GONE);
			this.childEnglishText.setVisibility(View.GONE);
			this.arabicImage.setVisibility(View.VISIBLE);
			// The drawable is looked up by name from b, for example b "3" gives "sura3".
			// getIdentifier returns 0 when no such drawable exists, and a background resource of 0
			// clears the background.
			int resID = this.resources.getIdentifier("sura" + this.selectedItem.b, "drawable", this.context
					.getPackageName());
			this.arabicImage.setBackgroundResource(resID);
		} else if (AppSettings2.languageType == 2) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.k));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 3) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.k));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 4) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.l));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 5) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.m));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 6) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.o));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 7) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.n));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 8) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.p));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		} else if (AppSettings2.languageType == 9) {
			this.childEnglishText.setText(String.valueOf(this.selectedItem.q));
			this.childNameText.setVisibility(View.VISIBLE);
			this.childEnglishText.setVisibility(View.VISIBLE);
			this.arabicImage.setVisibility(View.GONE);
		}

		convertView.setClickable(true);

		// Positions are copied into finals so the long-press listener and its dialog buttons can
		// use them later.
		final int finalgroupPosition = groupPosition;
		final int finalchildPosition = childPosition;

		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			public final boolean onLongClick(View paramAnonymousView) {
				// Each long press records the group and builds a new dialog for that row.
				AudioManageAdapter.this.groupToDelete = ((SuraInfo) AudioManageAdapter.this.groups
						.get(finalgroupPosition));
				AudioManageAdapter.this.dialogBuilder = new AlertDialog.Builder(AudioManageAdapter.this.context);

				AudioManageAdapter.this.selectedItem = ((AyaItem) getChild(finalgroupPosition, finalchildPosition));
				String x = AudioManageAdapter.this.selectedItem.b;

				if (AppSettings2.languageType == 1)
					x = NumberFormatter.toArabicIndic(Integer.parseInt(x));
				else if (AppSettings2.languageType == 8)
					x = NumberFormatter.toUrduPersian(Integer.parseInt(x));
				else if (AppSettings2.languageType == 9)
					x = NumberFormatter.toUrduPersian(Integer.parseInt(x));
				else if (AppSettings2.languageType == 4)
					x = NumberFormatter.toBengali(Integer.parseInt(x));
				// Types 1, 8 and 9 end the question with the Arabic question mark, and all other
				// types with "?". The message joins strdeletemesaage, the group's e, deletedata
				// and the converted number, separated by spaces.
				if (AppSettings2.languageType == 1)
					AudioManageAdapter.this.dialogBuilder.setMessage(AudioManageAdapter.this.context.getResources()
							.getString(R.string.strdeletemesaage)
							+ " "
							+ AudioManageAdapter.this.groupToDelete.e
							+ " "
							+ AudioManageAdapter.this.context.getResources().getString(R.string.deletedata)
							+ " "
							+ x + "؟");
				else if (AppSettings2.languageType == 8)
					AudioManageAdapter.this.dialogBuilder.setMessage(AudioManageAdapter.this.context.getResources()
							.getString(R.string.strdeletemesaage)
							+ " "
							+ AudioManageAdapter.this.groupToDelete.e
							+ " "
							+ AudioManageAdapter.this.context.getResources().getString(R.string.deletedata)
							+ " "
							+ x + "؟");
				else if (AppSettings2.languageType == 9)
					AudioManageAdapter.this.dialogBuilder.setMessage(AudioManageAdapter.this.context.getResources()
							.getString(R.string.strdeletemesaage)
							+ " "
							+ AudioManageAdapter.this.groupToDelete.e
							+ " "
							+ AudioManageAdapter.this.context.getResources().getString(R.string.deletedata)
							+ " "
							+ x + "؟");
				else
					AudioManageAdapter.this.dialogBuilder.setMessage(AudioManageAdapter.this.context.getResources()
							.getString(R.string.strdeletemesaage)
							+ " "
							+ AudioManageAdapter.this.groupToDelete.e
							+ " "
							+ AudioManageAdapter.this.context.getResources().getString(R.string.deletedata)
							+ " "
							+ x + "?");
				AudioManageAdapter.this.dialogBuilder.setCancelable(true);
				AudioManageAdapter.this.dialogBuilder.setPositiveButton(AudioManageAdapter.this.context.getResources()
						.getString(R.string.yes), new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int) {
						// The child is fetched again by its captured positions instead of reading
						// selectedItem, which a later bind may have changed.
						String columnName = ((AyaItem) getChild(finalgroupPosition, finalchildPosition)).j;
						String suraNo = ((AyaItem) getChild(finalgroupPosition, finalchildPosition)).b;
						QuranDatabaseHelper db = new QuranDatabaseHelper(AudioManageAdapter.this.context);
						String dbPath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
						AudioManageAdapter.this.database = SQLiteDatabase.openDatabase(dbPath, null, 0);

						// The column name from j is placed into the SQL text, since identifiers
						// cannot be bound, while the sura value is bound; with j "X" and b "2"
						// this runs UPDATE tbl_quranText SET X = 0 Where sura = '2'.
						String sel = "UPDATE tbl_quranText SET " + columnName + " = 0 Where sura = ?";
						AudioManageAdapter.this.database.execSQL(sel, new Object[] { suraNo });
						AudioManageAdapter.this.database.close();

						// The child is removed first; only if that leaves the group empty is the
						// group removed, which shifts every later group down one position.
						AudioManageAdapter.this.groups.get(finalgroupPosition).o.remove(finalchildPosition);
						if (getChildrenCount(finalgroupPosition) == 0) {
							AudioManageAdapter.this.groups.remove(finalgroupPosition);
						}
						AudioManageAdapter.this.notifyDataSetChanged();
						// ManageAudio.emptyView is shown once no groups remain and hidden
						// otherwise.
						if (AudioManageAdapter.this.groups.size() == 0) {
							ManageAudio.emptyView.setVisibility(View.VISIBLE);
						} else {
							ManageAudio.emptyView.setVisibility(View.GONE);
						}
						// A new task is created each time because an AsyncTask instance can
						// execute only once.
						AudioManageAdapter.this.loadTask = new AudioManageAdapter.LoadSurasTask();
						AudioManageAdapter.this.loadTask.execute(new Void[0]);
					}
				});
				AudioManageAdapter.this.dialogBuilder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public final void onClick(DialogInterface paramAnonymous2DialogInterface,
									int paramAnonymous2Int) {
								paramAnonymous2DialogInterface.dismiss();
							}
						});
				AudioManageAdapter.this.dialogBuilder.create().show();
				// Returning false means the long press is not reported as consumed.
				return false;
			}
		});
		return convertView;
	}

	public final int getChildrenCount(int groupPosition) {
		return ((SuraInfo) this.groups.get(groupPosition)).o.size();
	}

	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public final int getGroupCount() {
		return this.groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int paramInt, boolean paramBoolean, View iconvertView, ViewGroup paramViewGroup) {
		View convertView = iconvertView;
		int groupPosition = paramInt;
		// If getGroup throws, selectedGroup keeps the group from the previous bind.
		try {
			this.selectedGroup = ((SuraInfo) getGroup(groupPosition));
		} catch (Exception ex) {
		}
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
			convertView = infalInflater.inflate(R.layout.audiomanagerheaderrow, null);
		}

		this.upArrow = ((ImageView) convertView.findViewById(R.id.imguparrow));
		this.downArrow = ((ImageView) convertView.findViewById(R.id.imgdownarrow));
		this.suraName = ((TextView) convertView.findViewById(R.id.lbltname));
		this.englishName = ((TextView) convertView.findViewById(R.id.lblename));
		this.totalAyahs = ((TextView) convertView.findViewById(R.id.lbltotalaya));
		this.indexText = ((TextView) convertView.findViewById(R.id.lblindex));

		// The expanded flag chooses the arrow: the down arrow while the group is expanded, the up
		// arrow while it is collapsed.
		if (paramBoolean) {
			this.downArrow.setVisibility(View.VISIBLE);
			this.upArrow.setVisibility(View.GONE);
		} else {
			this.upArrow.setVisibility(View.VISIBLE);
			this.downArrow.setVisibility(View.GONE);
		}
		// Any exception from formatting or setting the texts is swallowed, so the view is still
		// returned, with whatever text it had before.
		try {
			// Only the shown index becomes 1-based, so group 0 displays "1"; groupPosition stays
			// 0-based for getChildrenCount.
			paramInt++;

			// The count shown is the number of children currently in the group, not a stored
			// total.
			int AyaCount = getChildrenCount(groupPosition);
			String x = "";
			String y = "";
			if (AppSettings2.languageType == 1) {
				x = NumberFormatter.toArabicIndic(paramInt);
				y = NumberFormatter.toArabicIndic(AyaCount);
			} else if (AppSettings2.languageType == 4) {
				x = NumberFormatter.toBengali(paramInt);
				y = NumberFormatter.toBengali(AyaCount);
			} else if (AppSettings2.languageType == 8) {
				x = NumberFormatter.toUrduPersian(paramInt);
				y = NumberFormatter.toUrduPersian(AyaCount);
			} else if (AppSettings2.languageType == 9) {
				x = NumberFormatter.toUrduPersian(paramInt);
				y = NumberFormatter.toUrduPersian(AyaCount);
			} else {
				x = String.valueOf(paramInt);
				y = String.valueOf(AyaCount);
			}

			this.indexText.setText("" + x);

			this.totalAyahs.setText("" + y);
			this.suraName.setText(this.selectedGroup.e);
			this.englishName.setText(this.selectedGroup.f);

		} catch (Exception e) {
		}

		return convertView;
	}

	/**
	 * Declared stable even though ids are positions, which change after removals.
	 */
	public final boolean hasStableIds() {
		return true;
	}

	public final boolean isChildSelectable(int paramInt1, int paramInt2) {
		return true;
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground rebuilds the data, and
	 * onPostExecute installs a new adapter and then dismisses the dialog.
	 */
	public final class LoadSurasTask extends AsyncTask<Void, Void, Void> {
		public ProgressDialog progressDialog;

		LoadSurasTask() {
		}

		public final Void doInBackground(Void... paramVarArgs) {
			// Reload every sura row from the database before regrouping
			ManageAudio.suraList = new ArrayList<>();
			new QuranDatabaseHelper(AudioManageAdapter.this.context);
			AudioManageAdapter.this.database = SQLiteDatabase.openDatabase(
					"/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
			AudioManageAdapter.this.cursor = AudioManageAdapter.this.database.rawQuery(
					"Select indexID,tname,ename,malaymean,indomean,banglamean,turkishmean,frenchmean,russianmean,urdumean,farsimean from tbl_sura",
					null);
			// Rows are read only when the cursor has any. Each row gets its own HashMap, filled
			// through v0_2.i calls that take the cursor, a column name, the map and a key; indexID
			// is stored under the key "suraid".
			if (AudioManageAdapter.this.cursor != null && AudioManageAdapter.this.cursor.getCount() > 0) {
				AudioManageAdapter.this.cursor.moveToFirst();
				do {
					AudioManageAdapter.this.rowMap = new HashMap<>();
					v0_2.i(AudioManageAdapter.this.cursor, "indexID", AudioManageAdapter.this.rowMap, "suraid");
					v0_2.i(AudioManageAdapter.this.cursor, "tname", AudioManageAdapter.this.rowMap, "tname");
					v0_2.i(AudioManageAdapter.this.cursor, "ename", AudioManageAdapter.this.rowMap, "ename");
					v0_2.i(AudioManageAdapter.this.cursor, "malaymean", AudioManageAdapter.this.rowMap, "malaymean");
					v0_2.i(AudioManageAdapter.this.cursor, "banglamean", AudioManageAdapter.this.rowMap, "banglamean");
					v0_2.i(AudioManageAdapter.this.cursor, "turkishmean", AudioManageAdapter.this.rowMap, "turkishmean");
					v0_2.i(AudioManageAdapter.this.cursor, "frenchmean", AudioManageAdapter.this.rowMap, "frenchmean");
					v0_2.i(AudioManageAdapter.this.cursor, "russianmean", AudioManageAdapter.this.rowMap, "russianmean");
					v0_2.i(AudioManageAdapter.this.cursor, "urdumean", AudioManageAdapter.this.rowMap, "urdumean");
					v0_2.i(AudioManageAdapter.this.cursor, "farsimean", AudioManageAdapter.this.rowMap, "farsimean");
					ManageAudio.suraList.add(AudioManageAdapter.this.rowMap);
				} while (AudioManageAdapter.this.cursor.moveToNext());
			}
			// The cursor and database are closed before buildGroups runs, and everything here
			// still runs on the background thread.
			AudioManageAdapter.this.cursor.close();
			AudioManageAdapter.this.database.close();
			ManageAudio.buildGroups();
			return null;
		}

		public final void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
			// A new adapter over ManageAudio.groups replaces the one on ManageAudio.audioList, so
			// the instance that started this task is no longer shown.
			ManageAudio.adapter = new AudioManageAdapter(AudioManageAdapter.this.context, ManageAudio.groups);
			ManageAudio.audioList.setAdapter(ManageAudio.adapter);

			// The dialog shown in onPreExecute is dismissed only after the new adapter is
			// attached.
			this.progressDialog.dismiss();
		}

		public final void onPreExecute() {
			// The dialog cannot be cancelled by the back button or by touching outside it, so it
			// stays until onPostExecute dismisses it.
			this.progressDialog = new ProgressDialog(AudioManageAdapter.this.context);
			this.progressDialog.setMessage("" + AudioManageAdapter.this.context.getResources().getString(R.string.wait));
			this.progressDialog.setCancelable(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}
	}
}
