package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ChannelStore: the channel comes from the APK; without one (or with a non-numeric one) it is the app's default
 * channel number; once found it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelStoreTest {

    @After
    public void forgetChannel() {
        ChannelStore.channel = null;
    }

    @Test
    public void apkWithoutChannelGivesTheDefaultAndKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ChannelStore.channel = null;

        String channel = ChannelStore.getChannel(app);
        System.out.println("channel: " + channel);

        assertEquals(String.valueOf(ObfuscatedConstants.settingIntB), channel);
        assertSame(channel, ChannelStore.getChannel(app));
    }
}
