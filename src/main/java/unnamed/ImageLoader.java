package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from their URLs on one worker thread, keeps them in a memory cache and shows each
 * in its view. A scale is the share of the screen's width that the image is shrunk to fit.
 */
public final class ImageLoader {

	final Activity activity;
	final LoadQueue queue = new LoadQueue(this);
	final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	float scale = 1;
	private final BitmapLoaderThread worker = new BitmapLoaderThread(this);

	public ImageLoader(Activity activity, String id) {
		this.activity = activity;
		worker.setDaemon(true);
		worker.setPriority(Thread.NORM_PRIORITY - 1);
	}

	public void displayImage(String url, ImageView view, float scale) {
		view.setTag(url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageDrawable(null);
		synchronized (queue.queue) {
			queue.queue.add(new ImageRequest(url, view, scale));
			queue.queue.notifyAll();
		}
		if (worker.getState() == Thread.State.NEW) {
			worker.start();
		}
	}

	/** Downloads the image; null when it can't be had. */
	Bitmap loadBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * scale);
			if (bmp != null && bmp.getWidth() > width && width > 0) {
				bmp = Bitmap.createScaledBitmap(bmp, width, bmp.getHeight() * width / bmp.getWidth(), true);
			}
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}

	public void clearCache() {
		cache.clear();
	}

	public void recycleAll() {
		worker.interrupt();
		synchronized (cache) {
			for (Bitmap bmp : cache.values()) {
				bmp.recycle();
			}
			cache.clear();
		}
	}
}
