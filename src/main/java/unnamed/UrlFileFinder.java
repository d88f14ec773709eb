/*
 * Finds a file in a directory tree whose name ends the path of a URL. getPathFromUrl reduces the
 * URL to its path without the leading slash. findFileByUrl walks the tree depth-first and returns
 * the first file whose name is a suffix of that path.
 */
package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlFileFinder {

    private static volatile UrlFileFinder instance;

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static UrlFileFinder getInstance() {
        if (instance == null) {
            synchronized (UrlFileFinder.class) {
                if (instance == null) {
                    instance = new UrlFileFinder();
                }
            }
        }
        return instance;
    }

    public String getPathFromUrl(String urlPath) {
        URL url = null;
        String path = "";
        try {
            url = new URL(urlPath);
            path = url.getPath();
            if (path.startsWith("/")) {
                if (path.length() == 1) {
                    return path;
                }
                path = path.substring(1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    public File findFileByUrl(File rootDirectoryFile, String urlString) {
        String urlPath = getPathFromUrl(urlString);
        if (rootDirectoryFile.isDirectory()) {
            for (File file : rootDirectoryFile.listFiles()) {
                if (file.isDirectory()) {
                    // The recursion passes the original URL string, so the path is parsed again at
                    // every directory level.
                    File matchFile = findFileByUrl(file, urlString);
                    if (matchFile != null) {
                        return matchFile;
                    }
                } else {
                    // Matching is a plain suffix test. Path "a/b.png" matches a file named
                    // "b.png", and also one named "png". Listing order decides which of several
                    // matches is returned.
                    if (urlPath.endsWith(file.getName())) {
                        return file;
                    }
                }
            }
        } else {
            if (urlPath.endsWith(rootDirectoryFile.getName())) {
                return rootDirectoryFile;
            }
        }
        return null;
    }

}
