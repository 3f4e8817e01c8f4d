package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvarex.fixedtab.CommentsListView;
import com.belvarex.lebanonsouq.R;

/**
 * Posts the text in the comment box as a comment on one listing, then refreshes the comment list
 * and clears the input.
 */
public final class CommentPostTask extends AsyncTask<Object, Object, Object> {

  Activity activity;
  EditText commentInput;
  private CommentsListView commentList;
  String listingId;
  ProgressBar progressBar;
  SharedPreferences prefs;
  String result;
  String comment;

  public CommentPostTask(Activity activity, String listingId) {
    this.activity = activity;
    this.listingId = listingId;
    // Identity, display name and base URL all come from this preferences file; a missing key sends
    // an empty string.
    prefs = activity.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
    progressBar = ((ProgressBar) activity.findViewById(R.id.progressbar));
    // The views are looked up once here, so the task must be built after the activity's layout is
    // set.
    commentInput = ((EditText) activity.findViewById(R.id.comntInput));
    commentList = ((CommentsListView) activity.findViewById(R.id.list));
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // Any network or parse failure leaves result null, which onPostExecute reports as a failure.
    try {
      result = AppUtils.readStream(
          AppUtils.postForm(new String[]{"secret", "fbId", "listingId", "name", "comment"},
              new String[]{AppUtils.getApiToken(), prefs.getString("FB_ID", ""), listingId,
                  prefs.getString("FB_NAME", ""), comment},
              prefs.getString("DOMAIN_KEY", "") + "commentOnListing.php?"));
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
      // The list is reloaded either way; the input is cleared only when the comment was posted.
      commentList.loadCategory(listingId);
      // Only the exact reply "1" counts as success; any other reply, or none, keeps the text.
      if ("1".equals(this.result)) {
        commentInput.setText("");
        Toast.makeText(activity, "Comment successfully posted", Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(activity, "Unable to post please try again later", Toast.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    try {
      progressBar.setVisibility(View.VISIBLE);
      // Read here, on the UI thread, for doInBackground to send.
      comment = commentInput.getText().toString().trim();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
