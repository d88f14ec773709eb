/*
 * A TaggedValue built with nothing, a code, or a code and message. CODE_OK is 0.
 */
package unnamed;

public class ResultCode extends TaggedValue {

    public static final int CODE_OK = 0;

    public ResultCode() {
        super();
    }

    public ResultCode(int code) {
        super(code);
    }

    public ResultCode(int code, String msg) {
        super(code, msg);
    }
}
