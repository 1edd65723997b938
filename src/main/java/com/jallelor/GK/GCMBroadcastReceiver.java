/*
 * Turns an incoming push message broadcast into a status-bar notification that opens the Unity
 * activity when tapped. onReceive checks the action, then reads the title, subtitle and
 * URL-encoded alert extras. It decodes the alert as UTF-8 and passes all three values to
 * SetNotification. Any other action, or a null one, is only logged.
 */
package com.jallelor.GK;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.net.URLDecoder;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

	private static final String TAG = "GCMBroadcastReceiver";
	
	@Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        Log.d(TAG, "action : " + action);
        
        if (action != null) {
        	if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
        		String title = intent.getStringExtra("title");
        		String ticker = intent.getStringExtra("subtitle");
        		String msg = "";
        		
	    		try {
					// If decoding throws, for example on a missing alert extra, the trace is
					// printed and msg stays the empty string.
					msg = URLDecoder.decode(intent.getStringExtra("alert"), "UTF-8");
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				Log.v(TAG,"title : " + title + ", message : " + msg + ", ticker : " + ticker);
				SetNotification(context, title, msg, ticker);    		        
        	} else {
                Log.d(TAG, "Unknown action : " + action);
        	}
        } else {
        	Log.d(TAG, "action is null.");
        }        
    }	

	private void SetNotification(Context context, String title, String message, String ticker){        	
	    Intent intent = new Intent(context, UnityPlayerNativeActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    
	    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap
	    // opens the activity with this fresh intent.
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	    // getIdentifier looks up drawables by name in the fixed package and returns 0 when no such
	    // drawable exists.
	    int resIconId = context.getResources().getIdentifier("push_icon", "drawable", "com.jallelor.GK");
	    int resId = context.getResources().getIdentifier("ic_launcher", "drawable", "com.jallelor.GK");	    

	    android.support.v4.app.NotificationCompat.Builder mBuilder =
	    		new NotificationCompat.Builder(context)
	    		.setSmallIcon(resIconId)
	    		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId))
	    		.setContentTitle(title)
	    		.setAutoCancel(true)
	    		.setTicker(ticker)
	    		.setColor(0xff123456) // 배경색상
	    		.setContentText(message);
	    		
	    mBuilder.setContentIntent(contentIntent); // Notification 눌러서 앱 실행시 필요하다.
	    // The notification id is always 0, so each new message replaces the previous notification
	    // instead of stacking.
	    mNotificationManager.notify(0, mBuilder.build());
 	}
	
}
