package unnamed;

import org.lzh.framework.updatepluginlib.impl.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 默认的下载任务：用 HttpURLConnection 下载文件并回报进度
 */
public class DefaultDialog extends DownloadTask {

    @Override
    public void doDownload(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10 * 1000);
        connection.connect();
        int code = connection.getResponseCode();
        if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
            connection.disconnect();
            throw new HttpException(code, connection.getResponseMessage());
        }
        long total = connection.getContentLength();
        long current = 0;
        InputStream is = connection.getInputStream();
        FileOutputStream os = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                current += len;
                notifyProgress(current, total);
            }
        } finally {
            os.close();
            is.close();
            connection.disconnect();
        }
        notifyComplete(file);
    }
}
