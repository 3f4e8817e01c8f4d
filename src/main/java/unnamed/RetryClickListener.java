/*
 * Dialog button handler for the category failure dialog: it closes the dialog and restarts startup
 * from the domain fetch, not just from the category load.
 */
package unnamed;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

	final CategoriesLoadTask task;

	RetryClickListener(final CategoriesLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
		new DomainFetchTask(this.task.splash).execute();
	}

}
