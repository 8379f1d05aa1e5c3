/*
 * Concrete Drive activity whose sign-in failure shows a toast, hides the progress dialog and then
 * closes the activity.
 */
package com.app.drive;

import android.os.Bundle;

public class GoogleDriveShareActivity extends CloudBaseActivity {

    public int attempts = 0;


    @Override
    public void onSignInError() {
        showToast("Error in Sign In");
        exitAfterError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public final void exitAfterError() {
        hideProgressDialog();
        finish();
    }

}
