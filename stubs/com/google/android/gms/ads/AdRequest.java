// Stand-in for the ad service's request: it reaches no ad service, and the test devices it is
// built with change nothing.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static class Builder {

		public Builder addTestDevice(String sDispositivo) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
