// Stand-in for the studio's own utilities library (not served): its build for Chinese markets.
package wj.utils;

public class WJUtilsChina extends WJUtils {
	public interface BannerCallback {
		void onBannerLoaded();
	}

	public BannerCallback onBannerCallback = null;
}
