/*
 * Starts the Unity player and, on first launch, asks the launcher to add a home-screen shortcut to
 * this activity. A string flag in private preferences marks the first run; it is checked and then
 * written on every start. A background thread then registers for push messages and stores the
 * returned id in GCMInfo, where GetRegistrationId reads it. Until registration finishes, or if it
 * fails, that id stays empty.
 */
package com.jallelor.GK;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	public static final String TAG = "MainActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences pref = getSharedPreferences("pref",Activity.MODE_PRIVATE);
		
		pref.getString("check", "");
		
		// An absent key gives the empty default, so only a first run, or a run after the data is
		// cleared, sends the shortcut broadcast.
		if(pref.getString("check", "").isEmpty())
					{
		    Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		    shortcutIntent.setClassName(this, getClass().getName());
		    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		 
		    Intent intent = new Intent();
		    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
		    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.cf_btn_wdvideo_normal));
		    // Asks the launcher not to add a second copy of the shortcut.
		    intent.putExtra("duplicate", false);
            
		    intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		    sendBroadcast(intent);
			}
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("check","exist");
		editor.commit();
		// Registration does network I/O, so it runs off the main thread.
		new RegisterThread().start();
	    }

	public String GetRegistrationId() {
		return GCMInfo.RegistrationId;
	}
	
	public String GetText() {
		return "Hello World";
	}
	
	public void Restart() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
	}
	
	class RegisterThread extends Thread
	{
		@Override
		public void run() 
		{
			try
			{
				GoogleCloudMessaging gcmObj = GoogleCloudMessaging.getInstance(getApplicationContext());
            	GCMInfo.RegistrationId = gcmObj.register(GCMInfo.PROJECT_ID);				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
