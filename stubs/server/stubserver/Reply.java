// Stand-in of the app's backend: an answer with its own code/msg, or a raw JSON body.
package stubserver;

public final class Reply {
    final int code;
    final String msg;
    final Object data;
    final String raw;

    private Reply(int code, String msg, Object data, String raw) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.raw = raw;
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(1, msg, data, null);
    }

    public static Reply of(int code, String msg, Object data) {
        return new Reply(code, msg, data, null);
    }

    public static Reply raw(String body) {
        return new Reply(0, null, null, body);
    }
}
