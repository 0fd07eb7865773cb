/*
 * Drives the plugin.ayext module through Lua chunks run in the activity's runtime. A failing Lua
 * assert comes back as a LuaError, so most checks live in the chunks. The rest look at views in
 * the utilities' layout, at messages logged under the Corona tag and at the main looper. Events
 * reach Lua only through tasks posted to that looper, so tests idle it before they read the events
 * table that start fills.
 */
package plugin.ayext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.calsanor.games.canyoustealit.Launch;
import com.calsanor.games.canyoustealit.MyMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.calsanor.games.canyoustealit", "plugin.ayext"})
public class LuaLoaderTest {
	private ActivityController<MyMainActivity> activity;

	private static void lua(String chunk) {
		// A chunk name that starts with '=' is shown as it stands in Lua error messages.
		Launch.lua(chunk, "=test");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view in the utilities' layout that shows this text, or null when none shows. */
	private static View shown(String text) {
		ArrayList<View> views = new ArrayList<View>();
		// ViewGroup.findViewsWithText passes over children that are not VISIBLE, so a placeholder
		// set GONE gives null here.
		MyMainActivity.utils.getAbsLayout().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views.isEmpty() ? null : views.get(0);
	}

	private static int logged(String message) {
		int n = 0;
		// Only exact matches count, so the word and its argument must run together, as in
		// 'ad_rewardedvideo_show calledla'.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Corona"))
			if (item.msg.equals("ayext:" + message))
				n++;
		return n;
	}

	@Before
	public void start() {
		activity = Launch.start(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		// Each event becomes one string, for example 'KADEvent banner_hide false', from its name,
		// type and isError.
		lua("ayext = require 'plugin.ayext'\n"
				+ "events = {}\n"
				+ "function init(ids) return ayext.ad_init(ids, function(e)\n"
				+ "  events[#events + 1] = e.name .. ' ' .. e.type .. ' ' .. tostring(e.isError) end) end");
	}

	@Test
	public void requireGivesTheFunctionsOnlyWithACoronaActivity() {
		// Any value that is not a function fails the assert. After destroy the stub's Corona
		// activity is null, and clearing package.loaded makes require run the loader again, whose
		// error comes back as a LuaError.
		lua("local n = 0 for _, f in pairs(ayext) do assert(type(f) == 'function') n = n + 1 end assert(n == 18, n)");
		activity.destroy();
		String error = assertThrows(LuaError.class,
				() -> lua("package.loaded['plugin.ayext'] = nil require 'plugin.ayext'")).getMessage();
		assertTrue(error, error.contains("Activity cannot be null."));
	}

	@Test
	public void getifaIsEmpty() {
		lua("assert(ayext.getifa() == '')");
	}

	@Test
	public void adInitTakesRvsortOnceAndNeedsTheNetworkPermissions() {
		// The second init returns false and leaves the order at 'la', as the logged show proves.
		// Launch.start then makes a second activity, and Launch.L points to its runtime, so ayext
		// has to be required again there.
		lua("assert(init({rvsort = 'la'}) == true) assert(init({rvsort = 'c'}) == false) ayext.ad_rewardedvideo_show()");
		assertEquals(1, logged("ad_rewardedvideo_show calledla"));

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
		Launch.start();
		String error = assertThrows(LuaError.class, () -> lua("require('plugin.ayext').ad_init({})")).getMessage();
		assertTrue(error, error.contains("android.permission.INTERNET"));
	}

	@Test
	public void bannerShowsAtTheBottomAndHidingItTellsTheListener() {
		lua("init({}) assert(ayext.ad_banner_show{yalign = 1, yoffset = 0} == true)");
		idle();
		View banner = shown("Banner ad");
		assertEquals(MyMainActivity.utils.getAbsLayout().getHeight(), banner.getBottom());

		// The hide event is posted, so the table stays empty until the looper is idled.
		lua("ayext.ad_banner_hide() assert(#events == 0)");
		idle();
		assertNull(shown("Banner ad"));
		lua("assert(events[1] == 'KADEvent banner_hide false', events[1])");
	}

	@Test
	public void bannerHeightIs50Dip() {
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		// At density 1.5 the expected height is 75.
		lua("assert(select('#', ayext.ad_banner_height()) == 1)"
				+ "assert(ayext.ad_banner_height() == " + Math.round(50 * density) + ")"
				+ "assert(application.content.height == 480)");
	}

	@Test
	public void interstitialShowsAtMostOnceIn15s() {
		// The first show comes 15 s after the clock's start. Closing it with the back key leaves
		// only the time limit in play: 14 s later nothing shows, and 15 s later it shows again.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
		lua("ayext.ad_interstitial_show()");
		assertNotNull(shown("Interstitial ad"));
		MyMainActivity.utils.onBackKeyPressed();

		ShadowSystemClock.advanceBy(Duration.ofSeconds(14));
		lua("ayext.ad_interstitial_show()");
		assertNull(shown("Interstitial ad"));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		lua("ayext.ad_interstitial_show()");
		assertNotNull(shown("Interstitial ad"));
	}

	@Test
	public void goBackClosesAShowingInterstitial() {
		lua("assert(ayext.go_back() == false)");
		MyMainActivity.utils.callActionShowInterstitial();
		lua("assert(ayext.go_back() == true)");
		assertNull(shown("Interstitial ad"));
	}

	@Test
	public void rewardedVideoFailsToShowAndItsOrderChangesOnlyToANewOne() {
		// With rvsort '' the first show logs order 'ca' and posts a failing event. Two sorts to
		// 'al' log once, the missing and empty sorts log nothing, and the last show uses 'al'.
		lua("init({rvsort = ''}) assert(ayext.ad_rewardedvideo_loaded() == false) ayext.ad_rewardedvideo_show()\n"
				+ "ayext.ad_rewardedvideo_sort('al') ayext.ad_rewardedvideo_sort('al')\n"
				+ "ayext.ad_rewardedvideo_sort() ayext.ad_rewardedvideo_sort('') ayext.ad_rewardedvideo_show()");
		idle();
		lua("assert(events[1] == 'KADEvent rewardedvideo_show true', events[1])");
		assertEquals(1, logged("ad_rewardedvideo_show calledca"));
		assertEquals(1, logged("ad_rewardedvideo_sort calledal"));
		assertEquals(1, logged("ad_rewardedvideo_show calledal"));
	}

	@Test
	public void cipherKeepsTheLengthAndDecodesAnyBytes() {
		// The Lua escapes are decimal byte values, with their backslashes doubled for Java. The
		// long input mixes multibyte UTF-8, NUL and byte 255 to check that length holds and the
		// decode reverses the encode.
		lua("assert(ayext.string_encode('AB') == '\\230\\9')"
				+ "local s = 'h\\195\\169\\0\\255' .. string.rep('x', 300)"
				+ "local e = ayext.string_encode(s) assert(#e == #s and e ~= s)"
				+ "assert(ayext.string_decode(e) == s)");
	}

	@Test
	public void moreGamesButtonOpensTheMarketUntilHidden() {
		lua("assert(select('#', ayext.show_moregame_button('x')) == 0)");
		View button = shown("More games");
		AbsoluteLayout.LayoutParams size = (AbsoluteLayout.LayoutParams) button.getLayoutParams();
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		// 60 dip rounded to pixels, and the button is square.
		assertEquals(Math.round(60 * density), size.width);
		assertEquals(size.width, size.height);
		button.performClick();
		Intent market = shadowOf(activity.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=examplestudio&c=apps", market.getDataString());

		lua("assert(select('#', ayext.hide_moregame_button('x')) == 0)");
		assertNull(shown("More games"));
	}

	@Test
	public void noOpsReturnNothing() {
		// select('#') counts nils too, so each function must return no value at all.
		lua("for _, f in ipairs{'ad_interstitial_hide', 'ad_moreapps_show', 'fb_event_level_completeFT', 'fb_event_purchase'} do\n"
				+ "  assert(select('#', ayext[f]()) == 0, f) end");
	}

	@Test
	public void afterTheEngineExitsNoEventReachesLua() {
		lua("init({})");
		activity.pause().stop().destroy();
		idle();
		lua("ayext.ad_banner_hide() ayext.ad_rewardedvideo_show()");
		// No task is pending after the two calls, and idling afterwards adds no event.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		idle();
		lua("assert(#events == 0)");
	}
}
