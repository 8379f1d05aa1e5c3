/*
 * Common base for the app's screens. It offers a progress dialog, ad helpers backed by the
 * AdManager singleton cached in onCreate, toast and keyboard helpers, permission checks, fragment
 * add/replace, and a dialog for editing a recording's phone number with a contact picker. The
 * picker's result returns through onActivityResult to readContactNumber, which fills phoneInput
 * only while that dialog is open. The static wasStopped flag is shared by all subclasses. onStop
 * sets it; resume, user interaction and back clear it; and onRestart opens PasswordPageActivity
 * when it is set and PREF_SHOW_PASSWORD is enabled.
 */
package com.app.autocallrecorder.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.autocallrecorder.R;

import app.ads.AdManager;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;
import app.callback.FileSelectListener;
import app.model2.DriveFileItem;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;

public abstract class BaseActivity extends AppCompatActivity {
    public Dialog progressDialog;
    /**
     * Non-null only while the edit-number dialog is open, which lets readContactNumber ignore
     * picker results that arrive after the dialog has closed.
     */
    public EditText phoneInput;
    public boolean fromCallDorado = false;
    /**
     * Time of the last exit ad shown by this instance, used by showExitAd to debounce.
     */
    public long lastAdTime = 0;

    public void showProgressDialog() {
        try {
            // Any previous dialog is dismissed before a new one replaces the field, so only one
            // progress dialog stays tracked. Errors from either step are logged, not thrown.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            progressDialog = new Dialog(this, R.style.TransDialog);
            progressDialog.setContentView(R.layout.view_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getBannerView() {
        // These ad helpers use adManager, which is assigned only in onCreate.
        return adManager.getBannerView(this);

    }

    public void loadAdInto(ViewGroup container) {
        // The container is hidden when there is no network or isEnvironmentUnsafe is true.
        // Otherwise a new banner is appended, so each call adds another view to the container.
        if (!AppPromoHelper.isNetworkConnected(this) || AppSettings.isEnvironmentUnsafe(this)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            container.addView(AdManager.getInstance().createBannerView(this));
        }
    }

    public View getAdView() {
        return adManager.getAdView(this);
    }

    public void showInterstitialAd() {
        adManager.showFullAds(this);
    }

    public boolean shouldShowAds() {
        return !AppSettings.isEnvironmentUnsafe(this);
    }

    public void showAdOnNavigate() {
        adManager.showNavigationAd(this);
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public boolean isFromCallDorado() {
        return fromCallDorado;
    }

    public static EditText getPhoneInput(BaseActivity baseActivity) {
        return baseActivity.phoneInput;
    }
    /**
     * Static, so a stop of any subclass instance affects the password check in every other one.
     */
    public static boolean wasStopped = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        wasStopped = false;
    }

    public static EditText setPhoneInput(BaseActivity baseActivity, EditText phoneInput) {
        baseActivity.phoneInput = phoneInput;
        return phoneInput;
    }

    /**
     * The number being edited is read from item.mimeType. The pick icon starts the contacts picker
     * with request code 100, which onActivityResult routes back into phoneInput.
     */
    public void showEditNumberDialog(final DriveFileItem item, final FileSelectListener listener) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_update_number, null);

        phoneInput = (EditText) textEntryView.findViewById(R.id.etNumber);
        ImageView pickNumber = (ImageView) textEntryView.findViewById(R.id.iv_pick_number);

        phoneInput.setText(item.mimeType);
        phoneInput.setSelection(phoneInput.length());

        pickNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                startActivityForResult(intent, 100);
            }
        });

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.enter_number);
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The number is updated only when the trimmed input differs from item.mimeType.
                // Then phoneInput is cleared on OK, and in onCancel, so later picker results are
                // ignored.
                if (getPhoneInput(BaseActivity.this).getText() != null) {
                    String phone = getPhoneInput(BaseActivity.this).getText().toString().trim();
                    if (!item.mimeType.equals(phone)) {
                        CallRecordingUtils.updateNumber(item, phone, listener);
                    }
                }
                setPhoneInput(BaseActivity.this, null);
            }
        });
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setPhoneInput(BaseActivity.this, null);
            }
        });

        alert.setView(textEntryView);
        alert.create().show();
    }

    public void hideCurrentKeyboard() {
        // Check if no view has focus:
        View view = getCurrentFocus();
        // Falls back from the focused view to the content root to the decor view, since any
        // attached view supplies the window token the input manager needs.
        if (view == null) {
            view = findViewById(android.R.id.content);
        }
        if (view == null) {
            view = getWindow().getDecorView().getRootView();
        }

        hideKeyBoard(view);
    }

    public void showToastFromRes(int res) {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        Toast.makeText(getApplicationContext(), resources.getString(res), Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }

        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(View view, int resId) {
        // view must be non-null here, because its context is read before showViewToast checks for
        // null.
        showViewToast(view, view.getContext().getResources().getString(resId));
    }

    public void showViewToast(View view, String message) {
        if (view == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyBoard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when every permission is granted, and an empty array also gives true.
     */
    public Boolean checkPermissions(String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public void requestPermissions2(String[] perms, int reqCode) {
        ActivityCompat.requestPermissions(this, perms, reqCode);
    }

    /**
     * A missing URI, a failed or null query, a missing number column or an empty number each show
     * number_not_valid and leave phoneInput as it is.
     */
    public final void readContactNumber(View view, Intent data) {
        if (phoneInput == null) return;

        Uri contact = data.getData();
        if (contact == null) {
            showErrorToast(view, R.string.number_not_valid);
            return;
        }
        Cursor cursor;
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try {
            cursor = getContentResolver().query(contact, projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast(view, R.string.number_not_valid);
            return;
        }
        if (cursor == null) {
            showErrorToast(view, R.string.number_not_valid);
            return;
        }

        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        if (columnIndex == -1) {
            showErrorToast(view, R.string.number_not_valid);
            return;
        }
        String number = cursor.getString(columnIndex);
        cursor.close();
        if (TextUtils.isEmpty(number)) {
            showErrorToast(view, R.string.number_not_valid);
            return;
        }
        phoneInput.setText(number);
        phoneInput.setSelection(phoneInput.length());
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only the contact-picker request code 100 with RESULT_OK and data is handled. phoneInput
        // serves as the view for error toasts.
        if (reqCode == 100 && resultCode == RESULT_OK && data != null) {
            readContactNumber(phoneInput, data);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Interaction, resume and back each clear the flag, so the password screen is shown only
        // for a stop followed by a restart with nothing in between.
        wasStopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        wasStopped = false;
    }

    @Override
    public void onBackPressed() {
        wasStopped = false;
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }


    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = AdManager.getInstance();
        try {
            // CallDorado
            fromCallDorado = getIntent().getBooleanExtra("PARAM_FROM_CALL_DORADO", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            // The back-stack name uses toString ("class a.b.C"), while the tag uses getName
            // ("a.b.C"), so popping by name needs the toString form.
            ft.addToBackStack(fragment.getClass().toString());
        }

        ft.add(containerId, fragment, fragment.getClass().getName());
        ft.commit();
    }

    public void replaceFragment(Fragment newFragment, int containerId) {
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

        // Replace does not add to the back stack, so Back does not restore the previous fragment.
        fragTransaction.replace(containerId, newFragment, newFragment.getClass().getName());
        fragTransaction.commit();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // For example, leaving the app (onStop sets the flag) and returning (onRestart) opens
        // PasswordPageActivity if PREF_SHOW_PASSWORD is true. The flag is cleared afterwards
        // either way.
        if (wasStopped && PrefsHelper.getBooleanPref(this, "PREF_SHOW_PASSWORD", false)) {
            Intent intent = new Intent(this, PasswordPageActivity.class);
            startActivity(intent);
        }
        wasStopped = false;
    }

    /** BaseFragment's callers show it while a task runs and close it with dismissLoading. */
    public void showRateDialog() {
        // Shows the same non-cancelable progress dialog as showProgressDialog and replaces any
        // that is already open.
        showProgressDialog();
    }

    public void onAdReady(Activity activity) {

    }

    /**
     * Show exit ad
     */
    public void showExitAd() {
        System.out.println("Calling full ads st1");
        // Debounce to prevent multiple calls
        if (!fromCallDorado){
            // Skipped entirely when fromCallDorado is set. With calls at t=0, t=600 ms and t=1200
            // ms, the second is ignored and the third shows an ad, because the gap must exceed
            // 1000 ms since the last shown ad.
            if (System.currentTimeMillis() - lastAdTime > 1000) {
                lastAdTime = System.currentTimeMillis();

                adManager.showFullAdOnExit(this, false);
                System.out.println("handle exit  calling from app ");
            }
        }

    }
}
