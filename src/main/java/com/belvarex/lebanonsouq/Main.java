/*
 * Builds the app's main screen. A horizontal scroll view holds a category side menu next to a
 * content view, and that content view's ViewPager shows three pages: the listings feed, the user's
 * own listings, and a form for adding a listing. onCreate wires everything once, using the
 * category list passed by the launching intent and the CHECK_LANG flag in the shared
 * "LEBANON_SOUQ" preferences, which picks English or Arabic layouts, fonts and labels. The
 * add-listing form keeps its title, description and category in those preferences across the
 * camera round trip and any other pause: onClick and onPause save them, onActivityResult stores
 * the image path, and onResume refills the form. Static accessors give the helper listeners and
 * tasks built with this activity access to its private state.
 */
package com.belvarex.lebanonsouq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.fixedtab.FixedTabsView;
import com.belvarex.fixedtab.ListingsListView;
import com.belvarex.fixedtab.MyListingsListView;
import com.belvarex.lebanonsouq.slidemenu.MyHorizontalScrollView;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.TripleHolder;
import unnamed.ScreenLayoutHelper;
import unnamed.AppUtils;
import unnamed.MainTabListener;
import unnamed.TabViewFactory;
import unnamed.CategorySpinnerListener;
import unnamed.CategoryTabClickListener;
import unnamed.ExitDialogListener;
import unnamed.DismissDialogListener;
import unnamed.CategoryAdapter;
import unnamed.ScrollToggleListener;
import unnamed.ViewPagerAdapter;
import unnamed.ListingUploadTask;
import unnamed.StartupTask;

public class Main extends MyActivity implements View.OnClickListener {

	/*********************** Constants / Global variables **************************/
	public Activity activity = this;
	private ViewPager viewPager;
	boolean busy = false;
	Handler handler = new Handler();
	public boolean active = true;
	public boolean menuOpen;
	public String selectedCategory;

	/**
	 * The same preferences file is shared by every screen. The editor is created once in onCreate
	 * and reused, so each batch of puts must end with commit, as onClick and onActivityResult do.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	//-----------------------MENU----------------------------------------------------
	public MyHorizontalScrollView scrollView;
	public View menuView;
	private LinearLayout menuContainer;
	//-------------------------------------------------------------------------------

	//-----------------------DEFAULT PAGES-------------------------------------------
	View mainView;
	public LinearLayout categoryButton;
	//-------------------------------------------------------------------------------

	private LayoutInflater inflater;

	public static Tracker analyticsTracker;

	/* domain and share key stored in the preferences */
	private String domain;
	private String shareKey;

	public String emptyString = "";
	/**
	 * The length of this array (3) sets how many pager pages onCreate builds, and page indices
	 * follow title order. A new title therefore needs a matching page and Arabic title at the same
	 * index.
	 */
	private String [] tabTitles = { "Listings", "My Listings", "Add Listings" };
	private String [] tabTitlesAr = { "القوائم", "قوائمي", "أضف القوائم" };

	// APIs paths
	private String[] apiPaths = {
			"getListingsByCategory.php?",
			"getMyListings.php?"
	};

	// Routines that are performed only on the first creation of the activity
	static boolean firstRun = true;

	// layout variables for "Add Listings"
	String titleText,descText;
	public EditText titleInput, descInput;
	TextView headTitle,titleLabel,descLabel, categLabel;
	public Spinner categorySpinner;
	Button addImageButton, addListingButton;
	//-------------------------------------------------------------------------------

	//-----------------------INTERNAL APP RESOURCES----------------------------------
	public ArrayList <TripleHolder> categories;
	//the category ID from the spinner
	private String categoryId;
	//-------------------------------------------------------------------------------

	//-----------------------FIXED LIST VIEW-----------------------------------------
	public ListingsListView listingsList;
	public MyListingsListView myListingsList;
	//-------------------------------------------------------------------------------

	//---------------------- CAMERA VARIABLES -----------------------------------------
	public String uploadFilePath;
	//---------------------------------------------------------------------------------

