/*
 * Shows a grid of sixteen query strings with images and, when a cell is tapped, opens the map app
 * searching for that string. onCreate first asks AppService for a GPS location, then either toasts
 * its latitude and longitude or offers the location settings when there is none. It then starts
 * loading an interstitial ad and builds the grid. Tapping a cell or pressing back shows the
 * interstitial if one is loaded, and its close listener requests the next ad and then runs the map
 * search or finish. When no ad is loaded, the action runs at once.
 */
package com.calnevex.navigation.gpscoordinates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ExampleActivity extends Activity {
	public static final String ARG_ITEM_ID = "product_list";
	private GridAdapter mAdapter;
	private ArrayList<Integer> listFlag;
	private ArrayList<String> listCountry;
	private SharedPreferences sharedPref;
	private GridView gridView;
	/**
	 * Static, and rebuilt on every onCreate. Entry i must be the same string as listCountry entry
	 * i, because the click handler indexes this array by the tapped grid position.
	 */
	private static String[] QUERY_TITLE;
	private SharedPreferences.Editor prefEditor;

	InterstitialAd mInterstitialAd;
	AppService appService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		appService = new AppService(ExampleActivity.this);

		// A null Location means there is no GPS fix, so the user is sent to the settings dialog.
		// Otherwise the coordinates are appended as raw doubles, for example 48.8584 and 2.2945,
		// each after its label and a newline.
		Location lo = appService
				.getLocation(LocationManager.GPS_PROVIDER);
		if (lo != null) {
			double lat = lo.getLatitude();
			double lon = lo.getLongitude();
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.location) + "\n"
							+ getResources().getString(R.string.latitude) + lat
							+ "\n" + getResources().getString(R.string.longitude)
							+ lon, Toast.LENGTH_LONG).show();
		} else {
			showSettingsAlert(getResources().getString(R.string.gps));
		}

		// The first load starts before the grid exists, so an ad may already be ready by the first
		// tap; isLoaded() is checked at the moment of use.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		requestNewInterstitial();
		

		QUERY_TITLE = new String[] {
				getResources().getString(R.string.querya),
				getResources().getString(R.string.queryb),
				getResources().getString(R.string.queryc),
				getResources().getString(R.string.queryd),
				getResources().getString(R.string.querye),
				getResources().getString(R.string.queryf),
				getResources().getString(R.string.queryg),
				getResources().getString(R.string.queryh),
				getResources().getString(R.string.queryi),
				getResources().getString(R.string.queryj),
				getResources().getString(R.string.queryk),
				getResources().getString(R.string.queryl),
				getResources().getString(R.string.querym),
				getResources().getString(R.string.queryn),
				getResources().getString(R.string.queryo),
				getResources().getString(R.string.queryp), };

		// Must run before the adapter is built, since it creates the listCountry and listFlag
		// lists passed to GridAdapter.
		prepareList();

		mAdapter = new GridAdapter(ExampleActivity.this, listCountry, listFlag);


		gridView = (GridView) findViewById(R.id.gridView1);

		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position is final so the ad listener created below can still read it after this
			// callback returns.
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long id) {
				if (mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				}
				else
				{

					StartMapsQuery(QUERY_TITLE[position]);
				}

				// Replaces any earlier listener, so when the ad closes it searches for the cell
				// from the latest tap. Closing also starts loading the next ad.
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						requestNewInterstitial();
						StartMapsQuery(QUERY_TITLE[position]);
					}
				});
			}
		});
	}
	
	/**
	 * Starts a fresh load into the shared interstitial; each close handler calls this so an ad can
	 * be ready for the next action.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	  }

	/**
	 * The query is appended after "geo:0,0?q=", so tapping a cell labelled Hospital gives
	 * geo:0,0?q=Hospital, and the fixed package sends the intent to that one app.
	 */
	public void StartMapsQuery(String query) {
		// Create a Uri from an intent string. Use the result to create an
		// Intent.
		Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + query);

		// Create an Intent from gmmIntentUri. Set the action to
		// ACTION_VIEW
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		// Make the Intent explicit by setting the Google Maps package
		mapIntent.setPackage("com.google.android.apps.maps");

		// Attempt to start an activity that can handle the Intent

		startActivity(mapIntent);

	}

	/**
	 * Both lists get sixteen entries. The strings follow the same order as QUERY_TITLE, while the
	 * drawables follow the order 05, 06, 07, 11, 01 and so on, so grid position i pairs string i
	 * with the i-th drawable added here, not with the image of the same number.
	 */
	public void prepareList() {
		listCountry = new ArrayList<String>();
		listCountry.add(getResources().getString(R.string.querya));
		listCountry.add(getResources().getString(R.string.queryb));
		listCountry.add(getResources().getString(R.string.queryc));
		listCountry.add(getResources().getString(R.string.queryd));
		listCountry.add(getResources().getString(R.string.querye));
		listCountry.add(getResources().getString(R.string.queryf));
		listCountry.add(getResources().getString(R.string.queryg));
		listCountry.add(getResources().getString(R.string.queryh));
		listCountry.add(getResources().getString(R.string.queryi));
		listCountry.add(getResources().getString(R.string.queryj));
		listCountry.add(getResources().getString(R.string.queryk));
		listCountry.add(getResources().getString(R.string.queryl));
		listCountry.add(getResources().getString(R.string.querym));
		listCountry.add(getResources().getString(R.string.queryn));
		listCountry.add(getResources().getString(R.string.queryo));
		listCountry.add(getResources().getString(R.string.queryp));

		listFlag = new ArrayList<Integer>();
		listFlag.add(R.drawable.image05);
		listFlag.add(R.drawable.image06);
		listFlag.add(R.drawable.image07);
		listFlag.add(R.drawable.image11);

		listFlag.add(R.drawable.image01);
		listFlag.add(R.drawable.image02);
		listFlag.add(R.drawable.image03);
		listFlag.add(R.drawable.image04);

		listFlag.add(R.drawable.image08);
		listFlag.add(R.drawable.image09);
		listFlag.add(R.drawable.image10);
		listFlag.add(R.drawable.image12);

		listFlag.add(R.drawable.image13);
		listFlag.add(R.drawable.image14);
		listFlag.add(R.drawable.image15);
		listFlag.add(R.drawable.image16);

	}

	/**
	 * provider is prefixed to both the title and the message. The positive button opens the system
	 * location source settings, and the negative one only cancels the dialog.
	 */
	public void showSettingsAlert(String provider) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Title
		alertDialog.setTitle(provider + getResources().getString(R.string.dialogsetting));
		// Setting Dialog Message
		alertDialog.setMessage(provider + getResources().getString(R.string.dialogmassage));
		alertDialog.setPositiveButton(getResources().getString(R.string.settingbtn),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});
		alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Back shows a loaded interstitial instead of leaving. The activity finishes at once only when
	 * no ad is ready; otherwise it finishes when the ad is closed, after requesting a new one.
	 */
	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
        } else {
        	finish();
        }
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
				finish();
			}
		});
	}
	
}
