package unnamed;

public class NoopStrategyTask extends NetworkChecker {

    @Override
    public boolean isEnabled() throws Exception {
        return false;
    }

    @Override
    public void execute() throws Exception {

    }
}
