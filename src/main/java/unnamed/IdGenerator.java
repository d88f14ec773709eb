/*
 * Produces random identifiers: a nine-digit int from a time-seeded Random, and a hashed string
 * that mixes the Android ID, a random UUID and two clocks.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {

    /**
     * 返回一个九位随机数
     *
     * @return 随机数
     */
    public static int nextRandomInt() {
        // nextInt(899999999) yields 0 to 899999998, so the result spans 100000000 to 999999998 and
        // always has nine digits.
        return new Random(System.nanoTime()).nextInt(899999999) + 100000000;
    }

    public static String generateUniqueId() {
        String uniqueId;
        String androidId;
        try {
            SdkHost sdkHost = ServiceRegistry.getService(SdkHost.class);
            androidId = DeviceInfo.getAndroidId(sdkHost.getApplication());
        } catch (Exception e) {
            // If looking up the host or its Android ID fails, the prefix is empty, and an id is
            // still produced from the UUID and the clocks.
            androidId = "";
        }
        String fakeRandom = UUID.randomUUID().toString();
        uniqueId = androidId + fakeRandom + System.currentTimeMillis()
                + SystemClock.elapsedRealtimeNanos();
        uniqueId = HashUtils3.hashString(uniqueId);

        return uniqueId;
    }
}
