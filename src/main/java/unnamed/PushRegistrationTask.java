/*
 * Registers the device for push messages. It posts a multipart form with a device id, a fixed app
 * id and the token given to the constructor, then reads the reply. Every failure is swallowed, so
 * callers get no signal either way. The network I/O blocks, so the task must run off the UI
 * thread.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belvarex.lebanonsouq.Splash;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class PushRegistrationTask implements Runnable {

	private final String         token;

	final Splash                 splash;

	public PushRegistrationTask(final Splash splash, final String token) {
		this.splash = splash;
		this.token = token;
	}

	@Override
	public final void run() {

		BasicHttpParams parameters = new BasicHttpParams();
		// Only the read timeout is set, at 20 seconds; connecting uses the client's default.
		HttpConnectionParams.setSoTimeout(parameters, 20000);

		HttpClient client = new DefaultHttpClient(parameters);
		// The current time in milliseconds is appended, so each request URL differs.
		String postRequest =
				"https://push.service.example/Push/apple/addNewUser.php?variable="
						+ System.currentTimeMillis();
		HttpPost post = new HttpPost(postRequest);
		HttpContext httpContext = new BasicHttpContext();
		MultipartEntity entity = new MultipartEntity();

		String deviceId =
				((TelephonyManager) this.splash.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A device with no telephony id falls back to the secure Android id, so UDID is still
		// filled in.
		if (deviceId == null) {
			deviceId =
					Settings.Secure.getString(this.splash.activity.getContentResolver(),
							Settings.Secure.ANDROID_ID);
		}
		try {
			entity.addPart("UDID", new StringBody(deviceId));
			entity.addPart("appId", new StringBody("YOUR_APP_ID"));
			entity.addPart("Token", new StringBody(this.token));
		} catch (UnsupportedEncodingException e) {
		}
		post.setEntity(entity);

		try {
			HttpResponse response = client.execute(post, httpContext);
			HttpEntity resultEntity = response.getEntity();
			InputStream inputStream = resultEntity.getContent();
			BufferedReader reader =
					new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			// The reply is read to its end before the reader is closed.
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line);
			}
			reader.close();
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

}
