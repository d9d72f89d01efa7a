package business.login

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
import androidx.compose.runtime.Composable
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
import library.widget.getAppButtonColors
import library.widget.getDarkTextColor
import library.widget.getLightTextColor
import library.widget.getThemeColorPurple
import library.widget.image.ResImage
import library.widget.webview.rememberWebViewState

import org.jetbrains.compose.resources.stringResource

import platform.exitApp
import platform.getDebugMode
import platform.getDevice
import platform.getPlatform
import platform.navigate
import platform.util.NetworkType
import platform.util.getImeHeightAsState
import platform.util.readBoolean
import platform.util.readString
import platform.util.registerNetworkTypeCallback
import platform.util.showComposeDialog
import platform.util.writeBoolean

private const val ACCOUNT_PASSWORD_MAX_LEN = 20
private const val ACCOUNT_PASSWORD_MIN_LEN = 8

@Composable
fun LoginPageContent() {
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val shouldRequestFocus = remember { mutableStateOf(false) }
    val connectNetwork = remember { mutableStateOf(false) }
    // This is the stored app-wide privacy consent. While it is false, the privilege dialog at the
    // end of this function opens once a network is available.
    val privacyAgreed = remember {
        mutableStateOf(readBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", false, false))
    }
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
        // Resetting to false lets the next true value start the effect again.
        shouldRequestFocus.value = false
    }

    // Only displayed in the debug header and updated by the debug dialog callback; saveable so the
    // chosen host survives recreation.
    val serverHost = rememberSaveable {
        mutableStateOf(BaseAPI.host)
    }

    // Negative values are clamped so the bottom padding stays valid and the third-party row's 0.dp
    // check treats them as no keyboard.
    val imeHeight = getImeHeightAsState().value.coerceAtLeast(0.dp)
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The keyboard height is applied as bottom padding after the system bar insets, so content
    // lifts above the keyboard. A tap outside a field clears focus and hides the keyboard.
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
        if (getDebugMode()) {
            Column(modifier = Modifier.padding(start = 16.dp, top = 8.dp)) {
                Text(text = "当前服务器：${serverHost.value}", color = getDarkTextColor(), fontSize = 14.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "im ack：")
                    // The switch updates both the live BaseAPI flag and the stored KV_IM_ACK
                    // value.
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
            // Nothing on this page changes the prefix; it is displayed and passed to getVerifyCode
            // and login.
            val phonePrefix = rememberSaveable { mutableStateOf("+86") }
            // 测试态默认带出 SDK 测试手机号和验证码, 非测试态为空
            val sdkTestPhone = remember {
                // Outside debug mode both values are empty, so the fields start blank and the
                // automatic test login below never starts.
                if (getDebugMode()) readString("WELBELIO_GAME_SDK_TEST_PHONE", null, false) ?: "" else ""
            }
            val sdkTestCode = remember {
                if (getDebugMode()) readString("WELBELIO_GAME_SDK_TEST_CODE", null, false) ?: "" else ""
            }
            val phoneNumber = rememberSaveable { mutableStateOf(sdkTestPhone) }
            val verifyCode = rememberSaveable { mutableStateOf(sdkTestCode) }
            val isPasswordLogin = rememberSaveable { mutableStateOf(false) }
            val isResetPassword = rememberSaveable { mutableStateOf(false) }
            val isResetPasswordStep2 = rememberSaveable { mutableStateOf(false) }
            val password = rememberSaveable { mutableStateOf("") }
            val passwordVisible = rememberSaveable { mutableStateOf(false) }
            val newPassword = rememberSaveable { mutableStateOf("") }
            val confirmPassword = rememberSaveable { mutableStateOf("") }
            val newPasswordVisible = rememberSaveable { mutableStateOf(false) }
            val confirmPasswordVisible = rememberSaveable { mutableStateOf(false) }
            // Seconds for the get-code countdown; the same 60 is passed to startCountDown and
            // getVerifyCode.
            val countDown = rememberSaveable { mutableStateOf(60) }
            // 1: 可获取验证码, 2: 倒计时中
            val verifyCodeState = rememberSaveable { mutableStateOf(1) }
            val countDownScope = rememberCoroutineScope()
            val loginButtonEnable = rememberSaveable { mutableStateOf(false) }
            // This is the page's agreement checkbox, separate from the stored privacyAgreed flag.
            // While it is false, getting a code, logging in and third-party login all open the
            // agreement dialog instead of acting. It is kept only in rememberSaveable, so a
            // freshly created page starts unchecked.
            val readAgreement = rememberSaveable { mutableStateOf(false) }
            val showAgreementDialog = rememberSaveable { mutableStateOf(false) }
            val pendingGetCode = rememberSaveable { mutableStateOf(false) }
            val pendingWechatLogin = rememberSaveable { mutableStateOf(false) }
            val pendingQQLogin = rememberSaveable { mutableStateOf(false) }
            val pendingAppleLogin = rememberSaveable { mutableStateOf(false) }
            // Plain remember, so an in-progress login is not restored after recreation and the
            // flag starts false again.
            val isLogin = remember { mutableStateOf(false) }
            val sdkTestLoginStarted = rememberSaveable { mutableStateOf(false) }
            val countDownStarted = remember { mutableStateOf(false) }

            // app图标
            ResImage(
                Res.drawable.logo,
                modifier = Modifier
                    .padding(top = 36.dp)
                    .size(72.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .noIndicationClickable {
                        if (getDebugMode()) {
                            showComposeDialog {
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
                style = TextStyle(color = getLightTextColor(), fontSize = 13.sp)
            )

            // The phone row is hidden in reset step 2; the number entered in step 1 stays in
            // phoneNumber.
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
                        // The 11-character cap is checked on the raw input before non-digits are
                        // stripped. A 13-character paste such as "138 0013 8000" is rejected whole
                        // even though it holds 11 digits, while "1380013800a" is accepted as its
                        // 10 digits.
                        BasicTextField(
                            value = phoneNumber.value,
                            onValueChange = {
                                if (it.length <= 11) {
                                    phoneNumber.value = it.filter { c -> c.isDigit() }
                                    // updateVerifyCodeState is skipped during the countdown (state
                                    // 2), so editing the number cannot change the get-code link
                                    // mid-count.
                                    if (verifyCodeState.value != 2) {
                                        updateVerifyCodeState(verifyCodeState)
                                    }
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

            // This runs in the composition body, not in an effect. verifyCodeState survives
            // recreation through rememberSaveable, but countDownStarted is plain remember and
            // countDownScope is new. After a restore, a code in state 2 therefore has no running
            // timer, and this starts one again from 60 seconds. The countDownStarted check is the
            // only thing that stops each recomposition from launching another.
            if (!countDownStarted.value && verifyCodeState.value == 2) {
                startCountDown(countDownScope, countDownStarted, 60, countDown, verifyCodeState)
            }

            // Step 2 shows only the new and confirm password fields plus the rule text, and both
            // fields re-run checkLoginEnable on every edit.
            if (isResetPassword.value && isResetPasswordStep2.value) {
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
                Text(
                    text = stringResource(Res.string.login_password_rule),
                    modifier = Modifier
                        .padding(start = 32.dp, top = 8.dp, end = 32.dp)
                        .fillMaxWidth(),
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
            } else if (!isPasswordLogin.value) {
                Box(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 12.dp, end = 32.dp)
                        .fillMaxWidth()
                        .height(52.dp)
                        .border(1.dp, Color(0xFFE8E4F2), RoundedCornerShape(12.dp))
                        .background(Color.White, RoundedCornerShape(12.dp))
                ) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 16.dp, end = 100.dp)
                    ) {
                        // This is local to the code branch, so it is rebuilt from verifyCode
                        // whenever the field reappears. It follows the filtered digits rather than
                        // the processed value stored in verifyCode.
                        var showCodeHint by remember { mutableStateOf(verifyCode.value.isEmpty()) }
                        // The focusRequester is attached only to this field, which is composed
                        // only while code login is showing. This is the field the focus effect
                        // above targets.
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
                    val codeText = if (verifyCodeState.value == 2) {
                        stringResource(Res.string.login_count_down_seconds, countDown.value.toString())
                    } else {
                        stringResource(Res.string.login_get_valid_code)
                    }
                    val codeModifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                    Text(
                        text = codeText,
                        modifier = if (verifyCodeState.value != 1) {
                            codeModifier
                        } else {
                            codeModifier.noIndicationClickable {
                                // 未勾选协议时先弹出协议弹窗, 同意后再获取验证码
                                if (readAgreement.value) {
                                    getVerifyCode(
                                        countDownScope, shouldRequestFocus, verifyCodeState, phoneNumber,
                                        phonePrefix, isResetPassword, countDownStarted, 60, countDown
                                    )
                                } else {
                                    pendingGetCode.value = true
                                    showAgreementDialog.value = true
                                }
                            }
                        },
                        style = TextStyle(
                            color = if (verifyCodeState.value != 1) Color(0xFF666666) else getThemeColorPurple(),
                            fontSize = 14.sp
                        )
                    )
                }
            } else {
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
                    color = getThemeColorPurple(),
                    fontSize = 13.sp,
                    modifier = Modifier.noIndicationClickable {
                        // In reset mode this link reads as password login. Tapping it leaves reset
                        // for password login and clears both new-password fields, while the phone,
                        // code and old password are kept.
                        if (isResetPassword.value) {
                            isResetPassword.value = false
                            isResetPasswordStep2.value = false
                            isPasswordLogin.value = true
                            newPassword.value = ""
                            confirmPassword.value = ""
                        } else {
                            // Tracked only when switching from code login to password login, not
                            // on the way back.
                            val wasPasswordLogin = isPasswordLogin.value
                            isPasswordLogin.value = !isPasswordLogin.value
                            isResetPassword.value = false
                            isResetPasswordStep2.value = false
                            if (!wasPasswordLogin) {
                                AuthDataTrack.trackLoginPasswordSwitchClick()
                            }
                        }
                        // Every switch hides the password text again; the new and confirm
                        // visibility flags are left as they are.
                        passwordVisible.value = false
                        checkLoginEnable(
                            isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                            isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                        )
                    }
                )
                Text(
                    text = stringResource(Res.string.login_user_appeal),
                    color = getThemeColorPurple(),
                    fontSize = 13.sp,
                    modifier = Modifier.noIndicationClickable {
                        // The flag tells the sheet whether password login is showing. The callback
                        // enters reset step 1 with isPasswordLogin false, which shows the phone
                        // and code fields. A reset therefore starts with SMS verification, and
                        // step 2 later replaces those fields with the two new-password fields.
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
                // Runs at most once per saved page state: sdkTestLoginStarted is saveable, so a
                // recreation does not log in again. It needs an 11-character phone and a code of
                // at least 5 characters, and it ticks the agreement checkbox directly without
                // showing the dialog.
                if (!sdkTestLoginStarted.value && sdkTestPhone.length == 11 && sdkTestCode.length >= 5) {
                    sdkTestLoginStarted.value = true
                    readAgreement.value = true
                    checkLoginEnable(
                        isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                        isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                    )
                    // Unlike the button, this call does not check loginButtonEnable or isLogin
                    // first.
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
                    .background(getThemeColorPurple(), RoundedCornerShape(25.dp))
                    .noIndicationClickable {
                        // While isLogin is true a second tap does nothing; the same condition dims
                        // the button.
                        if (!loginButtonEnable.value || isLogin.value) return@noIndicationClickable
                        // The dialog opens here with no pending flag set, so agreeing in it goes
                        // to the login fallback.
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
                // The in-progress reset label is tested first. If isResetPassword were checked
                // before isLogin, a running reset would show the plain reset label instead.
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

            // Takes the leftover height so the third-party row and the agreement row sit at the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))

            // 底部第三方登录标签, 键盘弹出或重置密码时隐藏
            if (imeHeight == 0.dp && !isResetPassword.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    ThirdPartyLoginButton(
                        Res.drawable.login_qq,
                        stringResource(Res.string.login_with_qq),
                        Color(0xFF12B7F5)
                    ) {
                        // Tracked before the agreement check, so a click is counted even when it
                        // only opens the dialog.
                        AuthDataTrack.trackLoginThirdPartyClick("qq")
                        if (readAgreement.value) {
                            qqLogin(scope, privacyAgreed, isLogin)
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
                    // Apple sign-in is offered only when the platform reports "iOS".
                    if (getPlatform().os == "iOS") {
                        ThirdPartyLoginButton(
                            Res.drawable.vector_login_apple,
                            stringResource(Res.string.login_with_apple),
                            Color.Black,
                            26.dp
                        ) {
                            AuthDataTrack.trackLoginThirdPartyClick("apple")
                            if (readAgreement.value) {
                                appleLogin(scope, privacyAgreed, isLogin)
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
                            readAgreement.value = !readAgreement.value
                            checkLoginEnable(
                                isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                            )
                        },
                    colorFilter = if (readAgreement.value) ColorFilter.tint(getThemeColorPurple()) else null
                )
                Row {
                    Text(
                        text = stringResource(Res.string.login_read_and_agree),
                        color = getLightTextColor(),
                        fontSize = 12.sp
                    )
                    Text(
                        text = stringResource(Res.string.login_user_agreement),
                        color = getThemeColorPurple(),
                        fontSize = 12.sp,
                        modifier = Modifier.noIndicationClickable {
                            navigate(WebViewPage(HtmlConstant.h5UserServiceAgreement))
                        }
                    )
                    Text(
                        text = stringResource(Res.string.login_and),
                        color = getLightTextColor(),
                        fontSize = 12.sp
                    )
                    Text(
                        text = stringResource(Res.string.login_privacy_policy),
                        color = getThemeColorPurple(),
                        fontSize = 12.sp,
                        modifier = Modifier.noIndicationClickable {
                            navigate(WebViewPage(HtmlConstant.h5PrivacyAgreement))
                        }
                    )
                }
            }

            if (showAgreementDialog.value) {
                // Dismissing clears every pending flag so a later agreement does not replay an
                // action the user dropped.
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
                        val agreementText = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_welcome_and_read_full_version))
                            }
                            // The "ACTION" tag and the items "agreement" and "privacy" must match
                            // the when in onClick; only these two ranges carry annotations.
                            pushStringAnnotation("ACTION", "agreement")
                            withStyle(SpanStyle(color = getThemeColorPurple(), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_user_agreement))
                            }
                            pop()
                            withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_and))
                            }
                            pushStringAnnotation("ACTION", "privacy")
                            withStyle(SpanStyle(color = getThemeColorPurple(), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_privacy_policy))
                            }
                            pop()
                            withStyle(SpanStyle(color = Color(0xFF666666), fontSize = 15.sp)) {
                                append(stringResource(Res.string.login_known_detail_content))
                            }
                        }
                        // A tap outside the two annotated ranges finds no annotation and does
                        // nothing. The else branch with an empty URL is not reached by the
                        // annotations built here.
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
                                        // Declining leaves readAgreement unchanged and drops the
                                        // intercepted action.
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
                                        Brush.horizontalGradient(getAppButtonColors()),
                                        RoundedCornerShape(4.dp)
                                    )
                                    .noIndicationClickable {
                                        // 同意协议后继续之前被拦截的操作
                                        showAgreementDialog.value = false
                                        readAgreement.value = true
                                        checkLoginEnable(
                                            isResetPassword, isResetPasswordStep2, newPassword, confirmPassword,
                                            isPasswordLogin, phoneNumber, password, verifyCode, loginButtonEnable
                                        )
                                        // Each intercepted action sets exactly one pending flag,
                                        // and all of them are cleared after dispatch, so at most
                                        // one branch applies. When none is set, the dialog was
                                        // opened by the login button, and agreeing falls through
                                        // to login.
                                        when {
                                            pendingGetCode.value -> getVerifyCode(
                                                countDownScope, shouldRequestFocus, verifyCodeState, phoneNumber,
                                                phonePrefix, isResetPassword, countDownStarted, 60, countDown
                                            )
                                            pendingWechatLogin.value -> wechatLogin(scope, privacyAgreed, isLogin)
                                            pendingQQLogin.value -> qqLogin(scope, privacyAgreed, isLogin)
                                            pendingAppleLogin.value -> appleLogin(scope, privacyAgreed, isLogin)
                                            else -> login(
                                                scope, privacyAgreed, isResetPassword, isResetPasswordStep2,
                                                newPassword, confirmPassword, isLogin, phoneNumber, phonePrefix,
                                                verifyCode, password, isPasswordLogin, passwordVisible,
                                                loginButtonEnable
                                            )
                                        }
                                        // Cleared after dispatch so the next dialog starts from
                                        // the login fallback.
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

    // Saveable so the privacy dialog is shown only once per page state, not again after recreation
    // or a later connectNetwork change.
    val shownPrivilegeDialog = rememberSaveable { mutableStateOf(false) }
    OnFirstLaunch {
        AuthDataTrack.trackLoginPageShow()
        // With no mobile, Wi-Fi or Bluetooth connection the dialog waits. The callback sets
        // connectNetwork when any of the three appears, which relaunches the block below.
        if (!NetworkType.hasMobile(getDevice().networkStatus)
            && !NetworkType.hasWifi(getDevice().networkStatus)
            && !NetworkType.hasBluetooth(getDevice().networkStatus)
        ) {
            // 无网络时等待网络连接后再弹出隐私弹窗
            registerNetworkTypeCallback { type ->
                if (NetworkType.hasMobile(type) || NetworkType.hasWifi(type) || NetworkType.hasBluetooth(type)) {
                    connectNetwork.value = true
                }
            }
        } else {
            connectNetwork.value = true
        }
    }
    // Keyed on connectNetwork, so it runs again when the callback sets the value to true.
    OnLaunch(connectNetwork.value) {
        if (!privacyAgreed.value && connectNetwork.value && !shownPrivilegeDialog.value) {
            shownPrivilegeDialog.value = true
            // Back steps through the web view's history when it can; the handler returns true
            // either way.
            showPrivilegeDialog(webViewState, false, true, {
                if (webViewState.webView?.canGoBack() == true) {
                    webViewState.webView?.goBack()
                }
                true
            }) { agreed ->
                if (agreed) {
                    privacyAgreed.value = true
                    Business.init()
                } else {
                    exitApp()
                }
            }
        }
    }
}
