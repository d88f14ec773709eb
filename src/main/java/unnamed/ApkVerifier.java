/*
 * Checks a downloaded APK against the inherited update entity, using its MD5 when one is given and
 * otherwise comparing the archive's version code. Callers choose between verifyAndDelete, which
 * removes the file and rethrows on a mismatch, and verify, which only returns a boolean.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * apk 文件完整性验证
 */

public class ApkVerifier extends NetworkChecker {

    private void verifyApk() throws Exception {
        // An MD5 in the entity takes priority, and the version code is compared only when that MD5
        // is null or empty.
        if (!TextUtils.isEmpty(updateEntity.getMd5())) {
            verifyMd5();
        } else {
            verifyVersionCode();
        }
    }


    private void verifyVersionCode() {
        Context context = ActivityTracker3.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        // Parses the APK file on disk, without installing it, to read the versionCode it declares.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

        int apkVersionCode = packageInfo.versionCode;
        int targetVersionCode = updateEntity.getVersionCode();
        if (apkVersionCode != targetVersionCode) {
            throw new IllegalStateException(String.format("The version code not matched between apk and update entity. apk is %s but update is %s",
                    apkVersionCode,
                    targetVersionCode));
        }
    }


    private void verifyMd5() throws Exception {
        String fileMd5 = computeMd5(apkFile);
        String md5 = updateEntity.getMd5();
        // The comparison ignores case because computeMd5 yields upper-case hex while the entity
        // may store lower case. An empty computed digest never matches a non-empty entity MD5.
        if (!md5.equalsIgnoreCase(fileMd5)) {
            throw new RuntimeException(String.format("The md5 not matched between apk and update entity. apk is %s but update is %s",
                    fileMd5,
                    md5));
        }
    }

    // returns an empty string when the digest cannot be computed
    private String computeMd5(File file) throws IOException {
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Streams the file in 8 KB chunks so a large APK is not read into memory at once.
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] result = digest.digest();
            return toHex(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return "";
    }

      private String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int n = bytes[i];
            // Maps a signed byte to 0..255 and pads single hex digits. For example, -1 becomes 255
            // giving "ff" and 10 gives "0a", so bytes {-1, 10} end up as "FF0A" after
            // upper-casing.
            if (n < 0) {
                n = 256 + n;
            }
            if (n < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(n));
        }
        return sb.toString().toUpperCase();
    }

    @Override
    public void verifyAndDelete() throws Exception {
        try {
            verifyApk();
        } catch (Exception e) {
            // Any verification failure deletes the file before the exception is rethrown, so a bad
            // download does not stay on disk.
            apkFile.delete();
            throw e;
        }
    }

    @Override
    public boolean verify() {
        try {
            verifyApk();
            return true;
        } catch (Exception e) {

        }
        return false;

    }
}
