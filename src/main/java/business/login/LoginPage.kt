/*
 * Builds the login screen and its request handlers: code login, password login, a two-step
 * password reset, and QQ, WeChat and Apple login. LoginPageContent keeps all UI state in
 * MutableState objects and passes them to top-level functions, which run requests on
 * Dispatchers.IO and switch to Main to apply results. login, wechatLogin, loginWithQq and
 * loginWithApple do nothing until privacyAgreed is true. The click handlers check the
 * readAgreement checkbox and open an agreement dialog that remembers the interrupted action.
 * isLogin guards each login and reset request, and checkLoginEnable must be re-run after each
 * field or mode change.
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
import and.composeapp.generated.resources.login_reset_success
import and.composeapp.generated.resources.login_qq_fail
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
 * The route screen for the login page: it registers under ROUTE and renders LoginPageContent as
 * its whole content.
 */
class LoginPage :RouteScreen(){
    companion object{
        const val ROUTE = "loginPage"
    }
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        LoginPageContent()
    }
}

/**
 * These bounds equal the 8..20 range tested in isValidAccountPassword and the take(20) in
 * LoginPasswordField, which both use literals.
 */
private const val ACCOUNT_PASSWORD_MAX_LEN = 20
private const val ACCOUNT_PASSWORD_MIN_LEN = 8

/**
 * Lays out the login page. Four modes come from three flags: code login (the default), password
 * login, reset step 1 (phone and code fields) and reset step 2 (new and confirm password fields
 * only). Field edits update local state and call checkLoginEnable. Actions hand the same state
 * objects to the top-level request functions, which write results back into them.
 */
