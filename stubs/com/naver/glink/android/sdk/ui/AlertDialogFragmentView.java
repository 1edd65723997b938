package com.naver.glink.android.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the bundled SDK's alert view (not served): Android's AlertDialog with a message. */
public class AlertDialogFragmentView {
    private final AlertDialog.Builder builder;

    private AlertDialogFragmentView(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    public static AlertDialogFragmentView b(Context context, String message) {
        return new AlertDialogFragmentView(new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null));
    }

    /** Shows it. */
    public void a() {
        builder.show();
    }
}
