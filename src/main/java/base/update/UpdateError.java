/*
 * Each numeric failure code gets a fixed user-facing message when the error is built; codes in the
 * 2000s are update checks and those in the 3000s are downloads.
 */
package base.update;

/**
 * A failed update step; toString() is the text shown to the user.
 */
public class UpdateError extends Throwable {

    public static final int CHECK_NO_INFO = 2001;
    public static final int DOWNLOAD_NETWORK_IO = 3001;
    public static final int DOWNLOAD_HTTP_STATUS = 3002;
    public static final int DOWNLOAD_DISK_IO = 3003;
    public static final int DOWNLOAD_INCOMPLETE = 3004;

    public final int code;

    public UpdateError(int code) {
        super(messageOf(code));
        this.code = code;
    }

    private static String messageOf(int code) {
        switch (code) {
            case CHECK_NO_INFO:
                return "查询更新失败：没有新版本信息";
            case DOWNLOAD_NETWORK_IO:
                return "下载失败：网络异常";
            case DOWNLOAD_HTTP_STATUS:
                return "下载失败：服务器返回错误";
            case DOWNLOAD_DISK_IO:
                return "下载失败：无法写入文件";
            case DOWNLOAD_INCOMPLETE:
                return "下载失败：文件下载不完整";
            // An unlisted code still gets a generic message rather than null.
            default:
                return "更新失败：未知错误";
        }
    }

    /**
     * Every code names a failure the user should hear about.
     */
    public boolean isError() {
        return code >= 2000;
    }

    @Override
    public String toString() {
        // DOWNLOAD_HTTP_STATUS, for example, prints the server-error message followed by (3002).
        return getMessage() + "(" + code + ")";
    }
}
