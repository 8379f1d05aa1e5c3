/*
 * Checks that ChannelSpHandler reads back a channel it saved itself, and yields null for a stored
 * entry that cannot be parsed as a channel.
 */
package ads.storage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.metadata.LocalChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelSpHandlerTest {
    @Test
    public void aStoredChannelReadsBackAndOneThatDoesNotParseGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        ChannelSpHandler handler = new ChannelSpHandler(context);
        handler.saveInstallChannel("good", new LocalChannelInfo());
        // Writes the unparseable value straight into the preferences file and mode the handler is
        // expected to read; commit() is synchronous, so the write has finished before the reads
        // below.
        context.getSharedPreferences("HiAdSharedPreferences_Channels", Context.MODE_MULTI_PROCESS)
                .edit().putString("bad", "not a channel").commit();
        assertNotNull(handler.getInstallChannel("good"));
        assertNull(handler.getInstallChannel("bad"));
    }
}
