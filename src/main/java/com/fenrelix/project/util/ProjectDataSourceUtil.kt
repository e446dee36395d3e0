/*
 * Stores app flags and the current user in MMKV under fixed string keys. Each flag has a save and
 * read pair on one key, and a read gives false if the key was never written. The user is kept as a
 * Parcelable under "user_model". getUserToken reads the token back from that stored record, so it
 * only gives a token after saveUserModel has stored one.
 */
package com.fenrelix.project.util

import android.text.TextUtils
import base.util.MMKVUtils
import com.fenrelix.project.model.UserBean

/**
 *desc 数据存储
 */
object ProjectDataSourceUtil {


    /*
     * 保存阅读选中政策
     */
    fun saveUserHasRead() {
        MMKVUtils.setBoolean("PRIVACY_DIALOG_IS_CONFIRM_CLICKED", true)
    }

    /*
     * 获取阅读选中政策
     */
    fun isUserRead(): Boolean {
        return MMKVUtils.getBoolean("PRIVACY_DIALOG_IS_CONFIRM_CLICKED", false)
    }


    /*
     * 保存用户信息
     */
    fun saveUserModel(userBean: UserBean?) {
        if (userBean == null) {
            return
        }
        val token = userBean.token
        // A user passed in without a token takes the token that is already stored. This means a
        // save does not drop an existing login. If nothing is stored, getUserToken gives "" and
        // the token stays empty.
        if (TextUtils.isEmpty(token)) {
            userBean.token = getUserToken()
        }
        MMKVUtils.setParcelableData("user_model", userBean)
    }

    /*
     * 清除用户信息
     */
    fun clearUserModel() {
        MMKVUtils.setParcelableData("user_model", null)
        MMKVUtils.remove("user_model")
    }

    /*
     * 获取用户信息
     */
    fun getUserModel(): UserBean? {
        return MMKVUtils.getParcelableData("user_model", UserBean::class.java)
    }

    /*
     * 获取用户token
     */
    fun getUserToken(): String {
        val userBean = getUserModel()
        // A missing user and a null token both give "". UserUtil.isLogin treats "" as logged out.
        return userBean?.token ?: ""
    }

    /*
     *  第一次登入是否领取奖励
     */
    fun saveFirstLoginAward() {
        MMKVUtils.setBoolean("FIRST_LOGIN_AWARD", true)
    }

    /*
     *  第一次登入是否领取奖励
     */
    fun isFirstLoginAward(): Boolean {
        return MMKVUtils.getBoolean("FIRST_LOGIN_AWARD", false)
    }

    /*
     *  登入检测允许通过
     */
    fun saveLoginCheck(check : Boolean) {
        // This takes the given value rather than always true as saveFirstLoginAward does, so the
        // check can be switched back off.
        MMKVUtils.setBoolean("LOGIN_CHECK", check)
    }

    /*
     *  登入检测允许通过
     */
    fun getLoginCheck(): Boolean {
        return MMKVUtils.getBoolean("LOGIN_CHECK", false)
    }

}
