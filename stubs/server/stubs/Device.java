/*
 * The device's part, played for the app as a phone would under Robolectric (the device is not
 * rebuilt here): the launcher that opens each activity the app starts, a phone id, the camera
 * and the media store's row for its photo.
 */
package stubs;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Device {

	/** Gives the phone an id, as a real phone has. */
	public static void powerOn() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
		}
	}

	/** Opens the activity that from started last, as the system would. */
	public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws InterruptedException {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Answers the camera intent that from started with a photo, served by the media store. */
	public static void takePhoto(Activity from, File photo) {
		Intent camera = shadowOf(from).getNextStartedActivityForResult().intent;
		if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
			throw new AssertionError("no camera intent");
		}
		MediaRow.path = photo.getAbsolutePath();
		Robolectric.buildContentProvider(MediaRow.class).create(MediaStore.AUTHORITY);
		shadowOf(from).receiveResult(camera, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** The media store's row for the last photo. */
	public static final class MediaRow extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			row.addRow(new Object[] {path});
			return row;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
