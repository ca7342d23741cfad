/*
 * Runnable that loads one week's chart: it resets the row count, fetches records for the date
 * range through the activity's SportsData and records the page number. It then posts the message
 * code that BarUpdateHandler acts on, so the bars are rebuilt on the handler's thread.
 */
package com.welrovio.Launcher2;

import com.jalrarel.util.AppLog;

class WeekdataLoadTask implements Runnable {
	final SportsWeekdataFragmentActivity activity;
    private final String dateFrom;
	private final String dateTo;
	private final int page;

	WeekdataLoadTask(SportsWeekdataFragmentActivity activity, String dateFrom, String dateTo,
			int page) {
		this.activity = activity;
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		this.page = page;
	}
	
    @Override
    public void run()
    {
    	// Cleared before each fetch so that a count from an earlier load does not remain unless
    	// the fetch sets it again.
    	SportsData.serverRowCount=0;

		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>--\u93c1\u7248\u5d41\u7481\u677f\u7d8d\u93c9\u2103\u669f\u74a7\u5b2a\ufffd\u7877\u7d300");

		// load the records for the given date range
		activity.sportsData.fetchRecords(dateFrom, dateTo);


		/* ·· 抛出一个更新数据消息给handler模块·· */
		
		SportsData.serverPage =page;

		AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>--\u93c8\u5d85\u59df\u9363\u3128\u5e4f\u9359\u682b\u6b91\u93c4\u75adportsdata.server_which_page="+SportsData.serverPage +"\u6924\ufffd");

			AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>--\u95ab\u6c33\u7e43handler\u6d7c\u72bb\ufffd\u6393\u79f7\u93ad\ufffd--begin");
			// Sent after the fetch and the serverPage update, so both are done before the handler
			// runs.
			activity.updateHandler.sendEmptyMessage(0x3e8);
			AppLog.log("SportsWeekdataFragmentActivity", "wwj>>>--\u95ab\u6c33\u7e43handler\u6d7c\u72bb\ufffd\u6393\u79f7\u93ad\ufffd--end");	

	}

}
