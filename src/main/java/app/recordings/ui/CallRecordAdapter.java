/*
 * Backs the recordings list, where each row is either a recording or an ad banner. getView chooses
 * the layout from the model's type: type 0 rows cache a CallRecordViewHolder in the view tag and
 * are filled through bindItem, and other rows get a container that receives the activity's ad
 * view. bindItem sends shared DriveFileItems straight to fillCallRecord, hands other
 * DriveFileItems to RecordingDataLoader with the holder, and fills remaining items as AudioFile.
 * setItems and removeItemAt reallocate checkedStates so it stays one flag per row, indexed by
 * position. The holder reads back the tags the fill methods set to handle number-edit and favorite
 * clicks.
 */
package app.recordings.ui;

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

import com.app.autocallrecorder.AppApplication;
import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;

import app.callback.DriveFileView;
import app.model2.DriveFileItem;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.callrecord.util.RecordingDataLoader;
import app.callrecord.util.RecordingInfoTask;
import dashboard.cloud.DriveFilesFragment;
import app.recording.RecordingList;
import app.recording.model.AudioFile;
import app.recording.listener.AudioDataModel;
import app.recordings.ui2.RecordedFragment;
import app.analytics.AnalyticsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * List adaptor for recordings: rows are either call records / audio files
 * or ad banners.
 */
public class CallRecordAdapter extends BaseAdapter {

    /**
     * Taken from the fragment at construction. It supplies the inflater and preferences, and
     * getView casts it to BaseActivity to get the ad view.
     */
    public final Activity activity;
    /**
     * setItems copies into this same instance rather than replacing it, and that instance is what
     * gets passed to RecordingList.setDisplayList.
     */
    public List<AudioDataModel> items = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * Null until setItems runs, so selectAll and selection-mode binding need setItems to have been
     * called first. Each reallocation leaves every flag false, which clears the selection.
     */
    public boolean[] checkedStates;
    public boolean selectionMode = false;
    /**
     * Rows whose position is below this show the new indicator. At -1 none show; for example, a
     * value of 3 marks positions 0, 1 and 2.
     */
    public int newItemCount = -1;

    public final RecordedFragment fragment;
    /**
     * When true, setItems forces newItemCount to 0, so no row shows the new indicator.
     */
    public final boolean hideNewText;

    /**
     * The fragment must already be attached, because getActivity() is used right away to get the
     * inflater.
     */
    public CallRecordAdapter(RecordedFragment fragment, boolean newItem) {
        super();

        this.fragment = fragment;
        activity = fragment.getActivity();
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        hideNewText = newItem;
    }


    /**
     * A static entry point used by the view holder's onFileRemoved to refill a reused row.
     */
    public static void bindCallRecord(CallRecordViewHolder viewHolder, DriveFileItem mRecentCallRecord) {
        //  Fill values
        fillCallRecord(viewHolder, mRecentCallRecord);
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows only pick up the change on their next
     * bind.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

    }

    /**
     * checkedStates must already exist. It is sized by the last setItems or removeItemAt call.
     */
    public void selectAll(boolean state){
        Arrays.fill(checkedStates,state);
        notifyDataSetChanged();
    }


    public List<AudioDataModel> getItems() {
        return items;
    }

    /* Binds the views */
    public final void bindItem(CallRecordViewHolder viewHolder, final AudioDataModel item, int pos, View convertview) {
        // Only type 0 DriveFileItems are bound. Shared ones are filled immediately, and the rest
        // go to RecordingDataLoader together with the holder, which fills the row instead of this
        // method.
        if (item instanceof DriveFileItem) {
            if(((DriveFileItem)item).getType() == 0){
                if(((DriveFileItem) item).shared) {
                    fillCallRecord(viewHolder, (DriveFileItem) item);
                }else {
                    RecordingDataLoader.getInstance(activity).loadInfoAsync(viewHolder, (DriveFileItem) item);
                }
                // Set on every bind because holders are reused, so a stale indicator from an
                // earlier row would otherwise remain.
                viewHolder.newIndicator.setVisibility(pos < newItemCount ? View.VISIBLE : View.GONE);
                // The selected state is read from checkedStates[pos], so the array length must
                // cover every bound position.
                if(selectionMode) {
                    viewHolder.rowSelector.setVisibility(View.VISIBLE);
                    viewHolder.rowSelector.setSelected(checkedStates[pos]);
                }else{
                    // Cleared before hiding so a recycled row does not come back selected later.
                    viewHolder.rowSelector.setSelected(false);
                    viewHolder.rowSelector.setVisibility(View.GONE);
                }
            }

        } else if (item instanceof AudioDataModel) {
            // Any item that is not a DriveFileItem is cast to AudioFile here and filled from its
            // duration, title and timestamp.
            if(((AudioFile)item).getType()==0){
                fillAudioFile(viewHolder, (AudioFile) item, convertview);
                viewHolder.newIndicator.setVisibility(pos < newItemCount ? View.VISIBLE : View.GONE);
                if(selectionMode) {
                    viewHolder.rowSelector.setVisibility(View.VISIBLE);
                    viewHolder.rowSelector.setSelected(checkedStates[pos]);
                }else{
                    viewHolder.rowSelector.setSelected(false);
                    viewHolder.rowSelector.setVisibility(View.GONE);
                }

            }
        }
    }



