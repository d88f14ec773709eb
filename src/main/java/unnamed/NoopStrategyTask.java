package unnamed;

public class NoopStrategyTask extends NetworkChecker {

    @Override
    public boolean verify() {
        return false;
    }

    @Override
    public void verifyAndDelete() throws Exception {

    }
}
