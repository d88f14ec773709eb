package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed device payload of requests, built from the device Robolectric gives.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoBuilderTest {

    @Test
    public void wrappedDevicePayloadIsBuiltFromTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject payload = DeviceInfoBuilder.buildWrappedDeviceInfo(app);
        System.out.println("device payload: " + payload);

        // the field names are hidden strings (all empty): each put replaces the one before, so the wrapper holds
        // the device object under one key and that object ends with its signature
        JSONObject device = payload.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        assertNotNull(device);
        assertTrue(device.has(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
