/*
 * Binds a list of CallRecord objects to call-log rows in a ListView. getView inflates or recycles
 * a row through ViewHolder, then fills it in a fixed order: the display name and initials parsed
 * from the record's name, a contact photo looked up by number in ContactImageDatabase with
 * initials or a placeholder as fallback, a date rebuilt from Date.toString(), the duration and
 * number, and finally a status icon. The name step stores its parts in adapter fields that the
 * photo step reads, so it must run first. The three Boolean lists gain one entry for each bound
 * row of the matching status.
 */
package app.blocker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.views.CircleImageView;

import app.blocker.dialog.CallRecord;
import app.callblock.db.ContactImageDatabase;

import java.util.ArrayList;
import java.util.Date;

public class CallLogAdapter extends BaseAdapter {

    /**
     * View type constants; getItemViewType returns typeAds for every position, and that is the
     * type for which getView inflates the call row.
     */
    public final int typeCallLog = 0;
    public final int typeAds = 1;

    /**
     * The caller's list is kept by reference, not copied; getCount and every bind read it
     * directly.
     */
    public ArrayList<CallRecord> callRecords;
    /**
     * getView appends true here each time it binds a row of the matching status, and binding the
     * same row again on scroll appends again, so the sizes count binds rather than records.
     */
    public ArrayList<Boolean> missedCalls;
    public ArrayList<Boolean> incomingCalls;
    public ArrayList<Boolean> outgoingCalls;
    /**
     * Created once in the constructor and queried twice per row for a photo URI keyed by the
     * record's number.
     */
    public ContactImageDatabase contactLookup;
    public String contactName;
    /**
     * Scratch state written by the name step of getView and read by the photo step of the same
     * call; secondName and secondInitial change only when the name has at least two words.
     */
    public String[] nameParts;
    public String firstName;
    public String secondName;
    public String firstInitial;
    public String secondInitial;
    public Context context;

    public CallLogAdapter(Context context, ArrayList<CallRecord> records) {
        this.context = context;
        this.callRecords = records;
        missedCalls = new ArrayList<>();
        incomingCalls = new ArrayList<>();
        outgoingCalls = new ArrayList<>();
        contactLookup = new ContactImageDatabase(context);
    }

    @Override
    public int getViewTypeCount() {
        // Two types are declared to match the constants above, though every position reports the
        // same one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return typeAds;
    }

