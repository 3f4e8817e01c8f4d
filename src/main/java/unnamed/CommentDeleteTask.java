/*
 * Deletes a comment on the server in the background and then refreshes the comment list shown on
 * screen. The constructor reads shared preferences and finds the list view in the activity's
 * current layout, so that layout must already be set. onPreExecute shows the given spinner.
 * doInBackground posts the API token, the stored user id and the comment id to deleteComment.php
 * under the stored base address, and keeps the reply in result. onPostExecute hides the spinner,
 * shows a toast based on the reply and reloads the list for listingId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvarex.fixedtab.CommentsListView;
import com.belvarex.lebanonsouq.R;

public final class CommentDeleteTask extends AsyncTask<Object, Object, Object> {

  Activity activity;
  String commentId;
  private CommentsListView commentList;
  String listingId;
  ProgressBar progressBar;
  SharedPreferences prefs;
  /**
   * Set on the background thread and read in onPostExecute; AsyncTask makes the value written in
   * doInBackground visible there.
   */
  String result;

  public CommentDeleteTask(Activity activity, String commentId, ProgressBar progressBar,
      String listingId) {
    this.activity = activity;

    this.commentId = commentId;
    this.listingId = listingId;
    this.progressBar = progressBar;
    prefs = activity.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
    // If the layout has no such view, this is null; the reload in onPostExecute then throws, and
    // its catch swallows the exception.
    commentList = (CommentsListView) activity.findViewById(R.id.list);
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    try {
      result = AppUtils.readStream(
          AppUtils.postForm(new String[]{"secret", "fbId", "commentId"},
              new String[]{AppUtils.getApiToken(), prefs.getString("FB_ID", ""), commentId},
              prefs.getString("DOMAIN_KEY", "") + "deleteComment.php?"));
      // On any exception result stays null, which onPostExecute reports as a failure.
      return null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object output) {
    super.onPostExecute(output);
    try {
      progressBar.setVisibility(View.GONE);
      // Only the reply "1" shows the success toast; no reply at all shows the failure.
      if ("1".equals(result)) {
        Toast.makeText(activity, "Comment successfully deleted", Toast.LENGTH_LONG).show();
      } else if (result == null) {
        Toast.makeText(activity, "Unable to delete please try again later", Toast.LENGTH_LONG).show();
      }
      commentList.loadCategory(listingId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    try {
      progressBar.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
