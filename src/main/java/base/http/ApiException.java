package base.http;

/**
 * A call the server answered with an error code and message.
 */
public class ApiException extends RuntimeException {

    /**
     * The server's error code, kept apart from the message text.
     */
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
