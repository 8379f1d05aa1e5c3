package app.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.autocallrecorder.activities.BaseActivity;

/**
 * Every helper casts the host activity to BaseActivity, so subclasses must only be attached to
 * one. All helpers except showMessage and showToast also throw if called while the fragment is
 * detached.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Initialise views
     */
    public void bindViews(View view) {

    }

    public void refreshAds() {
        ((BaseActivity) getActivity()).showExitAd();
    }

    public void showExitDialog() {
        ((BaseActivity) getActivity()).showAdOnNavigate();
    }

    public void hideBanner() {
        ((BaseActivity) getActivity()).hideCurrentKeyboard();
    }

    /**
     * Load banner ad
     * @param containerView container where the ad is loaded
     */
    public void loadBannerAd(ViewGroup containerView) {
        ((BaseActivity) getActivity()).loadAdInto(containerView);
    }

    /**
     * Method to check ad is required or not
     *
     * @return Returns true if ad is required else returns false
     */
    public boolean isNetworkConnected() {
        // Returns BaseActivity.shouldShowAds, which reports whether ads should be shown, not
        // whether the device is online.
        return ((BaseActivity) getActivity()).shouldShowAds();
    }

    public void refreshContent() {
        ((BaseActivity) getActivity()).showInterstitialAd();
    }

    /**
     * Setup views
     */
    public void setupViews() {}

    /**
     * @return Returns ad view to be shown
     */
    public View getBannerView() {
        return  ((BaseActivity) getActivity()).getBannerView();
    }

    public View getNativeView() {
        return  ((BaseActivity) getActivity()).getAdView();
    }


    /**
     * Hide keyboard
     * @param view current view
     */
    public void hideKeyboard(View view){
        ((BaseActivity) getActivity()).hideKeyBoard(view);
    }


    /**
     * Show loading
     */
    public void showLoading(){
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    /**
     * Dismiss loading
     */
    public void dismissLoading(){
        ((BaseActivity) getActivity()).hideProgressDialog();
    }


    /**
     * Unlike most helpers here, this does nothing when the fragment is not attached.
     */
    public void showMessage(int strId){
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            ((BaseActivity) fragmentActivity).showToastFromRes(strId);
        }

    }

    /**
     * A null message is ignored, and any exception from the cast or the toast is swallowed, so
     * callers never see one.
     */
    public void showToast(String message){
        try {
            if (message != null) {
                ((BaseActivity) getActivity()).showToast(message);
            }
        }catch (Exception e){

        }

    }


    public void showRateDialog() {
        ((BaseActivity) getActivity()).showRateDialog();
    }




}
