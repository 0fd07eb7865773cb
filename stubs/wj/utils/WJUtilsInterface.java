// Stand-in for the studio's own utilities library (not served): what the app hands to WJUtils.start.
package wj.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.widget.AbsoluteLayout;

public interface WJUtilsInterface {
	void iapSuccess(String productId);

	void moregameDialogOpened();

	void moregameAppClicked(String packageName);

	Activity getActivity();

	AbsoluteLayout getLayout();

	boolean onBeforeShowARDialogPrompt(String msgPrompt);

	boolean onShowARCameraDialog(Uri photoUri, String fileName);

	boolean onARCameraComplete(String fileName);

	boolean onBeforeHandleMessage(Message msg);

	boolean isUnity();

	void unityCallback(int type, String value, int position);
}
