// Stand-in for the analytics service's tracker: each event is written to the Android log
// instead of being sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	public void sendEvent(String sCategoria, String sAccion, String sEtiqueta, Long lValor) {
		Log.i("Tracker", sCategoria + " | " + sAccion + " | " + sEtiqueta + " | " + lValor);
	}
}
