// Stand-in for Google's Drive API (not served): the clients of the stand-in Drive for a
// signed-in account.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Drive {
    public static DriveClient getDriveClient(Context context, GoogleSignInAccount account) {
        return new DriveClient(context.getApplicationContext());
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        return new DriveResourceClient(context.getApplicationContext());
    }
}
