// Stand-in for the ads SDK, which no registry here serves: there is no ad service, so no ad loads.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
