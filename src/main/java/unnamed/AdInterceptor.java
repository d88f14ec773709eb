package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The position controller as AdManager builds it; all of it stands in {@link AdPositionController}.
 */
public class AdInterceptor extends AdPositionController {

    public AdInterceptor(Context context, @NonNull AdInfo3 adInfo, AdRequestParams adCallback) {
        this(context, adInfo, adCallback, null);
    }

    public AdInterceptor(Context context, @NonNull AdInfo3 adInfo, AdRequestParams adCallback, AdListener listener) {
        super(context, adInfo, adCallback, listener);
    }
}
