package unnamed;

public class RenderCodes {
    public interface TypeCodes {
        int CODE_0 = 0;
        int CODE_1 = 1;
    }

    public interface StateCodes {
        int CODE_0 = 0;
        int CODE_1 = 1;
    }
}
