package unnamed;

public interface DownloadCallback<T> {
    void onSuccess(T t);

    void onFailure(String str);
}