    @Override
    public int getCount() {
        return callRecords.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the CallRecord, so callers must index callRecords
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == typeAds) {
            System.out.println("<<<123 here in side if");
            ViewHolder viewHolder = null;

            // First use of a row: inflate it with no parent and cache each child view in a
            // ViewHolder stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.blocker_list_call_adapter, null);
                viewHolder.setNumberView((TextView) convertView.findViewById(R.id.mobilenumber));
                viewHolder.setAlwaysView((TextView) convertView.findViewById(R.id.numberalways));
                viewHolder.setDateView((TextView) convertView.findViewById(R.id.date));
                viewHolder.setStatusView((TextView) convertView.findViewById(R.id.callstatus));
                viewHolder.setPhotoView((CircleImageView) convertView.findViewById(R.id.img_user));
                viewHolder.setInitialView((TextView) convertView.findViewById(R.id.textviewimage));
                viewHolder.setMissedIconView((ImageView) convertView.findViewById(R.id.img_missed));
                convertView.setTag(viewHolder);
            } else {
                // Recycled row: its tag holds the ViewHolder set in the branch above, since rows
                // are created only by this method.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A null or empty name shows "Unknown"; the parse below runs only for a non-empty
            // name.
            if (callRecords.get(position).getName() != null && !callRecords.get(position).getName().equals("")) {
                contactName = callRecords.get(position).getName();
                // Runs of spaces collapse and the ends are trimmed, so split gives one token per
                // word. For example "  Ann   Lee " becomes "Ann Lee", then ["Ann","Lee"], then
                // initials "A" and "L". A name of only spaces gives an empty initial.
                String trimmedName = contactName.replaceAll("( +)", " ").trim();
                nameParts = trimmedName.split(" ");
                firstName = nameParts[0];
                firstInitial = firstName.length() > 0 ? firstName.substring(0, 1) : "";

                // Only the second word sets secondName and later words are ignored, so "Ann Marie
                // Lee" gives the initials "A" and "M".
                if (nameParts.length > 1) {
                    secondName = nameParts[1];
                    secondInitial = secondName.substring(0, 1);
                }
                // The row shows the whitespace-normalized name, not the raw one.
                viewHolder.getNumberView().setText(trimmedName);
            } else {
                viewHolder.getNumberView().setText("Unknown");

            }



            // handle contact image
            String imageUri = contactLookup.getContactImageUri(callRecords.get(position).getNumber());
            // A non-empty URI tries the photo first; the URI is fetched from the database a second
            // time for parsing.
            if (imageUri != null && !imageUri.equalsIgnoreCase("")) {
                viewHolder.getInitialView().setVisibility(View.GONE);
                viewHolder.getPhotoView().setVisibility(View.VISIBLE);
                viewHolder.getPhotoView().setImageURI(Uri.parse(contactLookup.getContactImageUri(callRecords.get(position).getNumber())));


                // If the photo produced no drawable, this falls back to the same initials logic as
                // the no-URI branch, but with blocker_ic_cloud_login as the placeholder for a
                // nameless record.
                if (viewHolder.getPhotoView().getDrawable() == null) {
                    viewHolder.getPhotoView().setVisibility(View.GONE);
                    viewHolder.getInitialView().setVisibility(View.VISIBLE);

                    // Two initials need both a space in the raw name and two parsed words; "Ann "
                    // has a space but trims to one word, so it shows only "A". Only the
                    // two-initial case sets the circular background.
                    if (callRecords.get(position).getName() != null && callRecords.get(position).getName().contains(" ")) {
                        if (nameParts.length > 1 && callRecords.get(position).getName() != null) {
                            viewHolder.getInitialView().setText(firstInitial + secondInitial);
                            viewHolder.getInitialView().setBackground(context.getResources().getDrawable(R.drawable.blocker_circularshap));
                        } else {
                            viewHolder.getInitialView().setText(firstInitial);
                        }
                    } else if (callRecords.get(position).getName() != null && !callRecords.get(position).getName().equals("")) {
                        viewHolder.getInitialView().setText(firstInitial);
                    } else {
                        viewHolder.getPhotoView().setVisibility(View.VISIBLE);
                        viewHolder.getInitialView().setVisibility(View.GONE);
                        viewHolder.getPhotoView().setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login));
                    }
                }
            } else {
                // With no stored photo the initials are shown, and a nameless record gets
                // blocker_ic_cloud_login1, a different placeholder from the fallback branch above.
                viewHolder.getPhotoView().setVisibility(View.GONE);
                viewHolder.getInitialView().setVisibility(View.VISIBLE);
                if (callRecords.get(position).getName() != null && callRecords.get(position).getName().contains(" ")) {
                    if (nameParts.length > 1 && callRecords.get(position).getName() != null) {
                        viewHolder.getInitialView().setText(firstInitial + secondInitial);
                        viewHolder.getInitialView().setBackground(context.getResources().getDrawable(R.drawable.blocker_circularshap));
                    } else {
                        viewHolder.getInitialView().setText(firstInitial);
                    }
                } else if (callRecords.get(position).getName() != null && !callRecords.get(position).getName().equals("")) {
                    viewHolder.getInitialView().setText(firstInitial);
                } else {
                    viewHolder.getPhotoView().setVisibility(View.VISIBLE);
                    viewHolder.getInitialView().setVisibility(View.GONE);
                    viewHolder.getPhotoView().setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login1));
                }
            }



            // Date.toString() produces "EEE MMM dd HH:mm:ss zzz yyyy" with English abbreviations,
            // so splitting on spaces yields weekday, month, day, time, zone and year at indexes 0
            // to 5.
            Date date = callRecords.get(position).getDate();
            System.out.println("my date in list aapter " + date);
            if (date != null && !date.equals("")) {

                String dateStr = date.toString();

                String[] datestr1 = dateStr.split(" ");
                String dayOfWeek = datestr1[0];
                String month = datestr1[1];

                String day = datestr1[2];
                String time = datestr1[3];
                String zone = datestr1[4];
                String year = datestr1[5];


                // A time of "14:07:09" gives hour "14" and minute "07"; the seconds are parsed but
                // not shown.
                String[] timesplit = time.split(":");
                String hour = timesplit[0];
                String minute = timesplit[1];
                String second = timesplit[2];

                System.out.println("date print  "+dayOfWeek+"  "+time+"  "+zone);
                System.out.println("date print >>>>>>>>>> "+dateStr);

                // The month abbreviation maps to its full English name, and the text takes the
                // form "<Month> <day>, <year> <HH>:<mm>-".
                if (month.equalsIgnoreCase("jan")) {
                    viewHolder.getDateView().setText("January " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("feb")) {
                    viewHolder.getDateView().setText("February " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("Mar")) {
                    viewHolder.getDateView().setText("March " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("Apr")) {
                    viewHolder.getDateView().setText("April " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("may")) {
                    viewHolder.getDateView().setText("May " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("jun")) {
                    viewHolder.getDateView().setText("June " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("jul")) {
                    viewHolder.getDateView().setText("July " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("aug")) {
                    viewHolder.getDateView().setText("August " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("sep")) {
                    viewHolder.getDateView().setText("September " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("oct")) {
                    viewHolder.getDateView().setText("October " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("nov")) {
                    viewHolder.getDateView().setText("November " + day + ", " + year + " " + hour + ":" + minute + "-");
                } else if (month.equalsIgnoreCase("dec")) {
                    viewHolder.getDateView().setText("December " + day + ", " + year + " " + hour + ":" + minute + "-");
                }

            } else {
                // A null date clears the text, so a recycled row shows no leftover date.
                viewHolder.getDateView().setText("");
            }
            // The duration string is shown as stored, after a leading " Duration: " label.
            viewHolder.getStatusView().setText(" Duration: " + callRecords.get(position).getDuration());
            // alwaysView shows the raw number whether or not a name was found.
            viewHolder.getAlwaysView().setText(callRecords.get(position).getNumber());
            // Status is matched case-insensitively against "Outgoing", "Missed" and "Incoming".
            // Any other value clears the icon.
            viewHolder.getMissedIconView().setImageDrawable(null);
            // A null status leaves the icon cleared.
            if (callRecords.get(position).getStatus() != null) {
                if (callRecords.get(position).getStatus().equalsIgnoreCase("Outgoing")) {
                    outgoingCalls.add(callRecords.get(position).getStatus().equalsIgnoreCase("Outgoing"));
                    System.out.println("missed array " + missedCalls.size());
                    viewHolder.getMissedIconView().setImageResource(R.drawable.blocker_outgoing_70);
                } else if (callRecords.get(position).getStatus().equalsIgnoreCase("Missed")) {
                    missedCalls.add(callRecords.get(position).getStatus().equalsIgnoreCase("Missed"));
                    viewHolder.getMissedIconView().setImageResource(R.drawable.blocker_missed_call_70);
                    // A missed call replaces the photo view's image with the missed-call drawable,
                    // overriding any photo or placeholder set above, while keeping the visibility
                    // chosen by the photo step.
                    viewHolder.getPhotoView().setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_loginmissed));
                } else if (callRecords.get(position).getStatus().equalsIgnoreCase("Incoming")) {
                    incomingCalls.add(callRecords.get(position).getStatus().equalsIgnoreCase("Incoming"));
                    viewHolder.getMissedIconView().setImageResource(R.drawable.blocker_back_arrow);
                }
            }


            return convertView;
        } else {
            System.out.println("<<<123 here in side else list view ads count");
            return null;
        }
    }

    /**
     * Holds one row's child views, found once at inflation and carried in the row's tag; it has
     * only plain getters and setters.
     */
    public class ViewHolder {
        public TextView numberView;
        public TextView alwaysView;
        public TextView dateView;
        public TextView statusView;
        public CircleImageView photoView;
        public TextView initialView;
        public ImageView missedIconView;

        public ViewHolder() {

        }

        public TextView getNumberView() {
            return numberView;
        }

        public void setNumberView(TextView numberView) {
            this.numberView = numberView;
        }

        public TextView getAlwaysView() {
            return alwaysView;
        }

        public void setAlwaysView(TextView alwaysView) {
            this.alwaysView = alwaysView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public void setDateView(TextView dateView) {
            this.dateView = dateView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public void setStatusView(TextView statusView) {
            this.statusView = statusView;
        }

        public CircleImageView getPhotoView() {
            return photoView;
        }

        public void setPhotoView(CircleImageView photoView) {
            this.photoView = photoView;
        }

        public TextView getInitialView() {
            return initialView;
        }

        public void setInitialView(TextView initialView) {
            this.initialView = initialView;
        }

        public ImageView getMissedIconView() {
            return missedIconView;
        }

        public void setMissedIconView(ImageView missedIconView) {
            this.missedIconView = missedIconView;
        }
    }
}
