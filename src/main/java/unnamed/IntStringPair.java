package unnamed;

/**
 * An ad error or event: a code and its message.
 */
public class IntStringPair {
    private int code;
    private String message;

    public IntStringPair() {
    }

    public IntStringPair(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
