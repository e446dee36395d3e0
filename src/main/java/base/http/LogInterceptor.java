/*
 * Logs each request's URL, its headers with appToken removed and, for POST form bodies, its
 * fields, then logs the response body, pretty-printed when it parses as a JSON object. Reading the
 * body consumes it, so the interceptor returns a new response built from the text it read and the
 * original media type. Code further down the chain therefore receives the reformatted text rather
 * than the raw bytes.
 */
package base.http;

import android.text.TextUtils;

import base.extra.Toaster;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LogInterceptor implements Interceptor {
    private boolean isDebug = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Proceeds first, so all logging happens after the response has arrived.
        Response response = chain.proceed(chain.request());

        //打印请求信息
        MediaType mediaType = response.body().contentType();
        // string() reads the whole body into memory and closes it, which is why a replacement body
        // is built at the end.
        String content = response.body().string();

        String method = request.method();
        LogUtils.d("| RequestUrl:" + request.url() +",body=" + request.toString());
        // the user token is kept out of the log
        LogUtils.d("| RequestHeaders:\n" + request.headers().newBuilder().removeAll("appToken").build().toString());

        if ("POST".equals(method)) {
            StringBuilder sb = new StringBuilder();
            // Only form-encoded fields are listed; JSON and other body types are not.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                }
                if (sb.length() > 0) {
                    // Removes the trailing comma: "a=1,b=2," becomes "a=1,b=2".
                    sb.delete(sb.length() - 1, sb.length());
                }
                LogUtils.d("| RequestParams:{" + sb.toString() + "}");
            }

        }

        try {
            // org.json's JSONObject accepts only objects, so an array or non-JSON body throws here
            // and is logged unchanged; toString(2) indents nested levels by two spaces.
            JSONObject jsonObject = new JSONObject(content);
            content = jsonObject.toString(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d("| Response: url = " + request.url() + "\n" + content);


        if (!TextUtils.isEmpty("")) {
            String path = "";
            List<String> url = request.url().pathSegments();
            if (url != null && url.size() != 0) {
                for (int i = 0; i < url.size(); i++) {
                    path += url.get(i) + "/";
                }
            }
            try {
                if (isDebug) {
                    Toaster.toast(path);
                    LogUtils.e(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The replacement body carries the possibly re-indented text, which still parses the same
        // as JSON.
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }
}
