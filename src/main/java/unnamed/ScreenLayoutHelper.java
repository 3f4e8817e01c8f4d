package unnamed;

import android.view.View;

import com.belvarex.lebanonsouq.Main;

/**
 * Sizes the slide menu's panels: the main content takes the screen's full width, the menu the
 * width less the category button's, so that the button stays in sight while the menu is open.
 */
public final class ScreenLayoutHelper {

	final View categoryButton;
	final Main main;

	public ScreenLayoutHelper(View categoryButton, Main main) {
		this.categoryButton = categoryButton;
		this.main = main;
	}

	/** Width of panel index: 0 is the menu, any other the main content. */
	public final int widthOf(int index) {
		int screenWidth = main.getResources().getDisplayMetrics().widthPixels;
		if (index != 0) {
			return screenWidth;
		}
		categoryButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return screenWidth - categoryButton.getMeasuredWidth();
	}
}
