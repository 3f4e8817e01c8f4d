/*
 * Static helpers used by the screens and tasks. The HTTP path runs postForm, which builds a new
 * client through createHttpClient on every call and returns the raw reply stream, then readStream,
 * which turns that stream into a UTF-8 string and closes it. decodeBase64 serves replies whose
 * values come in Base64. trackScreen depends on StartupTask having set Main.analyticsTracker
 * first, and does nothing until then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvarex.lebanonsouq.Main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;

/**
 * Static helpers shared by the screens and tasks: fonts, screen tracking, the keyboard, and the
 * HTTP calls to the market API.
 */
public final class AppUtils {

	/** Largest side, in pixels, of a photo decoded for upload. */
	static final int MAX_PHOTO_SIDE = 1024;

	public static void applyFontH4(TextView view, Activity activity) {
		view.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
	}

	public static void applyFontH5(TextView view, Activity activity) {
		view.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
	}

	public static void applyFontA4(TextView view, Activity activity) {
		view.setTypeface(Typeface.SANS_SERIF);
	}

	/** Sends a screen view once StartupTask has set up the tracker. */
	public static void trackScreen(Activity activity, String screenName) {
		// Null until StartupTask has run on its own thread, so screen views sent before then are
		// dropped rather than failing.
		if (Main.analyticsTracker != null) {
			Main.analyticsTracker.sendView(screenName);
		}
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With nothing focused, the decor view still supplies the window's token, so the keyboard
		// is hidden either way.
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm =
				(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static String getApiToken() {
		return "YOUR_API_TOKEN";
	}

	/** An HttpClient whose https connections go through TrustAllSocketFactory. */
	public static HttpClient createHttpClient() throws Exception {
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with a null stream and a null password initializes an empty store; a KeyStore
		// must be loaded before it can be used.
		trustStore.load(null, null);
		BasicHttpParams params = new BasicHttpParams();
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new TrustAllSocketFactory(trustStore), 443));
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	/** Posts the fields url-encoded and returns the body of the reply. */
	public static InputStream postForm(String[] names, String[] values, String url) throws Exception {
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		// Names and values are paired by index, so values needs at least as many entries as names.
		for (int i = 0; i < names.length; i++) {
			fields.add(new BasicNameValuePair(names[i], values[i]));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(fields, HTTP.UTF_8));
		// The caller owns the returned stream and must read and close it, as readStream does.
		return createHttpClient().execute(post).getEntity().getContent();
	}

	public static String readStream(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
		// across two 4096-byte reads still decodes correctly.
		return out.toString("UTF-8");
	}

	public static String decodeBase64(String text) throws Exception {
		return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
	}

	/** Decodes the image file at path, sampled down so neither side passes MAX_PHOTO_SIDE. */
	public static Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
		// any pixels.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size until the longer side divided by it is at most 1024. A 3000x2000
		// photo goes 3000, 1500, 750 and stops at 4, decoding to about 750x500, while a 2048-pixel
		// side stops at 2 because 1024 is not above the limit. For a file that can't be read the
		// sides are not positive, so the loop doesn't run.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PHOTO_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
