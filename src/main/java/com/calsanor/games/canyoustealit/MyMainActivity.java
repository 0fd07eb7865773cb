/*
 * Runs the game inside a Corona activity and passes each Android lifecycle step on to a WJUtils360
 * helper. Static helpers build comma-separated parameter strings and send them, tagged with
 * numeric action codes, to WJUtils.cpp_actionvoid to show, hide or refresh a more-games button.
 * onCreate must run first, since the lifecycle overrides call the static utils, which is null
 * until then. A resume coming more than 30 seconds after the last pause asks for fresh more-games
 * data. Most interface callbacks do nothing or return a fixed value.
 */
package com.calsanor.games.canyoustealit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.AbsoluteLayout;

import com.ansca.corona.CoronaActivity;
import com.umeng.analytics.MobclickAgent;

import wj.utils.WJUtils;
import wj.utils.WJUtils360;
import wj.utils.WJUtilsChina;
import wj.utils.WJUtilsInterface;

public class MyMainActivity extends CoronaActivity implements WJUtilsInterface {

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);

		utils = new WJUtils360();
		utils.start(this);
		utils.startChartBoost();
		utils.startBanner();
		utils.startInterstitial();
		utils.onBannerCallback= new WJUtilsChina.BannerCallback() {
	
			@Override
			public void onBannerLoaded() {
				
			}
		};
		
		

  }
  
  
	protected static final int _ACTION_VOID_MOREGAME_SHOW_BUTTON = 19;
	protected static final int _ACTION_VOID_MOREGAME_HIDE_BUTTON = 20;
	protected static final int _ACTION_VOID_MOREGAME_UPDATE = 21;
	public static WJUtils360 utils = null;
	private static final String thisAppId="20160105canyoustealit";
	public static void updateMoreGameData(){
		// The first field is left empty and the second is 1, ahead of the app id.
		String param= ",1,"+thisAppId;
		WJUtils.cpp_actionvoid(_ACTION_VOID_MOREGAME_UPDATE, param);
	}
	public static void showMoreGameButton(){
		int x = -1;
		int y = -1;
		// Width and height share one value, so the button is square; with a width of 120 px the
		// string starts "-1,-1,120,120,1,".
		int width = WJUtils.dip2px(WJUtils.activityObj, 60.0f);
		int height = width;
		String url = "market://search?q=examplestudio&c=apps";
		int isDelay = 1;
		// Format: x,y,width,height,isDelay,appId,url
		String param =  x+","+y+","+width+","+height+","+isDelay+","+thisAppId+","+url;
		WJUtils.cpp_actionvoid(_ACTION_VOID_MOREGAME_SHOW_BUTTON, param);
	}
	
	public static void hideMoreGameButton(){
		// Hiding takes no parameters, so an empty string is sent.
		WJUtils.cpp_actionvoid(_ACTION_VOID_MOREGAME_HIDE_BUTTON, "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		utils.onStart();

		MobclickAgent.setSessionContinueMillis(30000);//30s
	}
	
	/**
	 * Starts at 0, so a resume with no earlier pause sees a huge gap and refreshes the data.
	 */
	private long lastPauseTime = 0;
	@Override
	protected void onPause() {
		utils.onPause();
		super.onPause();
		MobclickAgent.onPause(this);
		
		lastPauseTime = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		utils.onResume(-1, -1, -1);
		MobclickAgent.onResume(this);
		super.onResume();
		
		
		long nowResumeTime= System.currentTimeMillis();
		// Paused at 1,000,000 ms and resumed at 1,040,000 ms gives 40,000 > 30,000, so data
		// refreshes; a gap of exactly 30,000 does not.
		if(nowResumeTime-lastPauseTime>30000){//30s
			updateMoreGameData();
		}
	}

	@Override
	protected void onStop() {
		utils.onStop();
		super.onStop();
	}
	

	@Override
	public void iapSuccess(String productId) {
	
	}
	@Override
	public void moregameDialogOpened() {
		
	}
	@Override
	public void moregameAppClicked(String packageName) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
	    super.onActivityResult(requestCode, resultCode, data);

	  }
	  
	@Override
	public void onBackPressed() {
	  super.onBackPressed();
	}
	@Override
	public Activity getActivity() {
		return this;
	}
	@Override
	public AbsoluteLayout getLayout() {
		// Depends on utils having been set in onCreate.
		return utils.getAbsLayout();
	}
	@Override
	public boolean onBeforeShowARDialogPrompt(String msgPrompt) {
		return false;
	}
	@Override
	public boolean onShowARCameraDialog(Uri photoUri, String fileName) {
		return false;
	}
	@Override
	public boolean onARCameraComplete(String fileName) {
		return false;
	}
	@Override
	public boolean onBeforeHandleMessage(Message msg) {
		return false;
	}
	@Override
	public boolean isUnity() {
		return true;
	}
	@Override
	public void unityCallback(int type, String value, int position) {
	
	}

}
