/*
 * Shows the recordings held by the shared RecordingList as a dashboard card. setupViews shows a
 * progress bar, attaches the layout manager, the spacing and any adapter kept from an earlier
 * view, and registers this fragment as a listener. It asks for a refresh only when the list is
 * empty. onFilesLoaded then fills or updates the adapter, switches between the list and the
 * no-data view, and hides the progress bar. onDestroy unregisters the listener, and clicks go to
 * the activity through MoreActionListener or to the dialer.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.autocallrecorder.R;

import app.callback.FileListListener;
import app.callback.MoreActionListener;
import app.callrecord.util.RecordingList;
import app.model2.DriveFileItem;
import app.ui.adapters.DashboardAdapter;

import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class RecordingListFragment extends BaseFragment implements FileListListener, View.OnClickListener {

    /**
     * Created on the first load and kept by the fragment, so a recreated view gets the same
     * adapter back in setupViews.
     */
    public DashboardAdapter adapter;
    public RecyclerView recyclerView;
    public TextView countText;
    public ProgressBar progressBar;
    public View noDataView;
    public View recentCallView;
    public Button dialButton;
    public MoreActionListener navigator;


    public RecordingListFragment() {
    }

    public static RecordingListFragment newInstance(int sectionNumber) {
        RecordingListFragment fragment = new RecordingListFragment();
        return fragment;
    }

    @Override
    public void bindViews(final View rootView) {
        recyclerView = rootView.findViewById(R.id.dashboard_recycler_view);
        countText = rootView.findViewById(R.id.tv_recording_count);
        recentCallView = rootView.findViewById(R.id.tv_recent_call);
        noDataView = rootView.findViewById(R.id.rl_no_data);
        progressBar = rootView.findViewById(R.id.loadingProgress);
        dialButton = rootView.findViewById(R.id.dial);
    }

    @Override
    public void setupViews() {
        progressBar.setVisibility(View.VISIBLE);
        // item changes do not change the size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dashboard_item_spacing)));
        RecordingList recordingList = RecordingList.getInstance();
        recordingList.addListener(this);
        // An empty list triggers a refresh; when recordings are already counted, none is requested
        // here, and the progress bar stays visible until onFilesLoaded runs.
        if (recordingList.getRecordCount() == 0) {
            recordingList.refresh(getContext());
        }
        // handle clicks
        countText.setOnClickListener(this);
        dialButton.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_recording, container, false);
    }

    @Override
    public void onFilesLoaded(List<DriveFileItem> files, boolean partialUpdate) {
        // The first delivery creates the adapter with the files; later ones hand the new list to
        // setRecords.
        if (adapter == null) {
            adapter = new DashboardAdapter(files);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setRecords(files);
        }
        // A null list counts as zero recordings, which hides the count and the recent-call label
        // and shows the no-data view.
        int recordingCount = files == null ? 0 : files.size();
        if (recordingCount == 0) {
            recentCallView.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            // With recordings present, the list is scrolled to its first item before the count
            // text is rebuilt.
            recyclerView.scrollToPosition(0);
            recentCallView.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            updateCountText(recordingCount);
        }
        progressBar.setVisibility(View.GONE);
    }

    public final void updateCountText(int recordingCount) {
        // Does nothing before bindViews has set countText.
        if (countText != null) {
            countText.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            final SpannableString sb = new SpannableString(getString(R.string.total) + " : ");
            builder.append(sb);
            // Count 1 uses R.string.recording and any other count, including 0, uses
            // R.string.recordings. For 3 the text is R.string.total and " : ", then "3 " and the
            // plural word, with only the part after the colon underlined.
            final SpannableString ss2 = new SpannableString(recordingCount + " " + (recordingCount == 1 ? getString(R.string.recording) : getString(R.string.recordings)));
            ss2.setSpan(new UnderlineSpan(), 0, ss2.length(), 0);
            builder.append(ss2);
            countText.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recording_count:
                navigator.onGoPro();
                break;
            case R.id.dial:
                try {
                    // refreshAds runs before the dial screen opens; an exception from either, such
                    // as no activity handling ACTION_DIAL, is only printed.
                    refreshAds();
                    startActivity(new Intent(Intent.ACTION_DIAL));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets the spacing above and below, so two neighbouring items end up twice
            // the spacing apart, e.g. 16 px for a spacing of 8.
            outRect.top = outRect.bottom = spacing;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must implement MoreActionListener or this cast throws.
        this.navigator = (MoreActionListener) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in setupViews so the shared RecordingList stops calling
        // back into this fragment.
        RecordingList.getInstance().removeListener(this);
    }
}
