// Stand-in for the Corona engine's activity: it makes the CoronaRuntime and tells the runtime
// listeners when it is loaded and started, suspended, resumed and exiting.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

public class CoronaActivity extends Activity {
	CoronaRuntime runtime;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		CoronaEnvironment.coronaActivity = this;
		CoronaEnvironment.applicationContext = getApplicationContext();
		runtime = new CoronaRuntime(this);
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onLoaded(runtime);
			listener.onStarted(runtime);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners)
			listener.onSuspended(runtime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners)
			listener.onResumed(runtime);
	}

	@Override
	protected void onDestroy() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners)
			listener.onExiting(runtime);
		runtime.exited = true;
		CoronaEnvironment.coronaActivity = null;
		super.onDestroy();
	}
}
