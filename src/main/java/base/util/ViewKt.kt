/*
 * Top-level View and Context helpers. The click debounce shares one lastClickTime across every
 * view in the process, so a quick tap on a different view is also suppressed.
 */
package base.util

import android.content.Context
import android.os.SystemClock
import android.view.View

const val DEFAULT_DELAY_CLICK = 500L

private var lastClickTime: Long = 0

/**
 * 重复点击
 */
fun isDoubleClick(time: Long = DEFAULT_DELAY_CLICK): Boolean {
    // lastClickTime updates only on an accepted click. With a last click at 10000, a click at
    // 10300 is rejected and one at 10600 is accepted; a gap of exactly 500 is still rejected.
    val current = SystemClock.uptimeMillis()
    if (current - lastClickTime > time) {
        lastClickTime = (current)
        return false
    }
    return true
}

/**
 * 防止重复点击
 */
fun View.setOnClickDelay(time: Long = DEFAULT_DELAY_CLICK, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!isDoubleClick(time)) {
                action()
            }
        }

    })

}

fun View.visibility(isVisibility: Boolean) {
    // False means GONE, not INVISIBLE, so the view also gives up its layout space.
    this.visibility =  if (isVisibility) View.VISIBLE else View.GONE
}

fun Context.getDimenPx(dimenResId: Int) : Int {
    return resources.getDimensionPixelSize(dimenResId)
}
