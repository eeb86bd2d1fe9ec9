// Stand-in for the ads SDK, which no registry here serves: there is no ad service, so no ad loads.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
