/*
 * Runs on the UI thread after a login's profile is saved; it reloads the user's own listings with
 * an empty category and then requests garbage collection.
 */
package unnamed;

final class ProfileUiUpdater implements Runnable
{
    final FacebookProfileListener listener;

    ProfileUiUpdater(FacebookProfileListener profileListener) 
    {
        listener = profileListener;
    }

    @Override
    public final void run() 
    {
        listener.view.mainActivity.myListingsList.loadCategory("");
        System.gc();
    }
}
