/*
 * Broadcast receiver that rebuilds the given activity in place: on any broadcast it calls the
 * activity's onCreate again, passing the extras of the activity's current intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvarex.lebanonsouq.MyActivity;

public final class ActivityRefreshReceiver extends BroadcastReceiver {

	final MyActivity activity;

	public ActivityRefreshReceiver(final MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		Bundle extras = this.activity.getIntent().getExtras();
		this.activity.onCreate(extras);
	}

}
