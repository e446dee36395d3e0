/*
 * Shows and hides a loading dialog built from BaseDialog with the dialog_load layout.
 * showProgressDialog first dismisses any dialog held for the current thread, then builds, shows
 * and stores a new one in a ThreadLocal. dismissProgressDialog reads that same ThreadLocal, so
 * only the thread that showed a dialog can dismiss it. Failures are caught and printed, never
 * thrown.
 */
package base.extra

import android.content.Context
import android.view.WindowManager
import base.ui.BaseDialog
import com.wlj.jbb.R

/**
 * 加载动画工具类
 */
class DialogMaker(private val context: Context, private val canCancelable: Boolean) {

    fun showProgressDialog() {
        // Dismissing first keeps a repeated call from leaving an earlier dialog on screen with no
        // reference left to close it.
        dismissProgressDialog()
        showDialog(context, canCancelable)
    }

    fun dismissProgressDialog() {
        try {
            // Returns quietly when nothing was shown on this thread.
            val dialog = sLocalDialog.get() ?: return
            if (dialog.isShowing) {
                dialog.dismiss()
                sLocalDialog.remove()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private val WRAP_WIDTH = WindowManager.LayoutParams.WRAP_CONTENT.toFloat()
        private val WRAP_HEIGHT = WindowManager.LayoutParams.WRAP_CONTENT.toFloat()

        private val sLocalDialog = ThreadLocal<BaseDialog>()

        private fun showDialog(context: Context?, canCancelable: Boolean) {
            // A null context just skips showing.
            if (null != context) {
                try {
                    val baseDialog = BaseDialog(context, R.style.dialog_trans)
                    baseDialog.setContentView(R.layout.dialog_load)
                    baseDialog.setCanceledOnTouchOutside(canCancelable)
                    baseDialog.setGravityLayout(2)
                    baseDialog.setWidthDialogdp(WRAP_WIDTH)
                    baseDialog.setHeightDialogdp(WRAP_HEIGHT)
                    baseDialog.initOnCreate()
                    baseDialog.show()
                    // Stored only after show() returns, so a failure during setup or show leaves
                    // the slot unchanged.
                    sLocalDialog.set(baseDialog)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
