/*
 * Lists AudioFile titles on the player screen. It highlights the row whose position equals the
 * PlayerActivity's currentIndex and shows the VU meter on that row only while audio is playing.
 * Taps report the adapter position to the listener. The context must be a PlayerActivity because
 * binding casts it. The list is held by reference, so callers must notify the adapter after
 * changing it.
 */
package app.recordings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recording.model.AudioFile;
import com.app.dashboardnew.activity.PlayerActivity;
import com.app.autocallrecorder.R;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerItemViewHolder> {

    /**
     * Held by reference rather than copied, and getItemCount reads its size directly.
     */
    public List<AudioFile> items;

    public Context context;
    public OnPlayerItemClickListener listener;


    public class PlayerItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public VuMeterView vuMeter;

        public PlayerItemViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(com.app.autocallrecorder.R.id.recording_title);
            vuMeter = (VuMeterView) view.findViewById(com.app.autocallrecorder.R.id.indicator);
            
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
            // pending, and that value is passed on unchanged.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener !=null){
                        listener.onPlayerItemSelected(getAdapterPosition());
                    }
                }
            });
        }
    }


    public PlayerListAdapter(Context context, List<AudioFile> items, OnPlayerItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PlayerItemViewHolder holder, int position) {
        // Get the data model based on position
        AudioFile audioFile = items.get(position);
        // Set item views based on the data model
        holder.titleView.setText(audioFile.getTitle());

        // The highlight is computed at bind time, so the activity must request a rebind when
        // currentIndex or the play state changes.
        if(((PlayerActivity)this.context).currentIndex == position){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            if(((PlayerActivity)this.context).isAudioPlaying()){
                holder.vuMeter.setVisibility(View.VISIBLE);
            }else{
                holder.vuMeter.setVisibility(View.GONE);
            }
        }else{
            // Non-current rows are reset to white with the meter hidden, because holders are
            // recycled.
            holder.titleView.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.vuMeter.setVisibility(View.GONE);
        }


    }

    @Override
    public PlayerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View movieView = LayoutInflater.from(parent.getContext())
                .inflate(com.app.autocallrecorder.R.layout.row_player, parent, false);

        return new PlayerItemViewHolder(movieView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnPlayerItemClickListener{
        void onPlayerItemSelected(int pos);
    }
}
