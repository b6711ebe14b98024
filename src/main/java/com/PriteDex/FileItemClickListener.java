/*
 * On click, asks the ImportFile behind the backup adapter to confirm importing the backup at the
 * row position captured when this listener was made.
 */
package com.PriteDex;

import android.view.View;

public final class FileItemClickListener implements View.OnClickListener {
	public final ImportFile.BackupAdapter fileItem;
	public final int position;

	public FileItemClickListener(ImportFile.BackupAdapter fileItem, int position) {
		this.fileItem = fileItem;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		fileItem.importFile.confirmImport(position);
	}
}
