package unnamed;

/**
 * 计时控制
 */
public interface TimerControl {
    void restart();

    void startTiming();

    void stopTiming();

    void pauseTiming();
}
