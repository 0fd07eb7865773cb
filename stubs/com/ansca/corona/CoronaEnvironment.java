// Stand-in for the Corona engine's CoronaEnvironment: the running Corona activity and the runtime listeners.
package com.ansca.corona;

import android.content.Context;

import java.util.ArrayList;

public final class CoronaEnvironment {
	static CoronaActivity coronaActivity = null;
	static Context applicationContext = null;
	static final ArrayList<CoronaRuntimeListener> listeners = new ArrayList<CoronaRuntimeListener>();

	public static CoronaActivity getCoronaActivity() {
		return coronaActivity;
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		listeners.add(listener);
	}
}
