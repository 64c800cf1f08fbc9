/*
 * Acts as the menu screen. It loads a banner and an interstitial and wires three buttons: two open
 * NearPlaces or ExampleActivity, and one opens an external catalog page. The two activity buttons
 * and the back key share one interstitial, so each shows it when loaded and sets a close listener
 * that requests a fresh ad and then performs its action; with no ad loaded, the action runs at
 * once. Back leads to an exit dialog whose grid of six entries opens store pages by position, with
 * buttons to end the process or to dismiss the dialog.
 */
package com.calnevex.navigation.gpscoordinates;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainMaps extends Activity {
	public static final String ARG_ITEM_ID = "product_list";
	private GridAdapter mAdapter;
	private ArrayList<Integer> listFlag;
	private ArrayList<String> listCountry;
	private GridView gridView;
	/**
	 * Static, filled at the end of onCreate, and read by the exit dialog's item click handler.
	 */
	private static String[] PACKAGE_NAME;

	InterstitialAd mInterstitialAd;

	TextView btnStart, btnnearplace, btnMore, btnRecom;
	String[] msgArray2 = new String[] { "DOWNLOAD", "DOWNLOAD", "DOWNLOAD",
			"DOWNLOAD", "DOWNLOAD", "DOWNLOAD" };
	int currentMsg, currentMsg2, currentMsg3;
	int screenWidth, screenWidth2, screenWidth3;

	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu);

		// One InterstitialAd serves both activity buttons and the back key, so whichever listener
		// was set last decides what runs when the ad closes.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		requestNewInterstitial();

		// The banner gets its own separate request and does not affect the interstitial.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		btnStart = (TextView) findViewById(R.id.btnStart);
		btnnearplace = (TextView) findViewById(R.id.btnnearplace);

		btnMore = (TextView) findViewById(R.id.btnMore);

		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent intent = new Intent(MainMaps.this,
							NearPlaces.class);
					startActivity(intent);
				}

				// Closing the ad requests the next one and then opens NearPlaces, so when an ad is
				// shown, navigation waits until it is dismissed.
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						requestNewInterstitial();
						Intent intent = new Intent(MainMaps.this,
								NearPlaces.class);
						startActivity(intent);
					}
				});

			}
		});

		btnnearplace.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent intent = new Intent(MainMaps.this,
							ExampleActivity.class);
					startActivity(intent);
				}

				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						requestNewInterstitial();
						Intent intent = new Intent(MainMaps.this,
								ExampleActivity.class);
						startActivity(intent);
					}
				});

			}
		});

		// If no activity accepts the view intent, the same intent is tried again through a chooser
		// with no title.
		btnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://apps-portal.example/catalog.html")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(Intent.createChooser(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://apps-portal.example/catalog.html")), null));
				}
			}
		});

		// Indexed by grid position in the exit dialog, so it needs the same 6 entries, in order,
		// as prepareList(). The last entry is this app's own package.
		PACKAGE_NAME = new String[] { "com.calnevex.navigation.gpscoordinates",
				"com.calnevex.navigation.gpscoordinates",
				"com.calnevex.navigation.gpscoordinates",
				"com.calnevex.navigation.gpscoordinates",
				"com.calnevex.navigation.gpscoordinates",
				 getPackageName() };
		
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Back never finishes this activity directly: it opens the exit dialog, either at once or
	 * after the interstitial closes.
	 */
	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			showCustomDialog();
		}
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
				showCustomDialog();
			}
		});
	}

	/**
	 * Each call builds a new Dialog, refills the lists and creates a new adapter, so repeated back
	 * presses make fresh dialogs rather than reusing one.
	 */
	private void showCustomDialog() {

		Dialog dialog = new Dialog(MainMaps.this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View viewdialog = inflater.inflate(R.layout.dialog_layouta, null, false);
		// Touches outside the dialog do not close it, which leaves the cancel button as the
		// dialog's own way out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(viewdialog);

		// A transparent window, so only the inflated layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Rebuilds listCountry and listFlag with six entries each, lined up by position with
		// PACKAGE_NAME.
		prepareList();

		mAdapter = new GridAdapter(MainMaps.this, listCountry,
				listFlag);
		GridView gridView = (GridView) dialog.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		Button btnExit = (Button) dialog
				.findViewById(R.id.btn_open_browser);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

		// The single animation is attached to the grid and to both buttons and then started once,
		// so all three play it together.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.right_animation_in);

		gridView.setAnimation(anim);
		btnExit.setAnimation(anim);
		btnCancel.setAnimation(anim);
		anim.start();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position indexes PACKAGE_NAME. For example, tapping the sixth cell (position 5)
			// opens the market page for getPackageName().
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Open the store page of the chosen app
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + PACKAGE_NAME[position])));
			}
		});

		// Terminates the whole process with status 1 through System.exit rather than finishing the
		// activity.
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.exit(1);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			// dialog is a local captured by this listener; dismissing closes only this dialog and
			// leaves MainMaps running.
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Adds six labels and six drawables in matching order, so the sixth cell pairs the onbackf
	 * label with the launcher icon.
	 */
	public void prepareList() {
		listCountry = new ArrayList<String>();
		listCountry.add(getResources().getString(R.string.onbacka));
		listCountry.add(getResources().getString(R.string.onbackb));
		listCountry.add(getResources().getString(R.string.onbackc));
		listCountry.add(getResources().getString(R.string.onbackd));

		listCountry.add(getResources().getString(R.string.onbacke));
		listCountry.add(getResources().getString(R.string.onbackf));

		listFlag = new ArrayList<Integer>();
		listFlag.add(R.drawable.icon);
		listFlag.add(R.drawable.icon1);
		listFlag.add(R.drawable.icon2);
		listFlag.add(R.drawable.icon3);

		listFlag.add(R.drawable.icon4);
		listFlag.add(R.drawable.ic_launcher);

	}

}
