/*
 * FIFO of pending image requests; the list also serves as BitmapLoaderThread's lock and wait
 * monitor.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

final class LoadQueue {

	final ImageLoader loader;

	Queue<ImageRequest> queue;

	LoadQueue(final ImageLoader loader) {
		this.loader = loader;
		this.queue = new LinkedList<ImageRequest>();
	}

}