    /**
     * Caches one row's views and keeps the RecordingInfoTask reference that DriveFileView callers
     * store through setPresenterRef. position is refreshed by getView on every bind, and
     * onFileRemoved uses it to find the item to refill.
     */
    public static class CallRecordViewHolder implements DriveFileView, View.OnClickListener {
        public WeakReference<RecordingInfoTask> loaderRef;
        public TextView timeText;
        public LinearLayout numberContainer;
        public TextView appName;
        public TextView number;
        public TextView dateTime;
        public TextView duration;
        public TextView location;
        public ImageView appIcon;
        public ImageView defaultIcon;
        public TextView playText;
        public View newIndicator;
        public View rowSelector;
        public ImageView favButton;
        public int position;
        public final RecordedFragment fragment;
        public final CallRecordAdapter adapter;


        /**
         * Looks up every child view once. The favorite button always listens for clicks, but the
         * number container listens only on Pie or newer. Under DriveFilesFragment the play label
         * becomes the download text and the favorite and edit icons are hidden.
         */
        public CallRecordViewHolder(View convertView, RecordedFragment fragment, CallRecordAdapter adapter) {
            this.fragment = fragment;
            this.adapter = adapter;
            numberContainer = (LinearLayout) convertView.findViewById(R.id.ll_number);
            appName = (TextView) convertView.findViewById(R.id.appname);
            rowSelector = convertView.findViewById(R.id.row_selector);
            number = (TextView) convertView.findViewById(R.id.number);
            appIcon = (ImageView) convertView.findViewById(R.id.appicon);
            defaultIcon = (ImageView) convertView.findViewById(R.id.appIconDefault);
            dateTime = (TextView) convertView.findViewById(R.id.datatime);
            timeText = (TextView) convertView.findViewById(R.id.time);
            location = (TextView) convertView.findViewById(R.id.tv_location);
            duration = (TextView) convertView.findViewById(R.id.tv_duration);
            playText = (TextView) convertView.findViewById(R.id.txt_play);
            newIndicator = convertView.findViewById(R.id.new_id);

            favButton=(ImageView)convertView.findViewById(R.id.fav);
            favButton.setOnClickListener(this);
            // The number-container click is registered only here, so on older versions tapping the
            // number does nothing. This matches fillCallRecord hiding the edit icon there.
            if(CallRecordingUtils.isPieOrNewer()){
                    // Edit number dialog
                    numberContainer.setOnClickListener(this);
                    numberContainer.findViewById(R.id.iv_edit).setVisibility(View.VISIBLE);

            }else{
                numberContainer.findViewById(R.id.iv_edit).setVisibility(View.GONE);

            }
            String debugText = "Test ViewHolder..."+(fragment instanceof DriveFilesFragment)+"  ";
            if(fragment instanceof DriveFilesFragment){
                playText.setText(playText.getResources().getString(R.string.download));
                favButton.setVisibility(View.GONE);
                favButton.setVisibility(View.GONE);
                numberContainer.findViewById(R.id.iv_edit).setVisibility(View.GONE);
            }
        }

        public static RecordedFragment getFragment(CallRecordViewHolder viewHolder) {
            return viewHolder.fragment;
        }

        @Override
        public void setPresenterRef(WeakReference<RecordingInfoTask> ref) {
            this.loaderRef = ref;

        }

