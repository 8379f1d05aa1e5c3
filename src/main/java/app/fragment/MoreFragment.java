/*
 * Builds the More screen. After inflating its layout, it binds the rows, makes each LinearLayout
 * row under the root clickable, and shows the signed-in cloud account's thumbnail when there is
 * one. Clicks are not handled here: onClick forwards the row id to the hosting activity through
 * MoreActionListener. handleMenuClick maps such an id to its action, such as feedback, sharing,
 * rating, settings or opening the call blocker list. The host must be both a CloudBaseActivity and
 * a MoreActionListener, because both casts assume it.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;
import com.app.drive.CloudBaseActivity;

import app.callback.MoreActionListener;
import app.callrecord.util.CallRecordingUtils;

import app.ads.AdManager;
import app.billing.PurchaseHelper;
import app.analytics.AnalyticsKt;
import app.promo.AppPromoHelper;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout moreRoot;
    public ImageView loginImage;
    public TextView loginStatus;
    public TextView loginEmail;
    public MoreActionListener actionListener;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void bindViews(View view) {
        moreRoot = view.findViewById(R.id.ll_root_more);
        loginImage = view.findViewById(R.id.iv_cloud_login);
        loginStatus = view.findViewById(R.id.tv_login_status);
        loginEmail = view.findViewById(R.id.tv_login_email);
        // When isPieOrNewer is true, the call blocker row and the line under it become GONE, so
        // they take no space and can't be tapped.
        if (CallRecordingUtils.isPieOrNewer()) {
            view.findViewById(R.id.ll_call_blocker).setVisibility(View.GONE);
            view.findViewById(R.id.v_line_call_blocker).setVisibility(View.GONE);
        }

    }

    @Override
    public void setupViews() {
        // Only direct children of moreRoot that are LinearLayouts get this fragment as their click
        // listener; other child types and nested rows are not wired here.
        for (int i = 0; i < moreRoot.getChildCount(); i++) {
            View wrapperView = moreRoot.getChildAt(i);
            if (wrapperView instanceof LinearLayout) {
                wrapperView.setClickable(true);
                wrapperView.setOnClickListener(this);
            }
        }
        // getActivity is null once the fragment is detached; the thumbnail replaces the layout's
        // image only when the user is signed in and a bitmap exists.
        CloudBaseActivity ac = (CloudBaseActivity) getActivity();
        if (ac != null && ac.isSignedIn()) {
            Bitmap thumbnail = ac.getThumbnail();
            if (thumbnail != null) {
                loginImage.setImageBitmap(thumbnail);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The fragment doesn't act on the click itself; the row id goes to the host activity.
        actionListener.onItemClicked(view.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set in onCreate, before any view exists, so the listener is ready once rows
        // become clickable; a host that doesn't implement MoreActionListener makes this cast throw
        // ClassCastException.
        actionListener = (MoreActionListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_app, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because setupViews reads moreRoot and loginImage, which stay
        // null until they are bound.
        bindViews(view);
        setupViews();
    }

    public void handleMenuClick(int id) {
        // Each case returns right after its action, and an id with no case does nothing. Language,
        // login, settings and mobile locator go to the host through actionListener.
        switch (id) {
            case R.id.ll_feedback:
                new AppPromoHelper().sendFeedback(getContext());
                return;
            case R.id.ll_privacy_policy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-privacy.example/privacy-policy.php")));
                return;
            case R.id.ll_change_language:
                actionListener.onChangeLanguage();
                return;
            case R.id.ll_about:
                showAboutDialog();
                return;
            case R.id.ll_get_pro:
                showProUpgrade();
                return;
            case R.id.rl_login:
                actionListener.onLoginClick();
                return;
            case R.id.ll_more_app:
                 new AppPromoHelper().showMoreApps(getContext());
                return;
            case R.id.ll_rate:
                // After the rate flow starts, setAdsEnabled(false) is called for this activity;
                // the share entry does the same after sharing.
                PurchaseHelper purchaseHelper = new PurchaseHelper();
                purchaseHelper.rateApp(true, getActivity());
                AdManager.getInstance().setAdsEnabled(getActivity(), false);
                return;
            case R.id.ll_setting:
                actionListener.onSettings();
                return;
            case R.id.ll_share:
                new AppPromoHelper().shareApp(getContext());
                AdManager.getInstance().setAdsEnabled(getActivity(), false);
                return;
            case R.id.ll_call_blocker:
                // The click is logged with three event strings before BlockListView opens.
                AnalyticsKt.logEventBundle(
                        getContext(),
                        "Click_On_CallBlocker_Button",
                        "FROMMOREPAGECallBlockerClick",
                        "AN_Call_Blocker_Button_Click_On_MorePage"
                );

                startActivity(new Intent(getActivity(), BlockListView.class));
                return;
            case R.id.ll_mobile_locator:
                this.actionListener.onMobileLocator();
                return;
        }
    }

    /** The about entry shows the app's name and version. */
    public void showAboutDialog() {
        AdManager.getInstance().showAboutAd(getActivity());
    }

    /** The get-pro entry opens the remove-ads purchase. */
    public void showProUpgrade() {
        AdManager.getInstance().showRemoveAds(getActivity());
    }

    /**
     * Puts the login row back to its signed-out look: the login label, an empty hidden email and
     * the default avatar. The views must already be bound.
     */
    public void resetLoginState() {
        loginStatus.setText(getString(R.string.login));
        loginEmail.setText("");
        loginEmail.setVisibility(View.GONE);
        loginImage.setImageResource(R.drawable.ic_user_default);
    }
}
