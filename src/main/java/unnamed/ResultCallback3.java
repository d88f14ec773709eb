package unnamed;

/**
 * Callback that receives an {@link AdConfig2}.
 */
public interface ResultCallback3 {
  void onResult(AdConfig2 config);
}
