package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_input_valid_code_uncorrect
import and.composeapp.generated.resources.login_password_mismatch
import and.composeapp.generated.resources.login_password_rule
import androidx.compose.runtime.MutableState
import business.Business
import business.common.AuthDataTrack
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.toast

/**
 * Serves both reset steps from one action. The step-2 flag decides whether the code is verified or
 * the new password is submitted.
 */
private fun handleResetPassword(
    scope: CoroutineScope,
    isResetPasswordStep2: MutableState<Boolean>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    isLogin: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    phonePrefix: MutableState<String>,
    verifyCode: MutableState<String>,
    password: MutableState<String>,
    isResetPassword: MutableState<Boolean>,
    isPasswordLogin: MutableState<Boolean>,
    passwordVisible: MutableState<Boolean>,
    loginButtonEnable: MutableState<Boolean>
) {
    if (isResetPasswordStep2.value) {
        // 第二步：设置新密码
        if (newPassword.value != confirmPassword.value) {
            AuthDataTrack.trackLoginResetPassword(false, "密码输入不一致")
            toast(Res.string.login_password_mismatch)
            return
        }
        if (!isValidAccountPassword(newPassword.value)) {
            AuthDataTrack.trackLoginResetPassword(false, "密码不合规")
            toast(Res.string.login_password_rule)
            return
        }

        // isLogin marks a request in flight, so another tap while it is set returns without
        // sending again. It is set before launching so the check and the set happen on the calling
        // thread.
        if (isLogin.value) return
        isLogin.value = true

        Business.init()
        // The request runs on IO. Results switch back to Main because the handlers write Compose
        // state and show toasts.
        scope.launch(Dispatchers.IO) {
            try {
                UserApi.resetPassword(
                    phoneNumber.value,
                    phonePrefix.value,
                    verifyCode.value,
                    newPassword.value
                )
                withContext(Dispatchers.Main) {
                    onResetPasswordSuccess(
                        password = password,
                        newPassword = newPassword,
                        confirmPassword = confirmPassword,
                        verifyCode = verifyCode,
                        isResetPassword = isResetPassword,
                        isResetPasswordStep2 = isResetPasswordStep2,
                        isPasswordLogin = isPasswordLogin,
                        passwordVisible = passwordVisible,
                        isLogin = isLogin,
                        phoneNumber = phoneNumber,
                        loginButtonEnable = loginButtonEnable
                    )
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResetPasswordFailed(e, isLogin)
                }
            }
        }
    } else {
        // 第一步：验证验证码
        if (verifyCode.value.length < 5) {
            toast(Res.string.login_input_valid_code_uncorrect)
            return
        }

        // Same in-flight guard as step two.
        if (isLogin.value) return
        isLogin.value = true

        Business.init()
        scope.launch(Dispatchers.IO) {
            try {
                UserApi.verifyResetPassword(
                    phoneNumber.value,
                    phonePrefix.value,
                    verifyCode.value
                )
                withContext(Dispatchers.Main) {
                    onVerifyResetPasswordSuccess(
                        isResetPasswordStep2 = isResetPasswordStep2,
                        isLogin = isLogin,
                        isResetPassword = isResetPassword,
                        newPassword = newPassword,
                        confirmPassword = confirmPassword,
                        isPasswordLogin = isPasswordLogin,
                        phoneNumber = phoneNumber,
                        password = password,
                        verifyCode = verifyCode,
                        loginButtonEnable = loginButtonEnable
                    )
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onVerifyResetPasswordFailed(e, isLogin)
                }
            }
        }
    }
}
