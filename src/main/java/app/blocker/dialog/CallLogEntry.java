/*
 * Holds one call-log row as a plain data object: an id, an optional name, the number as stored, a
 * space-free copy of that number and a timestamp string, all public and also readable through
 * getters.
 */
package app.blocker.dialog;

public class CallLogEntry {
    public int id;
    public String name;
    public String originalNumber;
    public String phoneNumber;
    public String timestamp;

    public CallLogEntry() {
    }

    public String getName() {
        return this.name;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getOriginalNumber() {
        return this.originalNumber;
    }

    public void setPhoneNumber(String resultPhNum) {
        this.phoneNumber = resultPhNum;
    }

    public CallLogEntry(int id, String name, String _phone_number, String originalNumber, String timestamp) {
        this.id = id;
        this.name = name;
        this.phoneNumber = _phone_number;
        this.originalNumber = originalNumber;
        this.timestamp = timestamp;
    }

    /**
     * Leaves name null, so callers that display it must handle a missing name.
     */
    public CallLogEntry(int id, String _phone_number, String originalNumber, String timestamp) {
        this.id = id;
        this.phoneNumber = _phone_number;
        this.originalNumber = originalNumber;
        this.timestamp = timestamp;
    }

    /**
     * Only this constructor normalizes the number: it strips spaces into phoneNumber and keeps the
     * raw text in originalNumber, so "555 12 34" gives phoneNumber "5551234". The id stays 0, and
     * a null number throws here.
     */
    public CallLogEntry(String name, String _phone_number, String timstamp) {
        this.name = name;
        this.phoneNumber = _phone_number.replace(" ", "");
        this.originalNumber = _phone_number;
        this.timestamp = timstamp;
    }
}
