/*
 * Adapts the LanguageOption.values array to a ListView, using the platform's simple_list_item_1
 * row, which is a single TextView.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.callrecord.util.LanguageOption;

/**
 * Lists the names of LanguageOption.values and shows the entry at index selected in bold. A value
 * of -1 marks none.
 */
public class OptionListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Set only by the constructor, so the bold row never changes for the life of the adapter.
     */
    int selected = -1;
    public OptionListAdapter(Context context,int selected)
    {
        this.selected = selected;
        this.context = context;

    }

    @Override
    public String getItem(int position) {
        return LanguageOption.values[position].name;
    }

    @Override
    public int getCount() {
        return LanguageOption.values.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (null == convertView) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, null);
        }
        // The platform row layout's root is the TextView itself, so the cast is direct.
        text = (TextView) convertView;
        text.setText(getItem(position));

        // Reset to normal first because a recycled row may still be bold. With selected at 2, only
        // row 2 ends up bold.
        text.setTypeface(null,Typeface.NORMAL);
        if (selected > -1 && position == selected)
            text.setTypeface(null,Typeface.BOLD);


        return convertView;
    }
}
