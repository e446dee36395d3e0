/*
 * Parses a URL's query into a key to value map: the text after the first '?' and before the next
 * '#' is split on '&', and each key and value is percent-decoded as UTF-8.
 */
package base.scheme.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * The query parameters of url; a null or empty url gives no parameters.
     */
    public static UrlParams getParamsFromUrl(String url) {
        UrlParams params = new UrlParams();
        if (TextUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return params;
        }
        String query = url.substring(url.indexOf('?') + 1);
        if (query.indexOf('#') >= 0) {
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            // A pair without '=' keeps its whole text as the key with an empty value:
            // 'a=1&flag&=x' gives a to 1 and flag to empty, and drops the empty key.
            String key = i < 0 ? pair : pair.substring(0, i);
            if (!key.isEmpty()) {
                // A repeated key keeps its last value.
                params.mParams.put(decode(key), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as '%zz' makes URLDecoder throw, so the raw text is kept.
            return s;
        }
    }

    public static class UrlParams {

        private final Map<String, String> mParams = new HashMap<>();

        /**
         * The parameter's value, or null when the url does not have it.
         */
        public String getParameter(String name) {
            return mParams.get(name);
        }
    }
}
