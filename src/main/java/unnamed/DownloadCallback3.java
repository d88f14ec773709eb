/*
 * Download callbacks for start with its URL, integer progress, error reason and completion.
 */
package unnamed;

public interface DownloadCallback3 {
  void onDownloadStart(String url);

  void onProgress(int progress);

  void onError(String reason);

  void onComplete();
}
