package com.calnevex.navigation.gpscoordinates;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Reads the device's position from a location provider.
 */
public class AppService implements LocationListener {
	private static final long MIN_TIME_MS = 60000;
	private static final float MIN_DISTANCE_M = 10;

	private final LocationManager locationManager;

	public AppService(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Null when the provider is off or has no fix yet; otherwise its last known location.
	 */
	public Location getLocation(String provider) {
		if (!locationManager.isProviderEnabled(provider)) {
			return null;
		}
		locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
		return locationManager.getLastKnownLocation(provider);
	}

	// Updates keep the provider's last known location fresh; it is read in getLocation.
	public void onLocationChanged(Location location) {
	}
}
