/*
 * Dialog button handler that finishes the main activity, without dismissing the dialog first.
 */
package unnamed;

import android.content.DialogInterface;

import com.belvarex.lebanonsouq.Main;

public final class ExitDialogListener implements DialogInterface.OnClickListener {

	final Main main;

	public ExitDialogListener(final Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.main.activity.finish();
	}

}
