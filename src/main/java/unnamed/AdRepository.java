/*
 * Declares the lookup and lifecycle contract for ad loaders keyed by a placement string with
 * optional scene and source qualifiers.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdRepository extends AdLoaderCache2 {
    AdLoader findLoader(String location, @Nullable String scene, @Nullable String source);

    AdLoader[] findLoaders(String position, @Nullable String candidateIds, @Nullable String priorityItems, @Nullable AdLoader loader, boolean inline);

    AdLoader createLoader(String location, @Nullable String scene, @Nullable String source, boolean innerAd);

    /**
     * Takes the same arguments as findLoaders plus autoload, and returns one loader instead of an
     * array.
     */
    AdLoader obtainLoader(String position, @Nullable String candidateIds, @Nullable String priorityItems, @Nullable AdLoader loader, boolean autoload, boolean inline);

    boolean isAdAvailable(String placement, @Nullable String scene, @Nullable String source);

    void onLoaderAdded(String placement, AdLoader loader);

    void onLoaderRemoved(String placement, AdLoader loader);

    void removeAll(String filter);

    boolean isSameSource(String first, String second);

    /**
     * As an interface field KEY is implicitly public static final, evaluated once when the
     * interface is initialized.
     */
    String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
