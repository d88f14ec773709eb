package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

public class LogFileWriter {

    // 日志文件最大 256M
    private static final long MAX_FILE_SIZE = 256 * 1024 * 1024;
    private static final String LOG_FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String fileName;


    public LogFileWriter(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else {
            this.fileName = fileName;
        }
    }

    public void appendLog(String content) {

        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                Context application = ServiceRegistry.getService(SdkHost.class).getApplication();
                if (application == null) {
                    return null;
                }
                File file = new File(application.getExternalFilesDir(StringDecoder.decode(new byte[]{},
                        new byte[]{})), LogFileWriter.getFileName(LogFileWriter.this));
                long fileSize = FileUtils6.getFileSize(file);
                if (file.exists() && fileSize > MAX_FILE_SIZE) {
                    // 文件大小超出限制，删除文件
                    FileUtils6.deleteFile(file.getPath());
                }
                FileIOUtils.writeFileFromString(file, content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

    public static String getFileName(LogFileWriter writer) {
        return writer.fileName;
    }

}
