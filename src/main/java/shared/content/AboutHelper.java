/*
 * Reads the whole asset into memory in 4 KB chunks, then shows it as rendered HTML in a dialog
 * with an OK button. If the asset cannot be opened or read, no dialog appears.
 */
package shared.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Shows a book's introduction, an HTML file in assets, in a dialog. */
public final class AboutHelper {
	private AboutHelper() {
	}

	public static void show(Activity activity, String infoFile) {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		try (InputStream in = activity.getAssets().open(infoFile)) {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) > 0) {
				text.write(buffer, 0, read);
			}
		} catch (IOException e) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(Html.fromHtml(text.toString()))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
