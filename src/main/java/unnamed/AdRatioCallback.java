package unnamed;

public interface AdRatioCallback {
    void onDataReady(BaseAdRender<?> data);
    void onRatioChanged(float ratio);
}
