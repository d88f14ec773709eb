package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    /**
     * Return the file extension of the given URL.
     * <p>
     * @param filePath Path of the file to check.
     * @return The corresponding file extension or the empty string if no extension could be found.
     */
    public static String extractExtension(String filePath) {
        filePath = filePath.toLowerCase();
        if (!TextUtils.isEmpty(filePath)) {
            int fragment = filePath.lastIndexOf('#');
            if (fragment > 0) {
                filePath = filePath.substring(0, fragment);
            }

            int query = filePath.lastIndexOf('?');
            if(query > 0) {
                filePath = filePath.substring(0, query);
            }

            int filenamePos = filePath.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? filePath.substring(filenamePos + 1) : filePath;

            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }
        return "";
    }

    public static String getMimeTypeFromUrl(String url) {
        String extension = extractExtension(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getMimeTypeFromExtension2(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
