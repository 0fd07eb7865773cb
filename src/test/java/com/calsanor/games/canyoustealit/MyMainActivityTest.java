/*
 * Builds MyMainActivity through Launch.start and judges it by what the WJUtils stubs log under
 * their tag, in order, and by Umeng's shared preferences. The second test moves Robolectric's
 * clock to show when a resume asks for the more-games list and when it does not.
 */
package com.calsanor.games.canyoustealit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.calsanor.games.canyoustealit", "plugin.ayext"})
public class MyMainActivityTest {
	private static List<String> utilitiesLog() {
		List<String> log = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WJUtils"))
			log.add(item.msg);
		return log;
	}

	@Test
	public void theLifecycleReachesTheUtilitiesAndUmeng() throws InterruptedException {
		ActivityController<MyMainActivity> activity = Launch.start();
		AbsoluteLayout layout = activity.get().getLayout();
		assertSame(MyMainActivity.utils.getAbsLayout(), layout);
		assertTrue(layout.isShown());

		activity.pause().stop();
		// Without the clock advance of the other test no more-games line appears here, so these
		// five lines are the whole log: setup gives the first three, pause and stop the last two.
		assertEquals(List.of("startChartBoost: the interstitial's network started",
				"onStart: passed to the ad networks", "onResume: passed to the ad networks",
				"onPause: passed to the ad networks", "onStop: passed to the ad networks"), utilitiesLog());
		// Umeng keeps, on its own thread, how long each activity was resumed.
		SharedPreferences umeng = RuntimeEnvironment.getApplication()
				.getSharedPreferences("umeng_general_config", 0);
		// Polls up to 50 times at 100 ms, about 5 seconds in all, since the key is written off the
		// test thread.
		for (int i = 0; i < 50 && !umeng.contains("activities"); i++)
			Thread.sleep(100);
		assertTrue(umeng.getString("activities", "").contains(MyMainActivity.class.getName()));
	}

	@Test
	public void moreGamesRefreshOnTheFirstResumeAndAfterAPauseOver30s() {
		String refresh = "more-games list not fetched for 20160105canyoustealit";
		// The 31 s before the start put the first resume past 30 s; after that a 29 s pause keeps
		// the count at 1 and a 31 s pause raises it to 2.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
		ActivityController<MyMainActivity> activity = Launch.start();
		assertEquals(1, Collections.frequency(utilitiesLog(), refresh));

		activity.pause();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
		activity.resume();
		assertEquals(1, Collections.frequency(utilitiesLog(), refresh));

		activity.pause();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
		activity.resume();
		assertEquals(2, Collections.frequency(utilitiesLog(), refresh));
	}
}
