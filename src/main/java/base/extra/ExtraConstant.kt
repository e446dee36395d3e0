/*
 * Shared string keys, reachable as ExtraConstant.USER_MODEL and so on through the companion
 * object, each fixed at compile time.
 */
package base.extra

interface ExtraConstant {
    companion object {
        const val USER_MODEL = "user_model"
        const val EXTRA_URL = "extra_url"
        const val EXTRA_URI = "extra_uri"
        const val ADCONFIG = "ADCONFIG"
        const val PRIVACY_DIALOG_IS_CONFIRM_CLICKED = "PRIVACY_DIALOG_IS_CONFIRM_CLICKED"
        const val FIRST_LOGIN_AWARD: String = "FIRST_LOGIN_AWARD"
        const val LOGIN_CHECK: String = "LOGIN_CHECK"
    }
}
