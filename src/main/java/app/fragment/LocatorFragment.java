/*
 * Lets the user enter or pick a phone number and shows where it comes from. A track request, from
 * the button or the keyboard action, checks the network, rejects an empty field and passes the
 * number to lookUpNumber. lookUpNumber uses libphonenumber's offline geocoder and carrier mapper
 * and shows the result in an AlertDialog. The call-log button starts CallLogPickerActivity with
 * request code 100, and onActivityResult copies the picked number back into the field. The view
 * also hosts a native ad from AdManager and an options menu whose setting item calls refreshAds.
 */
package app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.CallLogPickerActivity;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

import app.ads.AdManager;
import app.promo.AppPromoHelper;
import app.analytics.AnalyticsKt;

public class LocatorFragment extends BaseFragment {

    public EditText numberEditText;
    public Button trackButton;
    public ImageButton callLogButton;


    public LocatorFragment() {
    }

    public static LocatorFragment newInstance(int sectionNumber) {
        LocatorFragment fragment = new LocatorFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        numberEditText = view.findViewById(R.id.et_number);
        // The keyboard action and the track button both end in onTrackRequested, so validation
        // runs the same way for both.
        numberEditText.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // The editor action is compared with the R.integer.track value or IME_ACTION_SEARCH.
                // Any other action returns false so the default handling runs.
                if (actionId == v.getResources().getInteger(R.integer.track) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onTrackRequested();
                    return true;
                }
                return false;
            }
        });
        trackButton = view.findViewById(R.id.btn_track);
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnalyticsKt.logEventBundle(v.getContext(), "Track_Mobile_Locator", "MobileNumberTrack",
                        "AN_CLick_on_Mobile_number_Track_Button");
                onTrackRequested();
            }
        });

        // On KitKat and older the track button gets an explicit accent background colour.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            trackButton.setBackgroundColor(ContextCompat.getColor(trackButton.getContext(), R.color.colorAccent));
        }

        callLogButton = view.findViewById(R.id.img_btn_call_log);
        callLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onCallLogRequested();
            }
        });

        LinearLayout adsLayout =  view.findViewById(R.id.ll_ads_handler);
        adsLayout.addView(AdManager.getInstance().createNativeView(getActivity()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_locator, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_setting) {
            // The setting item consumes the event after calling refreshAds, which in BaseFragment
            // calls the activity's showExitAd.
            refreshAds();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final boolean isValidNumber(final String number) {
        // Only a zero-length string fails; it then sets the error text on the field and returns
        // false.
        if (number.length() < 1) {
            numberEditText.setError(getString(R.string.error_valid_number_10));
            return false;
        }
        return true;
    }

    public final void onTrackRequested() {
        // Without a network connection nothing is validated; only a toast is shown.
        if(AppPromoHelper.isNetworkConnected(getActivity())) {
            // Trimming first means input of only spaces counts as empty and gets the blank-number
            // error.
            final String number = numberEditText.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                numberEditText.setError(getString(R.string.error_valid_number_blank));
                numberEditText.requestFocus();
                return;
            }
            final boolean isValidNumber = isValidNumber(number);
            if (!isValidNumber) {
                numberEditText.requestFocus();
                return;
            }
            // Clearing the error before the lookup removes any message left by an earlier failed
            // attempt.
            numberEditText.setError(null);
            lookUpNumber(number);
        }else{
            showToast(getActivity().getResources().getString(R.string.internet_connection_required));

        }
    }

    /**
     * Parses the number with the SIM's country (else the locale's) as the default region and shows
     * it in international form with its place and, where known, its operator (offline data).
     * A number that can't be parsed or isn't valid gets the error on the field instead.
     */
    public final void lookUpNumber(final String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // getSimCountryIso gives a lower-case two-letter country code, or an empty string when
        // unavailable, in which case the default locale's country is used.
        String region = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        try {
            // libphonenumber expects upper-case region codes, so "in" becomes "IN"; the region
            // only matters for numbers written without a leading plus and country code.
            Phonenumber.PhoneNumber phoneNumber = util.parse(number, region.toUpperCase(Locale.ROOT));
            // A number can parse and still be invalid, for example with too few digits for its
            // region; that case skips the dialog and reaches the error below.
            if (util.isValidNumber(phoneNumber)) {
                String place = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(phoneNumber, Locale.getDefault());
                String operator = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(phoneNumber, Locale.getDefault());
                // The title is the international form. The message is the place alone when no
                // operator name is known, otherwise place and operator on two lines.
                new AlertDialog.Builder(getActivity())
                        .setTitle(util.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL))
                        .setMessage(TextUtils.isEmpty(operator) ? place : place + "\n" + operator)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
        } catch (NumberParseException e) {
            // falls through to the error below
        }
        // Reached both for a parse failure and for a parsed number that isn't valid.
        numberEditText.setError(getString(R.string.error_valid_number_10));
        numberEditText.requestFocus();
    }

    public final void onCallLogRequested() {
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(new Intent(getActivity(), CallLogPickerActivity.class), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 ){
            // Only a successful result that carries a number extra changes the field; the cursor
            // is then placed after the last character.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK && data.hasExtra("number")) {
                String number = data.getStringExtra("number");
                numberEditText.setText(number);
                numberEditText.setSelection(number.length());
            }
        }
    }
}
