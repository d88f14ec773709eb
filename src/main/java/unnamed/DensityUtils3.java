/*
 * Converts between dp and px, delegating both directions to DisplayUtils.
 */
package unnamed;

public class DensityUtils3 {

    public static int dpToPx(float dpValue) {
        return DisplayUtils.dpToPx(dpValue);
    }

    public static int pxToDp(float pxValue) {
        return DisplayUtils.pxToDp(pxValue);
    }

}
