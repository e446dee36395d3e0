/*
 * Callback with no arguments, returned by IUpdateAgent.getCancelListener.
 */
package base.update.listener;

public interface OnCancelListener {

    void onCancel();
}
