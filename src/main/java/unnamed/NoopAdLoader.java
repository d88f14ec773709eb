package unnamed;

import android.content.Context;

public class NoopAdLoader extends BaseAdProvider {
    @Override
    public String getSourceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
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
