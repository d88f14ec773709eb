package unnamed;

public interface FinishCallback {
    void onFinished();
}