        @Override
        public void onFileRemoved(DriveFileItem item) {
            // Rebinds whatever item now sits at this holder's stored position, and only if it is a
            // type 0 DriveFileItem. getItem returns null when that position is out of range, which
            // skips the refill.
            Object current = adapter.getItem(position);
            if (current != null) {
                if (current instanceof DriveFileItem) {
                    DriveFileItem currentItem = (DriveFileItem) current;
                    if (currentItem.getType() == 0) {
                        bindCallRecord(this,currentItem);
                    }
                }
            }
        }

        @Override
        public WeakReference<RecordingInfoTask> getPresenterRef() {
            return this.loaderRef;
        }


        /**
         * Called by getView before bindItem so click and refresh callbacks refer to the current
         * row.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
                // Both branches act on the item stored in the clicked view's tag by a fill method.
                // Rows filled by fillAudioFile carry an AudioFile tag, so the instanceof checks
                // let those clicks pass without action.
                if(v.getId() == numberContainer.getId()){
                    Object info = numberContainer.getTag();
                    // The view's context must be a BaseActivity, since the dialog is opened
                    // through that cast.
                    if(info instanceof DriveFileItem){
                        DriveFileItem item = (DriveFileItem)info;
                        ((BaseActivity)(v.getContext())).showEditNumberDialog(item, fragment);

                    }
                }else if(v.getId() == favButton.getId()) {
                    Object info = favButton.getTag();
                    if (info instanceof DriveFileItem) {
                        DriveFileItem item=((DriveFileItem) info);
                        // A set trashed flag makes this click call setFavorite(item, false); a
                        // clear flag calls it with true. The icon changes only when setFavorite
                        // returns true; otherwise a failure toast shows and the icon stays as it
                        // was.
                        if (item.trashed) {

                            AnalyticsKt.logEventBundle(v.getContext(),
                                    "Recording_Fragments_Fovrite",
                                    "FavoriteButtonNotSelected",
                                    "AN_Favorite_Button_not_Selected");

                            if (CallRecordingUtils.setFavorite(item,false)) {
                                favButton.setBackground(fragment.getResources().getDrawable(R.drawable.favorate_new));
                            } else {
                                ((BaseActivity)v.getContext()).showViewToast(v, v.getContext().getResources().getString(R.string.failed_fav_rename));
                            }
                        } else {
                            AnalyticsKt.logEventBundle(v.getContext(),
                                    "Recording_Fragments_Fovrite",
                                    "FavoriteButtonSelected",
                                    "AN_Favorite_Button_Selected");
                            if (CallRecordingUtils.setFavorite(item, true)) {
                                // Only a successful add shows the confirmation toast. A successful
                                // removal changes the icon silently.
                                favButton.setBackground(fragment.getResources().getDrawable(R.drawable.favorite_press_new));
                                ((BaseActivity)v.getContext()).showViewToast(v, v.getContext().getResources().getString(R.string.add_fav));
                            } else {
                                ((BaseActivity)v.getContext()).showViewToast(v, v.getContext().getResources().getString(R.string.failed_fav_rename));
                            }

                        }
                    }
                }


        }
    }

    /**
     * Writes one DriveFileItem into the holder. It tags the clickable views with the item, picks
     * the favorite icon from trashed, and sets icon visibility by fragment type. It then maps
     * parentId to the duration line, thumbnailLink to the location line, title or mimeType to the
     * name line, driveId and md5 to the date and time lines, and thumbnail or loader to the icons.
     */
    public static void fillCallRecord(CallRecordViewHolder viewHolder, DriveFileItem mCallRecordInfo) {
        // Set tag to get callRecordInfo while set favourite button click listener
        viewHolder.numberContainer.setTag(mCallRecordInfo);
        viewHolder.favButton.setTag(mCallRecordInfo);
        // When the fragment is non-null, this result is replaced by the fragment-type check
        // further down.
        if(CallRecordingUtils.isPieOrNewer()){
            viewHolder.numberContainer.findViewById(R.id.iv_edit).setVisibility(View.VISIBLE);
        }else{
            viewHolder.numberContainer.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        }
        //If this item is favourite change favbutton icon
        if (mCallRecordInfo.trashed && CallRecordViewHolder.getFragment(viewHolder).getActivity() != null) {

            viewHolder.favButton.setBackground(CallRecordViewHolder.getFragment(viewHolder).getActivity().getResources().getDrawable(R.drawable.favorite_press_new));
        }else if (!mCallRecordInfo.trashed && CallRecordViewHolder.getFragment(viewHolder).getActivity() != null) {
            viewHolder.favButton.setBackground(CallRecordViewHolder.getFragment(viewHolder).getActivity().getResources().getDrawable(R.drawable.favorate_new));
        }

        // This runs after the version check above, so it decides the final visibility of both
        // icons. For any fragment other than DriveFilesFragment, the edit icon follows
        // isPieOrNewer.
        if(CallRecordViewHolder.getFragment(viewHolder) != null && CallRecordViewHolder.getFragment(viewHolder) instanceof DriveFilesFragment){
            viewHolder.favButton.setVisibility(View.GONE);
            viewHolder.numberContainer.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        }else if(CallRecordViewHolder.getFragment(viewHolder) != null){
            viewHolder.favButton.setVisibility(View.VISIBLE);
            viewHolder.numberContainer.findViewById(R.id.iv_edit).setVisibility(CallRecordingUtils.isPieOrNewer() ? View.VISIBLE : View.GONE);
        }


        // An empty or null parentId hides the duration line and clears its drawable. Otherwise the
        // value is shown in parentheses, for example " (12)", with a received or made arrow chosen
        // by selected.
        if (TextUtils.isEmpty(mCallRecordInfo.parentId)) {
            viewHolder.duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.duration.setVisibility(View.GONE);
        } else {
            int resId = mCallRecordInfo.selected ? R.drawable.ic_communication_call_received : R.drawable.ic_communication_call_made;
            viewHolder.duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            viewHolder.duration.setText(" (" + mCallRecordInfo.parentId + ")");
            viewHolder.duration.setVisibility(View.VISIBLE);
        }


        //Check flag to handle visibility
        viewHolder.location.setVisibility(View.VISIBLE);
        // The location line shows thumbnailLink text and disappears when it is empty.
        if (TextUtils.isEmpty(mCallRecordInfo.thumbnailLink)) {
            viewHolder.location.setVisibility(View.GONE);
        } else {
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.location.setText(mCallRecordInfo.thumbnailLink);
        }
        // Records whether a title is present. With no title the number line shows instead, and
        // below, the default icon stays visible when there is no thumbnail.
        boolean appname=true;
        if (TextUtils.isEmpty(mCallRecordInfo.title)) {
            viewHolder.appName.setVisibility(View.GONE);
            appname=false;
            viewHolder.number.setVisibility(View.VISIBLE);
        } else {
            viewHolder.appName.setVisibility(View.VISIBLE);
            viewHolder.number.setVisibility(View.GONE);
            appname=true;
        }
        // Concatenating with "" turns a null field into the text "null" rather than throwing.
        viewHolder.appName.setText("" + mCallRecordInfo.title);
        viewHolder.number.setText("" + mCallRecordInfo.mimeType);
        viewHolder.dateTime.setText("" + mCallRecordInfo.driveId);
        viewHolder.timeText.setText("" + mCallRecordInfo.md5);
        viewHolder.defaultIcon.setImageResource(R.drawable.ic_image_timer_auto);

        // A thumbnail bitmap goes into the default icon. Without one, the app icon takes the
        // loader drawable, and its visibility is left as the reused view had it.
        if (mCallRecordInfo.thumbnail != null) {
            viewHolder.defaultIcon.setVisibility(View.VISIBLE);
            viewHolder.defaultIcon.setImageBitmap(mCallRecordInfo.thumbnail);
        } else {
                if(appname){
                    viewHolder.defaultIcon.setVisibility(View.GONE);
                }else{
                    viewHolder.defaultIcon.setVisibility(View.VISIBLE);
                }
                viewHolder.appIcon.setImageDrawable(mCallRecordInfo.loader);
        }

    }

