package app.billing;

import engine.util.IabHelper;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get the message by calling
 * {@link #getMessage()}. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class OperationResult {
    /**
     * Public fields: changing responseCode later does not rebuild message.
     */
    public int responseCode;
    public String message;

    /**
     * Constructor
     *
     * @param response The response code that this result represents.
     * @param message A message describing the result, can be empty.
     */
    public OperationResult(int response, String message) {
        responseCode = response;
        // A null or whitespace-only message falls back to the standard description. Otherwise it
        // is appended, e.g. "Timeout" with code 5 gives "Timeout (response: " +
        // describeResponse(5) + ")".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.describeResponse(response);
        } else {
            this.message = message + " (response: " + IabHelper.describeResponse(response) + ")";
        }
    }

    /**
     * @return A readable message that describes the result. See
     * {@link IabHelper#describeResponse(int)} for a list of standard messages.
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return True if this result represents a failed operation.
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * @return True if this result represents a successful operation (response code 0).
     */
    public boolean isSuccess() {
        // Only code 0 counts as success; every other code, negative ones included, is a failure.
        return responseCode == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
