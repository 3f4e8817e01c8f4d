package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap in its view; run on the UI thread.
 */
final class BitmapDisplayTask implements Runnable {

	final Bitmap bitmap;
	final ImageView view;

	BitmapDisplayTask(ImageLoader loader, Bitmap bitmap, ImageView view) {
		this.bitmap = bitmap;
		this.view = view;
	}

	@Override
	public final void run() {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
