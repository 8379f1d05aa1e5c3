/*
 * Turns any object into text via String.valueOf under the text/plain type, so null becomes "null".
 */
package ads.cmd;

public class PlainTextConverter extends Converter<Object> {
    @Override
    public String contentType() {
        return "text/plain";
    }

    @Override
    public String stringify(Object obj) {
        return String.valueOf(obj);
    }
}
