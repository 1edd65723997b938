/*
 * Runs each delivered intent on the service's worker thread and only logs its action; nothing else
 * is done with it.
 */
package com.jallelor.GK;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class GCMIntentService extends IntentService {
	
		private static final String TAG = "GCMIntentService";
		public GCMIntentService(){			
			// The name passed to super names the worker thread.
			super("GCMIntentService");			
			Log.d(TAG, "GCMIntentService() called.");
		}
		
		@Override
		protected void onHandleIntent(Intent intent) {
	        String action = intent.getAction();
	        
	        Log.d(TAG, "action : " + action);
	    }
}
