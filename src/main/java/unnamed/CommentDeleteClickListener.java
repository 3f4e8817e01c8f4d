/*
 * Reacts to a tap on a comment's delete icon by asking for confirmation in an AlertDialog. The
 * dialog's Delete button goes to ConfirmDeleteListener and its Cancel button to
 * CancelDeleteListener. The tapped icon's tag is kept in a field so the confirm handler can read
 * it later.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.belvarex.fixedtab.CommentsListView;

final class CommentDeleteClickListener implements View.OnClickListener
{
    final CommentsLoadTask owner;
    /**
     * Copied from the tapped icon's tag on each click and read by ConfirmDeleteListener when
     * Delete is pressed, so it always holds the most recent click.
     */
    String tag;

    CommentDeleteClickListener(CommentsLoadTask task) {
        owner = task;
    }

    @Override
    public final void onClick(View v) {
        // CommentsLoadTask tags the icon with the comment's first field; a tag that is not a
        // String throws ClassCastException here.
        tag = (String)v.getTag();
        // set up dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(CommentsListView.getActivityContext(owner.owner));
        // Setting positive "Delete" button
        dialog.setPositiveButton("Delete", new ConfirmDeleteListener(this));
        // Setting neutral "Cancel" button
        dialog.setNeutralButton("Cancel", new CancelDeleteListener(this));
        // Lets the back key dismiss the dialog without choosing either button.
        dialog.setCancelable(true);
        // Showing Alert Message
        dialog.show();
    }
}
