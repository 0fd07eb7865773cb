/*
 * Bridges a Corona Lua game to Android ad and utility calls. invoke registers the Lua-visible
 * functions under the requested library name and creates the runtime task dispatcher; after that,
 * each Lua call reaches an instance method through a small wrapper class. ad_init stores a Lua
 * listener reference, which dispatch_ad_event uses to post events back onto the Corona runtime,
 * and onExiting releases it. Ads are shown through static calls on MyMainActivity.utils, and
 * string_encode/string_decode apply a reversible keyed byte shift to Lua strings.
 */
package plugin.ayext;

import android.content.Context;
import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.calsanor.games.canyoustealit.MyMainActivity;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.HashMap;
import java.util.Map;

// This corresponds to the name of the Lua library,
// e.g. [Lua] require "plugin.library"
public class LuaLoader implements JavaFunction, CoronaRuntimeListener
{
	/**
	 * Points to the most recently constructed loader so static code can reach the instance state.
	 */
	public static LuaLoader _ins = null;
	
	private static final String TAG = "Corona";
	
	private boolean m_inited = false;

	/**
	 * Its bytes, from the platform default charset, are the repeating key for
	 * string_encode_decode; changing the text makes previously encoded strings undecodable.
	 */
	private static final String c_encode_key_str = "Money is any object or record that is generally accepted as payment for goods and services and repayment of debts in a given socio-economic context or country.";

	private static final String AD_EVENT_NAME = "ayadevent";
	
	/**
	 * Static, so the interstitial throttle is shared by every loader instance and survives
	 * reloading the library.
	 */
	private static long lastInterstitialTime = 0;
	
	/**
	 * Order in which rewarded-video providers are tried, one character per provider; replaced by
	 * ad_init's rvsort entry or by ad_rewardedvideo_sort.
	 */
	private String rewardedvideo_sort = "ca";
	
    /**
     * Stays null until invoke runs; while it is null, dispatch_ad_event drops events.
     */
    protected static CoronaRuntimeTaskDispatcher fDispatcher;
    /**
     * Registry reference to the Lua ad listener, or REFNIL when none is set; only ad_init sets it
     * and only onExiting clears it.
     */
    private static int fListener;
    
    private double fBannerHeightRatio = 0;
    
    public boolean rewardedvideo_complete = false;
    
	/**
	 * Fails fast with IllegalArgumentException when no Corona activity exists. It then resets the
	 * static dispatcher and listener and registers for runtime lifecycle callbacks.
	 */
	public LuaLoader()
	{
		log("LuaLoader   ===================    LuaLoader");
		
		// Get the Corona activity.
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		
		// Throw an exception if the coronaActivity is null.
		if (activity == null)
		{
			throw new IllegalArgumentException("Activity cannot be null.");
		}

		// Set up this plugin to listen for Corona runtime events which be passed to every listener method.
		fDispatcher = null;
		fListener = CoronaLua.REFNIL;
		CoronaEnvironment.addRuntimeListener(this);
	
		_ins = this;
	}

	@Override
	public int invoke(LuaState L) 
	{
		// Each wrapper's getName is the key under which its function appears in the Lua library
		// table.
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new getifaWrapper(),
				new ad_initWrapper(),
				new ad_banner_showWrapper(),
				new ad_banner_hideWrapper(),
				new ad_banner_heightWrapper(),
				new ad_interstitial_showWrapper(),
				new ad_interstitial_hideWrapper(),
				new ad_moreapps_showWrapper(),
				new ad_rewardedvideo_showWrapper(),
				new ad_rewardedvideo_loadedWrapper(),
				new ad_rewardedvideo_sortWrapper(),
				new string_encodeWrapper(),
				new string_decodeWrapper(),
				new fb_event_level_completeFTWrapper(),
				new fb_event_purchaseWrapper(),
				new go_backWrapper(),
				new show_moregame_buttonWrapper(),
				new hide_moregame_buttonWrapper(),
		};
		
		// Argument 1 is the module name passed by require, so the table is registered under
		// whatever name Lua used.
		String libName = L.toString( 1 );
		L.register(libName, luaFunctions);
		
