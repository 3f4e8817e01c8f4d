/*
 * Dialog button handler that only dismisses the dialog, leaving the activity as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.belvarex.lebanonsouq.Main;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

	final Main main;

	public DismissDialogListener(final Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
