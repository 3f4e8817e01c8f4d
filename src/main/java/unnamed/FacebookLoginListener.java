package unnamed;

import android.os.Bundle;

import com.belvarex.fixedtab.FixedTabsView;
import com.facebook.eurisko.DialogError;
import com.facebook.eurisko.Facebook.DialogListener;
import com.facebook.eurisko.FacebookError;

/**
 * when the facebook dialog completes, this listener requests the user's profile ("/me");
 * when it is cancelled, it switches back to the first tab
 */
public final class FacebookLoginListener implements DialogListener
{
	final FixedTabsView view;
    
	public FacebookLoginListener(FixedTabsView tabsView) 
    {
		super();
		view = tabsView;
	}

    @Override
	public final void onCancel()
    {
		FixedTabsView.getPager(view).setCurrentItem(0);
	}

    @Override
	public final void onComplete(Bundle values) 
    {
		FixedTabsView.getAsyncRunner(view).request("/me",new FacebookProfileListener(view));
	}

    @Override
	public final void onError(DialogError e) {}

    @Override
	public final void onFacebookError(FacebookError e) {}
}
