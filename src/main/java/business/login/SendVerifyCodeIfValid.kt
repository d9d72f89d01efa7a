/*
 * Starts the code countdown after a successful send, but only when no captcha token was used. When
 * a token was used, sendVerifyCode has already started the countdown.
 */
package business.login

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
fun sendVerifyCodeIfValid(
    validData: String?,
    verifyCodeState: MutableState<Int>,
    coroutineScope: CoroutineScope,
    countingDownState: MutableState<Boolean>,
    coolDownTime: Int,
    timeLeftState: MutableIntState
) {
    if (validData == null) {
        verifyCodeState.value = 2
        startCountDown(
            coroutineScope,
            countingDownState,
            coolDownTime,
            timeLeftState,
            verifyCodeState
        )
    }
}
