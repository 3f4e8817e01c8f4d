/*
 * Fetches one page of comments for a listing and renders them into the owning CommentsListView.
 * onPreExecute shows the progress bar and marks the view as loading. doInBackground posts the API
 * token, listing id and the view's start/end range to getListingComments.php under the stored
 * domain, then parses the XML reply with CommentParser into a field. onPostExecute runs on the UI
 * thread: it hides the bar, ends the refresh and replaces the container's rows with one inflated
 * row per comment, wiring each delete icon to CommentDeleteClickListener.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.fixedtab.CommentsListView;
import com.belvarex.lebanonsouq.R;

import java.util.ArrayList;

public final class CommentsLoadTask extends AsyncTask<Object, Object, Object> 
{
    final CommentsListView owner;
    /**
     * Stays null unless the background parse finishes without throwing; onPostExecute reads null
     * as a failed load.
     */
    private ArrayList<QuintupleHolder> comments;

	public CommentsLoadTask(CommentsListView listView) {
		owner = listView;
	}
    
    @Override
	protected final Object doInBackground(Object[] params) 
    {
    	try 
        {
			CommentParser parser = new CommentParser();
			// The form post, stream read and XML parse all run on the worker thread, and a failure
			// in any of them lands in the catch below.
			Xml.parse(AppUtils.readStream(
					AppUtils.postForm(
							new String[]{"secret", "listingId", "start", "end"},
							new String[]{AppUtils.getApiToken(), owner.listingId, String.valueOf(owner.start), String.valueOf(owner.end)},
							owner.prefs.getString("DOMAIN_KEY", "")+"getListingComments.php?")), parser);

			comments = parser.comments;

		} 
        catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return null;
	}
    
    @Override
	protected final void onPostExecute(Object result) 
	{
		super.onPostExecute(result);
		try
		{
			CommentsListView.getProgressBar(owner).setVisibility(View.GONE);

			owner.completeRefresh();
			// A failed fetch leaves comments null; the shown comments stay and the user is told.
			if (comments == null) {
				Toast.makeText(CommentsListView.getActivityContext(owner), "Unable to load please try again later", Toast.LENGTH_LONG).show();
				return;
			}
			// The container is cleared only after a list was fetched, so new rows replace the old
			// ones instead of being appended; an empty result leaves it empty.
			owner.commentsContainer.removeAllViews();

			if (comments.size() == 0)
			{
				Toast.makeText(CommentsListView.getActivityContext(owner), "No comments for this product", Toast.LENGTH_LONG).show();
			}
			else
			{
				for (int index=0; index<comments.size(); index++)
				{
					View v = CommentsListView.getInflater(owner).inflate(R.layout.comments_inflater, null);
					// Each row carries its whole QuintupleHolder under a resource key.
					v.setTag(R.string.hello_world, comments.get(index));

					ImageView commentImage = (ImageView) v.findViewById(R.id.commentImage);
					ImageView deleteComment = (ImageView) v.findViewById(R.id.deleteCmnt);
					TextView commentName = (TextView) v.findViewById(R.id.commentName);
					TextView commentText = (TextView) v.findViewById(R.id.commentText);
					TextView commentDate = (TextView) v.findViewById(R.id.commentDate);

					// The delete icon is shown only when the comment's second field equals the
					// FB_ID that FacebookProfileListener saved, which makes it appear on the
					// signed-in user's own comments.
					if(comments.get(index).second.equals(owner.prefs.getString("FB_ID", "")))
					{
						deleteComment.setVisibility(View.VISIBLE);
					}
					ImageLoader loader = CommentsListView.getImageLoader(owner);
					// The second field doubles as the Graph API user id that is used to build the
					// profile picture address.
					String imageUrl = "https://graph.facebook.com/"+comments.get(index).second+"/picture?type=large";
					loader.displayImage(imageUrl, commentImage, 0.2f);
					commentName.setText(comments.get(index).third);
					commentText.setText(comments.get(index).fourth);
					commentDate.setText(comments.get(index).fifth);

					owner.commentsContainer.addView(v);

					// CommentDeleteClickListener reads this tag back as a String and passes it on
					// to the delete task.
					deleteComment.setTag(comments.get(index).first);
					deleteComment.setOnClickListener(new CommentDeleteClickListener(this));
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	protected final void onPreExecute() 
    {
		super.onPreExecute();
		try
		{
			// Looks the bar up through the activity, so the context must be an Activity or the
			// cast throws.
			ProgressBar progress = (ProgressBar) ((Activity) CommentsListView.getActivityContext(owner)).findViewById(R.id.progressbar);
			progress.setVisibility(View.VISIBLE);

			owner.loading=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
