package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;

import app.analytics.AnalyticsKt;
import app.callback.DriveFileView;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.callrecord.util.RecordingDataLoader;
import app.callrecord.util.RecordingInfoTask;
import app.fragment.RecordingsFragment;
import app.model2.DriveFileItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List adapter that mixes recording rows (view type 0) with ad banner rows. ListView recycles
 * views per view type, so a convertView passed in always has the same layout as the row being
 * drawn.
 */
public class CallRecordAdapter extends BaseAdapter {
    private final Activity activity;
    private List<DriveFileItem> records = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * One flag per entry in records, indexed by position. Every change to records replaces it with
     * a new all-false array, so selections never carry over a reload or removal. It stays null
     * until setRecords runs.
     */
    boolean[] selection;
    private boolean selectionMode = false;
    private RecordingsFragment fragment;
    private final boolean hideNewText;
    /**
     * At -1 no position is below it, so no row shows the "new" badge until setRecords reads the
     * real count.
     */
    private int newCount = -1;

    public CallRecordAdapter(RecordingsFragment fragment, boolean hideNew) {
        this.fragment = fragment;
        activity = fragment.getActivity();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.hideNewText = hideNew;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getViewType returns. Items may only report 0 or 1, or ListView
        // fails on recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return records.get(position).getViewType();
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        CallRecordViewHolder holder = null;
        final int viewType = getItemViewType(position);
        // view type 0 is a recording row, any other type shows an ad banner
        if (viewType != 0) {
            LinearLayout adsHolder = null;
            if (rowView == null) {

                // An ad row's tag is its banner container, not a CallRecordViewHolder.
                rowView = inflater.inflate(R.layout.view_ads, null);
                adsHolder = (LinearLayout) rowView.findViewById(R.id.adsbanner);
                rowView.setTag(adsHolder);
            } else {
                adsHolder = (LinearLayout) rowView.getTag();
            }
            // A recycled ad row may still hold the banner it showed before, so it is emptied
            // before the activity's current ad view is added.
            if (adsHolder.getChildCount() > 0)
                adsHolder.removeAllViews();
            adsHolder.addView(((BaseActivity) activity).getAdView());
        } else {

            if (rowView == null) {
                rowView = inflater.inflate(R.layout.view_call_record_list_item, null);

                holder = new CallRecordViewHolder(rowView,fragment,this);
                rowView.setTag(holder);
            } else {
                if (rowView.getTag() != null)
                    holder = (CallRecordViewHolder) rowView.getTag();
            }
            // A recycled row without a holder tag is returned as it is, unbound.
            if (null == holder) {
                return rowView;
            }
            // Stored so onFileRemoved can look up whichever item this recycled row now shows.
            holder.setPosition(position);

            try {
                DriveFileItem info = records.get(position);
                if (info.getViewType() == 0) {
                    // Shared items are bound straight away. Others are handed to
                    // RecordingDataLoader together with this holder, which then receives the
                    // callbacks.
                    if (info.shared) {
                        fillViewHolder(holder, info);
                    } else {
                        RecordingDataLoader.getInstance(activity).loadInfoAsync(holder, info);
                    }

                    // Only the first newCount rows get the badge. With newCount 3, positions 0, 1
                    // and 2 show it.
                    holder.newBadge.setVisibility(position < newCount ? View.VISIBLE : View.GONE);
                    if (selectionMode) {
                        holder.selector.setVisibility(View.VISIBLE);
                        holder.selector.setSelected(selection[position]);
                    } else {
                        holder.selector.setSelected(false);
                        holder.selector.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // On any failure the row keeps whatever the recycled view last showed.
                e.printStackTrace();
            }
        }

        return rowView;
    }

    /**
     * Does not refresh the list; visible rows change only on the next redraw.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Requires setRecords to have run, since selection is null until then.
     */
    public void setAllSelected(boolean isSelected) {
        Arrays.fill(selection, isSelected);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changing it directly skips resizing selection and skips
     * notifyDataSetChanged.
     */
    public List<DriveFileItem> getRecords() {
        return records;
    }

    /**
     * Removing one row clears every selection, because selection is rebuilt all false.
     */
    public void removeRecord(int position) {
        records.remove(position);
        selection = new boolean[records.size()];
        notifyDataSetChanged();
    }

    /**
     * The badge count is re-read from preferences on every reload; hideNew forces it to 0. Entries
     * are copied into the adapter's own list, so later changes to entityList do not show up here.
     */
    public void setRecords(List<DriveFileItem> entityList) {
        newCount = hideNewText ? 0 : PrefsHelper.getIntPref(activity,
                "PREF_NOTICICATION_COUNT", 0);
        records.clear();
        records.addAll(entityList);
        selection = new boolean[records.size()];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    public static void bindRecord(final CallRecordViewHolder holder, final DriveFileItem item) {

        fillViewHolder(holder, item);
    }

    /**
     * Row holder that also acts as the DriveFileView callback for async loading. The loader task
     * is held only weakly, so a row never keeps a task alive.
     */
    public static class CallRecordViewHolder implements DriveFileView, View.OnClickListener {
        LinearLayout container;
        TextView nameText;
        TextView numberText;
        TextView dateText;
        TextView timeText;
        ImageView appIcon, defaultIcon;
        TextView locationText;
        TextView durationText;
        WeakReference<RecordingInfoTask> loaderRef;
        View selector;
        View newBadge;
        TextView playText;
        int position;
        final CallRecordAdapter adapter;
        final RecordingsFragment fragment;
        ImageView favoriteButton;

        public CallRecordViewHolder(View v, RecordingsFragment fragment, CallRecordAdapter adapter) {
            this.fragment = fragment;
            this.adapter = adapter;
            container = (LinearLayout) v.findViewById(R.id.ll_number);
            nameText = (TextView) v.findViewById(R.id.appname);
            selector = v.findViewById(R.id.row_selector);
            numberText = (TextView) v.findViewById(R.id.number);
            appIcon = (ImageView) v.findViewById(R.id.appicon);
            defaultIcon = (ImageView) v.findViewById(R.id.appIconDefault);
            dateText = (TextView) v.findViewById(R.id.datatime);
            timeText = (TextView) v.findViewById(R.id.time);
            locationText = (TextView) v.findViewById(R.id.tv_location);
            durationText = (TextView) v.findViewById(R.id.tv_duration);
            playText = (TextView) v.findViewById(R.id.txt_play);
            newBadge = v.findViewById(R.id.tv_new);
            favoriteButton = (ImageView) v.findViewById(R.id.fav);
            favoriteButton.setOnClickListener(this);
            // Tapping the number area opens the edit dialog only on Pie or newer. On older
            // versions the edit icon is hidden and the container gets no listener.
            if (CallRecordingUtils.isPieOrNewer()) {
                container.setOnClickListener(this);
                container.findViewById(R.id.iv_edit).setVisibility(View.VISIBLE);
            } else
                container.findViewById(R.id.iv_edit).setVisibility(View.GONE);

        }

        public static RecordingsFragment getFragment(CallRecordViewHolder holder) {
            return holder.fragment;
        }

        @Override
        public void setPresenterRef(WeakReference<RecordingInfoTask> loaderRef) {
            this.loaderRef = loaderRef;
        }

        @Override
        public WeakReference<RecordingInfoTask> getPresenterRef() {
            return loaderRef;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onFileRemoved(final DriveFileItem item) {
            // The passed item is ignored. The row re-reads the item at its current position, so a
            // recycled row is filled with what it shows now.
            Object value = adapter.getItem(position);
            if (value instanceof DriveFileItem) {
                DriveFileItem info = (DriveFileItem) value;
                if (info.getViewType() == 0)
                    bindRecord(this, info);
            }

        }

        @Override
        public void onClick(View v) {
            // One listener serves both views, told apart by id. Both read the item from the tag
            // that fillViewHolder sets, so taps before the first bind do nothing.
            if (v.getId() == container.getId()) {
                Object tag = container.getTag();
                if (tag instanceof DriveFileItem) {
                    DriveFileItem driveFileItem = (DriveFileItem) tag;
                    ((BaseActivity) v.getContext()).showEditNumberDialog(driveFileItem, this.fragment);
                }
            } else if (v.getId() == favoriteButton.getId()) {
                Object tag = favoriteButton.getTag();
                if (tag instanceof DriveFileItem) {
                    DriveFileItem driveFileItem = (DriveFileItem) tag;
                    // The trashed flag is what this row displays as favorite: true shows the
                    // pressed icon, and a tap clears it.
                    if (driveFileItem.trashed) {
                        AnalyticsKt.logEventBundle(v.getContext(),
                                "Recording_Fragments_Fovrite",
                                "FavoriteButtonNotSelected",
                                "AN_Favorite_Button_not_Selected");

                        // The icon changes only when setFavorite reports success; otherwise a
                        // failure toast is shown and the icon stays.
                        boolean result = CallRecordingUtils.setFavorite(driveFileItem, false);
                        if(result) {
                            favoriteButton.setBackground(this.fragment.getResources().getDrawable(R.drawable.favorate));
                        }
                        else {
                            ((BaseActivity) v.getContext())
                                    .showViewToast(v, v.getContext().getResources().getString(R.string.failed_fav_rename));
                        }

                    } else {
                        AnalyticsKt.logEventBundle(v.getContext(),
                                "Recording_Fragments_Fovrite",
                                "FavoriteButtonSelected",
                                "AN_Favorite_Button_Selected");
                        boolean result = CallRecordingUtils.setFavorite(driveFileItem, true);
                        if(result) {
                            favoriteButton.setBackground(this.fragment.getResources().getDrawable(R.drawable.favorite_press));
                            ((BaseActivity) v.getContext())
                                    .showViewToast(v, v.getContext().getResources().getString(R.string.add_fav));
                        }
                        else {
                            ((BaseActivity) v.getContext())
                                    .showViewToast(v, v.getContext().getResources().getString(R.string.failed_fav_rename));
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a recording row from item fields: parentId goes to the duration view, thumbnailLink to
     * location, mimeType to number, driveId to date, md5 to time. Every field is set on each bind
     * so a recycled row keeps nothing old. The "" + concatenation shows "null" for a null field.
     */
    public static void fillViewHolder(final CallRecordViewHolder holder, DriveFileItem item) {
        holder.container.setTag(item);
        holder.favoriteButton.setTag(item);
        boolean show = false;
        if (item.trashed)
        {
            holder.favoriteButton.setBackground(CallRecordViewHolder.getFragment(holder)
                    .getResources().getDrawable(R.drawable.favorite_press));
        }
        else
        {
            holder.favoriteButton.setBackground(CallRecordViewHolder.getFragment(holder)
                    .getResources().getDrawable(R.drawable.favorate));
        }
        // With no parentId, the duration view and its call-direction arrow are hidden. Otherwise
        // selected picks the received arrow and unset picks the made arrow.
        if (TextUtils.isEmpty(item.parentId)) {
            holder.durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.durationText.setVisibility(View.GONE);

        } else {
            holder.durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    item.selected
                            ? R.drawable.ic_communication_call_received
                            : R.drawable.ic_communication_call_made
                    , 0);
            holder.durationText.setText("" + item.parentId);
            holder.durationText.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(item.thumbnailLink))
            holder.locationText.setVisibility(View.GONE);
        else {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(item.thumbnailLink);
        }


        if (TextUtils.isEmpty(item.title))
            holder.nameText.setVisibility(View.GONE);
        else {
            holder.nameText.setVisibility(View.VISIBLE);
            show = true;
        }
        holder.nameText.setText("" + item.title);
        holder.numberText.setText("" + item.mimeType);
        holder.dateText.setText("" + item.driveId);
        holder.timeText.setText("" + item.md5);

        // Reset on every bind so a recycled row does not keep the previous thumbnail.
        holder.defaultIcon.setImageResource(R.drawable.ic_image_timer_auto);

        if (item.thumbnail != null) {
            holder.defaultIcon.setVisibility(View.VISIBLE);
            holder.defaultIcon.setImageBitmap(item.thumbnail);
        } else {
            // The default icon is hidden only when the row has a title and no thumbnail.
            if (show)
                holder.defaultIcon.setVisibility(View.GONE);
            else
                holder.defaultIcon.setVisibility(View.VISIBLE);
            holder.appIcon.setImageDrawable(item.loader);
        }
    }

}
