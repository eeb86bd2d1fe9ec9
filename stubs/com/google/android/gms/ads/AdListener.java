// Stand-in for the ads SDK, which no registry here serves: there is no ad service, so no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called when an ad has loaded; with no ad service it never is. */
	public void onAdLoaded() {
	}
}
