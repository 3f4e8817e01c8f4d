/*
 * Handles the Delete button of the confirmation dialog by starting a CommentDeleteTask.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.belvarex.fixedtab.CommentsListView;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final CommentDeleteClickListener parent;

    ConfirmDeleteListener(CommentDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The chain parent.owner.owner goes from the click listener through CommentsLoadTask to
        // the CommentsListView, which supplies the activity, progress bar and listing id.
        new CommentDeleteTask((Activity) CommentsListView.getActivityContext(parent.owner.owner), parent.tag, CommentsListView.getProgressBar(parent.owner.owner), parent.owner.owner.listingId).execute();
    }
}
