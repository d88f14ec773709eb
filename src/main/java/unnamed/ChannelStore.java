/*
 * Resolves the app's channel id as a numeric string and caches it in the static channel field.
 * getChannel reads a debug property when DebugFlags is enabled. Otherwise it tries ApkInfo, then
 * scans the installed APK's zip entries for a marker entry and takes the second piece of its split
 * name. Whatever it finds must parse as an int, or the default channel is used. setChannel and
 * readSavedChannel store and read an int in the default SharedPreferences under one key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelStore {
    private static final String channelPrefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String channel;
    private static int defaultChannel = ObfuscatedConstants.settingIntB;
    private static String channelEntryName;

    private static int readSavedChannel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(channelPrefKey, defaultChannel);
    }

    // Looks through the installed APK's entries for the channel marker entry.
    private synchronized static void scanApkEntries(Context context) {
        ZipFile zipFile = null;
        String s = context.getApplicationInfo().sourceDir;
        String ii1i = StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
            zipFile = new ZipFile(s);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // An entry containing this marker throws, which ends the scan. The catch below
                // swallows it, so entries after it are never checked.
                if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Later matches overwrite earlier ones, so the last matching entry in zip order
                // wins.
                if (name.startsWith(ii1i)) {
                    channelEntryName = name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This runs in finally so the field is non-null even after a failure. That lets
            // getChannel call split on it and skip rescanning on later calls.
            if (channelEntryName == null)
                channelEntryName = "";
        }
    }

    private static void saveChannel(Context context, int value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor edit = defaultSharedPreferences.edit();

        edit.putInt(channelPrefKey, value);
        edit.apply();
    }

    public static String getChannel(Context context) {
        if (DebugFlags.isEnabled()) {
            channel = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } else {
            if (!TextUtils.isEmpty(channel))
                return channel;
            channel = ApkInfo.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                if (channelEntryName == null)
                    scanApkEntries(context);
                // A name whose split yields fewer than two pieces, including the empty name,
                // leaves channel empty.
                String split[] = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                channel = "";
                if (split.length >= 2) {
                    channel = split[1];
                }
            }
        }
        // Empty, null or non-numeric values, and numbers outside int range, fail here and become
        // the default. For example, "abc" turns into String.valueOf(defaultChannel), while "12" is
        // kept.
        try {
            Integer.parseInt(channel);
        } catch (Exception e) {
            channel = String.valueOf(defaultChannel);
        }

        return channel;
    }

    public static void setChannel(Context context, int channelHint) {
        // -1 means no explicit channel, so the default is saved. This writes only the preference
        // and leaves the cached channel field as it is.
        if (channelHint == -1) {
            saveChannel(context, defaultChannel);
        } else {
            saveChannel(context, channelHint);
        }
    }
}