@Composable
fun LoginPageContent() {
    // Used for login and reset requests. Code sending and the countdown use countDownScope
    // instead.
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    // Passed to sendVerifyCodeWithCaptcha. Whenever it becomes true, the effect below focuses the
    // code field and sets it back to false, so the next true triggers again.
    val shouldRequestFocus = remember { mutableStateOf(false) }
    val connectNetwork = remember { mutableStateOf(false) }
    // Consent from the launch privacy dialog, read from storage with a default of false. Every
    // login entry point returns at once while it is false.
    val privacyAgreed = remember {
        mutableStateOf(readBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", false, false))
    }
    // Web view state shared with the privacy dialog shown from OnLaunch at the end of this
    // function.
    val webViewState = rememberWebViewState(HtmlConstant.h5PrivacyOpenScreenAgreement)

    // The requester may not be attached yet: yield first, and retry once a frame later if it still fails.
    LaunchedEffect(shouldRequestFocus.value) {
        if (!shouldRequestFocus.value) return@LaunchedEffect
        yield()
        try {
            focusRequester.requestFocus()
        } catch (_: IllegalStateException) {
            delay(16)
            focusRequester.requestFocus()
        }
        shouldRequestFocus.value = false
    }

    // Starts from BaseAPI.host and is changed only by the debug dialog's callback. It survives
    // recreation and is only displayed.
    val serverHost = rememberSaveable {
        mutableStateOf(BaseAPI.host)
    }

    // Negative heights are clamped to zero. Padding the root by this height keeps the page above
    // the keyboard, and a zero value is also used to show the third-party row.
    val imeHeight = getImeHeightAsState().value.coerceAtLeast(0.dp)
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The root box consumes taps that reach the background and uses them to clear focus and hide
    // the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFF0D5FE),
                        Color.White,
                        Color.White
                    )
                )
            )
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(bottom = imeHeight)
            .noIndicationClickable { dismissKeyboard(focusManager, keyboardController) }
    ) {
        // Debug builds show the current host and a switch for the IM ack setting.
        if (debugMode) {
            Column(modifier = Modifier.padding(start = 16.dp, top = 8.dp)) {
                Text(text = "当前服务器：${serverHost.value}", color = darkTextColor, fontSize = 14.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "im ack：")
                    // The switch sets BaseAPI.imAck for this run and also writes it under
                    // KV_IM_ACK.
                    Switch(checked = BaseAPI.imAck, onCheckedChange = {
                        BaseAPI.imAck = it
                        writeBoolean("KV_IM_ACK", it, false)
                    })
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Nothing on this page changes the prefix; it is displayed and passed to sendVerifyCodeWithCaptcha
            // and login.
            val phonePrefix = rememberSaveable { mutableStateOf("+86") }
            // 测试态默认带出 SDK 测试手机号和验证码, 非测试态为空
            val sdkTestPhone = remember {
                // Test phone and code come from storage only in debug mode; a missing value and
                // all release builds give "".
                if (debugMode) readString("WELBELIO_GAME_SDK_TEST_PHONE", null, false) ?: "" else ""
            }
            val sdkTestCode = remember {
                if (debugMode) readString("WELBELIO_GAME_SDK_TEST_CODE", null, false) ?: "" else ""
            }
            // Prefilled with the test phone, which is empty outside debug mode. The auto-login
            // effect below relies on this prefill.
            val phoneNumber = rememberSaveable { mutableStateOf(sdkTestPhone) }
            val verifyCode = rememberSaveable { mutableStateOf(sdkTestCode) }
            // With isResetPassword false, isPasswordLogin picks password or code login. With
            // isResetPassword true, isResetPasswordStep2 false shows the phone and code fields,
            // and true shows only the new and confirm password fields. The mode switches below
            // always set these flags together.
            val isPasswordLogin = rememberSaveable { mutableStateOf(false) }
            val isResetPassword = rememberSaveable { mutableStateOf(false) }
            val isResetPasswordStep2 = rememberSaveable { mutableStateOf(false) }
            val password = rememberSaveable { mutableStateOf("") }
            // These three visibility toggles only change how LoginPasswordField masks its text.
            val passwordVisible = rememberSaveable { mutableStateOf(false) }
            val newPassword = rememberSaveable { mutableStateOf("") }
            val confirmPassword = rememberSaveable { mutableStateOf("") }
            val newPasswordVisible = rememberSaveable { mutableStateOf(false) }
            val confirmPasswordVisible = rememberSaveable { mutableStateOf(false) }
            // Seconds for the get-code countdown; the same 60 is passed to startCountDown and
            // sendVerifyCodeWithCaptcha.
            val countDown = rememberSaveable { mutableStateOf(60) }
            // 1: 可获取验证码, 2: 倒计时中
            val verifyCodeState = rememberSaveable { mutableStateOf(1) }
            // Runs the countdown loop and the get-code request, so neither shares a scope with the
            // login requests.
            val countDownScope = rememberCoroutineScope()
            // Written only by checkLoginEnable. Every field edit and mode change calls that
            // function so the button stays in step.
            val loginButtonEnable = rememberSaveable { mutableStateOf(false) }
            // The agreement checkbox. Unlike privacyAgreed, it is not read from storage and starts
            // unticked.
            val readAgreement = rememberSaveable { mutableStateOf(false) }
            val showAgreementDialog = rememberSaveable { mutableStateOf(false) }
            // At most one of these is set by a blocked click. The agreement dialog's agree button
            // runs the matching action, and both closing paths clear all four.
            val pendingGetCode = rememberSaveable { mutableStateOf(false) }
            val pendingWechatLogin = rememberSaveable { mutableStateOf(false) }
            val pendingQQLogin = rememberSaveable { mutableStateOf(false) }
            val pendingAppleLogin = rememberSaveable { mutableStateOf(false) }
            // Set while a login or reset request is running. It is not saved, so recreation clears
            // it.
            val isLogin = remember { mutableStateOf(false) }
            // Saved across recreation, so the debug auto-login fires at most once per page.
            val sdkTestLoginStarted = rememberSaveable { mutableStateOf(false) }
            // Not saved, while verifyCodeState and countDown are. After recreation with
            // verifyCodeState at 2, the check below starts a new timer from the saved count.
            val countDownStarted = remember { mutableStateOf(false) }

            // app图标
            ResImage(
                Res.drawable.logo,
                modifier = Modifier
                    .padding(top = 36.dp)
                    .size(72.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .noIndicationClickable {
                        if (debugMode) {
                            showComposeDialog {
                                // The callback only stores the chosen host for display;
                                // onHostChange, which re-inits Business, is not called here.
                                DebugSetDialogContent(it) { host ->
                                    serverHost.value = host
                                }
                            }
                        }
                    },
            )

            Text(
                text = stringResource(Res.string.common_app_name),
                modifier = Modifier.padding(top = 12.dp),
                style = TextStyle(color = Color(0xFF222222), fontSize = 22.sp, fontWeight = FontWeight.Bold)
            )

            Text(
                text = stringResource(Res.string.login_tip),
                modifier = Modifier.padding(top = 6.dp),
                style = TextStyle(color = lightTextColor, fontSize = 13.sp)
            )

            // Reset step 2 hides the phone row. The reset request still sends the phoneNumber
            // entered in step 1.
            if (!(isResetPassword.value && isResetPasswordStep2.value)) {
                Row(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 40.dp, end = 32.dp)
                        .fillMaxWidth()
                        .height(52.dp)
                        .border(1.dp, Color(0xFFE8E4F2), RoundedCornerShape(12.dp))
                        .background(Color.White, RoundedCornerShape(12.dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = phonePrefix.value,
                        modifier = Modifier.padding(start = 16.dp),
                        style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp)
                    )
                    VerticalDivider(
                        modifier = Modifier
                            .padding(start = 12.dp, end = 12.dp)
                            .height(18.dp),
                        color = Color(0x80999999)
                    )
                    Box(modifier = Modifier.weight(1f)) {
                        // Single-line numeric phone input. Its text is always digits, because each
                        // edit is filtered before it is stored.
                        BasicTextField(
                            value = phoneNumber.value,
                            onValueChange = {
                                if (it.length <= 11) {
                                    // The 11-character limit above is tested on the raw edit,
                                    // before non-digits are dropped. A 12-character edit is
                                    // ignored whole, while "138 0013" (8 characters) is stored as
                                    // 7 digits.
                                    phoneNumber.value = it.filter { c -> c.isDigit() }
                                    // Outside a running countdown, each phone edit sets the
                                    // get-code text back to clickable; updateVerifyCodeState
                                    // always writes 1.
                                    if (verifyCodeState.value != 2) {
                                        updateVerifyCodeState(verifyCodeState)
                                    }
                                    // The phone must be exactly 11 digits before the button is
                                    // enabled in code or password mode.
                                    checkLoginEnable(
                                        isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                        isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                                    )
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = TextStyle(color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                            cursorBrush = SolidColor(Color(0xFF333333)),
                        )
                        // The hint sits in the same Box as the field, so it overlays the empty
                        // input.
                        if (phoneNumber.value.isEmpty()) {
                            Text(
                                text = stringResource(Res.string.login_input_phone_num),
                                color = Color(0xFFBCBCBC),
                                fontSize = 16.sp
                            )
                        }
                    }
                    if (phoneNumber.value.isNotEmpty()) {
                        ResImage(
                            Res.drawable.ic_text_clear,
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(18.dp)
                                .noIndicationClickable {
                                    // Clearing the number re-runs the check, so the button turns
                                    // off at once.
                                    phoneNumber.value = ""
                                    checkLoginEnable(
                                        isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                        isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                                    )
                                },
                        )
                    }
                }
            }

            // This runs during composition, and the guard is what keeps recomposition from
            // starting several timers. startCountDown sets countDownStarted before launching its
            // loop.
            if (!countDownStarted.value && verifyCodeState.value == 2) {
                startCountDown(countDownScope, countDownStarted, 60, countDown, verifyCodeState)
            }

            if (isResetPassword.value && isResetPasswordStep2.value) {
                // The first reset field gets a 40.dp top gap, the same as the phone row it
                // replaces; later fields use the 12.dp default.
                LoginPasswordField(
                    newPassword.value,
                    stringResource(Res.string.login_input_new_password),
                    newPasswordVisible.value,
                    { newPasswordVisible.value = !newPasswordVisible.value },
                    {
                        newPassword.value = it
                        checkLoginEnable(
                            isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                            isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                        )
                    },
                    40.dp
                )
                LoginPasswordField(
                    confirmPassword.value,
                    stringResource(Res.string.login_input_confirm_password),
                    confirmPasswordVisible.value,
                    { confirmPasswordVisible.value = !confirmPasswordVisible.value },
                    {
                        confirmPassword.value = it
                        checkLoginEnable(
                            isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                            isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                        )
                    }
                )
                // Shown under the reset fields. The same string is toasted when
                // isValidAccountPassword rejects the new password.
                Text(
                    text = stringResource(Res.string.login_password_rule),
                    modifier = Modifier
                        .padding(start = 32.dp, top = 8.dp, end = 32.dp)
                        .fillMaxWidth(),
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
            } else if (!isPasswordLogin.value) {
                // This code field serves both code login and reset step 1, because reset step 1
                // sets isPasswordLogin to false.
                Box(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 12.dp, end = 32.dp)
                        .fillMaxWidth()
                        .height(52.dp)
                        .border(1.dp, Color(0xFFE8E4F2), RoundedCornerShape(12.dp))
                        .background(Color.White, RoundedCornerShape(12.dp))
                ) {
                    // The 100.dp end padding keeps the input clear of the get-code text aligned at
                    // the box's right end.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 16.dp, end = 100.dp)
                    ) {
                        // Local hint flag, set from the filtered digits on each edit rather than
                        // read from verifyCode.
                        var showCodeHint by remember { mutableStateOf(verifyCode.value.isEmpty()) }
                        // Edits keep digits only, then process collapses a doubled paste, e.g.
                        // "1234512345" becomes "12345". The focusRequester is attached here, so
                        // the focus effect targets this field.
                        BasicTextField(
                            value = verifyCode.value,
                            onValueChange = {
                                val digits = it.filter { c -> c.isDigit() }
                                verifyCode.value = process(digits)
                                showCodeHint = digits.isEmpty()
                                checkLoginEnable(
                                    isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                    isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                                )
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            textStyle = TextStyle(color = Color(0xFF333333), fontSize = 16.sp),
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                            cursorBrush = SolidColor(Color(0xFF333333)),
                        )
                        if (showCodeHint) {
                            Text(
                                text = stringResource(Res.string.login_input_valid_coide),
                                color = Color(0xFFBCBCBC),
                                fontSize = 16.sp
                            )
                        }
                    }
                    // While counting down (state 2), the text shows the remaining seconds from
                    // countDown; otherwise it shows the get-code label.
                    val codeText = if (verifyCodeState.value == 2) {
                        stringResource(Res.string.login_count_down_seconds, countDown.value.toString())
                    } else {
                        stringResource(Res.string.login_get_valid_code)
                    }
                    val codeModifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                    // The text is clickable only in state 1, so taps during a countdown do
                    // nothing, and its colour turns grey in the other states.
                    Text(
                        text = codeText,
                        modifier = if (verifyCodeState.value != 1) {
                            codeModifier
                        } else {
                            codeModifier.noIndicationClickable {
                                // 未勾选协议时先弹出协议弹窗, 同意后再获取验证码
                                if (readAgreement.value) {
                                    // Receives the same 60 as the countdown started in
                                    // composition, plus the flags it needs to start the timer and
                                    // request focus.
                                    sendVerifyCodeWithCaptcha(
                                        countDownScope, shouldRequestFocus, verifyCodeState, phoneNumber,
                                        phonePrefix, isResetPassword, countDownStarted, 60, countDown
                                    )
                                } else {
                                    // The click is remembered, and agreeing in the dialog sends
                                    // the code request.
                                    pendingGetCode.value = true
                                    showAgreementDialog.value = true
                                }
                            }
                        },
                        style = TextStyle(
                            color = if (verifyCodeState.value != 1) Color(0xFF666666) else themeColorPurple,
                            fontSize = 14.sp
                        )
                    )
                }
            } else {
                // Password login field. Edits are cut to 20 characters inside LoginPasswordField.
                LoginPasswordField(
                    password.value,
                    stringResource(Res.string.login_input_password),
                    passwordVisible.value,
                    { passwordVisible.value = !passwordVisible.value },
                    {
                        password.value = it
                        checkLoginEnable(
                            isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                            isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                        )
                    }
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 32.dp, top = 12.dp, end = 32.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // In reset mode and in code login the label offers password login; only in
                // password login does it offer code login.
                Text(
                    text = stringResource(
                        if (isResetPassword.value) {
                            Res.string.login_password_login
                        } else if (isPasswordLogin.value) {
                            Res.string.login_code_login
                        } else {
                            Res.string.login_password_login
                        }
                    ),
                    color = themeColorPurple,
                    fontSize = 13.sp,
                    modifier = Modifier.noIndicationClickable {
                        // Leaving reset always lands in password login and discards the unsaved
                        // new and confirm passwords.
                        if (isResetPassword.value) {
                            isResetPassword.value = false
                            isResetPasswordStep2.value = false
                            isPasswordLogin.value = true
                            newPassword.value = ""
                            confirmPassword.value = ""
                        } else {
                            // Captured before the flip, so tracking fires only on a switch from
                            // code login to password login.
                            val wasPasswordLogin = isPasswordLogin.value
                            isPasswordLogin.value = !isPasswordLogin.value
                            isResetPassword.value = false
                            isResetPasswordStep2.value = false
                            if (!wasPasswordLogin) {
                                AuthDataTrack.trackLoginPasswordSwitchClick()
                            }
                        }
                        // Password visibility resets on every mode switch.
                        passwordVisible.value = false
                        checkLoginEnable(
                            isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                            isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                        )
                    }
                )
                Text(
                    text = stringResource(Res.string.login_user_appeal),
                    color = themeColorPurple,
                    fontSize = 13.sp,
                    modifier = Modifier.noIndicationClickable {
                        // The sheet is told whether the page is in plain password login. Its
                        // callback opens reset step 1, which shows the phone and code fields.
                        showLoginProblemSheet(isPasswordLogin.value && !isResetPassword.value) {
                            isResetPassword.value = true
                            isPasswordLogin.value = false
                            isResetPasswordStep2.value = false
                            checkLoginEnable(
                                isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                            )
                        }
                    }
                )
            }

            // 测试态下使用 SDK 测试账号自动登录一次
            LaunchedEffect(sdkTestPhone, sdkTestCode) {
                // Fires only in debug builds whose stored test phone has 11 characters and whose
                // test code has 5 or more, because both strings are empty otherwise.
                if (!sdkTestLoginStarted.value && sdkTestPhone.length == 11 && sdkTestCode.length >= 5) {
                    sdkTestLoginStarted.value = true
                    // The checkbox is forced on and the button state refreshed before login runs.
                    // login still returns at once while privacyAgreed is false, and the started
                    // flag is already set by then.
                    readAgreement.value = true
                    checkLoginEnable(
                        isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                        isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                    )
                    login(
                        scope, privacyAgreed, isResetPassword, isResetPasswordStep2, newPassword,
                        confirmPassword, isLogin, phoneNumber, phonePrefix, verifyCode, password,
                        isPasswordLogin, passwordVisible, loginButtonEnable
                    )
                }
            }

            // 立即登录按钮
            Box(
                modifier = Modifier
                    .padding(start = 32.dp, top = 20.dp, end = 32.dp)
                    .alpha(if (loginButtonEnable.value && !isLogin.value) 1f else 0.5f)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(themeColorPurple, RoundedCornerShape(25.dp))
                    .noIndicationClickable {
                        // Same condition that sets the 0.5 alpha: a dimmed button ignores taps.
                        if (!loginButtonEnable.value || isLogin.value) return@noIndicationClickable
                        // No pending flag is set here, so agreeing in the dialog falls through to
                        // its else branch and runs login.
                        if (!readAgreement.value) {
                            showAgreementDialog.value = true
                            return@noIndicationClickable
                        }
                        login(
                            scope, privacyAgreed, isResetPassword, isResetPasswordStep2, newPassword,
                            confirmPassword, isLogin, phoneNumber, phonePrefix, verifyCode, password,
                            isPasswordLogin, passwordVisible, loginButtonEnable
                        )
                    }
            ) {
                // The order matters: the resetting label must come before the plain reset label,
                // and both before the generic logging-in label.
                Text(
                    text = when {
                        isLogin.value && isResetPassword.value -> stringResource(Res.string.login_resetting)
                        isResetPassword.value -> stringResource(Res.string.login_reset_password)
                        isLogin.value -> stringResource(Res.string.login_logining)
                        else -> stringResource(Res.string.login)
                    },
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // The weighted spacer pushes the third-party row and the agreement row to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // 底部第三方登录标签, 键盘弹出或重置密码时隐藏
            if (imeHeight == 0.dp && !isResetPassword.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The click is tracked before the agreement check, so blocked attempts are
                    // tracked too.
                    ThirdPartyLoginButton(
                        Res.drawable.login_qq,
                        stringResource(Res.string.login_with_qq),
                        Color(0xFF12B7F5)
                    ) {
                        AuthDataTrack.trackLoginThirdPartyClick("qq")
                        if (readAgreement.value) {
                            loginWithQq(scope, privacyAgreed, isLogin)
                        } else {
                            pendingQQLogin.value = true
                            showAgreementDialog.value = true
                        }
                    }
                    ThirdPartyLoginButton(
                        Res.drawable.login_wechat,
                        stringResource(Res.string.login_with_wechat),
                        Color(0xFF07C160)
                    ) {
                        AuthDataTrack.trackLoginThirdPartyClick("wechat")
                        if (readAgreement.value) {
                            wechatLogin(scope, privacyAgreed, isLogin)
                        } else {
                            pendingWechatLogin.value = true
                            showAgreementDialog.value = true
                        }
                    }
                    // The Apple button is added only when platform.os is exactly "iOS".
                    if (platform.os == "iOS") {
                        // The Apple icon is drawn at 26.dp against the default 28.dp.
                        ThirdPartyLoginButton(
                            Res.drawable.vector_login_apple,
                            stringResource(Res.string.login_with_apple),
                            Color.Black,
                            26.dp
                        ) {
                            AuthDataTrack.trackLoginThirdPartyClick("apple")
                            if (readAgreement.value) {
                                loginWithApple(scope, privacyAgreed, isLogin)
                            } else {
                                pendingAppleLogin.value = true
                                showAgreementDialog.value = true
                            }
                        }
                    }
                }
            }

            Row(
                modifier = Modifier.padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(
                    if (readAgreement.value) Res.drawable.checked else Res.drawable.unchecked,
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .size(14.dp)
                        .noIndicationClickable {
                            // checkLoginEnable does not read the checkbox, so the button keeps its
                            // state. While unticked, tapping the button opens the dialog instead.
                            readAgreement.value = !readAgreement.value
                            checkLoginEnable(
                                isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                            )
                        },
                    colorFilter = if (readAgreement.value) ColorFilter.tint(themeColorPurple) else null
                )
                Row {
                    Text(
                        text = stringResource(Res.string.login_read_and_agree),
                        color = lightTextColor,
                        fontSize = 12.sp
                    )
                    Text(
                        text = stringResource(Res.string.login_user_agreement),
                        color = themeColorPurple,
                        fontSize = 12.sp,
                        modifier = Modifier.noIndicationClickable {
                            // Opens the user service agreement in a web page without touching the
                            // checkbox.
                            navigate(WebViewPage(HtmlConstant.h5UserServiceAgreement))
                        }
                    )
                    Text(
                        text = stringResource(Res.string.login_and),
                        color = lightTextColor,
                        fontSize = 12.sp
                    )
                    Text(
                        text = stringResource(Res.string.login_privacy_policy),
                        color = themeColorPurple,
                        fontSize = 12.sp,
                        modifier = Modifier.noIndicationClickable {
                            navigate(WebViewPage(HtmlConstant.h5PrivacyAgreement))
                        }
                    )
                }
            }

            // The agreement dialog. It opens from any action blocked by the unticked checkbox.
            if (showAgreementDialog.value) {
                // Dismissing and disagreeing both drop every remembered action.
                Dialog(onDismissRequest = {
                    showAgreementDialog.value = false
                    pendingGetCode.value = false
                    pendingWechatLogin.value = false
                    pendingQQLogin.value = false
                    pendingAppleLogin.value = false
                }) {
                    Column(
                        modifier = Modifier.background(Color(0xFFFFFFFF), RoundedCornerShape(4.dp)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(Res.string.login_user_usage_agreement),
                            modifier = Modifier.padding(top = 24.dp, bottom = 14.dp),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // The two link spans are tagged with ACTION annotations holding
                        // "agreement" and "privacy". The other spans carry none, so taps on them
                        // are ignored.
                        val agreementText = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_welcome_and_read_full_version))
                            }
                            // The annotation covers everything appended until the matching pop,
                            // which here is just the agreement link.
                            pushStringAnnotation("ACTION", "agreement")
                            withStyle(SpanStyle(color = themeColorPurple, fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_user_agreement))
                            }
                            pop()
                            withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_and))
                            }
                            pushStringAnnotation("ACTION", "privacy")
                            withStyle(SpanStyle(color = themeColorPurple, fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_privacy_policy))
                            }
                            pop()
                            withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_known_detail_content))
                            }
                        }
                        // Looks up ACTION annotations at the tapped offset and opens the page for
                        // the first match.
                        ClickableText(
                            text = agreementText,
                            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                            onClick = { offset ->
                                agreementText.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.let {
                                    navigate(
                                        WebViewPage(
                                            when (it.item) {
                                                "agreement" -> HtmlConstant.h5UserServiceAgreement
                                                "privacy" -> HtmlConstant.h5PrivacyAgreement
                                                else -> ""
                                            }
                                        )
                                    )
                                }
                            }
                        )
                        Row(
                            modifier = Modifier
                                .padding(top = 24.dp, bottom = 15.dp)
                                .fillMaxWidth()
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(start = 10.dp, end = 10.dp)
                                    .height(44.dp)
                                    .weight(1f)
                                    .background(Color(0xFFF3F3F5), RoundedCornerShape(4.dp))
                                    .noIndicationClickable {
                                        // Closes the dialog and clears every remembered action,
                                        // leaving the checkbox unticked.
                                        showAgreementDialog.value = false
                                        pendingGetCode.value = false
                                        pendingWechatLogin.value = false
                                        pendingQQLogin.value = false
                                        pendingAppleLogin.value = false
                                    }
                            ) {
                                Text(
                                    text = stringResource(Res.string.login_disagree),
                                    modifier = Modifier.align(Alignment.Center),
                                    color = Color(0xFF666666),
                                    fontSize = 15.sp
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .padding(end = 10.dp)
                                    .height(44.dp)
                                    .weight(1f)
                                    .background(
                                        Brush.horizontalGradient(appButtonColors),
                                        RoundedCornerShape(4.dp)
                                    )
                                    .noIndicationClickable {
                                        // 同意协议后继续之前被拦截的操作
                                        showAgreementDialog.value = false
                                        // The checkbox is ticked first, then the first set pending
                                        // flag picks the action, in the order get code, WeChat,
                                        // QQ, Apple, with login when none is set.
                                        readAgreement.value = true
                                        checkLoginEnable(
                                            isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                            isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                                        )
                                        when {
                                            pendingGetCode.value -> sendVerifyCodeWithCaptcha(
                                                countDownScope, shouldRequestFocus, verifyCodeState, phoneNumber,
                                                phonePrefix, isResetPassword, countDownStarted, 60, countDown
                                            )
                                            pendingWechatLogin.value -> wechatLogin(scope, privacyAgreed, isLogin)
                                            pendingQQLogin.value -> loginWithQq(scope, privacyAgreed, isLogin)
                                            pendingAppleLogin.value -> loginWithApple(scope, privacyAgreed, isLogin)
                                            else -> login(
                                                scope, privacyAgreed, isResetPassword, isResetPasswordStep2,
                                                newPassword, confirmPassword, isLogin, phoneNumber, phonePrefix,
                                                verifyCode, password, isPasswordLogin, passwordVisible,
                                                loginButtonEnable
                                            )
                                        }
                                        // The pending flags are cleared after the action starts,
                                        // so the next dialog begins with none.
                                        pendingGetCode.value = false
                                        pendingWechatLogin.value = false
                                        pendingQQLogin.value = false
                                        pendingAppleLogin.value = false
                                    }
                            ) {
                                Text(
                                    text = stringResource(Res.string.common_agree),
                                    modifier = Modifier.align(Alignment.Center),
                                    color = Color.White,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Saved across recreation, so the privacy dialog opens at most once for this page.
    val shownPrivilegeDialog = rememberSaveable { mutableStateOf(false) }
    // Runs once per page. With no mobile, Wi-Fi or Bluetooth connection it waits for a callback;
    // otherwise it marks the network connected at once.
    OnFirstLaunch {
        AuthDataTrack.trackLoginPageShow()
        if (!NetworkType.hasMobile(device.networkStatus)
            && !NetworkType.hasWifi(device.networkStatus)
            && !NetworkType.hasBluetooth(device.networkStatus)
        ) {
            // 无网络时等待网络连接后再弹出隐私弹窗
            registerNetworkTypeCallback { type ->
                if (NetworkType.hasMobile(type) || NetworkType.hasWifi(type) || NetworkType.hasBluetooth(type)) {
                    // Any of the three connection types flips the flag, which re-runs the OnLaunch
                    // block below.
                    connectNetwork.value = true
                }
            }
        } else {
            connectNetwork.value = true
        }
    }
    // Keyed on the connection flag, so it re-runs when the network callback fires.
    OnLaunch(connectNetwork.value) {
        // The privacy dialog needs all three: no consent yet, a network connection, and not
        // already shown.
        if (!privacyAgreed.value && connectNetwork.value && !shownPrivilegeDialog.value) {
            shownPrivilegeDialog.value = true
            // The first lambda steps the privacy web view back a page when it has history and
            // returns true either way; the last lambda receives whether the user agreed.
            showPrivilegeDialog(webViewState, false, true, {
                if (webViewState.webView?.canGoBack() == true) {
                    webViewState.webView?.goBack()
                }
                true
            }) { agreed ->
                if (agreed) {
                    // Consent enables the login entry points, and Business.init() runs right away;
                    // declining exits the app.
                    privacyAgreed.value = true
                    Business.init()
                } else {
                    exitApp()
                }
            }
        }
    }
}

/**
 * This and the other one-line helpers below only return or assign state.value.
 */
private fun readBoolean2(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean3(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean5(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean6(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun isPrivacyAgreed(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean9(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readString12(state: MutableState<String>): String = state.value

/**
 * Clears focus with force set to true, then hides the keyboard if a controller exists.
 */
private fun dismissKeyboard(focusManager: FocusManager, keyboardController: SoftwareKeyboardController?) {
    focusManager.clearFocus(true)
    keyboardController?.hide()
}

private fun readString15_1(state: MutableState<String>): String = state.value

private fun readString15_5(state: MutableState<String>): String = state.value

private fun readString15_8(state: MutableState<String>): String = state.value

private fun readBoolean15_11(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_12(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_14(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_15(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_17(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_18(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readString15_20(state: MutableState<String>): String = state.value

private fun readBoolean15_23(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_24(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readString15_26(state: MutableState<String>): String = state.value

private fun readString15_29(state: MutableState<String>): String = state.value

private fun readBoolean15_32(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_33(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_35(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_36(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readInt15_38(state: MutableState<Int>): Int = state.value

private fun writeInt15_39(state: MutableState<Int>, v: Int) {
    state.value = v
}

private fun readInt15_41(state: MutableState<Int>): Int = state.value

private fun writeInt15_42(state: MutableState<Int>, v: Int) {
    state.value = v
}

private fun readBoolean15_44(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_45(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_47(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_48(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_50(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_51(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_53(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_54(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_56(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_57(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_59(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_60(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_62(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_63(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun isLoginInProgress(state: MutableState<Boolean>): Boolean = state.value

private fun setLoginInProgress(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_68(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_69(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean15_71(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_72(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

/**
 * Requires exactly 11 ASCII digits with no prefix: "13800138000" passes, while "+8613800138000"
 * and "1380013800" fail.
 */
private fun isLoginPhoneValid(phone: MutableState<String>): Boolean =
    Regex("^\\d{11}$").matches(phone.value)

/**
 * Always sets state 1, the clickable get-code state, whatever the current value.
 */
private fun updateVerifyCodeState(state: MutableState<Int>) {
    state.value = 1
}

// Enables the login button once the fields required by the current mode are filled in
private fun checkLoginEnable(
    isForgetPwd: MutableState<Boolean>,
    isSetNewPwd: MutableState<Boolean>,
    newPwd: MutableState<String>,
    confirmPwd: MutableState<String>,
    isCodeLogin: MutableState<Boolean>,
    phone: MutableState<String>,
    verifyCode: MutableState<String>,
    password: MutableState<String>,
    loginEnable: MutableState<Boolean>,
){
    // Every call in this file passes isPasswordLogin, phoneNumber, password, verifyCode into the
    // slots named isCodeLogin, phone, verifyCode, password. So in password login the middle branch
    // tests the password, and otherwise the last branch tests the code. Reset step 1 also takes
    // the last branch. Example: "13800138000" with password "x" enables password login, and the
    // same phone with an empty code keeps code login off.
    loginEnable.value = if (isForgetPwd.value && isSetNewPwd.value) {
        newPwd.value.isNotEmpty() && confirmPwd.value.isNotEmpty()
    } else if (isCodeLogin.value) {
        isLoginPhoneValid(phone) && verifyCode.value.isNotEmpty()
    } else {
        isLoginPhoneValid(phone) && password.value.isNotEmpty()
    }
}

/**
 * Stores the new host and re-inits Business in the given scope only when the value actually
 * changed.
 */
private fun onHostChange(
    s: CoroutineScope,
    hostState: MutableState<String>,
    host: String,
){
    val oldHost = hostState.value
    hostState.value = host
    if (oldHost != host) {
        s.launch {
            Business.init()
        }
    }
}

/**
 * Counts count down once a second until it reaches 0, then restores maxCount and makes the
 * get-code text clickable again. Starting from 60, the loop runs 60 one-second steps.
 */
private fun startCountDown(
    s: CoroutineScope,
    okBtn: MutableState<Boolean>,
    maxCount: Int,
    count: MutableState<Int>,
    verifyCodeState: MutableState<Int>,
){
    // Set before the launch, so the composition-time check sees a running timer and does not start
    // another.
    okBtn.value = true
    s.launch {
        // The loop runs from whatever count holds, which after recreation can be below maxCount.
        while (count.value > 0){
            delay(1000)
            count.value --
        }
        // Reset before the state flip, so the next countdown starts from the full maxCount.
        count.value = maxCount
        updateVerifyCodeState(verifyCodeState)
        // The started flag is cleared on Main after the other resets, allowing the next countdown
        // to start.
        withContext(Dispatchers.Main){
            okBtn.value = false
        }
    }
}

/**
 * Sends a login or reset code for the phone. The type string depends on isForgetPwd.
 */
fun sendVerifyCode(
    s: CoroutineScope,
    isProcessVerifyCode: MutableState<Boolean>,
    verifyCodeState: MutableState<Int>,
    phone: MutableState<String>,
    voiceStr: MutableState<String>,
    isForgetPwd: MutableState<Boolean>,
    okBtn: MutableState<Boolean>,
    maxCount: Int,
    count: MutableState<Int>,
    imgCode: String? = null
){
    // Business.init() runs before the request, as it does in every request path in this file.
    Business.init()
    // Only with an imgCode does the page enter state 2 and start the timer before the request;
    // without one, state and timer are left unchanged.
    imgCode?.let {
        isProcessVerifyCode.value = true
        verifyCodeState.value = 2
        startCountDown(
            s = s,
            okBtn = okBtn,
            maxCount = maxCount,
            count = count,
            verifyCodeState = verifyCodeState
        )
    }
    // The request runs on IO; only the 20010 result switches back to Main to change state.
    s.launch(Dispatchers.IO) {
        try {
            UserApi.sendVerifyCode(
                phone.value,
                voiceStr.value,
                if(isForgetPwd.value) "reset_password" else "login",
                imgCode
            )
        }catch (e: Exception){
            if(e is ResultException){
                // Error code 20010 puts the page into state 2. Other ResultExceptions are shown as
                // a toast.
                if(e.errorCode == 20010){ // 显示图片验证码
                    withContext(Dispatchers.Main){
                        verifyCodeState.value = 2
                    }
                }else {
                    toast(e)
                }
            }
        }
    }
}

private fun readBoolean15_82_0_1(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_82_0_2(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

/**
 * With a valid phone, a first send requests the code through sendVerifyCode, and later sends only
 * raise the two retry flags. An invalid phone shows a toast instead.
 */
private fun onGetCodeClick(
    isFirstSend: MutableState<Boolean>,
    s: CoroutineScope,
    isProcessVerifyCode: MutableState<Boolean>,
    verifyCodeState: MutableState<Int>,
    phone: MutableState<String>,
    voiceStr: MutableState<String>,
    isForgetPwd: MutableState<Boolean>,
    isShowRetryVerifyCode: MutableState<Boolean>,
    isCanSendVerifyCode: MutableState<Boolean>,
    okBtn: MutableState<Boolean>,
    maxCount: Int,
    count: MutableState<Int>
){
    if(isLoginPhoneValid(phone)){
        // isFirstSend is only read here; it is never changed in this function.
        if(isFirstSend.value){
            sendVerifyCode(
                s = s,
                isProcessVerifyCode = isProcessVerifyCode,
                verifyCodeState = verifyCodeState,
                phone = phone,
                voiceStr = voiceStr,
                isForgetPwd = isForgetPwd,
                okBtn = okBtn,
                maxCount = maxCount,
                count = count
            )
        }else {
            isShowRetryVerifyCode.value = true
            isCanSendVerifyCode.value  = true
        }
    }else{
        toast(Res.string.login_input_phone_num_uncorrect)
    }
}

/**
 * Only clears the in-progress flag; callers report the failure themselves.
 */
fun loginFail(loading: MutableState<Boolean>){
    loading.value = false
}

/**
 * Applies a successful login response. An account being deleted goes to the deletion status page,
 * and any other response becomes the session and moves on to continueAfterAuth.
 */
fun applyLoginResponse(
    resp: LoginResponse,
    loginType: String,
    fixedName: String?,
    fixedPhone: String? = null,
    fixedCode: String? = null,
) {
    // Explicit phone and code take precedence over the response's master; missing values become
    // "".
    val phone = fixedPhone ?: resp.master?.phone.orEmpty()
    val code = fixedCode ?: resp.master?.phoneAreaCode.orEmpty()
    // An account in the deletion process is neither logged in nor tracked as a success.
    if (resp.inCancelProcess) {
        navigate(DeleteAccountStatePage(phone, code, resp))
        return
    }
    // 先绑定用户身份,再上报登录成功
    thinkingLogin(resp.account?.id.orEmpty())
    AuthDataTrack.trackLoginSuccess(loginType, resp.isNewRegister, fixedName)
    // When a fixed phone is given, the master's phone and area code are overwritten, with a null
    // fixedCode stored as "".
    if (fixedPhone != null) {
        resp.master?.apply {
            this.phone = fixedPhone
            this.phoneAreaCode = fixedCode.orEmpty()
        }
    }
    // The session is stored before the push token update and before routing, because
    // continueAfterAuth reads AccountManager.
    AccountManager.login(resp)
    updatePushToken()
    continueAfterAuth()
}


/**
 * Prefers the parsed error reason, then the ResultException message, then the fallback. Blank
 * counts as missing, so a blank parsed reason with message "bad code" gives "bad code".
 */
fun loginFailureReason(e: Throwable, fallback: String): String {
    val resultErrorReason = e.parseCode().second.orEmpty()
    val resultExceptionReason = (e as? ResultException)?.message.orEmpty()
    return resultErrorReason.ifBlank { resultExceptionReason.ifBlank { fallback } }
}

/**
 * Password login. An empty password is toasted before the in-progress guard. On success, the phone
 * and prefix as entered are stored in the session.
 */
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

    // The guard and the flag set run on the calling thread before launch, which blocks a second
    // request while one is running.
    if (isLoginRunning(isLoginState)) return
    setLoginRunning(isLoginState, true)
    Business.init()
    coroutine.launch(Dispatchers.IO) {
        try {
            val phone = phoneNumberValue(phoneNumberState)
            val prefix = phonePrefixValue(phonePrefixState)
            // The password is read again inside the coroutine, so this is the value sent.
            val pwd = passwordValue(passwordState)
            val response = UserApi.passwordLogin(phone, prefix, pwd)
            // A null response or null data counts as failure without an exception.
            val loginResponse = response?.data as LoginResponse?
            if (loginResponse == null) {
                AuthDataTrack.trackLoginFailure("password", "登录失败")
                loginFail(isLoginState)
            } else {
                withContext(Dispatchers.Main) {
                    handlePasswordLoginSuccess(loginResponse, phoneNumberState, phonePrefixState)
                }
                // The flag is cleared after the success handler has routed away from the page.
                setLoginRunning(isLoginState, false)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                handlePasswordLoginFailure(e, isLoginState)
            }
        }
    }
}

private fun passwordValue(state: MutableState<String>): String = state.value

private fun phoneNumberValue(state: MutableState<String>): String = state.value

private fun phonePrefixValue(state: MutableState<String>): String = state.value

private fun isLoginRunning(state: MutableState<Boolean>): Boolean = state.value

private fun setLoginRunning(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

/** 处理密码登录成功回调 */
private fun handlePasswordLoginSuccess(
    response: LoginResponse,
    phoneNumberState: MutableState<String>,
    phonePrefixState: MutableState<String>,
) {
    // Passes the typed phone and prefix as the fixed values, so they replace the master's phone
    // fields.
    applyLoginResponse(response, "password", null, phoneNumberValue(phoneNumberState), phonePrefixValue(phonePrefixState))
}

/** 处理密码登录失败回调 */
private fun handlePasswordLoginFailure(
    e: Exception,
    isLoginState: MutableState<Boolean>,
) {
    // Clears the flag, then tracks the failure reason from loginFailureReason with "登录失败" as
    // fallback.
    loginFail(isLoginState)
    AuthDataTrack.trackLoginFailure("password", loginFailureReason(e, "登录失败"))
}

/**
 * Runs the reset request for the current step. Step 1 checks the code on the server. Step 2 sends
 * the phone, prefix, the code from step 1 and the new password. Each step validates locally first,
 * then uses isLogin as its in-progress guard.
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
            // A mismatch between new and confirm password is rejected before the password rule is
            // checked.
            AuthDataTrack.trackLoginResetPassword(false, "密码输入不一致")
            toast(Res.string.login_password_mismatch)
            return
        }
        // For example, "abcdefgh" fails the rule (letters only), while "abcd1234" passes.
        if (!isValidAccountPassword(newPassword.value)) {
            AuthDataTrack.trackLoginResetPassword(false, "密码不合规")
            toast(Res.string.login_password_rule)
            return
        }

        // The guard comes after validation, so failed local checks never set the flag.
        if (isLogin.value) return
        isLogin.value = true

        Business.init()
        scope.launch(Dispatchers.IO) {
            try {
                // Both requests send the verifyCode still held from step 1. The field is cleared
                // only after a successful reset.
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
            // Codes shorter than 5 characters are rejected without a request.
            toast(Res.string.login_input_valid_code_uncorrect)
            return
        }

        if (isLogin.value) return
        isLogin.value = true

        Business.init()
        scope.launch(Dispatchers.IO) {
            try {
                // No result is read; any call that does not throw counts as verified.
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

/**
 * 重置密码成功: the new password becomes the password of a password login, and the reset fields are
 * cleared.
 */
private fun onResetPasswordSuccess(
    password: MutableState<String>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    verifyCode: MutableState<String>,
    isResetPassword: MutableState<Boolean>,
    isResetPasswordStep2: MutableState<Boolean>,
    isPasswordLogin: MutableState<Boolean>,
    passwordVisible: MutableState<Boolean>,
    isLogin: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    loginButtonEnable: MutableState<Boolean>
) {
    // Tracks and toasts success, then fills password login with the new password, so one tap on
    // the button logs in.
    AuthDataTrack.trackLoginResetPassword(true)
    toast(Res.string.login_reset_success)
    password.value = newPassword.value
    newPassword.value = ""
    confirmPassword.value = ""
    verifyCode.value = ""
    isResetPassword.value = false
    isResetPasswordStep2.value = false
    isPasswordLogin.value = true
    passwordVisible.value = false
    isLogin.value = false
    // Called after the mode flags are set, so the password-login branch of the check applies.
    checkLoginEnable(
        isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
        isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
    )
}

/**
 * Clears the flag, then tracks the reason with "重置失败" as fallback and toasts the exception.
 */
private fun onResetPasswordFailed(e: Exception, isLogin: MutableState<Boolean>) {
    isLogin.value = false
    AuthDataTrack.trackLoginResetPassword(false, loginFailureReason(e, "重置失败"))
    toast(e)
}

/**
 * 验证码校验通过: step 2 asks for the new password.
 */
private fun onVerifyResetPasswordSuccess(
    isResetPasswordStep2: MutableState<Boolean>,
    isLogin: MutableState<Boolean>,
    isResetPassword: MutableState<Boolean>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    isPasswordLogin: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    password: MutableState<String>,
    verifyCode: MutableState<String>,
    loginButtonEnable: MutableState<Boolean>
) {
    // Step 2 replaces the phone and code fields with the new password fields. The button turns off
    // until both are filled.
    isResetPasswordStep2.value = true
    isLogin.value = false
    checkLoginEnable(
        isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
        isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
    )
}

/**
 * Clears the flag, then tracks the reason with "验证码错误" as fallback and toasts the exception.
 */
private fun onVerifyResetPasswordFailed(e: Exception, isLogin: MutableState<Boolean>) {
    isLogin.value = false
    AuthDataTrack.trackLoginResetPassword(false, loginFailureReason(e, "验证码错误"))
    toast(e)
}

/**
 * 登录处理
 */
private fun login(
    scope: CoroutineScope,
    isAgreed: MutableState<Boolean>,
    isResetPassword: MutableState<Boolean>,
    isResetPasswordStep2: MutableState<Boolean>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    isLogin: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    phonePrefix: MutableState<String>,
    verifyCode: MutableState<String>,
    password: MutableState<String>,
    isPasswordLogin: MutableState<Boolean>,
    passwordVisible: MutableState<Boolean>,
    loginButtonEnable: MutableState<Boolean>
) {
    // Returns silently without privacy consent: no toast and no tracking.
    if (!isAgreed.value) return
    // Reset mode takes precedence over the login mode flags.
    if (isResetPassword.value) {
        handleResetPassword(
            scope = scope,
            isResetPasswordStep2 = isResetPasswordStep2,
            newPassword = newPassword,
            confirmPassword = confirmPassword,
            isLogin = isLogin,
            phoneNumber = phoneNumber,
            phonePrefix = phonePrefix,
            verifyCode = verifyCode,
            password = password,
            isResetPassword = isResetPassword,
            isPasswordLogin = isPasswordLogin,
            passwordVisible = passwordVisible,
            loginButtonEnable = loginButtonEnable
        )
        return
    }
    if (isPasswordLogin.value) {
        handlePasswordLogin(scope, password, isLogin, phoneNumber, phonePrefix)
        return
    }
    // 校验验证码
    if (verifyCode.value.length < 5) {
        // Code login needs at least 5 characters, the same limit as reset step 1.
        toast(Res.string.login_input_valid_code_uncorrect)
        return
    }

    // Checked after validation. A running request makes the tap do nothing.
    if (isLogin.value) return
    // 执行登录操作
    isLogin.value = true
    Business.init()
    // Code login request. Both success and empty results clear the code.
    scope.launch(Dispatchers.IO) {
        try {
            val response = UserApi.login(
                phone = phoneNumber.value,
                phoneAreaCode = phonePrefix.value,
                phoneCode = verifyCode.value
            )

            // A null response or null data goes to the failure branch without an exception.
            val loginResponse = response?.data
            if (loginResponse != null) {
                withContext(Dispatchers.Main) {
                    // 登录成功 相关逻辑
                    applyLoginResponse(loginResponse, "code", null)
                }
                // 清空登录状态记录
                verifyCode.value = ""
                // Cleared only after applyLoginResponse has finished on Main.
                isLogin.value = false
            } else {
                // 登录失败
                verifyCode.value = ""
                // An empty result is tracked as a code failure with a fixed reason.
                AuthDataTrack.trackLoginFailure(
                    loginMethod = "code",
                    failReason = "登录失败"
                )
                loginFail(isLogin)
            }
        } catch (e: Exception) {
            // Exceptions clear the code and the flag in loginFailure, on Main.
            withContext(Dispatchers.Main) {
                // 登录失败
                loginFailure(e, verifyCode, isLogin)
            }
        }
    }
}

/**
 * WeChat login. It obtains an auth code, exchanges it, and applies the result on Main. The finally
 * block clears the in-progress flag on every exit, cancellation included.
 */
private fun wechatLogin(
    scope: CoroutineScope,
    isAgreed: MutableState<Boolean>,
    isLogin: MutableState<Boolean>,
) {
    // Consent and the in-progress flag are both checked before anything starts.
    if (!isAgreed.value || isLogin.value) return

    isLogin.value = true
    Business.init()
    scope.launch(Dispatchers.IO) {
        try {
            // The auth code request suspends inside the IO coroutine, and its exceptions reach the
            // catch blocks below.
            val code = requestWechatAuthCodeAsync()
            val response = UserApi.wechatLogin(code)
            val userInfo = response?.data
            if (userInfo != null) {
                withContext(Dispatchers.Main) {
                    applyWechatLogin(userInfo)
                }
            } else {
                withContext(Dispatchers.Main) {
                    showWechatLoginFailure()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not reported as a login error; finally still runs.
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                reportWechatLoginError(e)
            }
        } finally {
            // NonCancellable lets the flag reset finish even when the coroutine was cancelled.
            withContext(NonCancellable) {
                finishWechatLogin(isLogin)
            }
        }
    }
}




/**
 * 登录失败 处理
 */
private fun loginFailure(e: Exception, verifyCode: MutableState<String>, isLogin: MutableState<Boolean>) {
    // The code is cleared so the user must enter a new one after a failed request.
    verifyCode.value = ""
    // Reported as a medium-severity network exception, with the message and the full stack trace.
    StabilityDataTrack.trackException(
        exceptionType = "network",
        errorMessage = "验证码登录异常: ${e.message}",
        stackTrace = e.stackTraceToString(),
        severity = "medium"
    )
    loginFail(isLogin)
}

/**
 * Called from the finally block, so it runs after success, failure and cancellation.
 */
private fun finishWechatLogin(isLogin: MutableState<Boolean>) {
    isLogin.value = false
}

/**
 * Round coloured icon with a label below; the whole column takes the tap.
 */
@Composable
private fun ThirdPartyLoginButton(
    icon: DrawableResource,
    label: String,
    backgroundColor: Color,
    iconSize: Dp = 28.dp,
    onClick: () -> Unit = {}
) {
    // The clickable is on the column, so the icon and the label share one tap target.
    Column (
        modifier = Modifier
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .size(48.dp)
                .background(backgroundColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            ResImage(
                icon,
                modifier = Modifier.size(iconSize),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
        Text(label, color = Color(0xFF666666), fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
    }
}

// QQ and Apple login launchers: they check the login precondition and the in-progress flag,
// then run the login request in a coroutine and clear the flag when it ends.
private fun loginWithQq(scope: CoroutineScope, agreedState: MutableState<Boolean>, loginInProgress: MutableState<Boolean>) {
    if (!isPrivacyAgreed(agreedState) || isLoginInProgress(loginInProgress)) return

    setLoginInProgress(loginInProgress, true)
    Business.init()
    scope.launch(Dispatchers.IO) {
        try {
            val authCode = requestQqAuthCodeAsync()
            val response = UserApi.qqLogin(authCode)
            // A null response returns from launch after reporting, and the finally block still
            // clears the flag.
            val data = response?.data ?: run {
                withContext(Dispatchers.Main) { qqLoginEmpty() }
                return@launch
            }

            withContext(Dispatchers.Main) {
                qqLoginSucceeded(data)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            withContext(Dispatchers.Main) {
                reportQqLoginFailure(error)
            }
        } finally {
            withContext(NonCancellable) {
                setLoginInProgress(loginInProgress, false)
            }
        }
    }
}

/**
 * Tracks a third-party failure tagged "qq" with a fixed reason and shows the QQ failure toast.
 */
private fun qqLoginEmpty() {
    AuthDataTrack.trackLoginFailure("third_party", "登录失败", "qq")
    toast(Res.string.login_qq_fail)
}

/**
 * Passes "qq" as fixedName, the value trackLoginSuccess receives for QQ logins.
 */
private fun qqLoginSucceeded(loginResponse: LoginResponse) {
    applyLoginResponse(loginResponse, "third_party", "qq")
}

/**
 * Same structure as loginWithQq, but exchanges an Apple identity token. Null data goes to
 * appleLoginFailed, and the flag is cleared in finally.
 */
private fun loginWithApple(scope: CoroutineScope, agreedState: MutableState<Boolean>, loginInProgress: MutableState<Boolean>) {
    if (!isPrivacyAgreed(agreedState) || isLoginInProgress(loginInProgress)) return

    setLoginInProgress(loginInProgress, true)
    Business.init()
    scope.launch(Dispatchers.IO) {
        try {
            val identityToken = requestAppleIdentityTokenAsync()
            val response = UserApi.appleLogin(identityToken)
            val data = response?.data ?: run {
                withContext(Dispatchers.Main) { appleLoginFailed() }
                return@launch
            }

            withContext(Dispatchers.Main) {
                appleLoginSuccess(data)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            withContext(Dispatchers.Main) {
                appleLoginError(error)
            }
        } finally {
            withContext(NonCancellable) {
                setLoginInProgress(loginInProgress, false)
            }
        }
    }
}



/**
 * Plain accessor pair over a Boolean state.
 */
private fun pageFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setPageFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Accepts 8 to 20 characters with no whitespace and at least two of three kinds: digits, letters,
 * other symbols. "abc 1234x" fails on the space; "12345678!" passes with digits and a symbol.
 */
fun isValidAccountPassword(pwd: String): Boolean {
    // Length is counted in UTF-16 chars, so a character outside the BMP counts as two.
    if (pwd.length !in 8..20) return false
    if (pwd.any { it.isWhitespace() }) return false
    // 至少包含两类字符（数字、字母、其他符号）
    var typeCount = 0
    // isLetter and isDigit are Unicode-aware, so non-Latin letters count as letters.
    if (pwd.any { it.isDigit() }) typeCount++
    if (pwd.any { it.isLetter() }) typeCount++
    if (pwd.any { !it.isLetterOrDigit() }) typeCount++
    return typeCount >= 2
}

// 字符串由两段相同内容拼接而成时，只保留其中一段
fun process(localString: String): String {
    // Only strings of even length 10 or more are candidates. "1234512345" becomes "12345", while
    // "123123" (length 6) and "1234512346" stay unchanged.
    if (localString.length < 10 || (localString.length % 2 != 0)) return localString
    val half = localString.length / 2
    val first = localString.substring(0, half)
    val second = localString.substring(half)
    if (first != second) return localString
    return first
}

/**
 * 密码输入行，右侧显示眼睛按钮
 */
@Composable
private fun LoginPasswordField(
    modifier: String,
    hint: String,
    selected: Boolean,
    onSelectAction: () -> Unit,
    error: (String) -> Unit,
    lifecycle: Dp = 12.dp,
) {
    // modifier carries the field text, error receives each edit, selected shows the text, and
    // lifecycle sets the top gap. The row styling matches the phone and code rows.
    Row(
        modifier = Modifier.padding(start = 32.dp, top = lifecycle, end = 32.dp).fillMaxWidth()
            .height(52.dp).border(
                1.dp,
                Color(0xFFE8E4F2),
                RoundedCornerShape(12.dp)
            ).background(Color.White, RoundedCornerShape(12.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically)
    {
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            contentAlignment = Alignment.TopStart
        )
        {
            val style = TextStyle(color = Color(0xFF333333), fontSize = 16.sp)
            val brush = SolidColor(Color(0xFF333333))
            // With selected false, the text is masked by PasswordVisualTransformation.
            val visual = if (selected) VisualTransformation.None else PasswordVisualTransformation()
            val type =
                KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password)
            // Edits longer than 20 characters are cut to their first 20 before reaching the
            // caller.
            BasicTextField(
                value = modifier,
                onValueChange = { error(it.take(20)) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = style,
                keyboardOptions = type,
                visualTransformation = visual,
                cursorBrush = brush,
            )
            // The hint is drawn only while the text is empty; it overlays the input inside the
            // same Box.
            if (modifier.isNotEmpty()) return@Box
            Text(
                text = hint,
                color = Color(0xFFBCBCBC),
                fontSize = 16.sp,
            )
        }
        // The eye icon shows the current visibility, and tapping it calls onSelectAction, which
        // the callers use to flip their flag.
        ResImage(
            res = if (selected) Res.drawable.vector_login_eye else Res.drawable.vector_login_eye_off,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(22.dp)
                .noIndicationClickable(onClick = { onSelectAction() })
        )
    }
}
