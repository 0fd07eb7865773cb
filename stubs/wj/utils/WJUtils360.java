// Stand-in for the studio's own utilities library (not served): its build for the 360 market, with
// plain placeholders that show in place of the ad networks' banner and interstitial.
package wj.utils;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class WJUtils360 extends WJUtilsChina {
	private TextView banner;
	private TextView interstitial;

	private TextView placeholder(String word, int color, int width, int height) {
		TextView view = new TextView(activityObj);
		view.setText(word);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
		layout.addView(view, new AbsoluteLayout.LayoutParams(width, height, 0, 0));
		return view;
	}

	public void startChartBoost() {
		Log.d(TAG, "startChartBoost: the interstitial's network started");
	}

	public void startBanner() {
		Point size = getBannerSizePixels();
		banner = placeholder("Banner ad", Color.rgb(21, 101, 192), size.x, size.y);
	}

	public void startInterstitial() {
		interstitial = placeholder("Interstitial ad", Color.rgb(46, 125, 50),
				AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT);
	}

	public Point getBannerSizePixels() {
		return new Point(dip2px(activityObj, 320), dip2px(activityObj, 50));
	}

	public void callActionShowBannerBottom() {
		Point size = getBannerSizePixels();
		banner.setLayoutParams(new AbsoluteLayout.LayoutParams(size.x, size.y, 0, layout.getHeight() - size.y));
		banner.setVisibility(View.VISIBLE);
		if (onBannerCallback != null)
			onBannerCallback.onBannerLoaded();
	}

	public void callActionHideBanner() {
		banner.setVisibility(View.GONE);
	}

	public void callActionShowInterstitial() {
		interstitial.setVisibility(View.VISIBLE);
		interstitial.bringToFront();
	}

	/** "1" when it closed a showing interstitial, else "0". */
	public String onBackKeyPressed() {
		if (interstitial.getVisibility() != View.VISIBLE)
			return "0";
		interstitial.setVisibility(View.GONE);
		return "1";
	}
}
