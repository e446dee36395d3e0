/*
 * Adapts an RxJava subscriber to HTTP calls: values go straight to _onNext, while an error is
 * turned into a user-facing message and a code before _onError runs. Subclasses override only the
 * underscore hooks they need. After an error, onComplete is also called, so _onCompleted runs on
 * both the success and failure paths.
 */
package base.http;

import base.util.NetUtil;

import com.blankj.utilcode.util.LogUtils;
import com.fenrelix.project.App;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class HttpSubscriberNew<T> extends ResourceSubscriber<T> {
    public static final int ERROR_DEFAULT = -1;//其它错误
    public static final int ERROR_NETWORK = -4;//网络错误
    public static final int ERROR_TIME_OUT = -5;//连接超时


    @Override
    public void onNext(T t) {
        _onNext(t);
    }


    @Override
    public void onError(Throwable e) {
        // Connectivity is checked first, so while offline every exception, including an
        // ApiException, maps to the network message and ERROR_NETWORK.
        if (!NetUtil.isConnected(App.Companion.getInstance())) {
            _onError("网络信号差，请刷新重试", ERROR_NETWORK);
        } else if (e instanceof ApiException) {
            _onError(e.getMessage(), ((ApiException) e).getCode());
        } else if (e instanceof HttpException) {
            _onError("服务器走丢了，请稍后重试", ERROR_DEFAULT);
        } else if (e instanceof SocketTimeoutException) {
            _onError("网络信号差，请刷新重试", ERROR_TIME_OUT);
        } else {
            _onError("网络信号差，请刷新重试", ERROR_DEFAULT);
        }
        // Calls completion after the error so _onCompleted also runs when a call fails.
        onComplete();
    }


    @Override
    public void onComplete() {
        _onCompleted();
    }


    protected void _onNext(T t) {
    }


    /**
     * Drops the code and forwards only the message; an exception thrown by the subclass hook is
     * logged instead of reaching RxJava.
     */
    protected void _onError(String msg, int code) {
        try {
            _onError(msg);
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    protected void _onError(String msg) {
    }


    protected void _onCompleted() {
    }

}
