package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.auth_failed_default
import and.composeapp.generated.resources.login_input_valid_code_uncorrect
import androidx.compose.runtime.MutableState
import business.Business
import business.common.AuthDataTrack
import business.login.model.LoginResponse
import business.model.api.UserApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.requestWechatAuthCodeAsync
import platform.util.toast

/**
 * 登录处理
 */
private fun login(
    scope: CoroutineScope,
    isAgreed: MutableState<Boolean>,
    isResetMode: MutableState<Boolean>,
    resetPromptDialog: MutableState<Boolean>,
    resetPhoneInput: MutableState<String>,
    resetCountdown: MutableState<String>,
    isLogin: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    phonePrefix: MutableState<String>,
    verifyCode: MutableState<String>,
    password: MutableState<String>,
    isPasswordMode: MutableState<Boolean>,
    passwordVisible: MutableState<Boolean>,
    passwordErrorState: MutableState<Boolean>
) {
    // Without agreement the call does nothing, not even a toast.
    if (!isAgreed.value) return
    // Reset mode is checked before password mode, so it wins when both flags are on.
    if (isResetMode.value) {
        handleResetPassword(
            scope = scope,
            resetPromptDialog = resetPromptDialog,
            resetPhoneInput = resetPhoneInput,
            resetCountdown = resetCountdown,
            isLogin = isLogin,
            phoneNumber = phoneNumber,
            phonePrefix = phonePrefix,
            verifyCode = verifyCode,
            password = password,
            isResetMode = isResetMode,
            isPasswordMode = isPasswordMode,
            passwordVisible = passwordVisible,
            passwordErrorState = passwordErrorState
        )
        return
    }
    if (isPasswordMode.value) {
        handlePasswordLogin(scope, password, isLogin, phoneNumber, phonePrefix)
        return
    }
    // 校验验证码
    if (verifyCode.value.length < 5) {
        // Codes shorter than 5 characters are rejected locally, before isLogin is set, so no
        // request is sent.
        toast(Res.string.login_input_valid_code_uncorrect)
        return
    }

    // Duplicate-submit guard: isLogin is set before the request and cleared only after success
    // handling or through onLoginFail.
    if (isLogin.value) return
    // 执行登录操作
    isLogin.value = true
    Business.init()
    scope.launch(Dispatchers.IO) {
        try {
            val response = UserApi.login(
                phoneNumber = phoneNumber.value,
                phonePrefix = phonePrefix.value,
                verifyCode = verifyCode.value
            )

            val loginResponse = response?.data
            if (loginResponse != null) {
                // loginSuccess runs on Main; the code and guard are cleared only after it returns,
                // so a second submit stays blocked during success handling.
                withContext(Dispatchers.Main) {
                    // 登录成功 相关逻辑
                    loginSuccess(
                        loginResponse = loginResponse,
                        phoneNumber = phoneNumber,
                        phonePrefix = phonePrefix
                    )
                }
                // 清空登录状态记录
                verifyCode.value = ""
                isLogin.value = false
            } else {
                // 登录失败
                verifyCode.value = ""
                AuthDataTrack.trackLoginFailure(
                    loginMethod = "code",
                    errorMessage = "登录失败"
                )
                onLoginFail(isLogin)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // 登录失败
                loginFailure(e, verifyCode, isLogin)
            }
        }
    }
}

private fun wechatLogin(
    scope: CoroutineScope,
    isAgreed: MutableState<Boolean>,
    isLogin: MutableState<Boolean>,
) {
    if (!isAgreed.value || isLogin.value) return

    // isLogin doubles as the in-flight guard, set before the launch so a second tap returns at the
    // entry check.
    isLogin.value = true
    Business.init()
    scope.launch(Dispatchers.IO) {
        try {
            val code = requestWechatAuthCodeAsync()
            val response = UserApi.wechatLogin(code)
            val userInfo = response?.data
            if (userInfo != null) {
                withContext(Dispatchers.Main) {
                    wechatLoginSuccess(userInfo)
                }
            } else {
                withContext(Dispatchers.Main) {
                    wechatLoginFailed()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown instead of being reported as a WeChat auth failure; the
            // finally block still releases the guard.
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                wechatLoginError(e)
            }
        } finally {
            // NonCancellable lets the reset run even when the scope is being cancelled; otherwise
            // isLogin would stay true and the entry check would block every later WeChat login.
            withContext(NonCancellable) {
                finishWechatLogin(isLogin)
            }
        }
    }
}

private fun loginSuccess(
    loginResponse: LoginResponse,
    phoneNumber: MutableState<String>,
    phonePrefix: MutableState<String>
) {
    Business.init()
    AuthDataTrack.trackLoginSuccess(
        loginMethod = "code",
        userId = loginResponse.userId?.toString(),
        username = loginResponse.username
    )
    Business.onLoginSuccess(
        loginResponse = loginResponse,
        navigationAction = {
            updateLoginState(
                phoneNumber = phoneNumber.value,
                phonePrefix = phonePrefix.value,
                avatarUrl = loginResponse.avatarUrl,
                username = loginResponse.username
            )
        }
    )
}

private fun wechatLoginSuccess(loginResponse: LoginResponse) {
    // A blank nickname falls back to username, e.g. nickname "  " with username "u1" gives "u1".
    val username = loginResponse.nickname?.takeIf { it.isNotBlank() } ?: loginResponse.username
    // avatarUrl wins over headImgUrl; if both are null the avatar is "".
    val avatarUrl = loginResponse.avatarUrl ?: loginResponse.headImgUrl.orEmpty()
    val phoneNumber = loginResponse.phoneNumber.orEmpty()
    // The prefix is fixed for WeChat logins, whatever number the response carries.
    val prefix = "+86"

    AuthDataTrack.trackLoginSuccess(
        loginMethod = "wechat",
        userId = loginResponse.userId?.toString(),
        username = username
    )
    Business.onLoginSuccess(loginResponse) {
        updateLoginState(
            phoneNumber = phoneNumber,
            phonePrefix = prefix,
            avatarUrl = avatarUrl,
            username = username
        )
    }
}

private fun wechatLoginError(error: Exception) {
    AuthDataTrack.trackLoginFailure(
        loginMethod = "wechat",
        errorMessage = "wechat_auth_failed"
    )
    toast(Res.string.auth_failed_default)
}

/**
 * 登录失败 处理
 */
private fun loginFailure(e: Exception, verifyCode: MutableState<String>, isLogin: MutableState<Boolean>) {
    verifyCode.value = ""
    StabilityDataTrack.trackException(
        exceptionType = "network",
        errorMessage = "验证码登录异常: ${e.message}",
        stackTrace = e.stackTraceToString(),
        severity = "medium"
    )
    onLoginFail(isLogin)
}

private fun finishWechatLogin(isLogin: MutableState<Boolean>) {
    isLogin.value = false
}
