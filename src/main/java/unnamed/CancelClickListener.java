/*
 * Dialog button handler for the category load's failure dialog: it closes the dialog, then
 * finishes the splash activity, which ends startup.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final CategoriesLoadTask task;

	CancelClickListener(final CategoriesLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
		this.task.splash.activity.finish();
	}

}
