/*
 * List adapter for the category spinner: one row per entry in main.categories, each shown as a
 * single TextView. The CHECK_LANG preference picks the language. Arabic rows use the third value,
 * right gravity and the Arabic font; English rows use the second value. The entry whose first
 * value is "0" shows a prompt instead of its name.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.R;

public final class CategoryAdapter extends BaseAdapter {

	final Main main;

	LayoutInflater inflater;

	public CategoryAdapter(final Main main) {
		this.main = main;
		this.inflater = (LayoutInflater) main.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// A null list gives zero rows instead of throwing.
		return ((this.main.categories != null) && (this.main.categories.size() > 0)) ? this.main.categories.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Selection is handled by position into main.categories, so no item or id is supplied.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		TextView vi = (TextView) convertView;

		// Gravity is set only when a row is inflated, so a recycled row keeps the gravity it was
		// given then.
		if (convertView == null) {
			vi = (TextView) this.inflater.inflate(R.layout.spinner, null);
			if (Main.getPrefs(this.main).getBoolean("CHECK_LANG", false)) {
				vi.setGravity(Gravity.RIGHT);
			}
		}

		if (Main.getPrefs(this.main).getBoolean("CHECK_LANG", false)) {
			vi.setText(this.main.categories.get(position).getThird());
			// Id "0" is the placeholder entry, so its name is overwritten with the Arabic prompt.
			if (this.main.categories.get(position).getFirst().equals("0")) {
				vi.setText("إختر فئة");
			}
			AppUtils.applyFontA4(vi, this.main.activity);
		} else {
			vi.setText(this.main.categories.get(position).getSecond());
			if (this.main.categories.get(position).getFirst().equals("0")) {
				vi.setText("Choose a Category");
			}
		}

		return vi;
	}

}
