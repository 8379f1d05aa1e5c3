/*
 * Holds one call entry as public fields: an id, a contact name, a phone number, the number as
 * first given, and a timestamp. The three-string constructor strips spaces from the number and
 * keeps the unstripped text in original, while the other constructors store what they are given.
 */
package app.blocker.calllog;

public class CallEntry {

	public String name;
	
	public String phoneNumber;

	public String original;

	public String timestamp;

	public int id;

	public CallEntry(int id, String name, String phoneNumber, String original,
			String timestamp) {
		this.id = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.original = original;
		this.timestamp = timestamp;
	}

	/**
	 * Example: "555 123 4567" gives phoneNumber "5551234567" and original "555 123 4567"; id stays
	 * 0 and the number must not be null.
	 */
	public CallEntry(String name,String phoneNumber, String timestamp) {
		this.name = name;
		this.phoneNumber = phoneNumber.replace(" ", "");
		this.original = phoneNumber;
		this.timestamp = timestamp;
	}
	
	/**
	 * Leaves name null, so getName returns null for entries built this way.
	 */
	public CallEntry(int id, String phoneNumber, String original,
			String timestamp) {
		this.id = id;
		this.phoneNumber = phoneNumber;
		this.original = original;
		this.timestamp = timestamp;
	}
	
	public CallEntry() {
	}
	
	public String getName() {
		return name;
	}

	public String getTimestamp() {
		return timestamp;
	}

	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public String getOriginal() {
		return original;
	}
	
	public void setPhoneNumber(String number) {
		phoneNumber = number;
	}
	
}
