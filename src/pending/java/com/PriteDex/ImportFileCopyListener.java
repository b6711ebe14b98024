package com.PriteDex;

import android.view.View;

import java.io.File;
import java.io.IOException;

public final class ImportFileCopyListener implements View.OnClickListener {
    public final ImportFile.FileAdapter adapter;
    public final int position;

    public ImportFileCopyListener(ImportFile.FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The file name is stored on the host before the copy, so it is set even if the copy
        // throws.
        try {
            int i = this.position;

            ImportFile importFile;
            importFile = this.adapter.host;
            this.adapter.host.fileName = ((File) importFile.files.get(i)).getName();
            importFile = this.adapter.host;

            // The copy keeps the source file's name and goes into the host's target directory.
            File target = new File(this.adapter.host.targetDir + "/" + ((File) importFile.files.get(i)).getName());
            this.adapter.host.copyFile((File) this.adapter.host.files.get(i), target);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }
}
