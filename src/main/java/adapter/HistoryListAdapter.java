/*
 * Shows a list of Timestamp entries, one row per entry, each with a single text view holding that
 * entry's timestamp string. Rows are recycled through a holder stored as the view's tag. The list
 * is kept by reference, so changes made by the caller appear after notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.blocker.calllog.Timestamp;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {
    public List<Timestamp> historyList;
    public LayoutInflater inflater;
    public Context context;

    public static class HistoryViewHolder {
        public TextView timeView;
    }

    public HistoryListAdapter(Context context, List<Timestamp> blocklist) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        historyList = blocklist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Timestamp object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("BlockListHistoryAdaptor.getView" + convertView);
        HistoryViewHolder holder;
        View v;
        // Inflation and findViewById happen only for new rows; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            holder = new HistoryListAdapter.HistoryViewHolder();
            v = inflater.inflate(R.layout.blocker_block_unblock_history_items, parent, false);
            holder.timeView = (TextView) v.findViewById(R.id.stamptime);

            v.setTag(holder);

        } else {
            holder = (HistoryViewHolder) convertView.getTag();
            v = convertView;
        }

        // The stored string is shown as it is, with no parsing or reformatting.
        String timeStamp = historyList.get(position).getTimestamp();

        holder.timeView.setText(timeStamp);

        return v;
    }

}
