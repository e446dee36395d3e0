/*
 * Callback contract that delivers one loaded account-info record to its listener.
 */
package com.fenrelix.project.listener;

import com.fenrelix.project.model.AccountInfoBean;

/**
 * Description: 账户信息回调接口 <br/>
 */
public interface OnAccountlListener {
    void onLoad(AccountInfoBean accountInfoBean);
}
