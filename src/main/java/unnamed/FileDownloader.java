package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

// 文件下载类
public class FileDownloader {
    public static final int RETRY_INTERVAL_MS = 1000 * 60 * 5; // 重试间隔 5 分钟

    // 持有下载的存储对象
    private final KeyIndexStore cache;

    // 正在下载的文件集合
    private final Set<String> inFlight;

    // 上一次下载尝试的时间记录
    private final Map<String, Long> lastAttemptTimes;

    // 构造器，初始化缓存和数据结构
    public FileDownloader(KeyIndexStore cache) {
        this.cache = cache;
        this.inFlight = Collections.synchronizedSet(new HashSet<>());
        this.lastAttemptTimes = new HashMap<>();
    }

    // 启动下载任务，如果文件不存在本地则下载到指定路径
    public void download(String key, String url, DownloadCallback<String> downloadCallback) {
        File file = cache.getFile(key);
        if (file != null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            downloadCallback.onSuccess(file.getAbsolutePath());
            return;
        }

        if (inFlight.contains(key)) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        inFlight.add(key);

        fetchToFile(key, url, new DownloadCallback<String>() {
            @Override
            public void onSuccess(String path) {
                inFlight.remove(key);
                if (downloadCallback != null) {
                    downloadCallback.onSuccess(path);
                }
            }

            @Override
            public void onFailure(String error) {
                inFlight.remove(key);
                if (downloadCallback != null) {
                    downloadCallback.onFailure(error);
                }
            }
        });
    }

    // 内部方法，负责实际的文件下载操作
    private void fetchToFile(String key, String url, final DownloadCallback<String> downloadCallback) {
        Request request = new Request.Builder().url(url).build();

        ApiClient.getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadCallback != null) {
                    downloadCallback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = cache.createFile(key);
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Thread.currentThread().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsolutePath());
                boolean success = false;
                String msg = null;
                BufferedSink sink = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException(String.valueOf(response.code()));
                    }
                    sink = Okio.buffer(Okio.sink(file));
                    ResponseBody body = response.body();
                    sink.writeAll(body.source());
                    sink.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = e.getMessage();
                    if (sink != null) {
                        cache.delete(file);
                    }
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }

                if (downloadCallback != null) {
                    if (success) {
                        downloadCallback.onSuccess(file.getAbsolutePath());
                    } else {
                        downloadCallback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }
                }
            }
        });
    }

    public void downloadIfStale(String key, String url) {
        if (inFlight.contains(key)) {
            // 已在下载中
            return;
        }

        long lastAttempt = 0;

        if (lastAttemptTimes.get(key) != null) {
            lastAttempt = lastAttemptTimes.get(key);
        }

        long now = System.currentTimeMillis();

        if (now - lastAttempt < RETRY_INTERVAL_MS) {
            return;
        }

        lastAttemptTimes.put(key, System.currentTimeMillis());

        inFlight.add(key);

        fetchToFile(key, url, new DownloadCallback<String>() {
            @Override
            public void onSuccess(String path) {
                inFlight.remove(key);
            }

            @Override
            public void onFailure(String error) {
                inFlight.remove(key);
            }
        });
    }

}
