/*
 * Shows one listing passed as "LISTING_DETAILS_KEY": its image, title, description and author,
 * with a button into that listing's comments. The comments screen's home result (11) ends this
 * screen too, and every result is followed by a short toast of the sign-in state.
 */
package com.belvarex.lebanonsouq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ImageLoader;
import unnamed.ListingLoginToast;
import unnamed.OctetHolder;

public class Listing_Details extends MyActivity implements View.OnClickListener {

	public Activity activity = this;
	Handler handler = new Handler();
	OctetHolder listing;

	public static boolean isLoggedIn (Listing_Details d) {
		return !d.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE).getString("FB_ID", "").equals("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listing_details);

		listing = (OctetHolder) getIntent().getSerializableExtra("LISTING_DETAILS_KEY");
		((TextView) findViewById(R.id.detailTitle)).setText(listing.getFourth());
		((TextView) findViewById(R.id.detailDesc)).setText(listing.getFifth());
		((TextView) findViewById(R.id.detailName)).setText(listing.getEighth());
		new ImageLoader(activity, "1").displayImage(listing.getSixth(), (ImageView) findViewById(R.id.detailImage), 1);
		findViewById(R.id.commentsBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ViewComments.class);
		intent.putExtra("COMNT_CATEG_ID", listing.getFirst());
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 11) {
			finish();
		}
		handler.post(new ListingLoginToast(this));
	}
}