	    fDispatcher = new CoronaRuntimeTaskDispatcher( L );
		// Returns the library table that register leaves on the stack as the require result.
		return 1;
	}
    @Override
    public void onLoaded(CoronaRuntime runtime) {
    }
    @Override
    public void onStarted(CoronaRuntime runtime) {
    }
    @Override
    public void onSuspended(CoronaRuntime runtime) {
		log("ayext: onSuspended");
    }
    @Override
    public void onResumed(CoronaRuntime runtime)
	{
		log("ayext: onResumed");
	}
	
	
    @Override
    public void onExiting(CoronaRuntime runtime) {
		log("ayext: onExiting");

		// Remove the Lua listener reference.
		CoronaLua.deleteRef( runtime.getLuaState(), fListener );
			
		fListener = CoronaLua.REFNIL;

    }

	/**
	 * Can be called from any thread. The event is built and delivered later on the Corona runtime
	 * thread, not synchronously.
	 */
	public static void dispatch_ad_event(final String finalType, final boolean isError)
	{
		log("dispatch_ad_event   =================== Type=" + finalType + " isError=" + isError);
		// Snapshots the static fields so the queued task uses the dispatcher and listener current
		// at call time, even if onExiting resets them before the task runs.
		final CoronaRuntimeTaskDispatcher dispatcher = fDispatcher;
		final int listener = fListener;
		if (dispatcher != null && listener!=CoronaLua.REFNIL)
		{
			CoronaRuntimeTask task = new CoronaRuntimeTask (){
				public void executeUsing(CoronaRuntime runtime) 
				{
					try {
					
						LuaState L = runtime.getLuaState(); 
						// Creates an event table named KADEvent with isError and type fields; a
						// null type is sent as an empty string.
						CoronaLua.newEvent( L, "KADEvent" );

						L.pushBoolean(isError);
						L.setField( - 2, "isError" );

						L.pushString( ((finalType == null) ? "" : finalType)); 
						L.setField( - 2, "type" );
						
						CoronaLua.dispatchEvent( L, listener, 0 ); 
					
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
			dispatcher.send(task);
		}
	}
	
	
	
	public int getifa(LuaState L)
	{
		log("getifa called");
		// Always returns an empty string to Lua.
		L.pushString("");
		return 1;
	}

	/**
	 * Lua arguments: 1 is a table of string settings and 2 an optional listener. Returns false
	 * without doing anything on a repeat call.
	 */
	public int ad_init(LuaState L)
	{
		log("ad_init called  cc");
		if (m_inited)
		{			
			L.pushBoolean(false);
			return 1;
		}
		Context context = CoronaEnvironment.getApplicationContext();
		if (context != null)
		{
			// Throws SecurityException if the app lacks the permission, so initialisation stops
			// before m_inited is set.
			context.enforceCallingOrSelfPermission( "android.permission.INTERNET", null );
			context.enforceCallingOrSelfPermission( "android.permission.ACCESS_NETWORK_STATE", null );
		}
				
		if ( CoronaLua.isListener( L, 2, AD_EVENT_NAME ) )
		{
			fListener = CoronaLua.newRef( L, 2 );
		}
		
		Map<String, String> dict_adids = new HashMap<String, String>();
		// Standard Lua table traversal: next pops the key and pushes the next key/value pair, and
		// popping only the value keeps the key for the following step. Keys and values are
		// converted with toString.
		L.pushNil();
		while (L.next(1)) {
			String str_key = L.toString(-2);
			String str_value = L.toString(-1);
			dict_adids.put(str_key , str_value);
			L.pop(1);
		}
		L.pop(1);

		// Only a present, non-empty rvsort replaces the default provider order.
		if(dict_adids.get("rvsort")!=null&&!dict_adids.get("rvsort").isEmpty()){
			rewardedvideo_sort = dict_adids.get("rvsort");
		}

		m_inited = true;
		L.pushBoolean(true);
		return 1;
	}
	public int ad_banner_show(LuaState L)
	{
		log("ad_banner_show called");
		 // load the params from Lua	  
		 L.pushString("yalign");
		 L.getTable(-2);
		 int yalign = L.toInteger(-1);                
		 L.pop(1);
		 L.pushString("yoffset");
		 L.getTable(-2);
		 int yoffset = L.toInteger(-1);                
		 L.pop(1);
		 
		 // The banner is always requested at the bottom, and true is returned.
		 MyMainActivity.utils.callActionShowBannerBottom();      
		 L.pushBoolean(true);                              
		 return 1;
	}
	public int ad_banner_hide(LuaState L)
	{
		log("ad_banner_hide called");
		MyMainActivity.utils.callActionHideBanner();
		// Sends a non-error banner_hide event to the Lua listener after asking the activity to
		// hide the banner.
		dispatch_ad_event("banner_hide",false);
		return 0;
	}
	public int ad_banner_height(LuaState L) {
		log("ad_banner_height called");
		// Records the stack height so setTop can discard everything pushed by require, getGlobal
		// and getField before the single return value.
		int top = L.getTop();
		L.getGlobal("require");
		L.pushString("config");
		L.call(1, LuaState.MULTRET);

		double fHeight = 0;                
		double fWidth = 0;
		
		L.getGlobal("application");
		if ( L.isTable( -1 ) )
		{
			L.getField(-1, "content");
			if (L.isTable(-1))
			{
				L.getField(-1, "height");
				fHeight = L.toNumber(-1);
				L.pop(1);
				
				L.getField(-1, "width");
				fWidth = L.toNumber(-1);
				L.pop(1);                                        
				
			}
		}

		L.getGlobal("system");
		L.getField(-1, "orientation");
		if ( L.isString(-1) ) {                
			String orientation = L.toString(-1);                
		}

		// The result is the banner's pixel height from the activity, not a value scaled to the
		// content size read above.
		double adHeight = MyMainActivity.utils.getBannerSizePixels().y;        
		L.setTop(top);
		L.pushNumber(adHeight);        
		return 1;        
	}
	
	public int ad_interstitial_show(LuaState L) {
		log("ad_interstitial_show called");

		long t=System.currentTimeMillis();
		// Allows one interstitial per 15000 ms. For example, if one was shown at t=100000, a call
		// at t=110000 is skipped and one at t=115000 shows. Skipped calls do not move the window.
		if(t-lastInterstitialTime< 15*1000 )
		{
			log("ad_interstitial_show so fast, wait next time.");
		}
		else
		{
			lastInterstitialTime = t;
			MyMainActivity.utils.callActionShowInterstitial();
		}
		return 0;
	}
	
	
	public int ad_interstitial_hide(LuaState L) {
		log("ad_interstitial_hide called");
		return 0;
	}
	
	public int ad_moreapps_show(LuaState L) {
		log("ad_moreapps_show called");
		return 0;
	}
	
	public int ad_rewardedvideo_show(LuaState L) {
		log("ad_rewardedvideo_show called" + rewardedvideo_sort); 
		// Cleared at the start of each attempt, so a completion flag from an earlier video is not
		// carried over.
		rewardedvideo_complete = false;
		String sort = rewardedvideo_sort;
		byte[] sort_bytes = sort.getBytes();
		boolean didshow = false;
		// provider codes in the sort string: 'c', 'a', 'l'
		for(int i = 0 ; i < sort.length() ; i++)
		{
			if(sort_bytes[i] == 'c')
			{
			}
			else if(sort_bytes[i] == 'a')
			{
			}
			else if(sort_bytes[i] == 'l')
			{
			}
		}
		if(!didshow)
		{
			// With no provider shown, Lua receives an error event of type rewardedvideo_show and a
			// new cache is requested.
			dispatch_ad_event("rewardedvideo_show",true);
			ad_rewardedvideo_cache();
		}
		return 0;	   
	}

	public void ad_rewardedvideo_cache() {
	}

	public int ad_rewardedvideo_loaded(LuaState L) {
		log("ad_rewardedvideo_loaded called");
		String sort = rewardedvideo_sort;
		byte[] sort_bytes = sort.getBytes();
		boolean isLoaded = false;
		// provider codes in the sort string: 'c', 'a', 'l'
		for(int i = 0 ; i < sort.length() ; i++)
		{
			// Stops at the first provider, in sort order, that reports a loaded video.
			if(isLoaded)
				break;
			if(sort_bytes[i] == 'c')
			{
			}
			else if(sort_bytes[i] == 'a')
			{
			}
			else  if(sort_bytes[i] == 'l')
			{
			}
		}
		L.pushBoolean(isLoaded);
		return 1;	   
	}
	
	public int ad_rewardedvideo_sort(LuaState L) {
		log("ad_rewardedvideo_sort called"); 
		String sort = L.toString(1);
		// Ignores null, empty or unchanged values, so re-sending the same order does not trigger a
		// recache.
		if(sort!=null && !sort.isEmpty() && !rewardedvideo_sort.equals(sort))
		{
			log("ad_rewardedvideo_sort called" + sort); 
			rewardedvideo_sort=sort;
			ad_rewardedvideo_cache();
		}
		return 0;
	}


	public int string_encode(LuaState L) {
		Log.d(TAG, "string_encode called");
		// Works on raw bytes rather than Java strings, so encoded output containing arbitrary byte
		// values reaches Lua unchanged.
		byte[] bs_str = L.toByteArray(1);
		byte[] bs_ret = string_encode_decode(bs_str,true);
		L.pushString(bs_ret);
		return 1;
	}
	public int string_decode(LuaState L) {
		log("string_decode called");
		byte[] bs_str = L.toByteArray(1);
		byte[] bs_ret = string_encode_decode(bs_str,false);
		L.pushString(bs_ret);
		return 1;
	}

	
	public int fb_event_level_completeFT(LuaState L) {
		return 0;
	}
	
	public int fb_event_purchase(LuaState L) {
		return 0;
	}

	
	public int go_back(LuaState L) {
		log("ayext: goback");
		// Returns true to Lua only when the activity's back-key handler answers exactly "1"; any
		// other answer, null included, gives false.
		if("1".equals(MyMainActivity.utils.onBackKeyPressed()))
		{
			log("ayext: goback return true ChartboostAd");
			L.pushBoolean(true);
		}
		else
		{
			log("ayext: goback  return false");
			L.pushBoolean(false);
		}
		return 1;
	}

	
	public static void log(String msg)
	{
		Log.d(TAG, "ayext:" + msg);
	}
	

	/**
	 * Output always has the input's length, and empty input gives empty output.
	 */
	private byte[] string_encode_decode(byte[] c_string,boolean b_encode)
	{
		byte[] c_encode_key = c_encode_key_str.getBytes();
		byte[] new_val = new byte[c_string.length];
		
		int str_len = c_string.length;
		int key_len = c_encode_key.length;
		
	    for (int i=0 ; i<str_len ; i++)
	    {
	        // Walks the key cyclically, shifting one position further on each wrap. With a key
	        // length of 4, i=0..3 gives n=0,1,2,0, and i=4..7 gives n=1,2,3,1.
	        int n = ((i + 1) / key_len + i)%key_len;

			int nc;
			int k = c_encode_key[n];
			int c = c_string[i];
			if(b_encode)
			{
				// Bytes are signed (-128..127), so adding 512 keeps the sum non-negative before
				// the modulo. Example: c=65, k=10 gives (65+10+88+512)%256=163, stored as byte
				// -93.
				nc = (c + k + 88 + 256 * 2) % 256;
			}
			else
			{
				// Inverse of the encode step. Example: c=-93, k=10 gives (-93-10-88+512)%256=65,
				// recovering the original byte.
				nc = (c - k - 88 + 256 * 2) % 256;
			}
			new_val[i] = (byte)nc;
			 
	    }
		return new_val;
	}



	private class ad_initWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_init";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_init(L);
		}
	}
	private class getifaWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "getifa";
		}
		@Override
		public int invoke( LuaState L )
		{
			return getifa(L);
		}
	}
		private class go_backWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "go_back";
		}
		@Override
		public int invoke( LuaState L )
		{
			return go_back(L);
		}
	}

	private class show_moregame_buttonWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "show_moregame_button";
		}
		@Override
		public int invoke( LuaState L )
		{
			// Calls the activity directly and returns nothing to Lua.
			MyMainActivity.showMoreGameButton();
			return 0;
		}
	}
	private class hide_moregame_buttonWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "hide_moregame_button";
		}
		@Override
		public int invoke( LuaState L )
		{
			MyMainActivity.hideMoreGameButton();
			return 0;
		}
	}
	
	private class string_encodeWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "string_encode";
		}
		@Override
		public int invoke( LuaState L )
		{
			return string_encode(L);
		}
	}
	private class string_decodeWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "string_decode";
		}
		@Override
		public int invoke( LuaState L )
		{
			return string_decode(L);
		}
	}
	private class fb_event_level_completeFTWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "fb_event_level_completeFT";
		}
		@Override
		public int invoke( LuaState L )
		{
			return fb_event_level_completeFT(L);
		}
	}
	private class fb_event_purchaseWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "fb_event_purchase";
		}
		@Override
		public int invoke( LuaState L )
		{
			return fb_event_purchase(L);
		}
	}
	private class ad_banner_showWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_banner_show";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_banner_show(L);
		}
	}
	private class ad_banner_hideWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_banner_hide";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_banner_hide(L);
		}
	}
	private class ad_banner_heightWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_banner_height";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_banner_height(L);
		}
	}

	private class ad_rewardedvideo_showWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_rewardedvideo_show";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_rewardedvideo_show(L);
		}
	}
	private class ad_rewardedvideo_loadedWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_rewardedvideo_loaded";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_rewardedvideo_loaded(L);
		}
	}
	private class ad_rewardedvideo_sortWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_rewardedvideo_sort";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_rewardedvideo_sort(L);
		}
	}
	private class ad_interstitial_showWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_interstitial_show";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_interstitial_show(L);
		}
	}
	private class ad_interstitial_hideWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_interstitial_hide";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_interstitial_hide(L);
		}
	}
	private class ad_moreapps_showWrapper implements NamedJavaFunction
	{
		@Override
		public String	getName()
		{
			return "ad_moreapps_show";
		}
		@Override
		public int invoke( LuaState L )
		{
			return ad_moreapps_show(L);
		}
	}
}
