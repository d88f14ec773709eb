package unnamed;

public class BusinessConfigFactory {

    private BusinessConfigFactory() {
    }

    public static BusinessConfig create() {
        return new BusinessConfig();
    }
}
