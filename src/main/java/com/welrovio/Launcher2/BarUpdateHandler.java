/*
 * Runs on the handler's thread. For the message code that WeekdataLoadTask sends, it rebuilds the
 * activity's bars and then closes its progress dialog. Any other code is only logged.
 */
package com.welrovio.Launcher2;

import android.os.Handler;
import android.os.Message;

import com.jalrarel.util.AppLog;

class BarUpdateHandler extends Handler{
	
	final SportsWeekdataFragmentActivity activity;

	BarUpdateHandler(SportsWeekdataFragmentActivity activity) {
		this.activity = activity;
	}
	
	
    @Override
    public void handleMessage(Message msg)
    {
		
    	if(msg.what==0x3e8)
    	{
    		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>--handleMessage() update barview--begin");
    		
    		// The bars are built before the dialog is dismissed, so the dialog stays up until the
    		// chart is filled.
    		activity.initBars();
						
			activity.progressDialog.dismiss();
    		
    		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>--handleMessage() update barview--end");
    		
    	}else{
    		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>--\u5a11\u581f\u4f05\u95bf\u6b12\ue1e4 ");
    	}
    	
    }
	
}
