/*
 * Builds the tab button for a page index. The CHECK_LANG preference chooses the English title, or
 * the Arabic font and title. An index past the end of the English title array gives a tab with no
 * title.
 */
package unnamed;

import android.view.View;

import com.belvarex.fixedtab.ViewPagerTabButton;
import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.R;

public final class TabViewFactory implements TabAdapter {

	final Main main;

	public TabViewFactory(final Main main) {
		this.main = main;
	}

	@Override
	public final View getView(int index) {
		ViewPagerTabButton tab =
				(ViewPagerTabButton) Main.getInflater(this.main).inflate(R.layout.tab_fixed, null);
		if (index < Main.getTabTitles(this.main).length) {
			if (!Main.getPrefs(this.main).getBoolean("CHECK_LANG", false)) {
				tab.setText(Main.getTabTitles(this.main)[index]);
			} else {
				AppUtils.applyFontA4(tab, this.main.activity);
				tab.setText(Main.getTabTitlesAr(this.main)[index]);
			}
		}
		return tab;
	}

}
