package base.http;

/**
 * The server's answer envelope: code 200 is success, msg the server's message, data the payload.
 */
public class BaseResponse<T> {

    /**
     * Check that this is 200 before reading data.
     */
    public int code;

    public String msg;

    public T data;
}
