// Stand-in for the ad service's banner view: it reaches no ad service and shows nothing; a
// requested ad is written to the Android log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("AdView", "loadAd");
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
