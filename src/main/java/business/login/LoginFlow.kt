/*
 * Decides where the app goes once a session exists and keeps the phone-binding state consistent.
 * continueAfterAuth tests shouldBindPhone first, then an empty account name, and only then opens
 * the home page. shouldBindPhone reads the stored login response and the master account through
 * AccountManager. onBindPhoneSuccess writes the bound number back into that response and logs in
 * again, so a later shouldBindPhone call no longer sees the response flag.
 */
package business.login

import business.account.model.bean.MasterAccount
import business.account.model.singleton.AccountManager
import business.common.parseMediator
import business.home.HomePage
import business.login.model.LoginResponse
import platform.PendingPushUrl
import platform.navigate
import platform.replace
import platform.util.thinkingTrackDataParam

/**
 * 登录后分流逻辑。
 *
 * 需要绑定手机号时进入绑定页；账号未设置昵称时进入注册资料页；否则进入首页并解析待跳转的 url。
 *
 * @param routeUrl 待解析跳转的 route url。null 表示尚无待消费的 url（沿用已缓存的）。
 */
fun continueAfterAuth(routeUrl: String? = null) {
    when {
        // This test comes before the name test, so a session that still needs a phone number
        // reaches neither registration nor home. Binding and home use replace, while registration
        // uses navigate.
        shouldBindPhone() -> replace(BindPhonePage())

        AccountManager.account.name.isNullOrEmpty() -> {
            thinkingTrackDataParam("account_created")
            // The url is stored rather than parsed here, so a later continueAfterAuth() with no
            // argument, reached after registration, consumes it in the home branch.
            PendingPushUrl.save(routeUrl)
            navigate(RegisterBasicInformationPage())
        }
        else -> {
            replace(HomePage())
            // An explicit routeUrl takes precedence; without one, the stored url is consumed here.
            val url = routeUrl ?: PendingPushUrl.consume()
            parseMediator(url, "Push推送")
        }
    }
}

/**
 * 判断是否需要绑定手机号。
 * 优先用本次登录响应的标志位；否则看已登录 master 的区号。
 */
fun shouldBindPhone(): Boolean {
    val loginResponse = AccountManager.loginResponse
    // The == true test treats both a missing response and a null flag as "no binding needed" and
    // falls through to the area-code test.
    if (loginResponse?.needBindPhone == true) return true
    return AccountManager.isLogin && AccountManager.master.needsBindPhone()
}

/** 社交登录账号未绑定手机号时使用的占位区号。 */
private val socialPlaceholderPhoneAreaCodes =
    setOf("wx", "ap", "qq")

/** MasterAccount 是否需要绑定手机号：区号为占位值时视为未绑。 */
fun MasterAccount.needsBindPhone(): Boolean =
    phoneAreaCode in socialPlaceholderPhoneAreaCodes

/**
 * 绑定手机号成功后调用：将真实手机号写回会话，清除 needBindPhone 标志位并重新登录会话。
 */
fun onBindPhoneSuccess(phone: String, phoneAreaCode: String) {
    val loginResponse = AccountManager.loginResponse ?: return
    // If master is null, the number is not written, but the flag is still cleared and the session
    // is logged in again.
    loginResponse.master?.apply {
        this.phone = phone
        this.phoneAreaCode = phoneAreaCode
    }
    loginResponse.needBindPhone = false
    AccountManager.login(loginResponse)
}
