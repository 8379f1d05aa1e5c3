/*
 * Turns string content into a Double for the BaseDataConverter contract, returning 0.0 with a
 * logged warning when parsing fails.
 */
package ads.cmd;

public class DoubleDataConverter extends BaseDataConverter {
    @Override
    public Object convert(String content) {
        return convertToDouble(content);
    }

    public Double convertToDouble(String value) {
        String errorMsg = "convertStringToData Exception";
        // Null input makes parseDouble throw NullPointerException, which the generic catch
        // handles, so null also yields 0.0.
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            errorMsg = "convertStringToData NumberFormatException";
        } catch (Exception e) {
            // NOOP
        }
        AdLogger.warn("DoubleDataConverter", errorMsg);
        return 0.0d;
    }
}
