/*
 * Parses a string into a Float for BaseDataConverter, returning 0F rather than throwing on bad
 * input.
 */
package ads.cmd;

/**
 * Float类型数据转换器
 */
public class FloatDataConverter extends BaseDataConverter {

    @Override
    public Object convert(String data) {
        return convertStringToFloat(data);
    }

    public Float convertStringToFloat(String strData) {
        try {
            return Float.parseFloat(strData);
        } catch (NumberFormatException e) {
            AdLogger.logWarn("FloatDataConverter", "convertStringToData NumberFormatException");
        } catch (Exception e) {
            AdLogger.logWarn("FloatDataConverter", "convertStringToData Exception");
        }
        // Any failure falls through to here: "abc" and null both yield 0F, after a warning is
        // logged.
        return 0F;
    }
}
