/*
 * Contract that builds a NativeAdLayout from a feature type, context, parent and render data.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface NativeAdFactory {
     NativeAdLayout createNativeAd(int featureType,Context context, ViewGroup parent, BaseAdRender<?> data);
}
