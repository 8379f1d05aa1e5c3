/*
 * Checks the double and float converters through their BaseDataConverter type: numeric text parses
 * to its value, while non-numeric text and null both come back as zero instead of failing.
 */
package ads.cmd;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataConverterTest {
    @Test
    public void numbersParseAndBadTextGivesZero() {
        BaseDataConverter toDouble = new DoubleDataConverter();
        BaseDataConverter toFloat = new FloatDataConverter();
        assertEquals(2.5d, toDouble.convert("2.5"));
        assertEquals(0d, toDouble.convert("abc"));
        assertEquals(2.5f, toFloat.convert("2.5"));
        assertEquals(0f, toFloat.convert(null));
    }
}
