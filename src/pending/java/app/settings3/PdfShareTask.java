/*
 * Turns a bitmap into a PDF in the background, then offers it through a share chooser.
 * onPreExecute shows a non-cancelable progress dialog, doInBackground calls createPdf on the first
 * bitmap, and onPostExecute dismisses the dialog and shares the file whose path createPdf stored
 * in filePath. createPdf writes TEMP.pdf under IslamicShareDirectory in the app files directory,
 * reads it back to write "<fileName>.pdf", and then deletes the temporary file. The activity is
 * held only weakly, and onPostExecute skips sharing once it has been collected.
 */
package app.settings3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class PdfShareTask extends AsyncTask {
    public final androidx.appcompat.app.AlertDialog progressDialog;
    public final WeakReference<Context> contextRef;
    public final String fileName;
    public final ThemePresets.ShareCallback callback;
    /**
     * filePath stays null until every step of createPdf succeeds, and onPostExecute treats null as
     * a missing file.
     */
    public String filePath;
    public File filesDir;

    public PdfShareTask(androidx.appcompat.app.AppCompatActivity activity, String fileName, ThemePresets.ShareCallback callback) {
        // Made non-cancelable so the dialog stays up until onPostExecute dismisses it.
        this.progressDialog = NetworkUtils.createProgressDialog(activity);
        this.progressDialog.setCancelable(false);
        this.contextRef = new WeakReference(activity);
        this.fileName = fileName;
        this.callback = callback;
    }

    public final void createPdf(Bitmap bitmap) throws ai.k {
        Reference contextRef = this.contextRef;
        this.filesDir = ((Context) contextRef.get()).getFilesDir();
        String path = this.filesDir.getAbsolutePath() + "/IslamicShareDirectory/";
        File directory = new File(path);
        // mkdirs returns false when the directory already exists; the result is not checked, so
        // later shares reuse the directory.
        directory.mkdirs();
        File tempPdf = new File(directory, "TEMP.pdf");

        try {
            // createNewFile leaves an existing TEMP.pdf in place, and the FileOutputStream opened
            // below truncates it.
            tempPdf.createNewFile();
            // The values passed on are half the bitmap's pixel size: a 1080 x 1920 bitmap gives
            // 540 x 960.
            float pageWidth = (float) bitmap.getWidth() / 2.0F;
            float pageHeight = (float) bitmap.getHeight() / 2.0F;
            ai.j0_2 pageSize = new ai.j0_2(pageWidth, pageHeight);
            // The color comes from the callback's colorRes resource and is set on pageSize before
            // the document is built from it.
            int color = ((Context) contextRef.get()).getResources().getColor(this.callback.colorRes);
            ai.e_2 colorRef = new ai.e_2();
            colorRef.a = color;
            pageSize.g = colorRef;
            ai.j_2 document = new ai.j_2(pageSize, 0.0F, 0.0F, 0.0F, 0.0F);
            document.b();
            document.g();
            gi.w2_2.B(document, new FileOutputStream(tempPdf));
            document.a();
            Bitmap logoBitmap = BitmapFactory.decodeResource(((Context) contextRef.get()).getResources(), R.drawable.img_download);
            ByteArrayOutputStream logoBaos = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            // PNG is lossless, so the quality value 100 has no effect on the bytes.
            logoBitmap.compress(format, 100, logoBaos);
            ai.q_2 logoImage = ai.q_2.r(logoBaos.toByteArray());
            logoImage.w(280.0F, 80.0F);
            ai.g_2 logoPadding = new ai.g_2(logoImage, 10.0F, -80.0F);
            // The same app_link string is passed with the logo here and with the transparent image
            // below.
            String playStoreLink = ((Context) contextRef.get()).getResources().getString(R.string.app_link);
            gi.q1_2 imageElement = gi.q1_2.v2;
            logoPadding.z(imageElement);
            gi.q1_2 linkText = gi.q1_2.o;
            logoPadding.n(linkText, new gi.s2_2(playStoreLink));
            logoPadding.h(new gi.j0_2(playStoreLink), "ACTION");
            ai.h0_2 headerTable = new ai.h0_2(logoPadding);

            Bitmap bitmap2 = bitmap;
            ByteArrayOutputStream pdfBaos = new ByteArrayOutputStream();
            bitmap2.compress(format, 100, pdfBaos);
            ai.q_2 pageImage = ai.q_2.r(pdfBaos.toByteArray());
            pageImage.w((float) bitmap2.getWidth(), (float) bitmap2.getHeight());
            headerTable.add(pageImage);
            document.e(headerTable);
            // The document is closed before TEMP.pdf is read back at the next step, which needs
            // the first pass complete on disk.
            document.close();

            gi.k2_2 source = new gi.k2_2(tempPdf.toString());
            // The output goes to the same directory: a fileName of "calendar" gives
            // "calendar.pdf", and an existing file of that name is overwritten.
            File outputFile = new File(tempPdf.getParent(), this.fileName + ".pdf");
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            a1.m_2 writer = new a1.m_2(source, outputStream);
            gi.b3_2 page = ((gi.q2_2) writer.b).J(1);
            Bitmap footerBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            // Color 0 is fully transparent, so the 200 x 200 image draws nothing visible.
            new Canvas(footerBitmap).drawColor(0);
            ByteArrayOutputStream footerBaos = new ByteArrayOutputStream();
            footerBitmap.compress(format, 100, footerBaos);
            ai.q_2 footerImage = ai.q_2.r(footerBaos.toByteArray());
            footerImage.w(document.e.i(), 200.0F);
            float pageTop = -document.e.g();
            ai.g_2 whitePadding = new ai.g_2(footerImage, 0.0F, pageTop);
            String footerLink = ((Context) contextRef.get()).getResources().getString(R.string.app_link);
            whitePadding.z(imageElement);
            whitePadding.n(linkText, new gi.s2_2(footerLink));
            whitePadding.h(new gi.j0_2(footerLink), "ACTION");
            ai.i0_2 footerTable = new ai.i0_2();
            footerTable.add(whitePadding);
            gi.l_2 pdfCanvas = new gi.l_2(page);
            float pageWidthUser = document.e.i();
            float pageHeightUser = document.e.g();
            // The four values span the full width and the 200 units below the height value: for a
            // 540 x 960 size they are 0, 960, 540 and 760.
            pdfCanvas.n(0.0F, pageHeightUser, pageWidthUser, pageHeightUser - 200.0F);
            pdfCanvas.b(footerTable);
            pdfCanvas.h();
            writer.b();
            try {
                source.a.b.close();
            } catch (IOException closeEx) {
                throw new ai.m_2(closeEx);
            }
            // Set only after the output is written and the source stream is closed.
            this.filePath = outputFile.getAbsolutePath();
            // The temporary file is deleted only on success; after a failure it stays and is
            // overwritten on the next run.
            new File(outputFile.getParent(), "TEMP.pdf").delete();
        }
        catch (IOException ex) {
            // An IOException is only printed. filePath then stays null, and onPostExecute shows
            // the missing-file toast.
            ex.printStackTrace();
        }
    }

    @Override
    public final Object doInBackground(Object[] bitmaps) {
        Bitmap[] bitmapArray = (Bitmap[]) bitmaps;
        try {
            // Only the first bitmap passed to execute is used, and the task always returns null.
            this.createPdf(bitmapArray[0]);
        }
        catch (ai.k ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // The dialog is dismissed even when the activity is gone, before any other check.
        this.progressDialog.dismiss();
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            File pdfFile = this.filePath == null ? null : new File(this.filePath);
            // A null path, a missing file and a zero-length file all end in the same toast instead
            // of sharing.
            if (pdfFile == null || !pdfFile.exists() || pdfFile.length() == 0L) {
                Toast.makeText(context, "PDF file does not exist or is empty.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The authority is the package name plus ".provider". It and the file go to
                    // i0.b_2.d, and the content URI it returns is what gets shared.
                    String authority = context.getPackageName() + ".provider";
                    Uri contentUri = i0.b_2.d(context, authority, pdfFile);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
                    shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), pdfFile.getName(), contentUri));
                    // Together with the ClipData, FLAG_GRANT_READ_URI_PERMISSION
                    // lets the chosen app read the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(shareIntent, "Share PDF using");
                    if (!(context instanceof Activity)) {
                        // FLAG_ACTIVITY_NEW_TASK is required when starting an
                        // activity from a context that is not an Activity.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(chooser);
                }
                catch (IllegalArgumentException ex) {
                    Toast.makeText(context, "Unable to share this PDF file.", Toast.LENGTH_SHORT).show();
                    Log.e("PDF_SHARE", "FileProvider configuration error", ex);
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "No application is available to share the PDF.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown before the background work starts and stays until onPostExecute.
        this.progressDialog.show();
    }
}
