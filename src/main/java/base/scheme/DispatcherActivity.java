/*
 * Hands its intent to SchemeProxy.dispatcher and closes itself. It also starts MainActivity when
 * no instance of it exists and the call is not a fast repeat.
 */
package base.scheme;

import android.content.Intent;

import base.ui.BaseActivity;
import base.util.ActivityCollector;
import base.util.ClickUtils;

import com.fenrelix.project.MainActivity;

/**
 * Dispatcher & Router
 */
public class DispatcherActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initPresenter() {
        // finish() only marks the activity to close; the code below still runs and may start
        // MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        finish();

        if (!ActivityCollector.isActivityExist(MainActivity.class) && !ClickUtils.isFastDoubleClick()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void loadData() {
        SchemeProxy.dispatcher(this, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result code and data back to whoever started this activity, then closes.
        setResult(resultCode, data);
        finish();
    }
}
