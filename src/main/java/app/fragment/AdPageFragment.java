/*
 * Shows one dashboard ad page inside a pager. onCreateView builds a full-size, centred
 * LinearLayout, and onViewCreated fills it with either a banner from AdManager or a dashboard view
 * chosen by the page position that newInstance stores in the arguments. When no dashboard view
 * comes back, the activity's banner from BaseFragment.getBannerView is used instead. Any exception
 * along the way falls back to the AdManager banner.
 */
package app.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.ads.AdManager;
import app.dashboard.DashboardManager;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class AdPageFragment extends BaseFragment {

    public AdPageFragment() {
    }

    public static AdPageFragment newInstance(int sectionNumber) {
        AdPageFragment fragment = new AdPageFragment();
        Bundle args = new Bundle();
        args.putInt("position", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View mainView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(mainView, savedInstanceState);
        View view = null;
        try {
            if (DashboardManager.getInstance().isStaticEnabled()) {
                ((LinearLayout) mainView).addView(AdManager.getInstance().createBannerView(getActivity()));
            } else {
                // Pager positions are shifted down by one and clamped at zero, so page 0 and page
                // 1 both ask for dashboard item 0, page 2 asks for item 1, and so on.
                int position = getArguments().getInt("position") - 1;
                if (position < 0) {
                    position = 0;
                }
                view = DashboardManager.getInstance().getView(getActivity(), position);
                if (view == null) {
                    view = getBannerView();
                }
                if (view != null) {
                    ((LinearLayout) mainView).addView(view);
                }
            }

        } catch (Exception e) {
            ((LinearLayout) mainView).addView(AdManager.getInstance().createBannerView(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to LinearLayout in onViewCreated depends on this root type.
        LinearLayout linearLayout = new LinearLayout(container.getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }
}
