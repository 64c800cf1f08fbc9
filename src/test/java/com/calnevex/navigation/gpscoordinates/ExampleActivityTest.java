/*
 * Robolectric tests that drive ExampleActivity and NearPlaces against a shadowed LocationManager.
 * Each test first sets the GPS provider's enabled flag and last known fix through gps, then builds
 * an activity and checks toasts, alert dialogs, grid cells or started intents. InterstitialAd.show
 * posts onAdClosed to the main looper, so any step that follows an ad only appears after the
 * looper is idled. Several tests assert that nothing happened before that idle.
 */
package com.calnevex.navigation.gpscoordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	/** Sets the device's GPS state: on or off, with a fix or none. */
	private static void gps(boolean on, Location fix) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Setting both the flag and the fix lets one helper cover the three cases used: on with a
		// fix, off, and on with a null fix.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	private static Location fix() {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// Both values are exact in binary, so string concatenation prints them as "48.25" and
		// "-3.5", as the assertions expect.
		location.setLatitude(48.25);
		location.setLongitude(-3.5);
		return location;
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void withFixToastsPosition() {
		gps(true, fix());
		// setup drives the activity to the resumed state, so any toast it posts while starting is
		// already recorded.
		Robolectric.buildActivity(ExampleActivity.class).setup();
		assertEquals(str(R.string.location) + "\n" + str(R.string.latitude) + "48.25\n"
				+ str(R.string.longitude) + "-3.5", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gpsOffAlertOpensSettingsOrCancels() {
		// A fix is present but the provider is off, so the alert can only come from the disabled
		// state.
		gps(false, fix());
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(alert);
		assertEquals(str(R.string.gps) + str(R.string.dialogsetting), shadow.getTitle().toString());
		assertEquals(str(R.string.gps) + str(R.string.dialogmassage), shadow.getMessage().toString());
		// The negative button must dismiss the alert without starting anything; idling lets the
		// dismissal run before isShowing is checked.
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// A second instance gives a fresh alert for the positive path, because the first one is
		// already dismissed.
		activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void gridItemOpensMapSearchWhenAdCloses() {
		gps(true, fix());
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gridView1);
		assertEquals(16, grid.getAdapter().getCount());
		// Passing null as convertView makes GridAdapter.getView inflate a new cell, so its layout
		// and bindings are checked.
		android.view.View item = grid.getAdapter().getView(4, null, grid);
		assertEquals(str(R.string.querye), ((TextView) item.findViewById(R.id.gridLabel)).getText());
		assertEquals(R.drawable.image01, shadowOf(((ImageView) item.findViewById(R.id.gridImage))
				.getDrawable()).getCreatedFromResId());

		// The click shows the ad first, so no intent may be started until idling delivers
		// onAdClosed.
		grid.performItemClick(null, 4, 4);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The geo URI centres on 0,0 and carries the grid label as the search text.
		assertEquals("geo:0,0?q=" + str(R.string.querye), intent.getDataString());
		assertEquals("com.google.android.apps.maps", intent.getPackage());
	}

	@Test
	public void backFinishesWhenAdCloses() {
		gps(true, fix());
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// Back alone must not finish the activity; finishing waits for the ad's close on the main
		// looper.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nearPlacesShowsPositionAndKeepsItFresh() {
		gps(true, fix());
		NearPlaces activity = Robolectric.buildActivity(NearPlaces.class).setup().get();
		assertEquals(str(R.string.location) + "\n" + str(R.string.latitude) + "48.25\n"
				+ str(R.string.longitude) + "-3.5",
				((TextView) activity.findViewById(R.id.txtLocation)).getText().toString());
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Exactly one registered listener shows that AppService asked for ongoing updates as well
		// as reading the last location.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
	}

	@Test
	public void nearPlacesWithoutFixSaysSo() {
		// The provider is on but has no fix, which must give the same message as a disabled
		// provider.
		gps(true, null);
		NearPlaces activity = Robolectric.buildActivity(NearPlaces.class).setup().get();
		assertEquals(str(R.string.gps) + str(R.string.dialogmassage),
				((TextView) activity.findViewById(R.id.txtLocation)).getText().toString());
	}
}
