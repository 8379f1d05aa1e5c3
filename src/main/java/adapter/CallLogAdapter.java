/*
 * Binds a list of CallRecord objects to rows of a list view. getView reuses a recycled row through
 * a ViewHolder stored as the view's tag, then fills it from the record at that position. Each row
 * gets the display name or Unknown, a contact photo looked up by number through
 * ContactImageDatabase with initials or a placeholder drawable as fallback, a spelled-out date
 * built from Date.toString(), the duration, the number and a status icon. The name fields and the
 * three flag lists are instance state, written during each bind.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.blocker.calllog.CallRecord;
import app.blocker.storage.ContactImageDatabase;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.views.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

public class CallLogAdapter extends BaseAdapter {
	public final int viewTypeDefault = 0;
	public final int viewTypeAlt = 1;
	public Context context;
	/**
	 * Held by reference as passed in; getCount and every bind read this list directly.
	 */
	public ArrayList<CallRecord> callRecords;
	/**
	 * Each list gains one true entry every time a row with the matching status is bound, so
	 * scrolling the same row back into view adds another entry.
	 */
	public ArrayList<Boolean> missedFlags,outgoingFlags,incomingFlags;
	/**
	 * Set while binding a row whose name is non-empty and read later in the same getView call to
	 * build the initials; being fields, they keep their values from one call to the next.
	 */
	public String name, firstName, lastName, firstInitial, lastInitial;
	public String[] nameParts;
	/**
	 * Created once per adapter and queried by phone number for each bound row.
	 */
	public ContactImageDatabase contactPhotoResolver;



	public CallLogAdapter(Context context, ArrayList<CallRecord> calls) {
		this.context = context;
		this.callRecords = calls;
		this.missedFlags = new ArrayList<Boolean>();
		outgoingFlags = new ArrayList<Boolean>();
		incomingFlags = new ArrayList<Boolean>();

		contactPhotoResolver = new ContactImageDatabase(context);
	}


	@Override
	public int getItemViewType(int position) {
		// Returns 1 for every position, which equals viewTypeAlt, so getView takes the
		// row-building branch for all rows.
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getCount() {
		return this.callRecords.size();
	}


	@Override
	public Object getItem(int location) {
		// Returns the position itself, boxed as an Integer, rather than the CallRecord at that
		// position.
		return location;

	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {



		if (getItemViewType(position) == viewTypeAlt) {
			System.out.println("<<<123 here in side if");

			CallLogAdapter.ViewHolder  holder;

			// A null convertView means there is no recycled row, so one is inflated and its child
			// views are cached in a ViewHolder tag; later binds of that row skip the findViewById
			// lookups.
			if (convertView == null) {
				holder = new CallLogAdapter.ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.blocker_list_call_adapter, null);

				holder.numberView = (TextView) convertView.findViewById(R.id.mobilenumber);
				holder.numberAlwaysView = (TextView) convertView.findViewById(R.id.numberalways);
				holder.dateView = (TextView) convertView.findViewById(R.id.date);
				holder.durationView = (TextView) convertView.findViewById(R.id.callstatus);
				holder.photoView = (CircleImageView) convertView.findViewById(R.id.img_user);
				holder.initialsView = (TextView) convertView.findViewById(R.id.textviewimage);
				holder.missedIcon = (ImageView)convertView.findViewById(R.id.img_missed);
				convertView.setTag(holder);
			} else {
				holder = (CallLogAdapter.ViewHolder) convertView.getTag();
			}

			// Null and empty names both show the Unknown label and leave the name fields
			// untouched.
			if ((callRecords.get(position).getName() != null) && !callRecords.get(position).getName().equals(""))
			{
				name = callRecords.get(position).getName();
				// Runs of spaces collapse to one before trimming, so "  alpha   beta " becomes
				// "alpha beta", which splits into alpha and beta with initials a and b.
				String trimmedName = name.replaceAll("( +)", " ").trim();
				nameParts = trimmedName.split(" ");
				firstName = nameParts[0];
				// Guarded because a name made only of spaces trims to empty, and split then yields
				// a single empty string.
				firstInitial = firstName.isEmpty() ? "" : firstName.substring(0, 1);
				// Only the second word is kept, so a three-word name still gives two initials,
				// taken from its first and second words.
				if (nameParts.length > 1) {
					lastName = nameParts[1];
					lastInitial = lastName.substring(0, 1);
				}
				holder.numberView.setText(trimmedName);
			}
			else
			{
				holder.numberView.setText("Unknown");
			}

			String imageUri;
			// Looked up by the record's number field; a null or empty result sends the row to the
			// initials path further down.
			imageUri = contactPhotoResolver.getContactImageUri(callRecords.get(position).number);
			if (imageUri != null && !imageUri.equalsIgnoreCase(""))
			{
				holder.initialsView.setVisibility(View.GONE);
				holder.photoView.setVisibility(View.VISIBLE);
				holder.photoView.setImageURI(Uri.parse(contactPhotoResolver.getContactImageUri(callRecords.get(position).number)));

				// Fall back to initials or a placeholder when the image could not be loaded
				if(holder.photoView.getDrawable()==null)
				{
					holder.photoView.setVisibility(View.GONE);
					holder.initialsView.setVisibility(View.VISIBLE);

					// A name of two words or more shows two initials on the circular background. A
					// one-word name shows only its first initial, and no name shows the
					// placeholder drawable.
					if(callRecords.get(position).getName() != null && callRecords.get(position).getName().contains(" ")) {
						if (nameParts.length > 1) {
							if (callRecords.get(position).getName() != null) {

								holder.initialsView.setText(firstInitial + lastInitial);
								holder.initialsView.setBackground(context.getResources().getDrawable(R.drawable.blocker_circularshap));

							}
						} else {
							holder.initialsView.setText(firstInitial);
						}

					}
					else
					{
						if(callRecords.get(position).getName() != null && !callRecords.get(position).getName().equals("")) {

							holder.initialsView.setText(firstInitial);

						}
						else
						{
							holder.photoView.setVisibility(View.VISIBLE);
							holder.initialsView.setVisibility(View.GONE);
							holder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login));
						}

					}

				}
			}
			else
			{
				// With no photo URI, initials are shown by default, following the same rules as
				// the failed-load case above but with a different placeholder drawable when the
				// name is null or empty.
				holder.photoView.setVisibility(View.GONE);
				holder.initialsView.setVisibility(View.VISIBLE);

					if(callRecords.get(position).getName() != null && callRecords.get(position).getName().contains(" ")) {
						if (nameParts.length > 1) {
							if (callRecords.get(position).getName() != null) {

								holder.initialsView.setText(firstInitial + lastInitial);
								holder.initialsView.setBackground(context.getResources().getDrawable(R.drawable.blocker_circularshap));

							}
						} else {
							holder.initialsView.setText(firstInitial);
						}

					}
					else
		       		{
						  if(callRecords.get(position).getName() != null && !callRecords.get(position).getName().equals("")) {

							  holder.initialsView.setText(firstInitial);
						  }
						  else {

							  holder.photoView.setVisibility(View.VISIBLE);
							  holder.initialsView.setVisibility(View.GONE);
							  holder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login1));
						  }
			       }
			}


			Date date = callRecords.get(position).getCallDate();
			System.out.println("my date in list aapter " + date);
			if (date != null && !date.equals("")) {



				String dateStr = date.toString();

				// Date.toString() yields six space-separated tokens (day of week, month
				// abbreviation, day of month, HH:mm:ss time, time zone and year), which are read
				// below by index.
				String[] as = dateStr.split(" ");
				String dayOfWeek = as[0];
				String month = as[1];
				String day = as[2];
				String time = as[3];
				String zone = as[4];
				String year = as[5];

				// A time token of 09:05:30 splits into hour 09, minute 05 and second 30; the
				// seconds and the zone are not shown.
				String[] dateTime = time.split(":");
				String hour = dateTime[0];
				String minute = dateTime[1];
				String second = dateTime[2];
				System.out.println("date print  " + dayOfWeek + "  " + time + "  "
						+ zone);
				System.out.println("date print >>>>>>>>>> " + dateStr);

				// Matches the English month abbreviation case-insensitively and writes the full
				// month name, then day, comma, year and hour:minute, ending with a hyphen.
				if (month.equalsIgnoreCase("jan")) {
					holder.dateView.setText("January" + " " + day + ", "
							+ year + " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("feb")) {
					holder.dateView.setText("February" + " " + day + ", "
							+ year + " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("Mar")) {
					holder.dateView.setText("March" + " " + day + ", " + year
							+ " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("Apr")) {
					holder.dateView.setText("April" + " " + day + ", " + year
							+ " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("may")) {
					holder.dateView.setText("May" + " " + day + ", " + year
							+ " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("jun")) {
					holder.dateView.setText("June" + " " + day + ", " + year
							+ " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("jul")) {
					holder.dateView.setText("July" + " " + day + ", " + year
							+ " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("aug")) {
					holder.dateView.setText("August" + " " + day + ", "
							+ year + " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("sep")) {
					holder.dateView.setText("September" + " " + day + ", "
							+ year + " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("oct")) {
					holder.dateView.setText("October" + " " + day + ", "
							+ year + " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("nov")) {
					holder.dateView.setText("November" + " " + day + ", "
							+ year + " " + hour + ":" + minute + "-");
				} else if (month.equalsIgnoreCase("dec")) {
					holder.dateView.setText("December" + " " + day + ", "
							+ year + " " + hour + ":" + minute + "-");
				}
			}

			holder.durationView.setText(" Duration: " + callRecords.get(position).getDuration());
			holder.numberAlwaysView.setText(callRecords.get(position).getNumber());

			// Status is matched case-insensitively. A status other than these three clears the
			// icon.
			holder.missedIcon.setImageDrawable(null);
			// A null status skips every branch, leaving the icon cleared by the line above.
			if(callRecords.get(position).getStatus() != null )
			{
				if(callRecords.get(position).getStatus().equalsIgnoreCase("Outgoing"))
				{
					outgoingFlags.add(callRecords.get(position).getStatus().equalsIgnoreCase("Outgoing"));
					System.out.println("missed array "+missedFlags.size());
					holder.missedIcon.setImageResource(R.drawable.blocker_outgoing_70);
				}
				else if(callRecords.get(position).getStatus().equalsIgnoreCase("Missed"))
				{
					missedFlags.add(callRecords.get(position).getStatus().equalsIgnoreCase("Missed"));
					holder.missedIcon.setImageResource(R.drawable.blocker_missed_call_70);
					// A missed call also replaces the photo view's image with the missed-call
					// drawable, overriding any contact photo or placeholder set earlier in this
					// bind.
					holder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_loginmissed));
				}
				else if(callRecords.get(position).getStatus().equalsIgnoreCase("Incoming"))
				{
					incomingFlags.add(callRecords.get(position).getStatus().equalsIgnoreCase("Incoming"));
					holder.missedIcon.setImageResource(R.drawable.blocker_back_arrow);
				}
			}

			return convertView;

		} else {
			System.out.println("<<<123 here in side else list view ads count");
			return null;
		}

	}


	/**
	 * Caches a row's child views; one instance is stored as each inflated row's tag and reused
	 * whenever that row is recycled.
	 */
	public class ViewHolder {
		public TextView dateView, durationView, numberView,numberAlwaysView;
		public CircleImageView photoView;
		public TextView initialsView;
		public ImageView missedIcon;

	}

}
