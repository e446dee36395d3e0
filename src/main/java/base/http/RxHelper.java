/*
 * Holds two network helpers: the platform's default hostname verifier, which HttpManager plugs
 * into its client, and a check for whether a proxy host and port are configured.
 */
package base.http;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class RxHelper {
    protected static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static boolean isWifiProxy(Context context) {
        // From API 14 the proxy is read from JVM system properties; older versions query
        // android.net.Proxy for the given context.
        boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;

        if (isIcsOrLater) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1; a non-numeric value throws NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }
        Log.i("代理信息", "proxyAddress :" + proxyAddress + "prot : " + proxyPort);

        // True only when the host is non-empty and the port is not -1.
        return !(TextUtils.isEmpty(proxyAddress) || proxyPort == -1);
    }
}
