/*
 * Builds centered one-button and two-button alert dialogs. Shorter overloads fill in defaults and
 * delegate to the full versions. Each full version creates a private Dialog subclass and shows it
 * only when the context is an unfinished Activity. It then sets the layout on the window, fills in
 * the title, content and button text, and returns the dialog. A dialog that was not shown still
 * comes back fully configured. The subclasses' show resizes the window each time, and the button
 * listeners dismiss the dialog before calling the caller's listener.
 */
package base.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.wlj.jbb.R

object DialogUtils {

    /**
     * 一个按钮提示对话框
     */
    fun alertMsgBtnOneDialog(context: Context?, title: String?, contentTip: String?, btnStr: String?, okListener: OneBtnClickListener?): Dialog? {
        // Defaults to a dialog that can be cancelled with back.
        return alertMsgBtnOneDialog(context, title, contentTip, btnStr, true, okListener)
    }

    /**
     * 一个按钮提示对话框
     */
    fun alertMsgBtnOneDialog(context: Context?, title: String?, contentTip: String?, btnStr: String?, isCanCancel: Boolean, okListener: OneBtnClickListener?): Dialog? {
        // Defaults to a dialog that also cancels on a touch outside it.
        return alertMsgBtnOneDialog(context, title, contentTip, btnStr, isCanCancel, true, okListener)
    }

