/*
 * Click handler for a category tile in the side menu. It resets every tile to its unselected
 * drawable and gives the clicked tile its selected one. It then scrolls the menu away and reloads
 * the listings for the chosen category. Drawable names are a language prefix plus the category's
 * first value: for category "7" the Arabic pair is "a7" and "as7", and the English pair is "e7"
 * and "es7".
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.R;

public final class CategoryTabClickListener implements View.OnClickListener {

	final Main main;

	public CategoryTabClickListener(final Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(final View v) {
		if (Main.getPrefs(this.main).getBoolean("CHECK_LANG", false)) {
			for (int i = 0; i < this.main.categories.size(); i++) {
				TripleHolder category = this.main.categories.get(i);
				String drawableName =
						"a" + this.main.categories.get(i).getFirst();
				int id =
						this.main.activity.getResources().getIdentifier(drawableName, "drawable",
								this.main.activity.getPackageName());
				// Each tile is found by a tag equal to its category's first value; a category with
				// no such tile makes findViewWithTag return null, and this line then throws.
				ImageView categImg = (ImageView) Main.getMenuContainer(this.main).findViewWithTag(category.getFirst()).findViewById(
						R.id.categImg);
				categImg.setImageResource(id);
			}
			// The clicked view's tag is the category id, used both for its selected drawable and
			// for the selection stored below.
			String categoryId = (String) v.getTag();
			String selectedDrawableName = "as" + categoryId;
			int selectedDrawableId =
					this.main.activity.getResources().getIdentifier(selectedDrawableName, "drawable",
							this.main.activity.getPackageName());
			ImageView categImg = (ImageView) v.findViewById(R.id.categImg);
			categImg.setImageResource(selectedDrawableId);
		} else {
			for (int i = 0; i < this.main.categories.size(); i++) {
				TripleHolder category = this.main.categories.get(i);
				String drawableName =
						"e" + this.main.categories.get(i).getFirst();
				int id =
						this.main.activity.getResources().getIdentifier(drawableName, "drawable",
								this.main.activity.getPackageName());
				ImageView categImg = (ImageView) Main.getMenuContainer(this.main).findViewWithTag(category.getFirst()).findViewById(
						R.id.categImg);
				categImg.setImageResource(id);
			}
			String categoryId = (String) v.getTag();
			String selectedDrawableName = "es" + categoryId;
			int selectedDrawableId =
					this.main.activity.getResources().getIdentifier(selectedDrawableName, "drawable",
							this.main.activity.getPackageName());
			ImageView categImg = (ImageView) v.findViewById(R.id.categImg);
			categImg.setImageResource(selectedDrawableId);
		}

		// Scrolling to the menu's measured width moves it out of view, and menuOpen is cleared to
		// match; performClick also runs the category button's own listener.
		int move = this.main.menuView.getMeasuredWidth();
		this.main.scrollView.smoothScrollTo(move, 0);
		this.main.categoryButton.performClick();
		this.main.menuOpen = false;
		this.main.selectedCategory = (String) v.getTag();
		// Id "0" means no filter and is stored as the empty string, the same value the listings
		// tab loads with.
		if (this.main.selectedCategory.equals("0")) {
			this.main.selectedCategory = "";
		}
		this.main.listingsList.loadCategory(this.main.selectedCategory);
	}

}