	public static SharedPreferences getPrefs (Main m) {
		return m.prefs;
	}
	/**
	 * These static accessors, like getPrefs above, give code outside the class access to private
	 * fields. Each takes the Main instance explicitly and returns the field's own reference, so
	 * puts through the returned editor act on this activity's preferences.
	 */
	public static SharedPreferences.Editor getEditor (Main m) {
		return m.prefsEditor;
	}
	public static LayoutInflater getInflater (Main m) { return m.inflater; }
	/**
	 * Writes the field that onClick saves as "categId" before opening the camera and that onResume
	 * later overwrites from the preferences.
	 */
	public static void setCategoryId (Main c, String id) { c.categoryId = id; }
	public static String getCategoryId (Main c) { return c.categoryId; }
	public static String [] getTabTitles (Main c) { return c.tabTitles; }
	public static String [] getTabTitlesAr (Main c) { return c.tabTitlesAr; }
	public static LinearLayout getMenuContainer (Main m) { return m.menuContainer; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = activity.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Requires the launching intent to carry a serialized category list under "categ_array".
		// Without extras this line throws, and populateMenu and onResume both iterate this list.
		categories = (ArrayList<TripleHolder>) getIntent().getExtras().getSerializable("categ_array");


		/************************************************************************************
		 ***************************** ROOT VIEW ********************************************
		 ************************************************************************************/

		//-----------------------------SCROLL MENU---------------------
		LayoutInflater layoutInflater= LayoutInflater.from(this);
		// The scroll view becomes the whole content view. The menu and main layouts are inflated
		// separately and only placed through initViews, so views inside them are found through
		// their inflated roots.
		scrollView= (MyHorizontalScrollView) layoutInflater.inflate(R.layout.horz_scroll_with_list_menu, null);
		setContentView(scrollView);
		menuView= layoutInflater.inflate(R.layout.horz_scroll_menu, null);
		menuContainer= (LinearLayout) menuView.findViewById(R.id.menuContainer);

		/*******************************************************************************
		 ***********************	    Start of content	*******************************
		 *******************************************************************************/

		// first linear layout views
		mainView = layoutInflater.inflate(R.layout.main, null);
		categoryButton = (LinearLayout) mainView.findViewById(R.id.catBtn);
		// Tapping the category button slides the side menu in or out through ScrollToggleListener.
		categoryButton.setOnClickListener(new ScrollToggleListener(scrollView, menuView));
		//-------------------------------------------------------------------------------

		View[] children= new View[] {menuView, mainView};
		scrollView.initViews(children, new ScreenLayoutHelper(categoryButton, this));

		// routines that run only when the activity is created the first time
		if (firstRun) {
			// firstRun is static, so it stays false for the rest of the process. A later Main
			// instance in the same process, for example after rotation, does not start StartupTask
			// again.
			firstRun = false;
			(new Thread(new StartupTask(activity))).start();
		}

		inflater = this.getLayoutInflater();

		// get the domain from the shared preferences here once
		domain = prefs.getString("DOMAIN_KEY", "");
		shareKey = prefs.getString("SHARE_KEY", "");

		// One page per tab title, indexed to match: 0 is listings, 1 is my listings, 2 is the
		// add-listing form.
		final RelativeLayout[] pagesViews= new RelativeLayout[tabTitles.length];
		/* 	view pager that contains all main pages of the application (aka three tabs) */
		viewPager = (ViewPager) findViewById(R.id.pager); 

		// title on top of the pages
		headTitle = (TextView) findViewById(R.id.headTitle);
		AppUtils.applyFontH5(headTitle, activity);

		// every inflated layout is a page in the view pager
		// listings
		pagesViews[0]= (RelativeLayout) inflater.inflate(R.layout.listings_list, null);
		listingsList = (ListingsListView) pagesViews[0].findViewById(R.id.list);
		// Each list gets the API path with the same index as its page: apiPaths[0] for listings,
		// apiPaths[1] for my listings.
		listingsList.setAPI(apiPaths[0]);

		// my listings
		pagesViews[1] = (RelativeLayout) inflater.inflate(R.layout.my_listings_list, null);
		myListingsList = (MyListingsListView) pagesViews[1].findViewById(R.id.list);
		myListingsList.setAPI(apiPaths[1]);

		// add listing

		if (!prefs.getBoolean("CHECK_LANG", false)) {
			// When CHECK_LANG is false, including when it was never set, the English form layout
			// is used; when true, the Arabic one. Both layouts need the same view IDs because the
			// lookups below don't branch.
			pagesViews[2] = (RelativeLayout) inflater.inflate(R.layout.add_listings, null);
		} else {
			pagesViews[2] = (RelativeLayout) inflater.inflate(R.layout.add_listings_ar, null);
		}

		// loads banner ad
		AdView adView = (AdView) pagesViews[2].findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner ad exists only on the add-listing page.
		adView.loadAd(adRequest);

		// category fields (depending on the spinner)
		categorySpinner = (Spinner) pagesViews[2].findViewById(R.id.enterCateg);
		categLabel = (TextView) pagesViews[2].findViewById(R.id.categTxt);
		// title fields
		titleInput = (EditText) pagesViews[2].findViewById(R.id.enterTitle);
		titleLabel = (TextView) pagesViews[2].findViewById(R.id.titleTxt);
		// description fields
		descInput = (EditText) pagesViews[2].findViewById(R.id.enterDesc);
		descLabel = (TextView) pagesViews[2].findViewById(R.id.descTxt);
		// image addition support buttons
		addImageButton = (Button) pagesViews[2].findViewById(R.id.addImgBtn);
		addImageButton.setOnClickListener(this);
		addListingButton = (Button) pagesViews[2].findViewById(R.id.addListingBtn);
		// Both form buttons route to this activity's onClick, which tells them apart by view ID.
		addListingButton.setOnClickListener(this);

		if (prefs.getBoolean("CHECK_LANG", false)) {
			// In Arabic mode, the layout's own labels, hints and button captions are replaced with
			// Arabic text in the A4 font.
			AppUtils.applyFontA4(categLabel, activity);
			categLabel.setText("الفئة");

			AppUtils.applyFontA4(titleInput, activity);
			titleInput.setHint("العنوان");

			AppUtils.applyFontA4(descInput, activity);
			descInput.setHint("أدخل وصف القائمة");
			AppUtils.applyFontA4(titleLabel, activity);
			titleLabel.setText("أدخل عنوان القائمة");
			AppUtils.applyFontA4(descLabel, activity);
			descLabel.setText("الوصف");

			AppUtils.applyFontA4(addImageButton, activity);
			addImageButton.setText("أضف صورة");
			AppUtils.applyFontA4(addListingButton, activity);
			addListingButton.setText("أضف القائمة");
		}

		// set spinner category select listener
		categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));

		// set fixed tab view here
		viewPager.setAdapter(new ViewPagerAdapter(this, pagesViews));
		// A limit of 3 is more than the two neighbours a three-page pager needs. No page is ever
		// destroyed, so form input and list state survive tab switches.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(1);

		FixedTabsView tabsView= (FixedTabsView) findViewById(R.id.tabs);
		tabsView.setViewPager(viewPager, new MainTabListener(this));
		tabsView.setAdapter(new TabViewFactory(this));

		// fill the sliding menu with the category items
		populateMenu();

		// create category adapter here (has the context of the class Main)
		CategoryAdapter categoryAdapter = new CategoryAdapter(this);
		// The spinner adapter is set here and set again by every onResume.
		categorySpinner.setAdapter(categoryAdapter);
	}

	/**
	 * Populate the scroll view with small buttons that has images of the categories
	 */

	private void populateMenu(){
		// Clearing first means a repeated call rebuilds the menu rather than appending duplicate
		// cells.
		menuContainer.removeAllViews();
		for(int i=0; i < categories.size(); i++){
			View categoryCell= activity.getLayoutInflater().inflate(R.layout.menu_inf, null);
			ImageView categoryImage= (ImageView) categoryCell.findViewById(R.id.categImg);

			// The image name is a language prefix plus the category ID. In English, ID "7" looks
			// up drawable "e7"; in Arabic, "a7". getIdentifier returns 0 when no drawable has that
			// name.
			if (!prefs.getBoolean("CHECK_LANG", false)) {
				// ID "0" does not use a looked-up image; it gets a fixed drawable set as the
				// background.
				if (categories.get(i).getFirst().equals("0")) {
					categoryImage.setBackgroundResource(R.drawable.es0);
				} else {
					int imgResource= activity.getResources().getIdentifier("e"+categories.get(i).getFirst(), "drawable", activity.getPackageName());
					categoryImage.setImageResource(imgResource);
				}
			} else {
				if (categories.get(i).getFirst().equals("0")) {
					categoryImage.setBackgroundResource(R.drawable.as0);
				} else {
					int imgResource= activity.getResources().getIdentifier("a"+categories.get(i).getFirst(), "drawable", activity.getPackageName());
					categoryImage.setImageResource(imgResource);
				}
			}
			// Each cell carries its category ID as its tag and gets its own
			// CategoryTabClickListener bound to this activity.
			categoryCell.setTag(categories.get(i).getFirst());
			categoryCell.setOnClickListener(new CategoryTabClickListener(this));
			menuContainer.addView(categoryCell);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is handled alike; the only request this class starts is the camera
		// capture with code 15. On RESULT_OK with a content URI, the image path is read from the
		// media store's DATA column and saved.
		if (resultCode == RESULT_OK) {
			String [] filePathColumn = {MediaStore.Images.Media.DATA};
			
			if (data != null&& data.getData() != null) {
				// Get the cursor
		        Cursor cursor = activity.managedQuery(data.getData(), filePathColumn, null, null, null);	         
		        String path= null;
		
		        // If the query yields no cursor, path stays null and that null is what gets
		        // stored.
		        if(cursor!=null) {
		             // Move to first row
		             int columnIndex = cursor.getColumnIndexOrThrow(
		                      MediaStore.Images.Media.DATA);
		             // Only the first row is read, since the query uses the single URI returned by
		             // the camera.
		             cursor.moveToFirst();
		             path= cursor.getString(columnIndex);
		        }
		        // The add-listing check in onClick reads "uploadFile". A non-empty path stored
		        // here is what lets an upload start.
		        uploadFilePath = path;
		        prefsEditor.putString("uploadFile",uploadFilePath);
		        prefsEditor.commit();
			} else if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
				// A camera given no output location returns only a thumbnail, which is saved to a
				// file so that it can be uploaded.
				try {
					File thumbnail = new File(activity.getFilesDir(), "thumbnail.jpg");
					FileOutputStream out = new FileOutputStream(thumbnail);
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					prefsEditor.putString("uploadFile", thumbnail.getPath());
					prefsEditor.commit();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A cancelled or failed result hides the category button.
			categoryButton.setVisibility(LinearLayout.GONE);
		}
	}
	@Override
	public void onBackPressed() {

		// Back never closes the screen directly; it opens a quit dialog worded in the chosen
		// language.
		if (!prefs.getBoolean("CHECK_LANG", false)) {
			showQuitDialog("Quit?", "Yes", "Cancel");
		} else {
			showQuitDialog("واثق من الخروج؟", "نعم", "إلغاء");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (!prefs.getBoolean("CHECK_LANG", false)) {
			getMenuInflater().inflate(R.menu.main, menu);
		} else {
			getMenuInflater().inflate(R.menu.main_ar, menu);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both lists stop loading when the activity is destroyed. This runs after super.onDestroy,
		// where MyActivity unregisters its receiver.
		listingsList.stopLoading();
		myListingsList.stopLoading();

	}

	/**
	 * Custom method to show alert dialogs that handles quitting the application given an arbitrary title, positive and negative decision buttons
	 * @param title title of the dialog
	 * @param yes the text that is displayed on the positive (affirmative) button
	 * @param no the text displayed on the negative (cancel) button
	 */
	private void showQuitDialog(String title, String yes, String no){
		AlertDialog.Builder quitDialog = new AlertDialog.Builder(activity);
		quitDialog.setTitle(title);
		// Both button listeners receive this activity; which one runs depends on the button
		// pressed.
		quitDialog.setPositiveButton(yes, new ExitDialogListener(this));
		quitDialog.setNegativeButton(no, new DismissDialogListener(this));
		quitDialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_exit:
			if (!prefs.getBoolean("CHECK_LANG", false)) {
				showQuitDialog("Quit?", "Yes", "Cancel");
			} else {
				showQuitDialog("واثق من الخروج؟", "نعم", "إلغاء");
			}
			break;
		case R.id.menu_settings:
			startActivity(new Intent(activity, MySettings.class));

			break;
		}

		// Both handled cases still reach the superclass call, and its result is what gets
		// returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The form as it stands is saved, so that onResume refills it with what was typed last.
		prefsEditor.putString("titleStr", titleInput.getText().toString());
		prefsEditor.putString("descStr", descInput.getText().toString());
		prefsEditor.putString("categId", categoryId);
		prefsEditor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The category button's visibility follows the current page: pages 1 and 2 hide it, any
		// other value shows it.
		if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {
			categoryButton.setVisibility(LinearLayout.GONE);
		} else {
			categoryButton.setVisibility(LinearLayout.VISIBLE);
		}
		// create category adapter here (has the context of the class Main)
		CategoryAdapter categoryAdapter = new CategoryAdapter(this);
		// A fresh adapter replaces the previous one on every resume, which is why the saved
		// selection is applied after it.
		categorySpinner.setAdapter(categoryAdapter);

		// Refills the form with the values saved when the screen last paused. On a first launch
		// the keys are missing, so the fields are empty and categoryId becomes "".
		titleInput.setText(prefs.getString("titleStr", ""));
		descInput.setText(prefs.getString("descStr", ""));
		categoryId = prefs.getString("categId", "");
		// Selects the position whose ID matches the saved one. With IDs "0", "5", "12" and saved
		// "12", the selection becomes 2. If several match, the last wins; if none match, the
		// selection is left unchanged.
		for (int i = 0; i < categories.size(); i++) {
			if (prefs.getString("categId", "").equals(categories.get(i).getFirst())) {
				categorySpinner.setSelection(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addImgBtn: {
			Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// keep the entered form values while the camera is open
			prefsEditor.putString("titleStr", titleInput.getText().toString());
			prefsEditor.putString("descStr", descInput.getText().toString());
			prefsEditor.putString("categId", categoryId);
			prefsEditor.commit();
			// The result arrives in onActivityResult, and the following onResume refills the form
			// from the values just committed.
			startActivityForResult(imageIntent, 15);
		}
		break;
		case R.id.addListingBtn:
			// Checks run in a fixed order: logged in (non-empty FB_ID), then title and
			// description, then a saved image path. Only when all pass does ListingUploadTask
			// start. For example, logged in with title "Bike" and an empty description shows the
			// second toast and uploads nothing.
			if (prefs.getString("FB_ID", "").equals("")) {
				Toast.makeText(activity, "you should be logged in", Toast.LENGTH_LONG).show();
			} else {
				titleText = titleInput.getText().toString();
				descText = descInput.getText().toString();

				// Only exactly empty strings are rejected; a title of spaces counts as filled.
				if (titleText.equals("") || descText.equals("")) {
					Toast.makeText(activity, "Please fill the title and the description of your listing", Toast.LENGTH_LONG).show();
				} else {
					if (prefs.getString("uploadFile", "").equals("")) {
						Toast.makeText(activity, "Please add an image of your listing", Toast.LENGTH_LONG).show();
					} else {
						new ListingUploadTask(this).execute();
					}
				}
			}
			break;
		}
	}
}
