package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.R;

/**
 * Resets every category icon to its normal drawable, highlights the tapped one, closes the menu
 * and reloads the listings for that category.
 */
public final class CategoryTabClickListener implements View.OnClickListener {

	final Main main;

	public CategoryTabClickListener(final Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(final View v) {
		// Arabic drawables take the prefix "a" and "as" for the selected icon; English ones take
		// "e" and "es". Each name ends with the category id.
		if (Main.getPrefs(this.main).getBoolean("CHECK_LANG", false)) {
			for (int i = 0; i < this.main.categories.size(); i++) {
				TripleHolder dat = this.main.categories.get(i);
				String drawableABC =
						"a" + this.main.categories.get(i).getFirst();
				int id =
						this.main.activity.getResources().getIdentifier(drawableABC, "drawable",
								this.main.activity.getPackageName());
				// Each category view in the bar must carry its id as its tag; otherwise
				// findViewWithTag returns null.
				ImageView categImg = (ImageView) Main.getMenuContainer(this.main).findViewWithTag(dat.getFirst()).findViewById(
						R.id.categImg);
				categImg.setImageResource(id);
			}
			String str = (String) v.getTag();
			String constructeddrawable = "as" + str;
			// getIdentifier returns 0 when no drawable of that name exists.
			int resD =
					this.main.activity.getResources().getIdentifier(constructeddrawable, "drawable",
							this.main.activity.getPackageName());
			ImageView categImg = (ImageView) v.findViewById(R.id.categImg);
			categImg.setImageResource(resD);
		} else {
			for (int i = 0; i < this.main.categories.size(); i++) {
				TripleHolder dat = this.main.categories.get(i);
				String drawableABC =
						"e" + this.main.categories.get(i).getFirst();
				int id =
						this.main.activity.getResources().getIdentifier(drawableABC, "drawable",
								this.main.activity.getPackageName());
				ImageView categImg = (ImageView) Main.getMenuContainer(this.main).findViewWithTag(dat.getFirst()).findViewById(
						R.id.categImg);
				categImg.setImageResource(id);
			}
			String str = (String) v.getTag();
			String constructeddrawable = "es" + str;
			int resD =
					this.main.activity.getResources().getIdentifier(constructeddrawable, "drawable",
							this.main.activity.getPackageName());
			ImageView categImg = (ImageView) v.findViewById(R.id.categImg);
			categImg.setImageResource(resD);
		}

		Main temp = this.main;
		// Scrolling by the menu's full width moves the menu out of view.
		int move = temp.menuView.getMeasuredWidth();
		temp.scrollView.smoothScrollTo(move, 0);
		temp.categoryButton.performClick();
		temp.menuOpen = false;
		temp.selectedCategory = (String) v.getTag();
		// Id "0" is the "choose a category" entry and stands for no filter, so it becomes an empty
		// string.
		if (temp.selectedCategory.equals("0")) {
			temp.selectedCategory = "";
		}
		temp.listingsList.loadCategory(temp.selectedCategory);
	}

}
