/*
 * Static helpers that fetch the Vibrator system service and start either a single timed vibration
 * or a pattern.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper {


    public static void vibrate2(Context context, long timeInterval) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        vibrator.vibrate(timeInterval);
    }



    //震动模式 timings 震动时间间隔采用毫秒作为单位的时间间隔
    //isRepeat 为 false 时不重复；为 true 时从 timings 的 repeatIndex 处开始循环震动
    public static void vibratePattern(Context context, long[] timings, boolean isRepeat, int repeatIndex) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android treats a repeat index of -1 as play once; when isRepeat is true, repeatIndex
        // must be a valid index into timings.
        vibrator.vibrate(timings, isRepeat ? repeatIndex : -1);

    }
}
