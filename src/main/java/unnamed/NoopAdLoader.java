/*
 * Placeholder ad provider that loads nothing, is never shown, blocks no position and always
 * reports itself running. AdSourceTypeMapper maps any loader using it to OTHER.
 */
package unnamed;

import android.content.Context;

public class NoopAdLoader extends BaseAdProvider {
    /** The platform this stands in for (AdSourceManager: a platform without adapter), or null. */
    private final String sourceName;

    public NoopAdLoader() {
        this(null);
    }

    public NoopAdLoader(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public String getSourceName() {
        // Falls back to a decoded default name when built without one.
        return sourceName != null ? sourceName : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean canShowAt(int adPosition) {
        return false;
    }

    @Override
    public void doLoad(Context context, AdConfig3 config) {

    }

    @Override
    public boolean isBlockedAt(int adPosition) {
        return false;
    }

    @Override
    public boolean isRunning() {
        return true;
    }
}
