/*
 * Handles the Cancel button of the comment delete dialog by dismissing the dialog, so no delete
 * request is started.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final CommentDeleteClickListener parent;

    CancelDeleteListener(CommentDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
