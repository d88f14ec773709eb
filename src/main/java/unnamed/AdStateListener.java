/*
 * Callback for ad state changes among idle, loading and done, plus a finish signal.
 */
package unnamed;

public interface AdStateListener {
  int STATE_IDLE = 0;
  int STATE_LOADING = 1;
  int STATE_DONE = 2;

  void onStateChanged(int state);

  void onFinished();
}
