package app.model2;

import java.io.Serializable;

/**
 * Contact entry. checked is transient UI state and is lost when serialized.
 */
public class PhoneKey implements Serializable {

    public transient boolean checked;
    public String displayName;
    public String phoneNumber;

    @Override
    public boolean equals(Object obj) {
        // Numbers are compared with spaces removed and only the last 10 characters kept. For
        // example, "+91 98765 43210" becomes "+919876543210" and then "9876543210", so it equals
        // "9876543210".
        String phoneNumber = this.phoneNumber;
        String phoneNumber2 = ((PhoneKey) obj).phoneNumber;
        if (phoneNumber != null) {
            phoneNumber = phoneNumber.replace(" ","");
        }
        if (phoneNumber2 != null) {
            phoneNumber2 = phoneNumber2.replace(" ","");
        }
        // Compare only the last 10 digits
        if (phoneNumber != null && phoneNumber.length() > 10) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
        }
        if (phoneNumber2 != null && phoneNumber2.length() > 10) {
            phoneNumber2 = phoneNumber2.substring(phoneNumber2.length() - 10);
        }
        return phoneNumber == null ? phoneNumber2 == null : phoneNumber.equals(phoneNumber2);
    }

    @Override
    public int hashCode() {
        String phoneNumber = this.phoneNumber.replace(" ","");
        if (phoneNumber.length() > 10) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
        }
        return phoneNumber.hashCode();
    }
}
