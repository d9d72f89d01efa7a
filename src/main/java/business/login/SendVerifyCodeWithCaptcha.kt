/*
 * Requests a captcha check and sends the phone verification code, with the captcha ticket, only
 * when the check passes. The countdown, focus and input states are passed on unchanged to
 * sendVerifyCode, which takes the ticket as its last argument.
 */
package business.login

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import platform.verifyWithCaptcha

fun sendVerifyCodeWithCaptcha(
    phoneLoginScope: CoroutineScope,
    phoneNumberParentRequestFocus: MutableState<Boolean>,
    isRequestingVerifyCode: MutableState<Int>,
    phoneNumber: MutableState<String>,
    countryCodeInput: MutableState<String>,
    isResetPassword: MutableState<Boolean>,
    isCountingDown: MutableState<Boolean>,
    coolDownTime: Int,
    timeLeft: MutableState<Int>,
) {
    // The error and close callbacks keep their empty defaults; only success acts.
    verifyWithCaptcha(
        success = { verifyResult: Boolean, ticket: String ->
            if (verifyResult) {
                // A failed verification does nothing here, leaving every passed state as it was.
                sendVerifyCode(
                    phoneLoginScope,
                    phoneNumberParentRequestFocus,
                    isRequestingVerifyCode,
                    phoneNumber,
                    countryCodeInput,
                    isResetPassword,
                    isCountingDown,
                    coolDownTime,
                    timeLeft,
                    ticket
                )
            }
        }
    )
}
