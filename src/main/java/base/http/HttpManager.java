/*
 * Builds one shared Retrofit instance on first use, backed by an OkHttp client with a disk cache,
 * interceptors, an in-memory cookie jar, ten-second timeouts and no proxy. The two static getters
 * create the ServerApi and MineServerApi proxies from that Retrofit and keep them in a small LRU
 * cache keyed by the interface's canonical name, so later calls reuse them. Every request passes
 * through the application interceptors in the order they are added: a pass-through copy, then the
 * header step that may redirect report traffic and adds request-id, request-agent and appToken,
 * then LogInterceptor. The getRequestBody helpers turn a map or fastjson object into a JSON body
 * for the API methods.
 */
package base.http;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.fenrelix.project.App;
import com.fenrelix.project.api.MineServerApi;
import com.fenrelix.project.api.ServerApi;
import com.fenrelix.project.util.GsonUtil;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance never sees a partly
     * constructed manager.
     */
    private volatile static HttpManager sInstance = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two managers.
     */
    public static HttpManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * LruCache's default size counts one per entry, so this allows ten cached services; only two
     * keys are ever stored here, so neither is evicted by these getters.
     */
    private static int cacheServiceCount = 10;
    private static LruCache<String, Object> cacheService = new LruCache<>(cacheServiceCount);
    Retrofit mUserHostRetrofit;

    private HttpManager() {
        // Dates in request and response JSON are written and parsed as "yyyy-MM-dd HH:mm:ss", e.g.
        // "2000-01-31 08:05:00".
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // Building the client reads the application's cache directory, so App must already have
        // its instance before the first getInstance call.
        OkHttpClient okHttpClient = createOkHttpClient();
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
        RxJava2CallAdapterFactory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
        // The base URL comes from the app.base_url system property, with a fallback; Retrofit's
        // builder rejects a base URL whose path does not end in "/", so any value set there needs
        // the trailing slash.
        mUserHostRetrofit = new Retrofit.Builder().baseUrl(System.getProperty("app.base_url", "http://api.example/service-admin/")).client(okHttpClient).addConverterFactory(gsonConverterFactory).addCallAdapterFactory(rxJavaCallAdapterFactory).build();
    }

    /**
     * 获取缓存的 retrofit service
     */
    public static ServerApi getServiceApi() {
        if (cacheService != null) {
            // A miss creates the proxy and stores it; get-then-put is not atomic, so two threads
            // missing together may each create one and the later put wins.
            Object cacheApi = cacheService.get(ServerApi.class.getCanonicalName());
            if (cacheApi == null) {
                cacheApi = getInstance().mUserHostRetrofit.create(ServerApi.class);
                cacheService.put(ServerApi.class.getCanonicalName(), cacheApi);
            }
            return (ServerApi) cacheApi;
        } else {
            return getInstance().mUserHostRetrofit.create(ServerApi.class);
        }
    }

    public static MineServerApi getMineServiceApi() {
        if (cacheService != null) {
            // Same lookup-or-create pattern as getServiceApi, under MineServerApi's own canonical
            // name.
            Object cacheApi = cacheService.get(MineServerApi.class.getCanonicalName());
            if (cacheApi == null) {
                cacheApi = getInstance().mUserHostRetrofit.create(MineServerApi.class);
                cacheService.put(MineServerApi.class.getCanonicalName(), cacheApi);
            }
            return (MineServerApi) cacheApi;
        } else {
            return getInstance().mUserHostRetrofit.create(MineServerApi.class);
        }
    }

    public OkHttpClient createOkHttpClient() {
        // 100 × 1024 × 1024 = 104,857,600 bytes of disk cache.
        long SIZE_OF_CACHE = 100 * 1024 * 1024;
        File cacheDirectory = new File(App.Companion.getInstance().getCacheDir(), "voiceCache");
        Cache cache = new Cache(cacheDirectory, SIZE_OF_CACHE);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Copies the request unchanged and passes it on.
        Interceptor offlineInterceptor = chain -> {
            Request request = chain.request();
            Request build = request.newBuilder().build();
            return chain.proceed(build);
        };
        /**
         * 设置请求头
         */
        Interceptor headerIntercept = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl originUrl = original.url();
                // Works on a builder copy of the request, since OkHttp requests are immutable.
                Request.Builder requestBuilder = original.newBuilder().url(originUrl);
                // The event push has its own host; the setting app.report_url points it elsewhere.
                String reportUrl = System.getProperty("app.report_url");
                // Only requests addressed to the report host are redirected, and only when the
                // property is set.
                if (reportUrl != null && "coin-report.example".equals(originUrl.host())) {
                    requestBuilder.url(reportUrl + originUrl.encodedPath().replaceFirst("^/+", ""));
                }
                RequestBody requestBody = original.body();
                Buffer buffer = new Buffer();
                if (requestBody != null) {
                    requestBody.writeTo(buffer);
                }
                // 添加请求公共header
                requestBuilder.addHeader("request-id", UUID.randomUUID().toString().replaceAll("-", ""));
                requestBuilder.addHeader("request-agent", "1");

                String appToken = ProjectDataSourceUtil.INSTANCE.getUserToken();

                // A null or empty token sends no appToken header at all.
                if (!TextUtils.isEmpty(appToken)) {
                    requestBuilder.addHeader("appToken", appToken);
                }

                return chain.proceed(requestBuilder.build());
            }
        };
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.dTag("http", message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL stores every cookie any server sets; the default CookieManager store lives in
        // memory, so cookies last only for the process.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Application interceptors run in the order added, so LogInterceptor sees the request
        // after the header step has rewritten it; each of connect, read and write may take up to
        // ten seconds.
        okBuilder.cache(cache).addInterceptor(offlineInterceptor).addInterceptor(headerIntercept).addInterceptor(new LogInterceptor()).cookieJar(new JavaNetCookieJar(cookieManager)).retryOnConnectionFailure(true).connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).hostnameVerifier(RxHelper.getHostnameVerifier());
        // An explicitly set proxy takes precedence in OkHttp, and the selector below also returns
        // NO_PROXY, so system proxy settings are ignored either way.
        okBuilder.proxy(Proxy.NO_PROXY);
        okBuilder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // OkHttp asks this factory for a fresh event listener on each call.
        okBuilder.eventListenerFactory(new NetWorkEventListener.Factory());
        return okBuilder.build();
    }

    public static RequestBody getRequestBody(HashMap<String, String> map) {
        // Serialised by GsonUtil and sent as UTF-8 JSON; values are strings only.
        String newJsonStr = GsonUtil.toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), newJsonStr);
    }

    public static RequestBody getRequestBody(JSONObject objectMap) {
        // Uses fastjson's own serialisation, so field formatting follows fastjson rather than the
        // Gson set up in the constructor.
        String object = objectMap.toJSONString();
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object);
    }

    /**
     * 请求无签名参数
     */
    public static RequestBody getRequestBodyObject(HashMap<String, Object> map) {
        // Unlike the String-map form, values may be any object that GsonUtil can serialise, such
        // as numbers or nested maps.
        String newJsonStr = GsonUtil.toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), newJsonStr);
    }
}
