package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vector_login_eye
import and.composeapp.generated.resources.vector_login_eye_off
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.image.ResImage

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
            accountText(accountInput).length > 0 && passwordText(passwordInput).length > 0
        } else if (isSmsMode(phoneInput)) {
            phoneText(phoneNumber).length > 0
        } else {
            codeText(codeInput).length > 0
        }
        // && binds tighter than ||, so this reads as ((agreed and pending) or valid phone) and
        // filled. Otherwise loginEnabled is left unchanged, never set false here.
        if ((isAgreed(agreed) && isWechatPending(agreementChecked) || isPhoneNumberValid(accountLogin)) && inputFilled) {
            setLoading(loginEnabled, true)
        }
    }
}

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
    setAgreed(
        formReady,
        true
    )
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
        setWechatRequested(
            wechatRequested,
            false
        )
        loginWithWechat(
            loginScope,
            enabledAction,
            phoneLogin
        )
    } else if (isQqRequested(qqRequested)) {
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

private fun pageFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setPageFlag(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

/**
 * Accepts 8 to 20 characters inclusive, with no whitespace and at least two of digits, letters and
 * other symbols. "abcd1234" passes with two kinds; "abcdefgh" fails with one; "abc 12345" fails on
 * the space. Letters outside ASCII count as letters, not as symbols.
 */
fun isValidAccountPassword(pwd: String): Boolean {
    if (pwd.length !in 8..20) return false
    if (pwd.any { it.isWhitespace() }) return false
    // 至少包含两类字符（数字、字母、其他符号）
    var typeCount = 0
    if (pwd.any { it.isDigit() }) typeCount++
    if (pwd.any { it.isLetter() }) typeCount++
    if (pwd.any { !it.isLetterOrDigit() }) typeCount++
    return typeCount >= 2
}

// 字符串由两段相同内容拼接而成时，只保留其中一段
fun process(localString: String): String {
    // Only even lengths of 10 or more are halved, and only once. "abcdeabcde" becomes "abcde",
    // "abab" is too short and stays as it is, and sixteen "a" give eight "a", not fewer.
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
            // When selected is true the text shows in plain form and the open eye icon is shown.
            val visual = if (selected) VisualTransformation.None else PasswordVisualTransformation()
            val type =
                KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password)
            BasicTextField(
                value = modifier,
                onValueChange = { error(it.take(20)) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = style,
                keyboardOptions = type,
                visualTransformation = visual,
                cursorBrush = brush,
            )
            // The hint is drawn only while the value is empty, at the top start of the same Box as
            // the field.
            if (modifier.isNotEmpty()) return@Box
            Text(
                text = hint,
                color = Color(0xFFBCBCBC),
                fontSize = 16.sp,
            )
        }
        ResImage(
            iconRes = if (selected) Res.drawable.vector_login_eye else Res.drawable.vector_login_eye_off,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(22.dp)
                .noIndicationClickable(onClick = { onSelectAction() })
        )
    }
}
