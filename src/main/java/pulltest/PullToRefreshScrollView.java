package pulltest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import unnamed.ScrollRefreshCallback;

/**
 * A ScrollView that calls its refresh listener when pulled down at the top, and loadMore when
 * scrolled to its end.
 */
public abstract class PullToRefreshScrollView extends ScrollView {

	/** How far, in pixels, a pull at the top must go to refresh. */
	static final int PULL_DISTANCE = 100;

	private ScrollRefreshCallback<ScrollView> refreshListener;
	private boolean refreshing = false;
	private float pullStartY = -1;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(ScrollRefreshCallback<ScrollView> listener) {
		refreshListener = listener;
	}

	/** Ends the refresh that a pull started. */
	public void completeRefresh() {
		refreshing = false;
	}

	/** Called when the user scrolls to the end of the content. */
	public abstract void loadMore();

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartY = getScrollY() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (pullStartY >= 0 && getScrollY() == 0 && event.getY() - pullStartY > PULL_DISTANCE
					&& !refreshing && refreshListener != null) {
				refreshing = true;
				refreshListener.reload();
			}
			pullStartY = -1;
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildAt(0);
		if (content != null && t > oldt && content.getBottom() <= t + getHeight()) {
			loadMore();
		}
	}
}
