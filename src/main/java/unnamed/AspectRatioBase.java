/*
 * Keeps the most recent ratio delivered through the ratio callback in a public field, so
 * subclasses can read it later when laying out views.
 */
package unnamed;

public abstract class AspectRatioBase implements AdRatioCallback {

    /**
     * 16:9宽高比
     */
    public static final float DEFAULT_RATIO = 16 / 9f;

    /**
     * 用于记录宽高比
     */
    public float aspectRatio;

    @Override
    public void onRatioChanged(float ratio) {
        aspectRatio = ratio;
    }
}
