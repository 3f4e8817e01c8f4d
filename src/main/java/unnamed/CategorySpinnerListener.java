/*
 * Spinner selection listener that passes the chosen category's first value to Main.setCategoryId;
 * clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.belvarex.lebanonsouq.Main;

public final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

	final Main main;

	public CategorySpinnerListener(final Main main) {
		this.main = main;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Position indexes main.categories directly, which holds only while the spinner's adapter
		// lists that same list in order, as CategoryAdapter does.
		Main.setCategoryId(this.main, this.main.categories.get(position).getFirst());
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}

}
