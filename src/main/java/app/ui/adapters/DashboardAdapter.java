/*
 * Backs a RecyclerView of dashboard recordings in which view type 1 is an ad slot and other types
 * are recording tiles. Ad slots are empty LinearLayouts that receive the activity's ad view at
 * bind time. Tiles are sized from the parent so that three fit its measured height. Binding clears
 * a tile, then fills it at once through onFileRemoved for items flagged shared, or hands it to
 * RecordingDataLoader, which calls onFileRemoved when loading ends. Tapping a tile opens
 * CallPlayerActivity with the record and its position, then asks the activity to show its exit ad.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;
import com.app.autocallrecorder.activities.CallPlayerActivity;

import app.callback.DriveFileView;
import app.callrecord.util.RecordingDataLoader;
import app.callrecord.util.RecordingInfoTask;
import app.model2.DriveFileItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DriveFileItem> records = new ArrayList<>();

    private LayoutInflater inflater;
    /**
     * Shared by all tiles. It stays -1 until the first tile is created, and it is recomputed while
     * it is zero or less.
     */
    private int itemHeight = -1;

    /**
     * Copies the entries, so the caller's list can change without affecting the adapter.
     */
    public DashboardAdapter(List<DriveFileItem> myDataset) {
        records.clear();
        records.addAll(myDataset);
    }

    /**
     * Static accessor the holder uses to read the record at its adapter position.
     */
    public static DriveFileItem getRecord(DashboardAdapter adapter, int position) {
        return adapter.getRecord(position);
    }

    public final DriveFileItem getRecord(int position) {
        return records.get(position);
    }

    public void setRecords(List<DriveFileItem> entityList) {
        records.clear();
        records.addAll(entityList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return records.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad slots are cleared before the ad view is added, so a recycled slot holds one ad at a
        // time.
        if (holder instanceof AdViewHolder) {
            ((LinearLayout) holder.itemView).removeAllViews();
            ((LinearLayout) holder.itemView).addView(((BaseActivity) holder.itemView.getContext()).getAdView());
        } else if (holder instanceof DashboardViewHolder) {
            final DashboardViewHolder viewHolder = (DashboardViewHolder) holder;
            viewHolder.applyHeight(itemHeight);
            DriveFileItem entity = records.get(position);
            // Clearing before the async load leaves the placeholder visible until data for this
            // item arrives, instead of the recycled tile's old content.
            viewHolder.resetViews();
            if (entity.shared) {
                viewHolder.onFileRemoved(entity);
            } else {
                RecordingDataLoader.getInstance(DashboardViewHolder.getRoot(viewHolder).getContext())
                        .loadInfoAsync(viewHolder, entity);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is an ad banner
        if (viewType == 1) {
            return new AdViewHolder(new LinearLayout(parent.getContext()));
        }

        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // Inflating with the parent but not attaching gives the view RecyclerView layout params,
        // which applyHeight then edits.
        View view = inflater.inflate(R.layout.view_dash_board_list_item, parent, false);
        // A parent 900 px tall with 8 px spacing gives py = 16 and a height of 900 / 3 − 16 = 284.
        // If the parent isn't measured yet, the result is zero or less and the next creation tries
        // again.
        if (itemHeight <= 0) {
            int py = 2 * parent.getResources().getDimensionPixelSize(R.dimen.dashboard_item_spacing);
            itemHeight = parent.getMeasuredHeight() / 3 - py;
        }
        return new DashboardViewHolder(this, view);
    }

    public static class DashboardViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, DriveFileView {
        View root;
        ImageView avatar;
        TextView nameText;
        TextView dateText;
        final DashboardAdapter adapter;
        WeakReference<RecordingInfoTask> loaderRef;

        public DashboardViewHolder(DashboardAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            root = itemView;
            avatar = itemView.findViewById(R.id.iv_contact);
            nameText = itemView.findViewById(R.id.tv_contact_info);
            dateText = itemView.findViewById(R.id.tv_date);
            root.setOnClickListener(this);

        }

        @Override
        public void setPresenterRef(WeakReference<RecordingInfoTask> loaderRef) {
            this.loaderRef = loaderRef;

        }

        /**
         * Also serves as the loader's completion callback. The name is the title, or mimeType when
         * the title is empty. The second line joins md5 and driveId. String.concat rejects null,
         * so these fields must be non-null here.
         */
        @Override
        public void onFileRemoved(DriveFileItem entity) {
            String value = TextUtils.isEmpty(entity.title)
                    ? "".concat(entity.mimeType)
                    : "".concat(entity.title);
            nameText.setText(value);
            value = "".concat(entity.md5).concat("  |  ").concat(entity.driveId);
            dateText.setText(value);
            Context context = dateText.getContext();
            Drawable drawable = AppCompatResources.getDrawable(context,
                    entity.selected ? R.drawable.ic_call_received : R.drawable.ic_call_made);
            dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            // The background and bitmap are cleared first, so only the branch below decides what
            // the avatar shows.
            setAvatarBackground(null);
            avatar.setImageBitmap(null);

            if (null != entity.thumbnail) {
                avatar.setImageBitmap(entity.thumbnail);
            } else {
                setAvatarBackground(entity.loader);
                if (TextUtils.isEmpty(entity.title)) {
                    avatar.setImageResource(R.drawable.ic_image_timer_auto);
                }
            }


        }

        @Override
        public WeakReference<RecordingInfoTask> getPresenterRef() {
            return loaderRef;
        }

        public static View getRoot(DashboardViewHolder holder) {
            return holder.root;
        }

        public void resetViews() {
            avatar.setImageResource(R.drawable.ic_image_timer_auto);
            nameText.setText("");
            dateText.setText("");
        }

        /**
         * setBackground exists only from Jelly Bean on, so older versions use the deprecated call.
         */
        public final void setAvatarBackground(Drawable value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                avatar.setBackground(value);
            } else {
                avatar.setBackgroundDrawable(value);
            }
        }

        /**
         * The avatar is a square three quarters of the tile height. A 284 px tile gets a 213 px
         * avatar.
         */
        public void applyHeight(int height) {
            root.getLayoutParams().height = height;
            height = height * 3 / 4;
            avatar.getLayoutParams().height = height;
            avatar.getLayoutParams().width = height;
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the item is gone or layout is still pending. The click is then
            // dropped instead of reading a wrong index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DriveFileItem record = getRecord(adapter, position);
            Intent i = new Intent(v.getContext(), CallPlayerActivity.class);
            i.putExtra("call_data", record);
            i.putExtra("pos", position);
            v.getContext().startActivity(i);
            ((BaseActivity) v.getContext()).showExitAd();
        }
    }

    /**
     * Holder for ad slots. Its LinearLayout item view is filled in onBindViewHolder.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
