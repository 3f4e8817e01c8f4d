/*
 * Uploads a new listing. onPreExecute shows a progress dialog and reads the title and description.
 * doInBackground posts a multipart form holding the stored account fields, the device id, the
 * chosen category and the photo as a JPEG. onPostExecute reports the result. The string "no" marks
 * failure, whether the server sends it or an exception occurs during the upload. On success the
 * form is cleared along with the saved draft keys in preferences.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belvarex.lebanonsouq.Main;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public final class ListingUploadTask extends AsyncTask {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Captured from the input fields on the UI thread so that the background upload does not read
	 * the views.
	 */
	private String title, desc;

	final Main main;

	public ListingUploadTask(final Main main) {
		this.main = main;
	}

	/** Upload file to the server */
	private String upload() {
		// Returned unchanged when anything below throws, so every local failure reaches
		// onPostExecute as "no".
		String result = "no";
		try {
			HttpClient client = AppUtils.createHttpClient();
			HttpPost post =
					new HttpPost(Main.getPrefs(this.main).getString("DOMAIN_KEY", "") + "addListing.php?");
			post.addHeader("charset", HTTP.UTF_8);

			HttpContext httpContext = new BasicHttpContext();
			MultipartEntity entity = new MultipartEntity();

			// The photo path comes from the uploadFile preference; if decoding yields null,
			// compress throws and the method returns "no".
			this.main.uploadFilePath = Main.getPrefs(this.main).getString("uploadFile", "");

			Bitmap bm = AppUtils.decodeSampledBitmap(this.main.uploadFilePath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Quality 100 keeps full JPEG quality, and the whole compressed image is held in
			// memory before it is sent.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] data = bos.toByteArray();

			// Multi-part request
			entity.addPart("secret", new StringBody(AppUtils.getApiToken(), Charset.forName("UTF-8")));
			entity.addPart("fbId", new StringBody(Main.getPrefs(this.main).getString("FB_ID", ""), Charset.forName("UTF-8")));
			entity.addPart("deviceId", new StringBody(((TelephonyManager) this.main.activity.getBaseContext().getSystemService(
					Context.TELEPHONY_SERVICE)).getDeviceId(), Charset.forName("UTF-8")));
			entity.addPart("token", new StringBody(Main.getPrefs(this.main).getString("FB_TOKEN", ""), Charset.forName("UTF-8")));
			entity.addPart("name", new StringBody(Main.getPrefs(this.main).getString("FB_NAME", ""), Charset.forName("UTF-8")));
			entity.addPart("title",
					new StringBody(this.title, Charset.forName("UTF-8")));
			entity.addPart("desc",
					new StringBody(this.desc, Charset.forName("UTF-8")));
			entity.addPart("categoryId", new StringBody(Main.getCategoryId(this.main), Charset.forName("UTF-8")));
			entity.addPart("uploaded", new ByteArrayBody(data, "uploaded.jpg"));

			post.setEntity(entity);

			result = AppUtils.readStream(client.execute(post, httpContext).getEntity().getContent());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		/** Upload the image */
		return upload();
	}

	@Override
	protected final void onPostExecute(Object output) {
		super.onPostExecute(output);
		this.progressDialog.dismiss();

		try {
			// Reads the same value passed in as output; the task has already finished here.
			String result = (String) get();
			// The comparison ignores case, so "NO" also counts as failure; any other text, even an
			// empty string, counts as success.
			if (!result.equalsIgnoreCase("no")) {
				Toast.makeText(this.main.activity, "Successfully uploaded", Toast.LENGTH_LONG).show();
				// The removals are queued on the editor and written by the single commit after the
				// fields are reset.
				Main.getEditor(this.main).remove("uploadFile");
				this.main.titleInput.setText("");
				this.main.descInput.setText("");
				this.main.categorySpinner.setSelection(0);
				Main.getEditor(this.main).remove("titleStr");
				Main.getEditor(this.main).remove("descStr");
				Main.getEditor(this.main).remove("categId");
				Main.getEditor(this.main).commit();
			} else {
				Toast.makeText(this.main.activity, "Unable to upload please try again later",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		try {
			this.progressDialog =
					ProgressDialog.show(this.main.activity, "", "Uploading. Please wait...", true);
			this.progressDialog.setCanceledOnTouchOutside(false);
			// Back can close the dialog, but that does not cancel the task; onPostExecute still
			// dismisses the dialog and shows the result.
			this.progressDialog.setCancelable(true);
			AppUtils.hideKeyboard(this.main.activity);
			// Read here, on the UI thread, for upload to send.
			this.title = this.main.titleInput.getText().toString().trim();
			this.desc = this.main.descInput.getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
