// Stand-in for the ads SDK, which no registry here serves: an empty banner slot that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad service: the request is dropped and the slot stays empty. */
	public void loadAd(AdRequest request) {
	}
}
