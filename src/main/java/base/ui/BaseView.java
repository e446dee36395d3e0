/*
 * Callbacks a presenter uses to show and stop loading and to report errors.
 */
package base.ui;

public interface BaseView {

    void showLoading(String title);
    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * 出现异常时的提示
     */
    void showErrorMsg(String msg,String code);
}
