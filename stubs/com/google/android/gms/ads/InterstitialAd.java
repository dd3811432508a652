// Stand-in for the ad service's full-screen ad: it reaches no ad service. An ad counts as loaded
// once one was requested, until it is shown; showing it writes a line to the Android log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String sAdUnitId;
	private boolean bCargado = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String sAdUnitId) {
		this.sAdUnitId = sAdUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		bCargado = true;
	}

	public boolean isLoaded() {
		return bCargado;
	}

	public void show() {
		Log.i("InterstitialAd", "show " + sAdUnitId);
		bCargado = false;
	}
}