    /**
     * Fills the holder from an AudioFile. The edit and favorite icons are always hidden, the
     * location line is hidden, and both icons use fixed audio drawables. The date and time come
     * from the timestamp.
     */
    public static void fillAudioFile(CallRecordViewHolder viewHolder, AudioFile fileItem, View view) {
        viewHolder.numberContainer.setTag(fileItem);
        viewHolder.favButton.setTag(fileItem);
        viewHolder.numberContainer.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        viewHolder.favButton.setVisibility(View.GONE);
        // A duration of zero or less hides the line. A positive value is formatted by
        // AppApplication.formatDuration and shown in parentheses.
        if (fileItem.getDuration() <= 0) {
            viewHolder.duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.duration.setVisibility(View.GONE);
        } else {
            viewHolder.duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.duration.setText(" (" + AppApplication.formatDuration(view.getContext(), fileItem.getDuration()) + ")");
            viewHolder.duration.setVisibility(View.VISIBLE);
        }

        //Check flag to handle visibility
        viewHolder.location.setVisibility(View.GONE);

        // An empty title hides the name, and the number line is hidden in every case, so the row
        // may show only the date and time.
        if (TextUtils.isEmpty(fileItem.getTitle())) {
            viewHolder.appName.setVisibility(View.GONE);

        } else {
            viewHolder.appName.setVisibility(View.VISIBLE);

        }
        viewHolder.appName.setText("" + fileItem.getTitle());
        viewHolder.number.setVisibility(View.GONE);
        // Date(long) treats the timestamp as milliseconds since the epoch.
        viewHolder.dateTime.setText("" + CallRecordingUtils.formatDate(new Date(fileItem.getTimestamp())));
        viewHolder.timeText.setText("" + CallRecordingUtils.formatTime(new Date(fileItem.getTimestamp())));

        // Both icons are forced visible because a reused holder may have hidden them while showing
        // a call record.
        viewHolder.defaultIcon.setVisibility(View.VISIBLE);
        viewHolder.appIcon.setVisibility(View.VISIBLE);
        viewHolder.defaultIcon.setImageResource(R.drawable.audio_new);
        viewHolder.appIcon.setImageResource(R.drawable.audio_default_icon_bg);


    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setItems or removeItemAt.
        return position;
    }

