/*
 * Downloads APK files through the system DownloadManager, installs each file when its download
 * finishes, and can launch the app once the system reports it installed. One lazily created
 * instance tracks downloads by a caller-supplied tag: a list of tags still downloading, a list of
 * tags to launch after install, and a map from download ids to tags. Both broadcast receivers are
 * registered on creation. Each finished download or launched install removes its tag. Once both
 * lists are empty, the receivers are unregistered and the instance is dropped, so the next
 * getInstance call builds and registers a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能: DownloadManager 辅助类，单例。监听下载完成广播，安装apk
 */
public class DownloadManagerHelper {
    /**
     * 下载中的文件
     */
    private List<String> pendingNames;
    /**
     * 安装后需要自动拉起的文件
     */
    private List<String> autoInstallNames;
    /**
     * The completion broadcast carries only the download id, so this map is how it finds which
     * pending tag to clear.
     */
    private ConcurrentHashMap<Long, String> downloadNames;
    /**
     * Fetched lazily in startDownload, before any enqueue; the completion receiver queries it.
     */
    private DownloadManager downloadManager;
    private Context context;

    private BroadcastReceiver downloadCompleteReceiver;
    private BroadcastReceiver packageReceiver;

    private DownloadManagerHelper(Context context) {
        // Keeps the application context so the singleton holds no Activity, and so the same
        // context is used to register and to unregister.
        this.context = context.getApplicationContext();

        // Uses synchronized lists because startDownload adds from a background thread while the
        // receivers remove entries.
        pendingNames = Collections.synchronizedList(new ArrayList<String>());
        autoInstallNames = Collections.synchronizedList(new ArrayList<String>());
        downloadNames = new ConcurrentHashMap<>();

        registerReceivers();
    }

    private void registerReceivers() {
        //监听apk安装
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // For package broadcasts, the scheme-specific part of the data URI is the
                    // package name. The tag passed with autoInstall must therefore be the app's
                    // package name for the launch to happen.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (autoInstallNames.contains(packageName)) {
                        AppUtils3.launchApp(context, packageName);
                        autoInstallNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.registerReceiver(packageReceiver, packageFilter);

        //下载完成广播
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long downloadFileLongID = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadFileLongID);
                    Cursor c = null;
                    String filePath = null;
                    try {
                        String fileUrl;
                        c = downloadManager.query(query);

                        if (c.moveToFirst()) {
                            if (Build.VERSION.SDK_INT <= 23) {
                                fileUrl = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                fileUrl = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                if (fileUrl != null) {
                                    fileUrl = Uri.parse(fileUrl).getPath();
                                }
                            }
                        } else {
                            fileUrl = null;
                        }
                        // Stays null when the id has no row or the query throws. In that case no
                        // install is attempted, but the tag is still cleared below.
                        filePath = fileUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    if (filePath != null) {
                        AppUtils3.installApk(DownloadManagerHelper.this.context, new File(filePath));
                    }
                    // Untagged downloads never enter the map, so name is null and the removal
                    // changes nothing. If no tagged work remains, releaseIfIdle still unregisters
                    // the receivers.
                    String name = downloadNames.get(downloadFileLongID);
                    pendingNames.remove(name);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadCompleteReceiver,
                new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private static volatile DownloadManagerHelper instance = null;

    /**
     * Uses double-checked locking on the volatile field. The context is used only when the
     * instance is first created and is ignored afterwards.
     */
    public static DownloadManagerHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManagerHelper.class) {
                if (instance == null) {
                    instance = new DownloadManagerHelper(context);
                }
            }
        }
        return instance;
    }
	
    /**
     * 在后台线程中开始下载
     */
    public void downloadInBackground(final String name, final String url, final String tag, final boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(name, url, tag, autoInstall);
            }
        }).start();
    }

    /**
     * startDownload:(开始下载). <br/>
     */
    private void startDownload(final String name, String url, String tag, boolean autoInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName;
            // Without a name, the current time in milliseconds becomes the file name. The fixed
            // suffix is then appended unless the name already ends with it.
            if (name == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            } else {
                fileName = name;
            }
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            request.setDestinationInExternalPublicDir(StoragePaths.ExternalDirs.cacheDir, fileName);
            request.setDescription((name == null ? "" : name) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long id = downloadManager.enqueue(request);
            // Only tagged downloads enter the lists that keep the receivers registered.
            if (!TextUtils.isEmpty(tag)) {
                downloadNames.put(id, tag);
                pendingNames.add(tag);
                if (autoInstall) {
                    autoInstallNames.add(tag);
                }
            }
        } catch (Exception e) {
            // Any failure while building or enqueueing the request shows a toast. It is posted to
            // the main looper because this method runs on the thread started by
            // downloadInBackground.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Toast 需要在主线程中显示
                    ToastUtils2.makeToast(context, name + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void releaseIfIdle() {
        // Runs after every removal and releases only when nothing is downloading and nothing is
        // waiting to be launched.
        if (pendingNames.isEmpty() && autoInstallNames.isEmpty()) {
            unregisterAndClear();
        }
    }

    /**
     * Unregisters both receivers, empties all three collections and clears the singleton, so
     * getInstance will create a new helper.
     */
    private void unregisterAndClear() {
        this.context.unregisterReceiver(packageReceiver);
        this.context.unregisterReceiver(downloadCompleteReceiver);
        pendingNames.clear();
        autoInstallNames.clear();
        downloadNames.clear();
        instance = null;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.unregisterAndClear();
        }
    }
}
