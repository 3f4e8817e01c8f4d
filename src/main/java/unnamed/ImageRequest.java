package unnamed;

import android.widget.ImageView;

/**
 * One image waiting to be loaded into its view.
 */
final class ImageRequest {

	final String url;
	final ImageView view;
	final float scale;

	ImageRequest(String url, ImageView view, float scale) {
		this.url = url;
		this.view = view;
		this.scale = scale;
	}
}
