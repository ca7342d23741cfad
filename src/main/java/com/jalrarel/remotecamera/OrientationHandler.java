/*
 * Maps a raw device orientation angle, sent as message 123 in arg1, to one of four rotations
 * stored in the static RemoteCamera.orientation, with the 0 and 180 results swapped when the
 * camera's facing is 1.
 */
package com.jalrarel.remotecamera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class OrientationHandler extends Handler {
	final RemoteCamera camera;

	OrientationHandler(RemoteCamera camera) {
		this.camera = camera;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			int orientation = msg.arg1;
			Log.i("RemoteCamera", "crh>>>handleMessage orientation = " + orientation);
			// Example: 150 degrees gives 0 here but 180 in the other branch, while 100 gives 270
			// in both.
			if (camera.facing == 1) {
				if (orientation >= 45 && orientation < 135)
					RemoteCamera.orientation = 270;
				else if (orientation >= 135 && orientation < 225)
					RemoteCamera.orientation = 0;
				else if (orientation >= 225 && orientation < 315)
					RemoteCamera.orientation = 90;
				else if ((orientation >= 315 && orientation < 360 )|| (orientation >= 0 && orientation < 45)) 
					RemoteCamera.orientation = 180;
				else
					RemoteCamera.orientation = 180;
			} else {
				// Angles outside 0 to 359 match no branch here and leave the stored value
				// unchanged.
				if (orientation >= 45 && orientation < 135) 
					RemoteCamera.orientation = 270;
				else if (orientation >= 135 && orientation < 225)
					RemoteCamera.orientation = 180;
				else if (orientation >= 225 && orientation < 315)
					RemoteCamera.orientation = 90;
				else if ((orientation >= 315 && orientation < 360)||(orientation >= 0 && orientation < 45)) 
					RemoteCamera.orientation = 0;
			}
		}
	}
}
