// Stand-in for the ad SDK's AdListener: no ad network exists here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
