/*
 * Turns a billing response code into "code:text" by looking the code up in a fixed table.
 */
package engine.util;

/** In-app billing helper: readable text for a billing response code. */
public class IabHelper {
    private static final String[] RESPONSES = {"OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error",
            "Item already owned", "Item not owned"};

    public static String describeResponse(int code) {
        // Codes 0 to 8 index the table, so 7 gives "7:Item already owned", while -1 or 12 gives
        // "-1:Unknown billing response" and "12:Unknown billing response".
        if (code >= 0 && code < RESPONSES.length) {
            return code + ":" + RESPONSES[code];
        }
        return code + ":Unknown billing response";
    }
}