    /**
     * Set list content
     */
    public void setItems(List<AudioDataModel> items) {
        // The preference is read before the list is replaced. For example, a stored count of 5
        // marks the first five rows as new.
        newItemCount = hideNewText ? 0 : PrefsHelper.getIntPref(activity, "PREF_NOTICICATION_COUNT", 0);
        this.items.clear();
        // The argument must not be this.items itself, since clear() runs first and addAll would
        // then add nothing.
        this.items.addAll(items);
        RecordingList.getInstance().setDisplayList(this.items);
        // Sized after the copy, so it matches the new row count, with every row unselected.
        checkedStates = new boolean[this.items.size()];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Out-of-range positions, including any position on an empty list, yield null rather than
        // throwing.
        if ((items != null) && (items.size() > 0)) {
            return (position < items.size()) ? items.get(position) : null;

        } else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires getItemViewType to return 0 or 1 here, so every model's getType must
        // stay in that range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        // Type 0 gets a record row. Any other type gets an ad container.
        int type = getItemViewType(pos);
        if (type == 0) {
            View view;
            CallRecordViewHolder viewHolder = null;

            // A fresh row is inflated without a parent, and its holder is kept in the view tag for
            // later reuse.
            if (convertView == null) {
                view = inflater.inflate(R.layout.view_call_record_list_item, null);

                viewHolder = new CallRecordViewHolder(view, fragment, this);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                if (view.getTag() != null) {
                    viewHolder = (CallRecordViewHolder) view.getTag();
                }
            }
            // A reused view with no holder tag is returned without binding.
            if (viewHolder == null) {
                return view;
            }
            viewHolder.setPosition(pos);
            bindItem(viewHolder, items.get(pos),pos, view);

            return view;
        } else {
            View view;
            LinearLayout ads;
            if (convertView == null) {
                view = inflater.inflate(R.layout.view_ads, null);
                ads = (LinearLayout) view.findViewById(R.id.adsbanner);
                view.setTag(ads);

            } else {
                view = convertView;
                // Reused ad rows keep their banner container as the tag, set when they were first
                // inflated.
                ads = (LinearLayout) view.getTag();
            }
            // Clearing first means the container holds only the activity's current ad view after
            // each bind.
            if (ads.getChildCount() > 0) {
                ads.removeAllViews();
            }
            ads.addView(((BaseActivity) activity).getAdView());
            return view;
        }
    }

    /**
     * Remove item at a position
     *
     * @param pos
     */
    public void removeItemAt(int pos) {
        // Later items shift down one position, and checkedStates is reallocated, clearing every
        // selection.
        items.remove(pos);
        checkedStates = new boolean[items.size()];
        notifyDataSetChanged();

    }


}
