// Stand-in for Android's hidden ITelephony interface (hidden API that android-all lacks): the
// one call the app makes on the object TelephonyManager.getITelephony returns.
package com.android.internal.telephony;

public interface ITelephony {
    boolean endCall();
}
