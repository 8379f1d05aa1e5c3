/*
 * Feeds a list view with block history rows, each showing the timestamp text of the Timestamp at
 * that position in the list. Rows are recycled through a view holder, so only the text is rebound
 * on each call, and the row count follows the list's current size.
 */
package app.blocker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.blocker.dialog.Timestamp;

import java.util.List;

/**
 * We create a adapter for History of number
 */
public class BlockHistoryAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Kept as the caller's list, so getCount reads its size on every call and changes made by the
     * caller show up on the next refresh.
     */
    public List<Timestamp>history;

    public BlockHistoryAdapter(Context context,List<Timestamp>history){
        this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.history=history;
        this.context=context;
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("BlockListHistoryAdaptor.getView"+convertView);
        HistoryViewHolder historyViewHolder;
        if(convertView==null){
            historyViewHolder=new HistoryViewHolder();
            convertView=inflater.inflate(R.layout.blocker_block_unblock_history_items,parent,false);
            historyViewHolder.timeView=(TextView)convertView.findViewById(R.id.stamptime);

            convertView.setTag(historyViewHolder);
        }
        else{
            historyViewHolder=(HistoryViewHolder)convertView.getTag();
        }



        // The text is set on every bind, so a recycled row never keeps the time of the entry it
        // showed before.
        String time = history.get(position).getTimestamp();

        historyViewHolder.timeView.setText(time);


        return convertView;
    }

    public static class HistoryViewHolder{
        public TextView timeView;
    }
}
