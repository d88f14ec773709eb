/*
 * Collects memory figures for the current process and formats them as text, and separately clears
 * a reference held by the input method service. The constructor resolves, once, a system service,
 * this process's pid and a method found by reflection; getMemoryInfo calls that method and
 * describeMemory turns its result into a report. If any constructor step throws, the later fields
 * stay null and describeMemory returns null. fixInputMethodLeak is static and uses none of this
 * state.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryInfoHelper {

    /**
     * Stays null when the constructor fails at any step, which makes getMemoryInfo return null
     * without trying the call.
     */
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    /**
     * Holds exactly one pid, so the array the reflective call returns is read only at index 0.
     */
    private int[] pids = null;

    public MemoryInfoHelper(Context context) {
        try {
            // The service, the class and the method are all resolved by decoded names; a failure
            // at any point is swallowed, and every field assigned after it keeps its null default.
            activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            pids = new int[]{android.os.Process.myPid()};
            final Class c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            memoryInfoMethod = c.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int[].class);
        } catch (Exception ignore) {
        }
    }

    /**
     * 返回内存信息
     */
    private Debug.MemoryInfo getMemoryInfo() {
        Debug.MemoryInfo result = null;
        if (memoryInfoMethod != null) {
            try {
                // The call takes the one-element pid array as its argument and uses the stored
                // service as the receiver.
                Object invoke = memoryInfoMethod.invoke(activityManager, pids);
                // A result that is not a Debug.MemoryInfo array, or an empty array, throws; that
                // exception is caught and the method returns null.
                if (null != invoke)
                    result = ((Debug.MemoryInfo[]) invoke)[0];
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Does nothing for a null activity, and swallows every failure; the caller gets no sign of
     * whether the field was cleared.
     */
    public static void fixInputMethodLeak(Activity activity) {
        if (activity == null)
            return;
        int count = 0;
        // count is incremented before the test, so the body runs with count 1 to 4, which gives at
        // most four attempts; continue and caught exceptions both start another attempt.
        while (++count != 5) {
            try {
                final InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (imm == null)
                    continue;
                // getMethod finds only public methods, while getDeclaredField below finds a field
                // of any access declared on InputMethodManager itself, so setAccessible is needed
                // before writing it.
                Method methodWindowToken = InputMethodManager.class.getMethod(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        IBinder.class);
                if (methodWindowToken != null)
                    methodWindowToken.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                Field targetField = InputMethodManager.class.getDeclaredField(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (targetField == null)
                    continue;
                targetField.setAccessible(true);
                targetField.set(imm, null);
                // Leaves the loop after the first attempt that sets the field to null.
                break;
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns null whenever getMemoryInfo does; otherwise returns the labelled values in a fixed
     * order: the memory-info figures, the Java heap, then the native heap.
     */
    public String describeMemory() {
        String s = null;
        Debug.MemoryInfo memInfo = getMemoryInfo();
        if (memInfo != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.dalvikPss);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.dalvikSharedDirty);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.dalvikPrivateDirty);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.nativePss);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.nativeSharedDirty);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.nativePrivateDirty);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.otherPss);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.otherSharedDirty);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(memInfo.otherPrivateDirty);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The runtime values are in bytes; dividing by 1024f twice gives megabytes as a float,
            // for example 50331648 bytes becomes 48.0.
            long ToatalMem = Runtime.getRuntime().totalMemory();
            long freeMem = Runtime.getRuntime().freeMemory();

            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(ToatalMem / 1024f / 1024f);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Used heap is total minus free, so 48 MB total with 16 MB free gives 32.0.
            sb.append((ToatalMem - freeMem) / 1024f / 1024f);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Divided only once, so free memory is shown in kilobytes, unlike the two megabyte
            // figures before it.
            sb.append(freeMem / 1024f);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Shifting right by 10 divides by 1024 and turns bytes into whole kilobytes, for
            // example 8388608 >> 10 = 8192.
            long nativeHeapSize = Debug.getNativeHeapSize() >> 10;
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() >> 10;
            long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() >> 10;

            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(nativeHeapSize);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(nativeHeapAllocatedSize);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(nativeHeapFreeSize);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            s = sb.toString();
        }

        return s;
    }

}
