package unnamed;

import android.view.View;

/**
 * Gives the tab view for each page index.
 */
public interface TabAdapter {
	View getView(int index);
}
