/*
 * Holds the login screen's non-composable steps: the success handlers for code and WeChat login,
 * the submit handler and the handler that resumes pending actions. Both success handlers report
 * through AuthDataTrack and then pass the response to Business.onLoginSuccess with a lambda that
 * calls updateLoginState. The form and request flags arrive as MutableState holders, so each
 * function reads and writes the caller's state directly. handlePendingActions follows a fixed
 * order: first a pending code request, then the flag resets and updateLoginEnabled, and finally at
 * most one interrupted login.
 */
package business.login

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.checked
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.common_app_name
import and.composeapp.generated.resources.ic_text_clear
import and.composeapp.generated.resources.login
import and.composeapp.generated.resources.login_and
import and.composeapp.generated.resources.login_code_login
import and.composeapp.generated.resources.login_count_down_seconds
import and.composeapp.generated.resources.login_disagree
import and.composeapp.generated.resources.login_get_valid_code
import and.composeapp.generated.resources.login_input_confirm_password
import and.composeapp.generated.resources.login_input_new_password
import and.composeapp.generated.resources.login_input_password
import and.composeapp.generated.resources.login_input_phone_num
import and.composeapp.generated.resources.login_input_valid_coide
import and.composeapp.generated.resources.login_known_detail_content
import and.composeapp.generated.resources.login_logining
import and.composeapp.generated.resources.login_password_login
import and.composeapp.generated.resources.login_password_rule
import and.composeapp.generated.resources.login_privacy_policy
import and.composeapp.generated.resources.login_qq
import and.composeapp.generated.resources.login_read_and_agree
import and.composeapp.generated.resources.login_reset_password
import and.composeapp.generated.resources.login_resetting
import and.composeapp.generated.resources.login_tip
import and.composeapp.generated.resources.login_user_agreement
import and.composeapp.generated.resources.login_user_appeal
import and.composeapp.generated.resources.login_user_usage_agreement
import and.composeapp.generated.resources.login_welcome_and_read_full_version
import and.composeapp.generated.resources.login_wechat
import and.composeapp.generated.resources.login_with_apple
import and.composeapp.generated.resources.login_with_qq
import and.composeapp.generated.resources.login_with_wechat
import and.composeapp.generated.resources.logo
import and.composeapp.generated.resources.unchecked
import and.composeapp.generated.resources.vector_login_apple
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import business.Business
import business.common.AuthDataTrack
import business.common.HtmlConstant
import business.h5.WebViewPage
import business.me.showPrivilegeDialog
import business.model.api.BaseAPI
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import library.widget.webview.rememberWebViewState
import org.jetbrains.compose.resources.stringResource
import platform.exitApp
import platform.debugMode
import platform.device
import platform.platform
import platform.navigate
import platform.util.NetworkType
import platform.util.getImeHeightAsState
import platform.util.readBoolean
import platform.util.readString
import platform.util.registerNetworkTypeCallback
import platform.util.showComposeDialog
import platform.util.writeBoolean
import and.composeapp.generated.resources.login_input_phone_num_uncorrect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.request.ResultException
import library.request.ResultException.Companion.parseCode
import platform.util.toast
import business.account.model.singleton.AccountManager
import business.login.model.LoginResponse
import platform.updatePushToken
import platform.util.thinkingLogin
import and.composeapp.generated.resources.login_input_valid_code_uncorrect
import and.composeapp.generated.resources.login_password_mismatch
import and.composeapp.generated.resources.auth_failed_default
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import platform.util.requestWechatAuthCodeAsync
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import org.jetbrains.compose.resources.DrawableResource
import platform.util.requestAppleIdentityTokenAsync
import platform.util.requestQqAuthCodeAsync
import and.composeapp.generated.resources.vector_login_eye
import and.composeapp.generated.resources.vector_login_eye_off
import androidx.compose.ui.text.input.VisualTransformation

/**
 * phoneNumber and phonePrefix are read inside the navigation lambda, so updateLoginState gets
 * their values at the time the lambda runs, not at the time of this call.
 */
