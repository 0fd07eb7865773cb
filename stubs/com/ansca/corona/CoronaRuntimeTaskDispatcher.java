// Stand-in for the Corona engine's CoronaRuntimeTaskDispatcher: it runs a task later on the main
// thread with the runtime of the Lua state it was made for, and not after that runtime exited.
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {
	private final CoronaRuntime runtime;

	public CoronaRuntimeTaskDispatcher(LuaState L) {
		runtime = CoronaEnvironment.getCoronaActivity().runtime;
	}

	public void send(final CoronaRuntimeTask task) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!runtime.exited)
					task.executeUsing(runtime);
			}
		});
	}
}
