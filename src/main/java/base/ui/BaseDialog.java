/*
 * Stores the chosen window gravity and size and applies them in initOnCreate. The setters only
 * store values, so they have an effect only when called before initOnCreate, and initOnCreate does
 * nothing while the dialog has no window.
 */
package base.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose window gravity and size are set before it shows: gravity 1 top, 2 centre,
 * 3 bottom; a size in dp, or a negative LayoutParams constant (WRAP_CONTENT, MATCH_PARENT).
 */
public class BaseDialog extends Dialog {

    private int gravity = Gravity.CENTER;
    private float widthDp = WindowManager.LayoutParams.WRAP_CONTENT;
    private float heightDp = WindowManager.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setGravityLayout(int position) {
        // Any other position, including 0 or 2, gives centre.
        gravity = position == 1 ? Gravity.TOP : position == 3 ? Gravity.BOTTOM : Gravity.CENTER;
    }

    public void setWidthDialogdp(float width) {
        widthDp = width;
    }

    public void setHeightDialogdp(float height) {
        heightDp = height;
    }

    public void initOnCreate() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = toPixels(widthDp);
        params.height = toPixels(heightDp);
        window.setAttributes(params);
    }

    private int toPixels(float dp) {
        // Negative values pass through unchanged, so WRAP_CONTENT (-2) and MATCH_PARENT (-1) reach
        // the window as themselves; at density 2.0, 300 dp becomes 600 px.
        if (dp < 0) {
            return (int) dp;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
