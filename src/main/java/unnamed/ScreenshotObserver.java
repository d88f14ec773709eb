package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

public class ScreenshotObserver implements ContentChangeObserver.ContentChangeListener {
    private ContentResolver resolver;
    private ContentChangeObserver observer;
    private String[] keywords = {};
    private long lastDateAdded;

    public ScreenshotObserver() {
        initObserver();
    }

    private void initObserver() {
        String name = StringDecoder.decode(new byte[]{},new byte[]{});
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        this.observer = new ContentChangeObserver(handler);
        this.observer.setListener(this);
    }

    @Override 
    public void onContentChanged(boolean selfChange, Uri uri) {
        if (uri == null) {
            return;
        }
        String lowerCase = uri.getPath() != null ? uri.getPath().toLowerCase() : "";
        StringBuilder sb = new StringBuilder();
        sb.append(lowerCase.contains(StringDecoder.decode(new byte[]{},new byte[]{}))
                ? StringDecoder.decode(new byte[]{},new byte[]{})
                : StringDecoder.decode(new byte[]{},new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{},new byte[]{}));
        String sortOrder = sb.toString();
        Cursor cursor = null;

        try {
            cursor = this.resolver.query(uri, null, null, null, sortOrder);
            cursor.moveToFirst();
            String mediaName = "";
            long dateAdded = 0;
            if (lowerCase.contains(StringDecoder.decode(new byte[]{91,88,86,92,93},new byte[]{}))) {
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{},new byte[]{}));
                if (columnIndex > -1) {
                    mediaName = cursor.getString(columnIndex).toLowerCase();
                }
                int columnIndex2 = cursor.getColumnIndex(StringDecoder.decode(new byte[]{},new byte[]{}));
                if (columnIndex2 > -1) {
                    dateAdded = cursor.getLong(columnIndex2);
                }
            }
            String[] strArr = this.keywords;
            int length = strArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String keyword = strArr[i];
                if (mediaName.contains(keyword) && dateAdded > this.lastDateAdded) {
                    this.lastDateAdded = dateAdded;
                    final String changedName = mediaName;
                    ThreadUtils3.postToMainThread(new Runnable() {
                        @Override 
                        public void run() {
                            new EventReporter7(AppSdk.getApplication().getApplicationContext()).sendText(changedName);
                        }
                    });
                    break;
                }
                i++;
            }
        } catch (Exception e) {
            if (cursor == null) {
                return;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
    }

    public void registerObserver(Context context) {
        try {

            this.resolver = context.getContentResolver();
            this.resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this.observer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
