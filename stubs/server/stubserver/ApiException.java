// Stand-in of the app's backend: an error answer, sent as {"code":code,"msg":msg}.
package stubserver;

public class ApiException extends Exception {
    public static final int FAIL = 1001, BAD_PARAM = 400, BAD_SIGN = 401, NOT_FOUND = 404, LOGIN = 999;
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApiException(String msg) {
        this(FAIL, msg);
    }
}
