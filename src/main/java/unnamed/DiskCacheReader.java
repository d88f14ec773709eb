/*
 * Opens the cached body of a response stored in a directory, keyed by the MD5 hex of the given
 * key. Each entry is a pair of files: "<hash>.0" holds the headers and "<hash>.1" holds the body.
 * The header file is scanned for a gzip Content-Encoding line, which decides whether the body is
 * returned raw or wrapped in a GzipSource that inflates it as it is read. An empty key, a missing
 * file or an I/O error yields null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

public class DiskCacheReader {
    private static final int ENCODING_PLAIN = 0;

    private static final int ENCODING_GZIP = 1;

    public static InputStream openCachedStream(File dir, final String key) {
        String cacheKey;
        File indexFile;
        File bodyFile;
        InputStream result;
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            ByteString byteString = ByteString.encodeUtf8(key.toString());
            // The MD5 hex is 32 lowercase characters, so the files looked up are that name plus
            // ".0" and ".1".
            cacheKey = byteString.md5().hex();
        }
        indexFile = new File(dir.getAbsolutePath(), cacheKey + ".0");
        bodyFile = new File(dir.getAbsolutePath(), cacheKey + ".1");
        if (!indexFile.exists() || !bodyFile.exists()) {
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(
                    indexFile), 1024);
            String line = null;
            int encoding = ENCODING_PLAIN;
            while ((line = reader.readLine()) != null) {
                // Both words must appear on the same line. The scan stops at the first match, and
                // a header file with no such line leaves the body treated as uncompressed.
                if (line.contains("Content-Encoding")
                        && line.contains("gzip")) {
                    encoding = ENCODING_GZIP;
                    break;
                }
            }
            FileInputStream ins = new FileInputStream(bodyFile);
            if (encoding == ENCODING_PLAIN) {
                result = ins;
            } else {
                Source source = Okio.source(bodyFile);
                result = Okio.buffer(new GzipSource(source)).inputStream();
            }
            return result;
        } catch (Exception err) {
            err.printStackTrace();
        }
        return null;
    }
}
