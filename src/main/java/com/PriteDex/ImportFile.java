/*
 * Lists saved backups, copies the chosen one into the private Import folder, restores it in the
 * background and reports the outcome. onCreate prepares the folder tree and starts
 * LoadBackupsTask, which fills the RecyclerView and may jump straight to confirmImport for a path
 * passed in the intent. confirmImport asks whether settings come along and calls importBackup,
 * whose copyRecursive sets destinationPath and starts ImportDataTask. That task hands the path to
 * BackupNames.importFrom, and the result fields drive the closing dialog, which may restart the
 * app. Files picked through the system chooser are copied under a cleaned name and the list is
 * reloaded.
 */
package com.PriteDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.backup.BackupFiles;
import app.backup.BackupNames;
import com.EllaVik.UpgradeInAppActivity;
import app.boxes.QuoteDatabaseHelper;
import app.dua.DuaDbHelper;
import app.quran.ui.DatabaseHelper;
import app.settings3.InfoPageLauncher;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.VerseDatabase;
import app.mirefen.handlers.MirefenDatabaseHelper;
import com.utils.InterstitialAdManager;

public class ImportFile extends Activity  implements View.OnClickListener {
	/**
	 * filesDir is the app's private files directory; appDir and importDir are the IslamicCalPlus
	 * and Import folders under it, created in onCreate.
	 */
	public File filesDir, importDir, appDir,tempFile;
	/**
	 * Shared by both tasks: showProgress dismisses any earlier spinner before creating a new one,
	 * and hideProgress dismisses it and clears the field.
	 */
	public ProgressDialog progressDialog;
	/**
	 * importPath and unzipPath both name the Import folder; destinationPath is what the import
	 * task reads, and a non-null errorMessage is shown instead of the result.
	 */
	public String importPath, unzipPath, destinationPath, errorMessage;
	// The name of the backup last copied into the import folder.
	public String fileName;
	public static final int zero = 0;
    /**
     * Elements are read back as File objects; a position in this list is the position passed to
     * confirmImport and importBackup.
     */
    public ArrayList backupFiles;
    /**
     * Used only by onBindViewHolder on the UI thread, which matters because SimpleDateFormat
     * instances are not thread-safe.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public RelativeLayout infoLayout, importLayout, browseLayout;
	public RecyclerView fileList;
	public Button doneButton;
	public BackupAdapter adapter;
	public AlertDialog.Builder alertBuilder;
	// the chosen import option and the results of the import task
	public boolean replaceExisting;
	/**
	 * Cleared by importBackup before each import and set from the import result; the closing
	 * dialog restarts the app when it is true.
	 */
	public boolean needsRestart;
	/**
	 * Copied from the import result: totalCount items in the backup, importedCount brought in,
	 * overLimitCount left out by the free limit.
	 */
	public int importedCount, totalCount, overLimitCount;
    // set once the backup passed in by the starting intent has been offered,
    // so it is offered only once
    public boolean pickHandled;
    // true while copyRecursive copies the entries of a directory, so only the outermost call
    // starts the import
    private boolean copyingNested;


    /** Restarts the app from the splash screen on a fresh task. */
    public static void restartApp(ImportFile activity) {
        try {
            Intent intent = new Intent(activity, SplashScreen.class);
            // CLEAR_TASK together with NEW_TASK removes every activity of the task and starts
            // SplashScreen as its new root, so none of the current screens remain behind it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Finish even when the launch fails, so the screen does not stay open after an import
            // that asked for a restart.
            activity.finish();
        }
    }

