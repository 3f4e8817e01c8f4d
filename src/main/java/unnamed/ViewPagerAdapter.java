/*
 * Pager adapter over a fixed array of page layouts: the count is the array length, and each page
 * is added to the container unchanged.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvarex.lebanonsouq.Main;

public final class ViewPagerAdapter extends PagerAdapter {

	RelativeLayout[] pages;

	final Main main;

	public ViewPagerAdapter(final Main main, final RelativeLayout pages[]) {
		this.main = main;
		this.pages = pages;
	}

	@Override
	public final void notifyDataSetChanged() {
	}

	@Override
	public final int getCount() {
		return this.pages.length;
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(pages[position]);
		// The page itself serves as the key object, which is why isViewFromObject can compare by
		// identity.
		return this.pages[position];
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

}
