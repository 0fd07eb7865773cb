package com.calsanor.games.canyoustealit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.LuaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

// The start: mvn -q test -Dtest=Launch [-Dlua=FILE]. It builds MyMainActivity under Robolectric,
// runs the Lua file in the activity's Corona runtime, and then pauses, resumes and destroys it.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	static LuaState L;

	/** Grants the permissions, as an install would, and builds the activity through its lifecycle. */
	public static ActivityController<MyMainActivity> start(String... permissions) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeListener() {
			public void onLoaded(CoronaRuntime runtime) { L = runtime.getLuaState(); }
			public void onStarted(CoronaRuntime runtime) {}
			public void onSuspended(CoronaRuntime runtime) {}
			public void onResumed(CoronaRuntime runtime) {}
			public void onExiting(CoronaRuntime runtime) {}
		});
		return Robolectric.buildActivity(MyMainActivity.class).setup();
	}

	/** Runs a Lua chunk in the activity's runtime. */
	public static void lua(String chunk, String name) {
		L.load(chunk, name);
		L.call(0, 0);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<MyMainActivity> activity =
				start(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		String file = System.getProperty("lua", "examples/main.lua");
		lua(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"), "@" + file);
		shadowOf(Looper.getMainLooper()).idle();
		activity.pause().resume().pause().stop().destroy();
	}
}
