/*
 * Shows a full-screen dialog listing the apps InstalledRecorderScanner reports, each with an icon,
 * a label and two buttons. The recycler is set up once per view, while loadApps runs on every
 * onResume. So coming back from a launched app or from the uninstall screen rescans and replaces
 * the adapter. An empty or null result shows a toast and dismisses the dialog. Row buttons reach
 * the fragment through the adapter, by adapter position into installedApps.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.autocallrecorder.R;

import app.callrecord.util.InstalledRecorderScanner;

import java.util.List;

public class OtherAppsFragment extends DialogFragment {
    public RecyclerView appRecycler;
    public ProgressBar progressBar;
    /**
     * Holds the last scan result, which is shared by the adapter and by launchApp and
     * uninstallApp; it is null until the first scan finishes.
     */
    public List<ApplicationInfo> installedApps;
    public LinearLayout container;

    public static OtherAppsFragment newInstance() {
        return new OtherAppsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_app, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before setupRecycler, which uses appRecycler.
        initViews(view);
        setupRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once, so apps removed while the uninstall screen was open
        // drop out of the list.
        loadApps();
    }

    public final void initViews(View view) {
        appRecycler = view.findViewById(R.id.other_app_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        container = view.findViewById(R.id.ll_container);
    }

    public final void setupRecycler() {
        // A vertical LinearLayoutManager stacks the rows, and the decoration adds
        // dashboard_item_spacing pixels between them. Each extra call would add the spacing again,
        // so it is called once per created view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        appRecycler.setLayoutManager(layoutManager);

        RecordingListFragment.SpacingItemDecoration itemSpacingDecoration = new RecordingListFragment.SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dashboard_item_spacing));

        appRecycler.addItemDecoration(itemSpacingDecoration);
    }

    public final void launchApp(int position) {
        // Negative positions, positions past the end of the list, or any position while no scan
        // has finished, are ignored.
        if (installedApps == null || position < 0 || position >= installedApps.size()) {
            return;
        }
        // getContext is null while the fragment is detached, for example if a click arrives after
        // the dialog has closed.
        Context context = getContext();
        if (context == null) return;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // getLaunchIntentForPackage returns null for a package with no launcher entry, and
            // then the tap does nothing.
            Intent intent = pm.getLaunchIntentForPackage(installedApps.get(position).packageName);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    public final void uninstallApp(int position) {
        if (installedApps == null || position < 0 || position >= installedApps.size()) {
            return;
        }
        Context context = getContext();
        if (context == null) return;

        // ACTION_DELETE with a package: URI asks the system to uninstall that package. The result
        // is not awaited; the list catches up in the next onResume.
        Uri packageUri = Uri.parse("package:" + installedApps.get(position).packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(uninstallIntent);
    }

    public final void loadApps() {
        InstalledRecorderScanner.scanInstalledRecorders(getContext(), new InstalledRecorderScanner.ScanListener() {
            @Override
            public void onScanFinished(List<ApplicationInfo> apps) {
                // Each finished scan replaces both the list and the adapter, even when the result
                // is empty, so rows from an earlier scan don't remain.
                installedApps = apps;
                appRecycler.setAdapter(new OtherAppAdapter(OtherAppsFragment.this, installedApps));
                if (installedApps == null || installedApps.size() == 0) {
                    // getContext can be null if the fragment detached before the scan finished,
                    // and dismiss can throw after state is saved; the catch keeps either case from
                    // escaping the callback.
                    try {
                        Toast.makeText(getContext(),getContext().getResources().getString(R.string.scan_complete_toast), Toast.LENGTH_LONG).show();
                        OtherAppsFragment.this.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The list is shown and the spinner hidden only when the scan found at least
                    // one app.
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * This is a raw RecyclerView.Adapter, so holders are typed only at runtime, hence the
     * instanceof check in onBindViewHolder. It keeps the fragment so that button clicks can call
     * back into it.
     */
    public static class OtherAppAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public final List<ApplicationInfo> apps;
        public final OtherAppsFragment fragment;

        public OtherAppAdapter(OtherAppsFragment fragment, List<ApplicationInfo> apps) {
            this.apps = apps;
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The inflater is taken from the first parent's context and reused for later rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(viewGroup.getContext());
            }
            View itemView = inflater.inflate(R.layout.view_other_app_list_item, viewGroup, false);
            return new AppViewHolder(this, itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AppViewHolder) {
                ((AppViewHolder) holder).bind(apps.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // A null list from the scanner counts as zero rows.
            return apps == null ? 0 : apps.size();
        }

        public static class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView iconView;
            public TextView nameView;
            public Button uninstallButton, disableButton;
            public final OtherAppAdapter adapter;

            public AppViewHolder(OtherAppAdapter adapter, View itemView) {
                super(itemView);

                iconView = itemView.findViewById(R.id.app_icon);
                nameView = itemView.findViewById(R.id.app_name);
                uninstallButton = itemView.findViewById(R.id.btn_uninstall);
                disableButton = itemView.findViewById(R.id.btn_disable);

                uninstallButton.setOnClickListener(this);
                disableButton.setOnClickListener(this);

                this.adapter = adapter;
            }

            /**
             * The label and icon are loaded from PackageManager on every bind, so a recycled
             * holder shows its new row's app.
             */
            public void bind(ApplicationInfo app) {
                Context context = iconView.getContext();
                PackageManager packageManager = context.getPackageManager();

                String appName = app.loadLabel(packageManager).toString();
                Drawable appIcon = app.loadIcon(packageManager);

                iconView.setImageDrawable(appIcon);
                nameView.setText(appName);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition returns NO_POSITION (-1) while the holder isn't bound to a
                // row. launchApp and uninstallApp reject negative positions, so such a click does
                // nothing.
                int id = view.getId();
                switch (id) {
                    // btn_disable leads to launchApp, which starts the app's launch intent.
                    case R.id.btn_disable:
                        if (adapter != null) {
                            adapter.launchItem(getAdapterPosition());
                        }
                        break;
                    case R.id.btn_uninstall:
                        if (adapter != null) {
                            adapter.uninstallItem(getAdapterPosition());
                        }
                        break;
                }
            }
        }

        /**
         * Both forwarders pass the position unchanged; bounds are checked in the fragment.
         */
        public final void launchItem(int adapterPosition) {
            if (fragment != null) {
                fragment.launchApp(adapterPosition);
            }
        }

        public final void uninstallItem(int adapterPosition) {
            if (fragment != null) {
                fragment.uninstallApp(adapterPosition);
            }
        }
    }
}
