/*
 * Base for screens that pairs each activity with a presenter built by reflection from its type
 * argument. It also sets the status bar colour and fullscreen flag, registers subclasses that have
 * @Subscribe methods with EventBus, runs runtime permission requests through a listener, and keeps
 * ActivityCollector current. BasePagerFragment reuses the createPresenter and hasSubscriber
 * helpers. onDestroy undoes what onCreate set up: the EventBus registration, the loading dialog
 * and the ActivityCollector entry.
 */
package base.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wlj.jbb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.extra.Toaster;
import base.impl.PermissionsListener;
import base.util.ActivityCollector;

/**
 * Base screen: creates the presenter named by the type argument and binds it, sets the layout,
 * then runs initPresenter, onInitializeView, onInitializeViewListener and loadData in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView, View.OnClickListener {

    /**
     * onRequestPermissionsResult ignores results that come back with any other request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Null when the subclass gives no concrete type argument, so every use below checks for null
     * first.
     */
    public P mPresenter;

    private int statusBarVisibility = View.VISIBLE;
    /**
     * Holds only the latest listener: a second request made before the first result arrives
     * replaces it, and the first listener never hears back.
     */
    private PermissionsListener permissionsListener;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getOverridePendingTransitionDefault()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        ActivityCollector.addActivity(this);
        getWindow().setStatusBarColor(getStateBarBackgroundColor());
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            if (needRootViewWhite()) {
                findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);
            }
        }
        // Created and bound before initPresenter runs, so subclasses can already use mPresenter
        // there.
        mPresenter = createPresenter(this, BaseActivity.class);
        if (mPresenter != null) {
            mPresenter.setActivity(this);
            mPresenter.mContext = this;
        }
        // Only classes with a public @Subscribe method register, because EventBus's register
        // throws for a subscriber that has none; the isRegistered check keeps it from registering
        // twice.
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenter();
        onInitializeView();
        onInitializeViewListener();
        loadData();
    }

    /**
     * The presenter named by the type argument that a subclass of base gives, or null for a raw
     * subclass.
     */
    @SuppressWarnings("unchecked")
    static <T> T createPresenter(Object owner, Class<?> base) {
        Class<?> c = owner.getClass();
        // Walks up from the runtime class to the direct subclass of base. For Home extends Common
        // and Common extends BaseActivity<HomePresenter>, the walk stops at Common and reads
        // HomePresenter.
        while (c.getSuperclass() != base) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        // getGenericSuperclass is a ParameterizedType only when a type argument is written out.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A type variable, as in a generic middle class that passes its parameter on, is not a
        // Class and also yields null.
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            // Needs a callable no-argument constructor; any reflective failure becomes an
            // IllegalStateException, which aborts onCreate.
            return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create presenter " + arg, e);
        }
    }

    static boolean hasSubscriber(Object owner) {
        // getMethods lists public methods, inherited ones included, so a @Subscribe method in a
        // superclass counts.
        for (Method method : owner.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void onInitializeView() {
    }

    public void onInitializeViewListener() {
    }

    public boolean getOverridePendingTransitionDefault() {
        return true;
    }

    public int getStateBarBackgroundColor() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    public boolean needRootViewWhite() {
        return true;
    }

    public int getStatusBarVisibility() {
        return statusBarVisibility;
    }

    /**
     * Any value other than View.VISIBLE sets the window fullscreen; the value is stored as given
     * for getStatusBarVisibility.
     */
    public void setStatusBarVisibility(int visibility) {
        statusBarVisibility = visibility;
        if (visibility == View.VISIBLE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Asks for the permissions not yet held; the listener hears that all were granted or which
     * were denied.
     */
    public void requestPermissions(String[] permissions, PermissionsListener listener) {
        permissionsListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below Android 6 the listener hears onGranted without a system prompt.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionsListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permission list, as when the request is interrupted,
            // counts the missing entries as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // After a denial, false from shouldShowRequestPermissionRationale means the system
                // will not prompt again, and one such permission sets the flag for the whole
                // result.
                neverAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionsListener.onGranted();
        } else {
            permissionsListener.onDenied(denied, neverAskAgain);
        }
    }

    @Override
    public void showLoading(String title) {
        if (mPresenter != null) {
            mPresenter.showLoadingDialog(true);
        }
    }

    @Override
    public void stopLoading() {
        if (mPresenter != null) {
            mPresenter.dismissLoadingDialog();
        }
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        Toaster.toast(msg);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes any loading dialog so it does not outlive the window.
        if (mPresenter != null) {
            mPresenter.dismissLoadingDialog();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
