package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Worker that takes image requests off the shared queue one at a time, loads each bitmap and posts
 * it to its view on the UI thread.
 */
final class BitmapLoaderThread extends Thread {

	final ImageLoader loader;

	BitmapLoaderThread(final ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		try {
			do {
				// Blocks on the queue monitor while empty; whoever adds a request must notify on
				// this same object to wake the thread. The check is made under the monitor, so no
				// notify can fall between it and the wait.
				synchronized (loader.queue.queue) {
					if (loader.queue.queue.size() == 0) {
						loader.queue.queue.wait();
					}
				}
				// Checked again because the thread can wake up with nothing queued.
				if (loader.queue.queue.size() != 0) {
					ImageRequest request;
					synchronized (loader.queue.queue) {
						request = loader.queue.queue.poll();
					}
					// The request's scale is stored on the loader before loading, so loadBitmap
					// works with this request's scale.
					loader.scale = request.scale;
					Bitmap bmp = loader.loadBitmap(request.url);
					if (bmp != null) {
						loader.cache.put(request.url, bmp);
					}
					// The view's tag must still equal this url; otherwise the view has been given
					// another image since the request was made, and the result is not shown.
					Object tag = request.view.getTag();
					if (tag != null && tag.equals(request.url)) {
						BitmapDisplayTask bmpDisplayTask = new BitmapDisplayTask(loader, bmp, request.view);
						Activity activity = (Activity) request.view.getContext();
						activity.runOnUiThread(bmpDisplayTask);
					}
				}
			} while (!Thread.interrupted());
		} catch (Exception e) {
		}
	}

}
