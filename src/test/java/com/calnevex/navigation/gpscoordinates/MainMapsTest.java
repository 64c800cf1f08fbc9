/*
 * Robolectric tests of the menu activity that the manifest names as launcher, started through
 * launch as the system would resolve it. Button taps and back presses are checked in two phases:
 * nothing starts or shows right after the action, then closeAd idles the main looper so the posted
 * onAdClosed runs and the next screen, dialog or intent appears. One test puts in an unloaded
 * InterstitialAd to check the path that opens a screen at once.
 */
package com.calnevex.navigation.gpscoordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMapsTest {

	/** Starts the launcher activity that the manifest names, as the host does. */
	static Activity launch() throws Exception {
		// The class comes from the package manager's launch intent, so these tests fail if the
		// manifest names any launcher other than MainMaps.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calnevex.navigation.gpscoordinates");
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, launcher).setup().get();
	}

	private static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Null means nothing has started yet; otherwise the target's class name, which is compared
		// against Class.getName.
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void closeAd() {
		// InterstitialAd.show posts onAdClosed to the main looper, so running its queued tasks is
		// what closes the ad here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherStartsMenu() throws Exception {
		Activity activity = launch();
		assertTrue(activity instanceof MainMaps);
		assertNotNull(activity.findViewById(R.id.btnStart));
		assertNotNull(activity.findViewById(R.id.btnnearplace));
		assertNotNull(activity.findViewById(R.id.btnMore));
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void startOpensNearPlacesWhenAdCloses() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.btnStart).performClick();
		assertNull(nextStarted(activity));
		closeAd();
		assertEquals(NearPlaces.class.getName(), nextStarted(activity));
	}

	@Test
	public void nearPlaceButtonOpensGridWhenAdCloses() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.btnnearplace).performClick();
		closeAd();
		assertEquals(ExampleActivity.class.getName(), nextStarted(activity));
	}

	@Test
	public void withoutLoadedAdButtonOpensAtOnce() throws Exception {
		MainMaps activity = (MainMaps) launch();
		// A new InterstitialAd has not loaded, so isLoaded is false and the button is expected to
		// start NearPlaces with no ad step.
		activity.mInterstitialAd = new InterstitialAd(activity);
		activity.findViewById(R.id.btnStart).performClick();
		assertEquals(NearPlaces.class.getName(), nextStarted(activity));
	}

	@Test
	public void backAfterTapLeadsClosingAdToDialog() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.btnStart).performClick();
		// Back is pressed while the tap's ad is still open, and the test expects the later close
		// to show the exit dialog instead of starting NearPlaces.
		activity.onBackPressed();
		closeAd();
		assertNull(nextStarted(activity));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void moreAppsViewsCatalog() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.btnMore).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://apps-portal.example/catalog.html", intent.getDataString());
	}

	@Test
	public void backShowsExitDialogOfApps() throws Exception {
		Activity activity = launch();
		activity.onBackPressed();
		// No dialog exists before the ad closes; afterwards the exit dialog holds a six-item grid
		// whose first label is onbacka.
		assertNull(ShadowDialog.getLatestDialog());
		closeAd();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		GridView grid = dialog.findViewById(R.id.gridView1);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(activity.getString(R.string.onbacka), grid.getAdapter().getItem(0));
		Animation slide = dialog.findViewById(R.id.btn_cancel).getAnimation();
		assertTrue(slide instanceof TranslateAnimation);
		// assertSame shows that both buttons share one TranslateAnimation instance.
		assertSame(slide, dialog.findViewById(R.id.btn_open_browser).getAnimation());

		// Position 5 is expected to open a market details URI for this app's own package.
		grid.performItemClick(null, 5, 5);
		assertEquals("market://details?id=com.calnevex.navigation.gpscoordinates",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Cancel must close the dialog and leave the activity open.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
