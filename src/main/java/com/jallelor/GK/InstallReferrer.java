/*
 * Receives the install-referrer broadcast and relays it to other receivers named in this
 * receiver's own manifest meta-data. onReceive reads that meta-data, and for each value
 * LocalBroadcastReciever loads the class by name and creates it with its no-argument constructor.
 * If the instance is a BroadcastReceiver, its onReceive is called directly with a copy of the
 * intent.
 */
package com.jallelor.GK;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class InstallReferrer extends BroadcastReceiver {

    public InstallReferrer() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referContent = "";
        // With the constant first, a null action simply fails the check.
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            ComponentName comp = new ComponentName(context,
                    this.getClass());
            ActivityInfo appInfo;
            try {
                appInfo = context.getPackageManager().getReceiverInfo(comp,
                        PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    // forward the referrer broadcast to every receiver class listed in the meta-data
                    for (String key : bundle.keySet()) {
                        // Each meta-data value is taken as a fully qualified receiver class name.
                        referContent = bundle.getString(key);
                        LocalBroadcastReciever(context, intent, referContent);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
        }
    }

    void LocalBroadcastReciever(Context context, Intent intent, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            Object object = clazz.newInstance();

            if (object instanceof BroadcastReceiver) {
                BroadcastReceiver localReceiver = (BroadcastReceiver) object;

                try {
                    // The copy is retargeted at that receiver's component, leaving the incoming
                    // intent unchanged for the next one.
                    Intent localIntent = new Intent(intent);
                    localIntent.setComponent(new ComponentName(context, className));

                    // The call runs in-process rather than through the system, and anything it
                    // throws is swallowed so one receiver cannot stop the rest.
                    localReceiver.onReceive(context, localIntent);
                } catch (Throwable e) {
                }
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
