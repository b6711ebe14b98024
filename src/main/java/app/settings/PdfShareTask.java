/*
 * Builds a one-page PDF from a bitmap on a background thread and then offers it through a send
 * intent. onPreExecute shows a non-cancelable loading dialog, and doInBackground passes the first
 * argument to createPdf. onPostExecute dismisses the dialog and shares the file if pdfPath was
 * set. createPdf writes a temporary PDF holding a linked logo and the bitmap, stamps a linked
 * image onto it as the final file named after fileName, and deletes the temporary file. pdfPath is
 * the only result handed from the background step to the UI step.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import app.settings3.NetworkUtils;
import app.settings3.ThemePresets;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class PdfShareTask extends AsyncTask {

    /**
     * Held weakly so the task does not keep the Context alive; each use fetches it again with
     * get().
     */
    public final WeakReference<Context> contextRef;
    public final androidx.appcompat.app.AlertDialog progressDialog;
    public final String fileName;
    /**
     * Set only after the stamped file is written. It stays null when createPdf throws or catches
     * an IOException, and onPostExecute uses that to skip sharing.
     */
    public String pdfPath;
    /**
     * The app's private files directory, filled in by createPdf.
     */
    public File outputDir;
    /**
     * accentColor is a color resource id that is resolved and used as the PDF page background.
     */
    public final ThemePresets.ThemeColors theme;

    public PdfShareTask(Context context, String fileName, ThemePresets.ThemeColors theme) {
        this.progressDialog = AppUtils.createLoadingDialog(context);
        // The dialog cannot be dismissed by the user; only onPostExecute dismisses it.
        this.progressDialog.setCancelable(false);

        this.contextRef = new WeakReference<>(context);
        this.fileName = fileName;
        this.theme = theme;
    }

    /**
     * Pass one lays out the logo and bitmap with a Document into TEMP.pdf. Pass two reopens that
     * file with PdfReader and PdfStamper, writes fileName.pdf in the same folder, and deletes
     * TEMP.pdf. IOException is caught here, while DocumentException propagates to doInBackground.
     */
    public void createPdf(Bitmap bitmap) throws DocumentException {
        this.outputDir = (this.contextRef.get()).getFilesDir();
        StringBuilder builder = new StringBuilder();
        builder.append(outputDir);
        builder.append("/IslamicShareDirectory/");
        File directory = new File(builder.toString());
        // The result of mkdirs is ignored. It returns false when the folder already exists, which
        // is the usual case after the first share.
        directory.mkdirs();

        // The fixed name lets the cleanup at the end find the temporary file again.
        File file = new File(directory, "TEMP.pdf");
        FileOutputStream docOutput = null;
        FileOutputStream output = null;
        PdfReader reader = null;
        try {
            file.createNewFile();
            // The page is half the bitmap's pixel size, in points, e.g. a 1080x1920 bitmap gives a
            // 540x960 page.
            Rectangle rectangle = new Rectangle(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            rectangle.setBackgroundColor(new BaseColor((this.contextRef.get()).getResources().getColor(theme.accentColor)));

            // All four margins are zero, so content starts at the page edge.
            Document doc = new Document(rectangle, 0.0f, 0.0f, 0.0f, 0.0f);
            doc.setPageCount(1);
            doc.setMarginMirroringTopBottom(false);

            docOutput = new FileOutputStream(file);
            // The writer must be bound to the Document before open(); once close() is called, the
            // stream holds a complete PDF.
            PdfWriter.getInstance(doc, docOutput);
            doc.open();

            Bitmap logoBitmap = BitmapFactory.decodeResource((contextRef.get()).getResources(), R.drawable.img_download);
            byte[] logoBytes = AppUtils.toPngBytes(logoBitmap);
            Image logoImage = Image.getInstance(logoBytes);
            // The logo is forced to 280x80 points, and the chunk is offset 10 to the right and 80
            // down, which is the logo's own height.
            logoImage.scaleAbsolute(280.0f, 80.0f);
            Chunk logoChunk = new Chunk(logoImage, 10.0f, -80.0f);
            // The anchor turns the logo into a link to the app_link string.
            logoChunk.setAnchor((contextRef.get()).getResources().getString(R.string.app_link));

            Paragraph paragraph = new Paragraph(logoChunk);
            paragraph.setPaddingTop(0.0f);
            paragraph.setSpacingBefore(0.0f);
            paragraph.setExtraParagraphSpace(0.0f);

            byte[] imageBytes = AppUtils.toPngBytes(bitmap);
            Image contentImage = Image.getInstance(imageBytes);
            contentImage.scaleAbsolute(bitmap.getWidth(), bitmap.getHeight());

            // The content image joins the logo's paragraph, so it flows directly after it.
            paragraph.add(contentImage);
            doc.add(paragraph);
            // Closing the document completes TEMP.pdf so PdfReader can read it back; the file
            // stream itself is closed in finally.
            doc.close();

            reader = new PdfReader(file.toString());
            String pdfPath = file.getParent();

            File pdf = new File(pdfPath, fileName + ".pdf");
            output = new FileOutputStream(pdf);
            PdfStamper stamper = new PdfStamper(reader, output);
            PdfContentByte canvas = stamper.getOverContent(1);
            // Color 0 is fully transparent in ARGB_8888, so this 200x200 image is invisible and
            // serves to carry the link anchor.
            Bitmap chunkBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            new Canvas(chunkBitmap).drawColor(0);

            Image chunkImage = Image.getInstance(AppUtils.toPngBytes(chunkBitmap));
            // The image is stretched to the page width and 200 points tall, matching the column
            // band set below.
            chunkImage.scaleAbsolute(doc.getPageSize().getWidth(), 200.0f);

            Chunk chunk = new Chunk(chunkImage, 0.0f, -doc.getPageSize().getHeight());
            chunk.setAnchor((contextRef.get()).getResources().getString(R.string.app_link));

            Phrase phrase = new Phrase();
            phrase.add(chunk);

            ColumnText column = new ColumnText(canvas);
            float height = doc.getPageSize().getHeight();
            float width = doc.getPageSize().getWidth();

            // PDF y grows upward from the bottom, so this band spans the full width and the top
            // 200 points, e.g. y 760 to 960 on a 960-high page.
            column.setSimpleColumn(0.0f, height, width, height - 200.0f);
            column.addText(phrase);
            column.go();

            // Closing the stamper writes fileName.pdf; pdfPath is assigned only after that
            // succeeds.
            stamper.close();
            reader.close();

            this.pdfPath = pdf.getAbsolutePath();

            // TEMP.pdf sits in the same folder as the result, so its path is rebuilt from
            // pdf.getParent().
            File temp = new File(pdf.getParent(), "TEMP.pdf");
            temp.delete();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both output streams and the reader are closed here as well, so they are released
            // even when an IOException cut the work short.
            NetworkUtils.closeQuietly(docOutput);
            NetworkUtils.closeQuietly(output);
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            // execute(bitmap) on the raw AsyncTask hands the bitmap in an Object[].
            Bitmap bmp = (Bitmap) objects[0];
            this.createPdf(bmp);
            return null;
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Object object) {
        // Dismissing before the null check means the loading dialog goes away whether or not a
        // file was produced.
        super.onPostExecute((Void) object);
        progressDialog.dismiss();
        if (pdfPath == null) {
            return;
        }

        Intent intent = new Intent("android.intent.action.SEND");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(contextRef.get(), (contextRef.get()).getPackageName() + ".provider", new File(pdfPath));
            intent.putExtra("android.intent.extra.STREAM", uri);
        } else {
            uri = Uri.fromFile(new File(pdfPath));
            intent.putExtra("android.intent.extra.STREAM", uri);
        }

        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the receiving app open the content URI; setFlags replaces any flags
        // already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // resolveActivity returns null when no installed app handles this intent, and a toast is
        // shown instead.
        if (intent.resolveActivity((contextRef.get()).getPackageManager()) == null) {
            Toast.makeText(contextRef.get(), "No application available to open PDF file!", Toast.LENGTH_SHORT).show();
        } else {
            (this.contextRef.get()).startActivity(intent);
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
        // build.
        super.onPreExecute();
        progressDialog.show();
    }
}