    /**
     * 一个按钮提示对话框
     */
    fun alertMsgBtnOneDialog(context: Context?, title: String?, contentTip: String?, btnStr: String?, isCanCancel: Boolean, isCanOutCancel: Boolean, okListener: OneBtnClickListener?): Dialog? {
        // With no context no dialog is built, and callers get null.
        if (context == null) {
            return null
        }
        // The same context is passed twice: once for the screen-width lookup in show, and once as
        // the Dialog's own context.
        val dialog = AlertMsgBtnOneDialog(context, context, R.style.DialogStyleCenter)
        // Any other context, or a finishing Activity, gets a dialog that is configured below but
        // left unshown for the caller to show.
        if (context is Activity && !context.isFinishing) {
            dialog.show()
        }
        dialog.setCancelable(isCanCancel)
        dialog.setCanceledOnTouchOutside(isCanOutCancel)
        val window = dialog.window
        if (window != null) {
            // Replaces the window content, and the findViewById lookups below depend on this
            // layout's ids.
            window.setContentView(R.layout.alite_msg_btn_1_dialog)
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            window.attributes = lp
            // A zero-colour drawable makes the window background transparent, so only the layout's
            // own drawing is visible.
            window.setBackgroundDrawable(ColorDrawable(0))
            val contentTV = dialog.findViewById(R.id.content) as TextView
            val titleTV = dialog.findViewById(R.id.tipTxt) as TextView
            // A null or empty title removes the title view entirely and switches the content text
            // to a fixed colour.
            if (TextUtils.isEmpty(title)) {
                titleTV.visibility = View.GONE
                contentTV.setTextColor(ContextCompat.getColor(context, R.color.color_1a1a1a))
            } else {
                titleTV.text = title
            }
            contentTV.text = contentTip
            val btnOk = dialog.findViewById(R.id.btnOk) as Button
            btnOk.text = btnStr
            btnOk.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Dismisses first, so the callback runs with the dialog already closing.
                    dialog.dismiss()
                    okListener?.clickOKBtn()
                }
            })
        }
        return dialog
    }

    /**
     * Keeps the context as screenContext so show can size the window against the screen width.
     */
    private class AlertMsgBtnOneDialog(private val screenContext: Context?, context: Context, theme: Int) : Dialog(context, theme) {

        override fun show() {
            // Sizing is applied after super.show on every show, so it also covers dialogs returned
            // unshown and shown later.
            super.show()
            if (window != null) {
                window!!.setGravity(Gravity.CENTER)
            }
            val params = window?.attributes
            // The width is 80 percent of the reported screen width, truncated: a width of 1080
            // gives 864. Height wraps its content and the background dims by half.
            val screenWidth = DeviceUtils.getScreenWidth(screenContext!!)
            params?.width = (screenWidth * 0.8).toInt()
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            params?.dimAmount = 0.5f
            window?.attributes = params
        }
    }

    /**
     * 提示标题+内容+两个按钮
     */
    fun alertMsgBtnTwoDialog(
            context: Context?, title: String?, contentTip: String?, isCanCancel: Boolean,
            okListenerTwoBtn: TwoBtnClickListener?
    ): Dialog? {
        // Passes null button labels, so both buttons keep the text from the layout.
        return alertMsgBtnTwoDialog(context, title, null, null, contentTip, isCanCancel, okListenerTwoBtn)
    }


    /**
     * 提示标题+内容+两个按钮
     */
    fun alertMsgBtnTwoDialog(
            context: Context?, title: String?, leftBtnStr: String?, rightBtnStr: String?,
            contentTip: String?, isCanCancel: Boolean,
            okListenerTwoBtn: TwoBtnClickListener?
    ): Dialog? {
        if (context == null) {
            return null
        }
        val dialog = AlertMsgBtnTwoDialog(context, context, R.style.DialogStyleCenter)
        if (context is Activity && !context.isFinishing) {
            dialog.show()
        }
        // Only back-button cancelling is set here, so outside touches follow the dialog's default
        // behaviour.
        dialog.setCancelable(isCanCancel)
        val window = dialog.window
        if (window != null) {
            window.setContentView(R.layout.alite_msg_btn_2_dialog)
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable(0))
            val titleTv = dialog.findViewById<TextView>(R.id.tv_title)
            val contentTV = dialog.findViewById(R.id.tv_content) as TextView
            val btnOk = dialog.findViewById<TextView>(R.id.tv_confirm)
            val cancelBtn = dialog.findViewById<TextView>(R.id.tv_cancel)
            // The title shows only when it is non-null and non-empty. Otherwise the title is
            // hidden and the content is recoloured, as in the one-button dialog.
            if (title != null && title.isNotEmpty()) {
                titleTv.text = title
                titleTv.visibility = View.VISIBLE
            } else {
                titleTv.visibility = View.GONE
                contentTV.setTextColor(ContextCompat.getColor(context, R.color.color_1a1a1a))
            }
            contentTV.text = contentTip
            // A label replaces the layout text only when it is non-null, so an empty string still
            // clears the button.
            leftBtnStr?.let {
                cancelBtn.text = leftBtnStr
            }
            rightBtnStr?.let {
                btnOk.text =rightBtnStr
            }
            // Confirm and cancel both dismiss the dialog before calling their matching callback.
            btnOk.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialog.dismiss()
                    okListenerTwoBtn?.clickConfirmBtn()
                }
            })

            cancelBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialog.dismiss()
                    okListenerTwoBtn?.clickCancelBtn()
                }
            })
        }
        return dialog
    }


    /**
     * Applies the same 80-percent-width, wrap-height, half-dim sizing on show as the one-button
     * dialog.
     */
    private class AlertMsgBtnTwoDialog(private val screenContext: Context?, context: Context, theme: Int) : Dialog(context, theme) {
        override fun show() {
            super.show()
            if (window != null) {
                window!!.setGravity(Gravity.CENTER)
            }
            val params = window?.attributes
            val screenWidth = DeviceUtils.getScreenWidth(screenContext!!)
            params?.width = (screenWidth * 0.8).toInt()
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            params?.dimAmount = 0.5f
            window?.attributes = params
        }
    }

    //确定按钮的点击监听
    interface OneBtnClickListener {
        fun clickOKBtn()
    }

    //确定、取消按钮的点击监听
    interface TwoBtnClickListener {
        /**
         * Called after the dialog has been dismissed by the confirm button.
         */
        fun clickConfirmBtn()

        /**
         * Called after the dialog has been dismissed by the cancel button, and not when the dialog
         * is cancelled with back or an outside touch.
         */
        fun clickCancelBtn()
    }
}
