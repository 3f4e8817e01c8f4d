/*
 * Click handler that makes target visible and toggles the scroll view between x 0 and the target's
 * measured width; the first click goes to 0.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class ScrollToggleListener implements View.OnClickListener {

	HorizontalScrollView scrollView;

	View target;

	boolean scrolled = false;

	public static boolean expanded;

	public ScrollToggleListener(final HorizontalScrollView scrollView, final View target) {
		this.scrollView = scrollView;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		// The width is read before target is made visible, so it is the last measured value.
		int measuredWidth = target.getMeasuredWidth();
		target.setVisibility(View.VISIBLE);
		if (!this.scrolled) {
			scrollView.smoothScrollTo(0, 0);
		} else {
			scrollView.smoothScrollTo(measuredWidth, 0);
		}
		scrolled = !scrolled;
	}

}
