package unnamed;

import android.view.View;

import com.belvarex.fixedtab.FixedTabsView;

/**
 * this listener is responsible for switching between the main screen states
 */
public final class TabClickListener implements View.OnClickListener
{
	final FixedTabsView view;
    private final int position;

	public TabClickListener(FixedTabsView tabsView, int tabPosition) {
		super();
		view = tabsView;
		position = tabPosition;
	}

	@Override
	public final void onClick(View v)
	{
		FixedTabsView.getPager(view).setCurrentItem(position);
	}
}
