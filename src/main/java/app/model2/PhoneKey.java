/*
 * Contact key that treats phone numbers as equal when they differ only in spaces or leading prefix
 * digits.
 */
package app.model2;

import java.io.Serializable;

public class PhoneKey implements Serializable {

    public transient boolean checked;
    public String displayName;
    public String phoneNumber;

    /**
     * Spaces are removed and only the last 10 characters are kept on both sides. For example, "+44
     * 20 1234 5678" becomes "2012345678" and equals "20 1234 5678". displayName and checked are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        String phoneNumber = this.phoneNumber;
        String otherNumber = ((PhoneKey) obj).phoneNumber;
        if (phoneNumber != null) {
            phoneNumber = phoneNumber.replace(" ","");
        }
        if (otherNumber != null) {
            otherNumber = otherNumber.replace(" ","");
        }
        // Compare only the last 10 digits
        if (phoneNumber != null && phoneNumber.length() > 10) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
        }
        if (otherNumber != null && otherNumber.length() > 10) {
            otherNumber = otherNumber.substring(otherNumber.length() - 10);
        }
        return phoneNumber == null ? otherNumber == null : phoneNumber.equals(otherNumber);
    }

    /**
     * The number is normalized the same way as in equals, so equal keys get equal hashes.
     */
    @Override
    public int hashCode() {
        String phoneNumber = this.phoneNumber.replace(" ","");
        if (phoneNumber.length() > 10) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
        }
        return phoneNumber.hashCode();
    }
}