private fun loginSuccess(
    loginResponse: LoginResponse,
    phoneNumber: MutableState<String>,
    phonePrefix: MutableState<String>
) {
    // Business.init runs before tracking and before onLoginSuccess. The WeChat handler below does
    // not call it.
    Business.init()
    // The method is always reported as "code" here, whichever form produced the response. A null
    // userId is passed on as null.
    AuthDataTrack.trackLoginSuccess(
        loginMethod = "code",
        userId = loginResponse.userId?.toString(),
        username = loginResponse.username
    )
    // The avatar and username come straight from the response, with no fallback as in the WeChat
    // path.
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

/**
 * Derives display values once and captures them in the navigation lambda, unlike loginSuccess,
 * which reads its state later.
 */
private fun wechatLoginSuccess(loginResponse: LoginResponse) {
    // A blank nickname falls back to username, e.g. nickname "  " with username "u1" gives "u1".
    val username = loginResponse.nickname?.takeIf { it.isNotBlank() } ?: loginResponse.username
    // avatarUrl wins over headImgUrl; if both are null the avatar is "".
    val avatarUrl = loginResponse.avatarUrl ?: loginResponse.headImgUrl.orEmpty()
    // A null phone number in the response becomes "".
    val phoneNumber = loginResponse.phoneNumber.orEmpty()
    // The prefix is fixed for WeChat logins, whatever number the response carries.
    val prefix = "+86"

    // The tracked username is the derived one, so a blank nickname is reported as the username.
    AuthDataTrack.trackLoginSuccess(
        loginMethod = "wechat",
        userId = loginResponse.userId?.toString(),
        username = username
    )
    // The trailing lambda receives only local values computed above, so nothing is read from
    // screen state here.
    Business.onLoginSuccess(loginResponse) {
        updateLoginState(
            phoneNumber = phoneNumber,
            phonePrefix = prefix,
            avatarUrl = avatarUrl,
            username = username
        )
    }
}

/**
 * The exception is not inspected. The tracked message and the toast are the same for every
 * failure.
 */
private fun wechatLoginError(error: Exception) {
    AuthDataTrack.trackLoginFailure(
        loginMethod = "wechat",
        errorMessage = "wechat_auth_failed"
    )
    toast(Res.string.auth_failed_default)
}

/**
 * Either runs a requested login or, when the inputs for the current mode are filled, turns on
 * loading.
 */
private fun onSubmitAction(
    loginRequested: MutableState<Boolean>,
    formReady: MutableState<Boolean>,
    scope: CoroutineScope,
    agreed: MutableState<Boolean>,
    agreementChecked: MutableState<Boolean>,
    accountInput: MutableState<String>,
    passwordInput: MutableState<String>,
    phoneInput: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    codeInput: MutableState<String>,
    loginEnabled: MutableState<Boolean>,
    enabledAction: MutableState<Boolean>,
    phoneLogin: MutableState<Boolean>,
    accountLogin: MutableState<String>,
    codeLogin: MutableState<String>,
    resultAction: MutableState<Boolean>,
) {
    // Login runs only when it was requested and the form is ready; otherwise only the loading flag
    // may change.
    if (isLoginRequested(loginRequested) && isFormReady(formReady)) {
        // performLogin also receives loginRequested and resultAction, so any reset of the request
        // flag is left to that call.
        performLogin(
            scope,
            enabledAction,
            agreed,
            agreementChecked,
            accountInput,
            passwordInput,
            phoneLogin,
            accountLogin,
            codeLogin,
            codeInput,
            phoneNumber,
            phoneInput,
            resultAction,
            loginRequested,
        )
    } else {
        // The field that must be non-empty depends on the mode: account and password, else phone
        // number in SMS mode, else code.
        val inputFilled = if (isAgreed(agreed) && isWechatPending(agreementChecked)) {
            // Both fields must be non-empty, for example account "a" with an empty password is not
            // filled.
            accountText(accountInput).length > 0 && passwordText(passwordInput).length > 0
        } else if (isSmsMode(phoneInput)) {
            // In SMS mode only the phone number counts, and the code field is ignored.
            phoneText(phoneNumber).length > 0
        } else {
            // This is the fallback branch, where only the code field is checked.
            codeText(codeInput).length > 0
        }
        // && binds tighter than ||, so this reads as ((agreed and pending) or valid phone) and
        // filled. Otherwise loginEnabled is left unchanged, never set false here.
        if ((isAgreed(agreed) && isWechatPending(agreementChecked) || isPhoneNumberValid(accountLogin)) && inputFilled) {
            // Here the only effect is that loading turns on. No request is made on this path.
            setLoading(loginEnabled, true)
        }
    }
}

/**
 * Resumes work that was deferred while the screen was busy. The wechat, qq and apple flags are
 * checked in that order, and only the first one set runs, so other flags stay set for a later
 * call. loginRequested is checked only when none of the three is set.
 */
private fun handlePendingActions(
    codeRequested: MutableState<Boolean>,
    codeScope: CoroutineScope,
    loginEnabled: MutableState<Boolean>,
    formReady: MutableState<Boolean>,
    wechatRequested: MutableState<Boolean>,
    loginScope: CoroutineScope,
    qqRequested: MutableState<Boolean>,
    appleRequested: MutableState<Boolean>,
    loginRequested: MutableState<Boolean>,
    sendCodeState: MutableState<String>,
    sendCodeMessage: MutableState<String>,
    accountLogin: MutableState<String>,
    codeLogin: MutableState<String>,
    agreed: MutableState<Boolean>,
    agreementChecked: MutableState<Boolean>,
    accountInput: MutableState<String>,
    passwordInput: MutableState<String>,
    phoneInput: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    codeInput: MutableState<String>,
    enabledAction: MutableState<Boolean>,
    phoneLogin: MutableState<Boolean>,
    resultAction: MutableState<Boolean>,
    verifyCode: MutableState<String>,
    retryCount: Int,
    sendFlag: MutableState<Boolean>,
) {
    // The request is sent before its flag is cleared, so one pass sends at most once.
    if (isCodeRequested(codeRequested)) {
        // retryCount is passed as a plain Int, so any change made inside requestVerifyCode does
        // not reach the caller.
        requestVerifyCode(
            codeScope,
            sendCodeState,
            sendCodeMessage,
            accountLogin,
            codeLogin,
            agreed,
            verifyCode,
            retryCount,
            sendFlag
        )
        // The flag is cleared after the request is started. A request that fails still leaves the
        // flag false.
        setCodeRequested(
            codeRequested,
            false
        )
    }
    // These two steps run on every call, before any resumed action.
    setLoading(
        loginEnabled,
        false
    )
    // The formReady holder is passed to setAgreed with true, on every call, whether or not
    // anything was pending.
    setAgreed(
        formReady,
        true
    )
    // It runs after the resets above, so it sees loading off and the new formReady value.
    updateLoginEnabled(
        agreed,
        agreementChecked,
        accountInput,
        passwordInput,
        phoneInput,
        accountLogin,
        phoneNumber,
        codeInput,
        loginRequested
    )
    // 之前被打断的登录方式在此继续执行
    if (isWechatRequested(wechatRequested)) {
        // The flag is cleared before loginWithWechat starts, so it already reads false while that
        // login runs.
        setWechatRequested(
            wechatRequested,
            false
        )
        // Only the scope, enabledAction and phoneLogin reach the third-party logins; the form
        // fields are not passed.
        loginWithWechat(
            loginScope,
            enabledAction,
            phoneLogin
        )
    } else if (isQqRequested(qqRequested)) {
        // As with WeChat, the flag is cleared first and then the QQ login starts.
        setQqRequested(
            qqRequested,
            false
        )
        loginWithQq(
            loginScope,
            enabledAction,
            phoneLogin
        )
    } else if (isAppleRequested(appleRequested)) {
        // The Apple branch is reached only when neither the WeChat flag nor the QQ flag is set.
        setAppleRequested(
            appleRequested,
            false
        )
        loginWithApple(
            loginScope,
            enabledAction,
            phoneLogin
        )
    } else if (isLoginRequested(loginRequested)) {
        // Unlike the three branches above, loginRequested is not cleared here; it is handed to
        // performLogin instead.
        performLogin(
            loginScope,
            enabledAction,
            agreed,
            agreementChecked,
            accountInput,
            passwordInput,
            phoneLogin,
            accountLogin,
            codeLogin,
            codeInput,
            phoneNumber,
            phoneInput,
            resultAction,
            loginRequested
        )
    }
}
