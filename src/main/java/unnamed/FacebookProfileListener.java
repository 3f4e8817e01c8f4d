/*
 * Receives the reply to the "/me" Graph request. When both id and name are non-empty, it saves
 * them in the shared preferences together with the current access token. It then posts
 * ProfileUiUpdater to the UI thread, which reloads the user's own listings. JSON or Facebook
 * errors are printed and nothing is saved, and the other failure callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.belvarex.fixedtab.FixedTabsView;
import com.facebook.eurisko.AsyncFacebookRunner.RequestListener;
import com.facebook.eurisko.FacebookError;
import com.facebook.eurisko.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileListener implements RequestListener
{
 	final FixedTabsView view;

    FacebookProfileListener(FixedTabsView tabsView) 
    {
        super();
        view = tabsView;
    }

    @Override
	public final void onComplete(String response, Object state)
    {
        try
        {
            //parsing JSONObject to get user's name, and id
            JSONObject profile = Util.parseJson(response);
            // getString throws JSONException when a key is missing, which skips saving entirely.
            String id = profile.getString("id");
            String name = profile.getString("name");
            if(!id.equals("") && !name.equals(""))
            {
                //store info in SharedPreferences
                SharedPreferences.Editor editor = FixedTabsView.getPreferences(view).edit();
                editor.putString("FB_NAME", name);
                // FB_ID is read later by CommentsLoadTask to show delete icons and by
                // MyListingsLoadTask as the fbId parameter.
                editor.putString("FB_ID", id);
                //also storing Facebook token
                editor.putString("FB_TOKEN", FixedTabsView.getFacebook(view).getAccessToken());
                // commit writes synchronously before the UI update is posted, so the listings
                // reload already sees the new FB_ID.
                editor.commit();
                ((Activity) FixedTabsView.getActivityContext(view)).runOnUiThread(new ProfileUiUpdater(this));
            }
        }
        catch (JSONException e) {
			e.printStackTrace();
		} catch (FacebookError e) {
			e.printStackTrace();
		}
    }

    /**
     * Request failures are ignored, leaving the preferences unchanged.
     */
    @Override
	public final void onFacebookError(FacebookError e, Object state) {}

    @Override
	public final void onFileNotFoundException(FileNotFoundException e, Object state) {}

    @Override
	public final void onIOException(IOException e, Object state) {}

    @Override
	public final void onMalformedURLException(MalformedURLException e, Object state) {}
    
}
