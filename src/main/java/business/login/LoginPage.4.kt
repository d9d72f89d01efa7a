package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_input_password
import androidx.compose.runtime.MutableState
import business.Business
import business.account.model.singleton.AccountManager
import business.common.AuthDataTrack
import business.login.model.LoginResponse
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.request.ResultException
import platform.navigate
import platform.updatePushToken
import platform.util.thinkingLogin
import platform.util.toast

private fun applyLoginResponse(
    resp: LoginResponse,
    loginType: String,
    fixedName: String?,
    fixedPhone: String?,
    fixedCode: String?,
) {
    // Values passed in take priority over the response's master data.
    val phone = fixedPhone ?: resp.master?.phone.orEmpty()
    val code = fixedCode ?: resp.master?.phoneAreaCode.orEmpty()
    // An account pending deletion goes to the deletion-status page and returns before tracking, so
    // AccountManager.login is not called for it.
    if (resp.inCancelProcess) {
        navigate(DeleteAccountStatePage(phone, code, resp))
        return
    }
    // 先绑定用户身份,再上报登录成功
    thinkingLogin(resp.account?.id.orEmpty())
    AuthDataTrack.trackLoginSuccess(loginType, resp.isNewRegister, fixedName)
    // Password login passes the typed phone, which replaces the server's phone before
    // AccountManager.login stores it. A null area code is stored as empty.
    if (fixedPhone != null) {
        resp.master?.apply {
            this.phone = fixedPhone
            this.phoneAreaCode = fixedCode.orEmpty()
        }
    }
    AccountManager.login(resp)
    updatePushToken()
    continueAfterAuth()
}


private fun Throwable.loginFailureReason(fallback: String): String {
    val resultErrorReason = ResultException.parseCode(this).second.orEmpty()
    val resultExceptionReason = (this as? ResultException)?.message.orEmpty()
    // The parsed result-code reason comes first, then a ResultException message, then the
    // fallback. Messages from other exception types are ignored.
    return resultErrorReason.ifBlank { resultExceptionReason.ifBlank { fallback } }
}

private fun handlePasswordLogin(
    coroutine: CoroutineScope,
    passwordState: MutableState<String>,
    isLoginState: MutableState<Boolean>,
    phoneNumberState: MutableState<String>,
    phonePrefixState: MutableState<String>,
) {
    val password = passwordValue(passwordState)
    if (password.isEmpty()) {
        toast(Res.string.login_input_password)
        return
    }

    // Blocks a second submit while a request is in flight. On success the flag is cleared only
    // after the Main-thread handler returns.
    if (isLoginRunning(isLoginState)) return
    setLoginRunning(isLoginState, true)
    Business.init()
    coroutine.launch(Dispatchers.IO) {
        try {
            val phone = phoneNumberValue(phoneNumberState)
            val prefix = phonePrefixValue(phonePrefixState)
            // The password is read again here, as the user may have edited it since the empty
            // check.
            val pwd = passwordValue(passwordState)
            val response = UserApi.passwordLogin(phone, prefix, pwd)
            val loginResponse = response?.data as LoginResponse?
            if (loginResponse == null) {
                AuthDataTrack.trackLoginFailure("password", "登录失败")
                onLoginFailed(isLoginState)
            } else {
                withContext(Dispatchers.Main) {
                    handlePasswordLoginSuccess(loginResponse, phoneNumberState, phonePrefixState)
                }
                setLoginRunning(isLoginState, false)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                handlePasswordLoginFailure(e, isLoginState)
            }
        }
    }
}

/** 处理密码登录成功回调 */
private fun handlePasswordLoginSuccess(
    response: LoginResponse,
    phoneNumberState: MutableState<String>,
    phonePrefixState: MutableState<String>,
) {
    applyLoginResponse(response, "password", null, phoneNumberValue(phoneNumberState), phonePrefixValue(phonePrefixState))
}

/** 处理密码登录失败回调 */
private fun handlePasswordLoginFailure(
    e: Exception,
    isLoginState: MutableState<Boolean>,
) {
    onLoginFailed(isLoginState)
    AuthDataTrack.trackLoginFailure("password", e.loginFailureReason("登录失败"))
}
