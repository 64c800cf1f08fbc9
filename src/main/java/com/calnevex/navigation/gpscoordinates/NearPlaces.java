/*
 * Reads the GPS provider's last known location through AppService and writes its latitude and
 * longitude, each after its string-resource label, into the text view, or a no-GPS message.
 */
package com.calnevex.navigation.gpscoordinates;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the current GPS latitude and longitude.
 */
public class NearPlaces extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_places);

		TextView txtLocation = (TextView) findViewById(R.id.txtLocation);
		// A null result covers both a disabled provider and one with no fix yet, and both get the
		// same message.
		Location lo = new AppService(this).getLocation(LocationManager.GPS_PROVIDER);
		if (lo != null) {
			txtLocation.setText(getString(R.string.location) + "\n" + getString(R.string.latitude)
					+ lo.getLatitude() + "\n" + getString(R.string.longitude) + lo.getLongitude());
		} else {
			txtLocation.setText(getString(R.string.gps) + getString(R.string.dialogmassage));
		}
	}
}
