/*
 * Opens the captcha through verifyWithCaptcha. When its success callback reports code as true, it
 * resends the bind-phone code with the returned token. A false code, an error or closing the
 * captcha does nothing, so the link stays in its current state.
 */
package business.login

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import platform.verifyWithCaptcha

@Suppress("unused")
fun verifyCodeWithCaptcha(
    coroutineScope: CoroutineScope,
    verifyCodeState: MutableState<Int>,
    countingDownState: MutableState<Boolean>,
    coolDownTime: Int,
    timeLeftState: MutableIntState,
    phoneNumberState: MutableState<String>,
    phonePrefixState: MutableState<String>
) {
    verifyWithCaptcha(success = { code, token ->
        if (code)
            sendVerifyCode(
                coroutineScope,
                verifyCodeState,
                countingDownState,
                coolDownTime,
                timeLeftState,
                phoneNumberState,
                phonePrefixState,
                token
            )

    }, error = {
    }, close = {
    })
}
