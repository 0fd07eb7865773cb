// Stand-in for the studio's own utilities library (not served): the layout over the activity, the
// more-games button and the lifecycle, which it only logs for the ad networks behind it.
package wj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;

public class WJUtils {
	protected static final String TAG = "WJUtils";

	public static Activity activityObj = null;
	protected static AbsoluteLayout layout = null;
	private static Button moreGameButton = null;

	public void start(WJUtilsInterface iface) {
		activityObj = iface.getActivity();
		layout = new AbsoluteLayout(activityObj);
		activityObj.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public AbsoluteLayout getAbsLayout() {
		return layout;
	}

	public void onStart() {
		Log.d(TAG, "onStart: passed to the ad networks");
	}

	public void onPause() {
		Log.d(TAG, "onPause: passed to the ad networks");
	}

	public void onResume(int a, int b, int c) {
		Log.d(TAG, "onResume: passed to the ad networks");
	}

	public void onStop() {
		Log.d(TAG, "onStop: passed to the ad networks");
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 19: show the more-games button from "x,y,width,height,isDelay,appId,url"; 20: hide it; 21: update the more-games list from ",1,appId". */
	public static void cpp_actionvoid(int action, String param) {
		String[] p = param.split(",", 7);
		if (action == 19) {
			cpp_actionvoid(20, "");
			final Uri url = Uri.parse(p[6]);
			moreGameButton = new Button(activityObj);
			moreGameButton.setText("More games");
			moreGameButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activityObj.startActivity(new Intent(Intent.ACTION_VIEW, url));
				}
			});
			layout.addView(moreGameButton, new AbsoluteLayout.LayoutParams(Integer.parseInt(p[2]),
					Integer.parseInt(p[3]), Integer.parseInt(p[0]), Integer.parseInt(p[1])));
		} else if (action == 20) {
			layout.removeView(moreGameButton);
			moreGameButton = null;
		} else if (action == 21) {
			// The studio's more-games server can't be had.
			Log.d(TAG, "more-games list not fetched for " + p[2]);
		}
	}
}
