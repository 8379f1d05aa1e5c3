package app.account.google;

import android.accounts.Account;
import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The Google account signed in on this device, or null when none is.
 */
public class GoogleAccountHelper {
    public final Activity activity;

    public GoogleAccountHelper(Activity activity) {
        this.activity = activity;
    }

    public Account getAccount() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return account == null ? null : account.getAccount();
    }
}
