package com.example.gromore.dialog

import android.content.Context
import android.view.WindowManager

import com.example.gromore.R

/**
 * 描述:  自己封装的dialog辅助类，本质上封装的Dialog
 */
class DialogMaker(private val context: Context, private val canCancelable: Boolean) {


    /**
     * 显示进度dialog
     */
    fun showProgressDialog() {
        //展示dialog前关闭之前保留的dialog
        dismissProgressDialog()
        showDialog(context, canCancelable)
    }


    fun dismissProgressDialog() {
        try {
            // The dialog is kept per thread, so a call from a different thread than the one that
            // showed it finds nothing and returns.
            val dialog = sLocalDialog.get() ?: return
            // A stored dialog is removed from the ThreadLocal even when it is no longer showing
            // (cancelled by the user), so it does not hold its screen.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            //移除
            sLocalDialog.remove()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * One slot per thread, shared by every DialogMaker instance, so a new show on the same
         * thread closes the previous dialog first.
         */
        private val sLocalDialog = ThreadLocal<BaseDialog>()

        /**
         * WRAP_CONTENT is a negative sentinel, passed as a float to setters that otherwise take
         * dp.
         */
        private val WRAP_WIDTH = WindowManager.LayoutParams.WRAP_CONTENT.toFloat() // 容器的宽高
        private val WRAP_HEIGHT = WindowManager.LayoutParams.WRAP_CONTENT.toFloat()

        /**
         * 显示dialog
         *
         * @param context         Context
         * @param canCancelable   能否取消
         */
        private fun showDialog(
            context: Context?, canCancelable: Boolean) {
            if(context==null){
                return
            }
            try {
                val customDialog =
                    BaseDialog(context, R.style.dialog_trans)
                customDialog.setContentView(R.layout.dialog_load)
                customDialog.setCanceledOnTouchOutside(canCancelable)
                customDialog.setGravityLayout(2)
                customDialog.setWidthDialogdp(WRAP_WIDTH) // 设置dialog依附的容器的宽度
                customDialog.setHeightDialogdp(WRAP_HEIGHT) // 同上
                customDialog.initOnCreate()
                customDialog.show()
                //保存dialog，供dismiss时取用
                sLocalDialog.set(customDialog)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