    /**
     * Yes passes true and no passes false to importBackup; when the activity is finishing or
     * destroyed nothing is imported at all.
     */
    public final void confirmImport(final int position) {
        try {
            if (isFinishing() || isDestroyed()) return;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.importtitle))
                    .setMessage(getString(R.string.import_settings_ask_msg))
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            importBackup(position, true);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            importBackup(position, false);
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            importBackup(position, false); // fall back to importing without settings
        }
    }

    /**
     * A one-button dialog whose OK only closes it; skipped once the activity is finishing or
     * destroyed, and errors while building it are logged.
     */
    public final void showMessage(String title, String msg) {
        try {
            if (isFinishing() || isDestroyed()) return;
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(getResources().getString(R.string.ok), new DismissListener())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	// file utils
	public final void copyRecursive(File sourceFile, File destFile) throws IOException 
	{
		// Only the outermost call starts ImportDataTask. The canonical-path test catches a backup
		// already in the Import folder: picking Import/x.iapp gives destination Import/x.iapp, so
		// it is imported in place rather than opened for writing onto itself, which would truncate
		// it before it is read.
		if (sourceFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            // the source already is the destination: import it in place
            destinationPath = destFile.getAbsolutePath();
            new ImportDataTask().execute();
            return;
        }
		if(sourceFile.isDirectory())
		{
			// Only this directory needs mkdir here; each child directory is created by the
			// recursive call for it.
			if(!destFile.exists()) 
			{
				destFile.mkdir();
			}
			String files[] = sourceFile.list();
			// The flag is saved and set so recursive calls copy without starting imports; the
			// finally restores it even when a copy throws, so the next importBackup still starts
			// its task.
			boolean nested = copyingNested;
			copyingNested = true;
			try {
				for (int i = 0; i < files.length; i++) 
				{
					File srcFile2 = new File(sourceFile, files[i]);
					File destFile2 = new File(destFile, files[i]);
					copyRecursive(srcFile2, destFile2);
				}
			} finally {
				copyingNested = nested;
			}
		} 
		else 
		{
			// A plain file is streamed across in 1 KB chunks until read stops returning a positive
			// count.
			InputStream inStream = new FileInputStream(sourceFile);
			OutputStream outStream = new FileOutputStream(destFile);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inStream.read(buffer)) > 0)
			{
				outStream.write(buffer, 0, length);
			}
			inStream.close();
			outStream.close();
		}
		// Nested calls also write destinationPath, but the outermost call runs this line last, so
		// the task sees the top-level destination.
		destinationPath=destFile.getAbsolutePath().toString();
		Log.e("destinationPath", "destinationPath==>" + destinationPath);
		if (!copyingNested) new ImportDataTask().execute();
	}

	@Override
	public final void attachBaseContext(Context base) {
		// The context returned by LocaleHelper.applyAppLanguage becomes the base, so resources for
		// this screen are looked up through it.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityimportfile);
		// The helpers are constructed without keeping a reference, and the verse database is
		// opened through its shared instance, before any import can run.
		new DatabaseHelper(this);
		new DuaDbHelper(this);
		VerseDatabase.getInstance(getApplicationContext()).openDatabase();
		new QuoteDatabaseHelper(this);
		new MirefenDatabaseHelper(this);
		fileList = (RecyclerView) findViewById(R.id.lvImportFile);
		infoLayout=(RelativeLayout)findViewById(R.id.rlinfo);
		importLayout=(RelativeLayout)findViewById(R.id.rlImportFile);
		browseLayout=(RelativeLayout)findViewById(R.id.rlBrowse);
		doneButton=(Button)findViewById(R.id.btnDone);
		doneButton.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		importLayout.setOnClickListener(this);
		browseLayout.setOnClickListener(this);
		filesDir = getFilesDir();
		// Builds filesDir/IslamicCalPlus/Import; mkdirs does nothing when the folders already
		// exist, and importBackup copies each chosen backup into the Import folder.
		appDir = new File(filesDir.getAbsolutePath() + "/IslamicCalPlus/");
		appDir.mkdirs();
		importDir = new File(appDir.getAbsolutePath() + "/Import/");
        importDir.mkdirs();
		importPath = importDir.getPath();
		unzipPath = importDir.getAbsolutePath();
		Log.e("strExportUnZippath", "strExportUnZippath ===> " + unzipPath);
		// the backup list is built off the UI thread
		new LoadBackupsTask().execute();
		alertBuilder = new AlertDialog.Builder(this);
	}

	// Loads the backup list off the UI thread.
	public final class LoadBackupsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This spinner is dismissed in onPostExecute.
		 */
		@Override public final void onPreExecute() {
			showProgress(ImportFile.this, getResources().getString(R.string.wait));
		}
		@Override public final Void doInBackground(Void... p) {
			// The field is replaced wholesale on the worker thread; onPostExecute reads it back on
			// the UI thread.
			backupFiles = BackupFiles.listBackupFiles(getApplicationContext());
			return null;
		}
		@Override public final void onPostExecute(Void r) {
			super.onPostExecute(r);
			// The adapter is attached only when at least one backup exists; otherwise the
			// RecyclerView keeps whatever adapter it had.
			if (backupFiles != null && backupFiles.size() != 0) {
				adapter = new BackupAdapter();
				fileList.setLayoutManager(new LinearLayoutManager(ImportFile.this));
				fileList.setAdapter(adapter);
			}
			hideProgress();
        	// if a backup path was passed in, go straight to the
        	// settings-or-full confirmation for that backup
        	String pickPath = getIntent() == null ? null : getIntent().getStringExtra("n544_pick_path");
        	// pickHandled limits this to one attempt per activity, so reloading the list after a
        	// file is picked does not ask again; paths are compared with getAbsolutePath, and a
        	// path not in the list is only logged.
        	if (pickPath != null && !pickHandled && backupFiles != null && !isFinishing()) {
        		pickHandled = true;
        		for (int i = 0; i < backupFiles.size(); i++) {
        			if (pickPath.equals(((File) backupFiles.get(i)).getAbsolutePath())) {
        				confirmImport(i);
        				return;
        			}
        		}
        		Log.e("Import", "picked backup not in the list: ".concat(pickPath));
        	}
		}
	}

	@Override
	public final void onDestroy() {
		// don't leak the spinner if the activity goes away mid-import
		hideProgress();
		super.onDestroy();
	}

	// Copies the chosen backup into the import folder and starts the import;
	// includeSettings tells whether settings are imported too.
	public final void importBackup(int position, boolean includeSettings) {
		// Both flags are set before the copy because copyRecursive can start ImportDataTask at
		// once, and that task reads replaceExisting in the background.
		replaceExisting = includeSettings;
		needsRestart = false;
		try {
			// An unloaded list or an out-of-range position does nothing and shows no message.
			if (backupFiles == null || position < 0 || position >= backupFiles.size()) return;
			File src = (File) backupFiles.get(position);
			// The copy keeps the source file name inside the Import folder; e.g. backup x.iapp
			// goes to Import/x.iapp.
			File destFile = new File(importPath + "/" + src.getName());
			copyRecursive(src, destFile);
		} catch (Exception e) {
			e.printStackTrace();
			showMessage(getString(R.string.importtitle), getString(R.string.import_failed_msg));
		}
	}

	// Runs the import on a background thread.
	public final class ImportDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * showProgress first dismisses the list-loading spinner if it is still up.
		 */
		@Override public final void onPreExecute() {
			showProgress(ImportFile.this, getResources().getString(R.string.importdata_title));
		}
		@Override public final Void doInBackground(Void... p) {
			// destinationPath and replaceExisting were written on the UI thread before execute,
			// and AsyncTask makes those writes visible here, as it does the result fields in
			// onPostExecute.
			BackupNames.ImportResult r = new BackupNames(ImportFile.this).importFrom(new File(destinationPath), replaceExisting);
			errorMessage = r.message;
			importedCount = r.importedCount;
			totalCount = r.itemCount;
			overLimitCount = r.overLimitCount;
			needsRestart = r.restartNeeded;
			return null;
		}
		@Override public final void onPostExecute(Void r) {
			super.onPostExecute(r);
			// The spinner goes first so it is gone even when the activity is finishing and no
			// dialog follows.
			hideProgress();
			if (isFinishing() || isDestroyed()) return;
			// Outcomes are checked in order: an error message wins, then an empty backup, then the
			// free limit, and only then the normal success dialog.
			if (errorMessage != null) {
				showMessage(getString(R.string.importtitle), errorMessage);
				return;
			}
			if (totalCount == 0) {
				showMessage(getString(R.string.importtitle), getString(R.string.import_nothing_msg));
				return;
			}
			// free limit: only the permitted number were imported, the rest were trimmed
			if (overLimitCount > 0 && !PrayerSettings.purchased) {
				final int kept = totalCount - overLimitCount;
				try {
					if (isFinishing() || isDestroyed()) return;
					new AlertDialog.Builder(ImportFile.this)
							.setTitle(getString(R.string.importtitle))
							.setMessage(getString(R.string.import_free_limit_msg, kept, totalCount)
									+ (needsRestart ? "\n\n" + getString(R.string.import_restart_msg) : ""))
							.setPositiveButton(getResources().getString(R.string.strupgrade), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									try {
										// The upgrade button opens the purchase screen without
										// restarting, even when needsRestart is set; only the OK
										// button restarts.
										Intent intent = new Intent(ImportFile.this, UpgradeInAppActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									} catch (Exception ex) { ex.printStackTrace(); }
								}
							})
							.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if (needsRestart) restartApp(ImportFile.this);
								}
							})
							.show();
				} catch (Exception e) { e.printStackTrace(); }
				return;
			}
			String msg = getString(R.string.import_done_msg, importedCount);
			if (needsRestart) msg += "\n\n" + getString(R.string.import_restart_msg);
			// The value is fixed now and handed to the listener, so a later import that changes
			// needsRestart does not change what this dialog does.
			final boolean restart = needsRestart;
			try {
				if (isFinishing() || isDestroyed()) return;
				// When a restart is due the dialog cannot be cancelled, so leaving it goes through
				// OK and ImportConfirmListener restarts the app.
				new AlertDialog.Builder(ImportFile.this)
						.setTitle(getString(R.string.importtitle))
						.setMessage(msg)
						.setCancelable(!restart)
						.setPositiveButton(getResources().getString(R.string.ok), new ImportConfirmListener(ImportFile.this, restart))
						.show();
			} catch (Exception e) { e.printStackTrace(); }
		}
	}

	/** Confirms the import outcome, and restarts the app when the import asks for it. */
	private static final class ImportConfirmListener implements DialogInterface.OnClickListener {
		private final ImportFile host;
		private final boolean restart;
		ImportConfirmListener(ImportFile host, boolean restart) { this.host = host; this.restart = restart; }
		@Override public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			try {
				// restartApp finishes the activity itself, hence the return before finish.
				if (restart) { restartApp(host); return; }
				host.finish();
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one the browse click uses; a cancelled pick or a missing Uri does
		// nothing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null && data.getData() != null) {
				Uri selectedFileUri = data.getData();
				String fileName = null;
				Cursor cursor = null;
				try {
					String[] projection = new String[]{
							android.provider.MediaStore.MediaColumns.DISPLAY_NAME
					};
					// Asks the provider for the display name; a query that throws or lacks the
					// column leaves fileName null.
					cursor = getContentResolver().query(selectedFileUri, projection, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int nameIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME);
						if (nameIndex >= 0) fileName = cursor.getString(nameIndex);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) cursor.close();
				}
				// Fallback to the Uri's last path segment; e.g. a Uri whose path ends in
				// /Download/x.iapp gives x.iapp.
				if (fileName == null || fileName.trim().length() == 0) {
					fileName = selectedFileUri.getLastPathSegment();
				}
				Log.d("selectedFileUri", "Import Android==>" + fileName);

				// only our own exported backups (".iapp") are allowed for import
				if (fileName == null || !fileName.toLowerCase(Locale.US).endsWith(".iapp")) {
					// Lowercasing uses Locale.US so this test does not depend on the device
					// language's casing rules; a name such as backup.zip gets the failed dialog
					// and nothing is copied.
					showMessage(getString(R.string.importtitle), getString(R.string.import_failed_msg));
					return;
				}

				// a single picked file
				ArrayList arrayList = new ArrayList();
				arrayList.add(selectedFileUri);
				Iterator iterator = arrayList.iterator();

				while (iterator.hasNext()) {
					Uri uri = (Uri) iterator.next();
					// sanitise the display name: strip any path components and
					// keep only safe characters so a crafted name (e.g.
					// "../../databases/IQApp.db") can't escape the app's
					// private directory
					String safeName = fileName.replace('\\', '/');
					int slash = safeName.lastIndexOf('/');
					if (slash >= 0) safeName = safeName.substring(slash + 1);
					// Example: a\b\My Backup!.iapp becomes My Backup!.iapp after the slash step,
					// then My Backup_.iapp here, since ! is outside the allowed set.
					safeName = safeName.replaceAll("[^A-Za-z0-9._ ()-]", "_").trim();
					// A name left empty, "." or ".." falls back to a fixed file name.
					if (safeName.length() == 0 || safeName.equals(".") || safeName.equals("..")) {
						safeName = "islamicCalPlus_an.iapp";
					}
					// Keeping the last 100 characters preserves the .iapp ending checked above.
					if (safeName.length() > 100) {
						safeName = safeName.substring(safeName.length() - 100);
					}
					try {
						InputStream inputStream = getContentResolver().openInputStream(uri);
						// openFileOutput writes into the app's private files directory, replacing
						// any file of the same name.
						FileOutputStream fileOutputStream = openFileOutput(safeName, MODE_PRIVATE);
						// bound the copy so a crafted file can't fill the
						// private storage
						final long MAX_BYTES = 20L * 1024 * 1024; // 20 MiB
						byte[] buffer = new byte[8192];
						int count;
						long total = 0;
						boolean tooLarge = false;
						try {
							// total counts bytes read; the chunk that pushes it past 20971520
							// bytes is not written, and tooLarge makes the partial file get
							// deleted below.
							while ((count = inputStream.read(buffer)) > 0) {
								total += count;
								if (total > MAX_BYTES) { tooLarge = true; break; }
								fileOutputStream.write(buffer, 0, count);
							}
						} finally {
							// Both streams are closed before the file is deleted or the list
							// reloaded.
							inputStream.close();
							fileOutputStream.close();
						}
						if (tooLarge) {
							deleteFile(safeName);
							Toast.makeText(ImportFile.this, getString(R.string.acc_failed), Toast.LENGTH_LONG).show();
						} else {
							// refresh the backup list
							getFileStreamPath(safeName);
							// Rows are cleared at once and LoadBackupsTask builds the list again;
							// pickHandled stays set, so the reload does not reopen the picked-path
							// confirmation.
							if (backupFiles != null) {
								backupFiles.clear();
								if (adapter != null) adapter.notifyDataSetChanged();
							}
							new LoadBackupsTask().execute();
						}
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy removes the partial file without showing any message.
						deleteFile(safeName);
					}
				}
			}
		}

	}
	
	@Override
	public final void onBackPressed() {
		PrayerSettings.getInstance(this);
		// Buyers leave at once; for others finish is queued as the ad's close callback before the
		// ad is tried, and called directly when tryShowOnBackPress reports that no ad was shown.
		if (!PrayerSettings.purchased) {
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override public void onAdClosed() {
					finish();
				}
			};
			// On Back: if no interstitial is shown, finish at once
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finish();
			}
		} else {
			finish();
		}
	};

	@Override
	public void onClick(View v) 
	{
		int id=v.getId();
		if(id==importLayout.getId())
		{
		}
		else if(id==infoLayout.getId())
		{
			// Same pattern as Back: the info page opens when the ad closes, or right away when no
			// ad is shown.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override public void onAdClosed() {
					InfoPageLauncher.openMirefenInfo(ImportFile.this, getResources().getString(R.string.ImportInfo), getResources().getString(R.string.instructions));
				}
			};
			if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
				InfoPageLauncher.openMirefenInfo(this, getResources().getString(R.string.ImportInfo), getResources().getString(R.string.instructions));
			}
		}
		else if(id==doneButton.getId())
		{
			// Done finishes after the ad closes, or at once when no ad is shown.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override public void onAdClosed() {
					finish();
				}
			};
			if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
				finish();
			}
		}
		else if(id==browseLayout.getId())
		{
			// Opens the system picker for any type; the result returns to onActivityResult under
			// request code 1, where the .iapp name check applies.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * The host is passed explicitly; dismissing any earlier spinner first keeps a second task from
	 * stacking another one, and it cannot be cancelled, so the user waits for the task.
	 */
	public static void showProgress(ImportFile host, String message) {
		try {
			if (host.isFinishing() || host.isDestroyed()) return;
			host.hideProgress();
			host.progressDialog = new ProgressDialog(host);
			host.progressDialog.setMessage(message);
			host.progressDialog.setCancelable(false);
			host.progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing but clear the field when no spinner is showing; dismiss errors are logged and
	 * the field is cleared either way.
	 */
	public final void hideProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog = null;
	}

	/**
	 * onCreateViewHolder fills the two text views after construction.
	 */
	public final class BackupViewHolder extends RecyclerView.ViewHolder {
		public TextView dateView;
		public TextView nameView;
		public BackupViewHolder(View itemView) {
			super(itemView);
		}
	}

	public final class BackupAdapter extends RecyclerView.Adapter<BackupViewHolder> {
		/** The screen the adapter lists backups for. */
		public final ImportFile importFile = ImportFile.this;
		/**
		 * The file of the row bound last; every bind overwrites it.
		 */
		public File currentFile;
		@Override public final BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.importfilerow, parent, false);
			BackupViewHolder holder = new BackupViewHolder(view);
			holder.dateView = (TextView) view.findViewById(R.id.lblDate);
			holder.nameView = (TextView) view.findViewById(R.id.lblName);
			return holder;
		}
		@Override public final void onBindViewHolder(BackupViewHolder holder, int position) {
			currentFile = (File) backupFiles.get(position);
			// The row date is the file's lastModified passed through
			// BackupFiles.BackupFile.adjustTime, shown as dd/MM/yyyy HH:mm:ss.
			Date date = new Date(BackupFiles.BackupFile.adjustTime(currentFile.lastModified()));
			holder.dateView.setText(dateFormat.format(date));
			holder.nameView.setText("" + currentFile.getName());
			// Both listeners receive this adapter and the row position.
			View.OnClickListener clicked = new FileItemClickListener(this, position);
			holder.itemView.setOnClickListener(clicked);
			holder.itemView.setOnLongClickListener(new FileDeleteLongClickListener(this, position));
		}
		@Override public final int getItemCount() {
			// Zero rows while backupFiles is null, e.g. before LoadBackupsTask finishes.
			int count = 0;
			if (backupFiles != null)
				count = backupFiles.size();
			return count;
		}
	}

}
