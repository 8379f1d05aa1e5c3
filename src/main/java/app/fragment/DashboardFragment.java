/*
 * Builds the home screen: buttons that mostly route to the hosting activity through
 * MoreActionListener, and an auto-scrolling pager of ad pages and a recording list. onCreate takes
 * the activity as the listener first. onViewCreated then runs bindViews and setupViews in that
 * order, since setupViews uses the bound views and ends by acting on notification extras through
 * that listener. HomePagerAdapter decides which fragment each page holds, and every handled click
 * is followed by refreshAds.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;
import com.app.autocallrecorder.views.AutoScrollViewPager;

import app.callback.MoreActionListener;
import app.callrecord.util.CallRecordingUtils;
import app.dashboard.DashboardManager;
import app.analytics.AnalyticsKt;
import ads.config.AppSettings;

import me.relex.circleindicator.CircleIndicator;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {

    public AutoScrollViewPager viewPager;
    public int pageCount;
    public CircleIndicator indicator;

    public Button btnRecordings;
    public Button btnCallerId;
    public Button btnSettings;
    public Button btnCallBlocker;

    public MoreActionListener navigator;

    /**
     * Main-looper handler that holds the delayed auto-scroll start; onDestroyView clears it so the
     * runnable cannot reach the pager after the view is gone.
     */
    private final Handler autoScrollHandler = new Handler(Looper.getMainLooper());

    public DashboardFragment() {
    }

    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }


    @Override
    public void bindViews(final View rootView) {
        btnRecordings = rootView.findViewById(R.id.btn_recordings);
        btnCallerId = rootView.findViewById(R.id.btn_caller_id);
        btnSettings = rootView.findViewById(R.id.btn_settings);
        btnCallBlocker = rootView.findViewById(R.id.btn_callblocker);
        viewPager = rootView.findViewById(R.id.view_pager);
        indicator = rootView.findViewById(R.id.indicator);
    }

    @Override
    public void setupViews() {
        viewPager.setSlideBorderMode(1);
        // The same 5000 value is the postDelayed wait in milliseconds before auto-scroll starts,
        // the argument to startAutoScroll, and the pager interval.
        final int delay = 5000;
        // scroll duration factor
        viewPager.setScrollDurationFactor(2.0d);
        // auto scroll after 5 sec
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.startAutoScroll(delay);
            }
        }, delay);
        viewPager.setInterval(delay);
        // Static mode or an unsafe environment gives a single page. Otherwise there is one page
        // per dashboard item plus one for the recording list, so 3 items give 4 pages.
        // isNetworkConnected returns the activity's shouldShowAds here, and when it is false or
        // there are no items the count also drops to 1.
        if (DashboardManager.getInstance().isStaticEnabled() || AppSettings.isEnvironmentUnsafe(getActivity())) {
            pageCount = 1;
        } else {
            pageCount = isNetworkConnected() && DashboardManager.getInstance().getItems() != null
                    ? DashboardManager.getInstance().getItems().size() + 1 : 1;
        }
        viewPager.setAdapter(new HomePagerAdapter(getActivity(), getChildFragmentManager(), pageCount));
        // The offscreen limit equals the page count, so every page stays created while swiping.
        viewPager.setOffscreenPageLimit(pageCount);
        indicator.setViewPager(viewPager);
        if (pageCount == 1) indicator.setVisibility(View.GONE);
        initListener();
        // On Pie or newer the blocker button becomes a language button; onClick checks the same
        // condition so its label and its action stay in step.
        if (CallRecordingUtils.isPieOrNewer()) {
            btnCallBlocker.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_lang, 0, 0);
            btnCallBlocker.setText(getString(R.string.language));
        }
        handleNotificationIntent();
    }

    /**
     * trigger fragment to execute the code lines from notification
     */
    public final void handleNotificationIntent() {
        String param_file_path = getActivity().getIntent().getStringExtra("PARAM_FILE_PATH");
        String param_file_type = getActivity().getIntent().getStringExtra("PARAM_FILE_TYPE");
        boolean fromNoti = getActivity().getIntent().hasExtra("PARAM_FROM_NOTI");
        String type = getActivity().getIntent().getStringExtra("type");
        // When both file extras are present they win over the type extra and open onGoPro. With no
        // file extras the type string picks the screen, and an unknown type or an intent without
        // PARAM_FROM_NOTI does nothing.
        if (fromNoti && param_file_path != null && param_file_type != null) {
            navigator.onGoPro();
        } else if (fromNoti && type != null) {
            switch (type) {
                case "mobiletracker":
                    navigator.onMobileLocator();
                    break;
                case "allrecordings":
                    navigator.onGoPro();
                    break;
                case "appsetting":
                    navigator.onSettings();
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViews();
    }

    @Override
    public void onDestroyView() {
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dash_board, container, false);
    }

    private void initListener() {
        btnRecordings.setOnClickListener(this);
        btnCallerId.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
        btnCallBlocker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_callblocker:
                if (CallRecordingUtils.isPieOrNewer()) {
                    AnalyticsKt.logEventBundle(v.getContext(), "SHow_language", "ShowLangOnHomeFragmentPlaceOnBlockerView",
                            "AN_ShowLanguage_Page_place_of_Call_blocker_inPie");
                    navigator.onChangeLanguage();
                } else {
                    AnalyticsKt.logEventBundle(v.getContext(), "Click_On_CallBlocker_Button", "CallBlockerButttonClick",
                            "AN_Call_Blocker_Button_Click");
                    startActivity(new Intent(getActivity(), BlockListView.class));
                }
                break;
            case R.id.btn_recordings:
                navigator.onGoPro();
                break;
            case R.id.btn_caller_id:
                navigator.onMobileLocator();
                break;
            case R.id.btn_settings:
                navigator.onSettings();
                break;
        }
        // Runs after every click, including the blocker branch that starts BlockListView.
        refreshAds();
    }

    /**
     * Maps pager positions to fragments, using the page count fixed at construction.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter {

        public final int pageCount;
        public final int recordingPage;
        public Context context;

        public HomePagerAdapter(Context context, FragmentManager fm, int count) {
            super(fm);
            this.pageCount = count;
            // The recording list sits on page 1 when setting198 is "1" and there is more than one
            // page, otherwise on page 0; with a single page it is always page 0.
            this.recordingPage = AppSettings.setting198.equals("1") && count > 1 ? 1 : 0;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // In an unsafe environment every position is a recording list, and in static mode
            // every position is an AdPageFragment; otherwise only recordingPage holds the list.
            // With recordingPage 1 and 4 pages, pages 0, 2 and 3 are ad pages asking for items 0,
            // 1 and 2.
            if (!AppSettings.isEnvironmentUnsafe(context)) {
                return DashboardManager.getInstance().isStaticEnabled() ?  AdPageFragment.newInstance(position) : position == recordingPage ?
                        RecordingListFragment.newInstance(position) : AdPageFragment.newInstance(position);
            }
            return RecordingListFragment.newInstance(position);

        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must implement MoreActionListener or this cast throws; setting it
        // here, before the view exists, lets setupViews use it for notification handling.
        this.navigator = (MoreActionListener) getActivity();
    }

}
