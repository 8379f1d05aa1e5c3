/*
 * Shows the cloud backup screen with three rows: a sign-in row, a local-view row that opens the
 * Drive file list, and a cloud-view row that asks the host for the backup folder. One click
 * handler routes all three to the host activity, which must be a CloudBaseActivityNew. When the
 * view is built, it wires the rows, loads a banner ad, and shows the account thumbnail if the host
 * reports a signed-in user. It also shows a notification ad when the launching intent carries NOTI
 * set to true.
 */
package dashboard.cloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;
import com.app.dashboardnew.drive.CloudBaseActivityNew;
import com.sample.driveapimigration.GoogleSignInActivity;

import app.fragment.BaseFragment;

import app.ads.AdManager;

public class CloudFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; while it is true, onClick ignores all taps.
     */
    public static boolean clickLocked = false;
    public RelativeLayout loginLayout;
    public RelativeLayout localViewLayout;
    public RelativeLayout cloudViewLayout;
    public TextView clickToLoginView;
    public TextView loginStatusView;
    public boolean bitmapShown;
    public TextView loginEmailView;
    public ImageView cloudLoginIcon;
    public LinearLayout adsBannerLayout;

    public CloudFragment() {
    }

    public static CloudFragment newInstance(int sectionNumber) {
        CloudFragment fragment = new CloudFragment();
        Bundle args = new Bundle();
        // The section number goes into the arguments bundle so it survives fragment recreation.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View view) {
        if (clickLocked) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.rl_login:
                CloudBaseActivityNew mActivity = (CloudBaseActivityNew) getActivity();
                // Signs in; the host reads the account when it resumes.
                mActivity.startActivity(new Intent(mActivity, GoogleSignInActivity.class));
                break;
            case R.id.rl_local_view_file:
                openLocalFiles();
                break;
            case R.id.rl_cloud_view_file:
                // Guarded because getActivity returns null once the fragment is detached.
                if (getActivity() != null)
                    ((CloudBaseActivityNew) getActivity()).findBackupFolder(false);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginLayout = view.findViewById(R.id.rl_login);
        cloudViewLayout = view.findViewById(R.id.rl_cloud_view_file);
        localViewLayout = view.findViewById(R.id.rl_local_view_file);
        cloudLoginIcon = view.findViewById(R.id.iv_cloud_login);
        loginEmailView = view.findViewById(R.id.tv_login_email);
        clickToLoginView = view.findViewById(R.id.tv_click_to_login);
        loginStatusView = view.findViewById(R.id.tv_login_status);
        loginLayout.setOnClickListener(this);
        cloudViewLayout.setOnClickListener(this);
        localViewLayout.setOnClickListener(this);
        CloudBaseActivityNew mActivity = (CloudBaseActivityNew) getActivity();
        adsBannerLayout = (LinearLayout) view.findViewById(R.id.adsbanner);
        loadBannerAd(adsBannerLayout);
        if (mActivity != null) {
            if (!bitmapShown) {
                // The thumbnail is set only while bitmapShown is false and the host says the user
                // is logged in; a null thumbnail leaves the default icon.
                if (mActivity.isLoggedIn()) {
                    Bitmap thumbnail = mActivity.getThumbnail();
                    if (thumbnail != null)
                        cloudLoginIcon.setImageBitmap(thumbnail);
                }
            }
        }
        // A NOTI extra of true on the host's launching intent shows the notification ad; a missing
        // extra counts as false.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            boolean isNeedOpen = intent.getBooleanExtra("NOTI", false);
            if (isNeedOpen) {
                AdManager.getInstance().showNotificationAd(getActivity());
            }
        }
    }

    public void openLocalFiles() {
        BaseActivity baseActivity;
        if (getActivity() != null) {
            baseActivity = (BaseActivity) getActivity();
            // Does nothing while detached; otherwise the host's BaseActivity.addFragment places a
            // new DriveFilesFragment in fragment_container.
            baseActivity.addFragment(new DriveFilesFragment(), false, R.id.fragment_container);
        }
    }
}
