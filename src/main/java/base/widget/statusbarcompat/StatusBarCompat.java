package base.widget.statusbarcompat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
* 状态栏工具: status bar colour and translucency through window flags.
*/
public class StatusBarCompat {

	/**
	 * Colours the status bar (a colour value, not a resource id); lightStatusBar asks for dark
	 * status bar icons (Android M and later).
	 */
	public static void setStatusBarColor(Activity activity, int statusColor, boolean lightStatusBar) {
		// setStatusBarColor is only available from Lollipop. On older versions, or with a null
		// activity, nothing changes.
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		// A translucent status flag overrides the colour. The flag is cleared so that the window
		// draws the bar background in the given colour.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(statusColor);
		setLightStatusBar(window, lightStatusBar);
	}

	/**
	 * Lets the content draw under the status bar (for a full-bleed image or page).
	 * hideStatusBarBackground makes the bar itself transparent; makeTranslucent false undoes the
	 * layout under the bar.
	 */
	public static void translucentStatusBarForImage(Activity activity, boolean hideStatusBarBackground, boolean makeTranslucent) {
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		// Starts from the current flags so that other system UI bits, such as the light status
		// bar, are kept.
		int flags = decorView.getSystemUiVisibility();
		if (makeTranslucent) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(flags);
			if (hideStatusBarBackground) {
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				// A light scrim keeps the status bar icons readable over the content.
				window.setStatusBarColor(0x33000000);
			}
		} else {
			// Clears only the two layout bits and leaves the status bar colour as it was.
			flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			decorView.setSystemUiVisibility(flags);
		}
	}

	private static void setLightStatusBar(Window window, boolean lightStatusBar) {
		// The light status bar flag exists only from M. On earlier versions the icons stay
		// unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		View decorView = window.getDecorView();
		int flags = decorView.getSystemUiVisibility();
		if (lightStatusBar) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decorView.setSystemUiVisibility(flags);
	}
}
