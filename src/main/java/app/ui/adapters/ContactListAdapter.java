/*
 * Backs a ListView of PhoneKey contacts whose check state lives on each PhoneKey's checked field.
 * A separate running checkedCount is kept by setChecked and toggleChecked and reset by setContacts
 * and clearChecked. getView reuses a tagged holder, shows name and number, and draws a letter
 * avatar that is cached by name plus number, so rows scrolling back reuse the same drawable.
 * Checked rows show a selector in the accent color. contacts stays null until setContacts, and
 * getCount and getItem treat that as empty.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.autocallrecorder.R;

import app.model2.PhoneKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactListAdapter extends BaseAdapter {
    private ArrayList<PhoneKey> contacts;
    private Context context;
    private LayoutInflater inflater;
    private lib.avatar.FileLoader.LetterAvatarBuilder avatarBuilder;
    private lib.avatar.color.AvatarStyle avatarStyle;
    private Map<String, lib.avatar.FileLoader> avatarCache;
    private int checkedCount;

    /**
     * Changes only the flags on each contact and leaves checkedCount untouched. It needs contacts
     * to be set.
     */
    public void setAllChecked(boolean checked) {
        for (PhoneKey key : contacts) {
            key.checked = checked;
        }
        notifyDataSetChanged();
    }

    public int getCheckedCount(){
        return checkedCount;
    }

    public void clearChecked() {
        checkedCount = 0;
        for (PhoneKey key : contacts) {
            key.checked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * The count moves by one per call and is then clamped to the range 0 to the list size. With 5
     * contacts and a count of 5, another check gives 6, which is clamped back to 5. Unchecking at
     * 0 gives -1, which becomes 0.
     */
    public void setChecked(int position, boolean checked) {
        contacts.get(position).checked = checked;
        if(checked){
            checkedCount++;
        }
        else {
            checkedCount --;
        }
        checkedCount = checkedCount < 0 ? 0 : checkedCount;
        checkedCount = checkedCount > contacts.size() ? contacts.size() : checkedCount;
        notifyDataSetChanged();
    }

    /**
     * Overwrites the count with no clamping and returns the value just stored.
     */
    public int setCheckedCount(int checkedCount) {
        return this.checkedCount = checkedCount;
    }

    /**
     * The list is kept by reference, not copied, and the count restarts at 0 whatever the entries'
     * checked flags already are.
     */
    public void setContacts(ArrayList<PhoneKey> contacts) {
        this.contacts = contacts;
        checkedCount = 0;
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        setChecked(position, !contacts.get(position).checked);
    }

    public ContactListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        avatarStyle = lib.avatar.color.AvatarStyle.DEFAULT;
        avatarBuilder = lib.avatar.FileLoader.builder().letterAvatar();
        avatarCache = new HashMap<>();
        checkedCount = 0;
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contacts != null ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single field that every getView call reassigns, so it holds the holder of the row bound
     * most recently.
     */
    ContactViewHolder holder;

    public static class ContactViewHolder {
        public TextView nameText;
        public TextView numberText;
        public ImageView avatar, defaultAvatar;
        public View card;
        public View selector;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {

            // The holder stores the looked-up views in the row's tag, so a recycled row skips
            // findViewById.
            rowView = inflater.inflate(R.layout.view_contacts_list_item, null);

            holder = new ContactViewHolder();
            holder.card = rowView.findViewById(R.id.notices_card);
            holder.selector = rowView.findViewById(R.id.row_selector);
            holder.nameText = (TextView) rowView.findViewById(R.id.appname);
            holder.numberText = (TextView) rowView.findViewById(R.id.number);
            holder.avatar = (ImageView) rowView.findViewById(R.id.appicon);
            holder.defaultAvatar = (ImageView) rowView.findViewById(R.id.appIconDefault);

            rowView.setTag(holder);
        } else {
            holder = (ContactViewHolder) rowView.getTag();
        }
        try {
            PhoneKey key = contacts.get(position);
            boolean show = false;

            if (TextUtils.isEmpty(key.displayName))
                holder.nameText.setVisibility(View.GONE);
            else {
                holder.nameText.setVisibility(View.VISIBLE);
                show = true;
            }
            holder.nameText.setText("" + key.displayName);
            holder.numberText.setText("" + key.phoneNumber);
            // The default avatar appears only when the display name is empty.
            if (show)
                holder.defaultAvatar.setVisibility(View.GONE);
            else
                holder.defaultAvatar.setVisibility(View.VISIBLE);

            // letter avatars are cached by name and number
            if (avatarCache.containsKey(key.displayName + key.phoneNumber))
                holder.avatar.setImageDrawable(avatarCache.get(key.displayName + key.phoneNumber));
            else {
                // The letter is the name's first character, or a space when the name is empty or
                // null. The color comes from the same key used for caching. Name "Ann" with number
                // "555" gives the letter "A" and the key "Ann555".
                lib.avatar.FileLoader avatar = avatarBuilder.build(
                        TextUtils.isEmpty(key.displayName) ? " " : String.valueOf(key.displayName.charAt(0)),
                        avatarStyle.colorFor(key.displayName + key.phoneNumber));
                avatarCache.put(key.displayName + key.phoneNumber, avatar);
                holder.avatar.setImageDrawable(avatar);
            }


            // The background is set in both branches, so a recycled row never keeps the previous
            // row's accent.
            if (key.checked) {
                holder.selector.setVisibility(View.VISIBLE);
                holder.selector.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                holder.selector.setVisibility(View.GONE);
                holder.selector.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            // Any failure while binding is printed, and the row is returned partly bound.
            e.printStackTrace();
        }
        return rowView;
    }
}
