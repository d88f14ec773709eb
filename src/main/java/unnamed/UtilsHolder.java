package unnamed;

public final class UtilsHolder {
    private UtilsHolder() {
    }
}
