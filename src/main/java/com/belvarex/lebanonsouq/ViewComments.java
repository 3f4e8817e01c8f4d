/*
 * Shows the comments for the category ID passed in as "COMNT_CATEG_ID" and offers a text field for
 * posting a new comment through CommentPostTask. Back simply finishes the screen; home finishes it
 * with result code 11, so the caller's onActivityResult can tell the two apart.
 */
package com.belvarex.lebanonsouq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvarex.fixedtab.CommentsListView;

import unnamed.CommentPostTask;
import unnamed.AppUtils;

public class ViewComments extends MyActivity implements View.OnClickListener {

	Activity activity = this;

	LinearLayout backButton, homeButton;
	CommentsListView commentsList;
	String listingId;

	EditText commentInput;
	Button postButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_comments);

		Bundle extras = getIntent().getExtras();
		// Requires the launching intent to carry extras; without them this line throws before the
		// list loads.
		listingId = extras.getString("COMNT_CATEG_ID");

		backButton = (LinearLayout) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);

		homeButton = (LinearLayout) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);

		commentInput = (EditText) findViewById(R.id.comntInput);
		postButton = (Button) findViewById(R.id.postBtn);
		postButton.setOnClickListener(this);

		commentsList = (CommentsListView) findViewById(R.id.list);
		commentsList.loadCategory(listingId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.homeBtn:
			setResult(11);
			finish();
			break;
		case R.id.postBtn:
			// Only an exactly empty comment is rejected; spaces alone are posted.
			if (commentInput.getText().toString().equals("")) {
				Toast.makeText(activity, "You should write a comment", Toast.LENGTH_LONG).show();
			} else {
				// The keyboard is hidden before the task starts.
				AppUtils.hideKeyboard(activity);
				new CommentPostTask(activity, listingId).execute();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.trackScreen(activity, getResources().getString(R.string.View_Comments));
	}
}
