/*
 * Shows the cloud account panel and passes its three clickable areas to the hosting activity. The
 * login area asks the activity to log out. The cloud area asks it to search the backup folder. The
 * local area stacks a DriveFilesFragment into fragment_container. On view creation it binds the
 * widgets and shows the account thumbnail when signed in. showLoggedOutState resets the panel and
 * removes that DriveFilesFragment again. The hosting activity is cast to CloudBaseActivity,
 * BaseActivity and AppCompatActivity, so it has to be all three.
 */
package app.drive.shared;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;
import com.app.autocallrecorder.activities.ShowFragmentActivity;
import com.app.drive.CloudBaseActivity;

import app.fragment.BaseFragment;

import app.ads.AdManager;

public class CloudLoginFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout adsBannerLayout;
    /**
     * Checked in onViewCreated; when true the account thumbnail is not applied.
     */
    public boolean avatarLoaded;
    public ImageView cloudLoginIcon;
    public TextView clickToLoginText;
    public RelativeLayout cloudViewLayout;
    public TextView emailText;
    public RelativeLayout loginLayout;
    // While set, clicks on the cloud options are ignored
    public static boolean busy;
    public RelativeLayout localViewLayout;

    public TextView statusText;
    /**
     * The section number goes into the arguments under "section_number" so it survives fragment
     * re-creation; this class never reads it back.
     */
    public static CloudLoginFragment newInstance(int sectionNumber) {
        CloudLoginFragment cloudLoginFragment = new CloudLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", sectionNumber);
        cloudLoginFragment.setArguments(bundle);
        return cloudLoginFragment;
    }

    /**
     * Picks the action by the clicked view's id, after the static busy flag check. Each activity
     * call sits behind a getActivity() null check because a click can arrive after the fragment is
     * detached.
     */
    public void onClick(View view) {
        if (busy) {
            return;
        }
        CloudBaseActivity cloudActivity;
        switch (view.getId()) {
            case R.id.rl_cloud_view_file:
                if (getActivity() != null) {
                    ((CloudBaseActivity) getActivity()).searchBackupFolder(false);
                    return;
                }
                return;
            case R.id.rl_local_view_file:
                openDriveFiles();
                return;
            case R.id.rl_login:
                if (getActivity() != null) {
                    cloudActivity = (CloudBaseActivity) getActivity();
                    if (cloudActivity != null) {
                        cloudActivity.promptLogout();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate( R.layout.fragment_cloud, viewGroup, false);
    }

    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.loginLayout =view.findViewById(R.id.rl_login);
        this.cloudViewLayout = view.findViewById(R.id.rl_cloud_view_file);
        this.localViewLayout = view.findViewById(R.id.rl_local_view_file);
        this.cloudLoginIcon = view.findViewById(R.id.iv_cloud_login);
        this.emailText = view.findViewById(R.id.tv_login_email);
        this.clickToLoginText = view.findViewById(R.id.tv_click_to_login);
        this.statusText= view.findViewById(R.id.tv_login_status);
        // All three areas share this fragment as listener, and onClick tells them apart by view
        // id.
        this.loginLayout.setOnClickListener(this);
        this.cloudViewLayout.setOnClickListener(this);
        this.localViewLayout.setOnClickListener(this);
        this.adsBannerLayout = view.findViewById(R.id.adsbanner);
        CloudBaseActivity cloudActivity = (CloudBaseActivity)getActivity();
        boolean isShowFragmentActivity = cloudActivity instanceof ShowFragmentActivity;
        // A null thumbnail leaves the icon from the layout in place.
        if (cloudActivity!= null && !this.avatarLoaded && cloudActivity.isSignedIn()) {
            Bitmap thumbnail = cloudActivity.getThumbnail();
            if (thumbnail != null) {
                this.cloudLoginIcon.setImageBitmap(thumbnail);
            }
        }

        // When the launching intent's boolean extra NOTI is true, the notification ad is shown,
        // once per view creation.
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getBooleanExtra("NOTI", false)) {
                AdManager.getInstance().showNotificationAd(getActivity());
                return;
            }
            return;
        }
    }



    /**
     * Restores the signed-out look: login status text, empty hidden email, visible click-to-login
     * hint and the default cloud icon.
     */
    public  void showLoggedOutState() {
        this.statusText.setText(getString(R.string.login));
        this.emailText.setText("");
        this.emailText.setVisibility(View.GONE);
        this.clickToLoginText.setVisibility(View.VISIBLE);
        this.cloudLoginIcon.setImageResource(R.drawable.ic_cloud_login);
        removeDriveFragment();
    }

    public final void removeDriveFragment() {
        AppCompatActivity baseActivity = (AppCompatActivity)getActivity();
        if (baseActivity != null) {
            FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
            // This is the same container openDriveFiles adds to; nothing is removed when it holds
            // no fragment.
            DriveFilesFragment driveFilesFragment = (DriveFilesFragment)supportFragmentManager.findFragmentById(R.id.fragment_container);
            if (driveFilesFragment != null) {
                supportFragmentManager.beginTransaction().remove(driveFilesFragment).commit();
            }
        }
    }

    public void openDriveFiles() {
        // A new DriveFilesFragment is created on every click.
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).addFragment(new DriveFilesFragment(), false, R.id.fragment_container);
        }
    }
}
