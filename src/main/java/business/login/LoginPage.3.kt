package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_input_phone_num_uncorrect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import business.Business
import business.model.api.UserApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.request.ResultException
import platform.util.toast

private fun readBoolean2(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean3(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean5(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean6(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readBoolean8(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean9(state: MutableState<Boolean>, v: Boolean) {
    state.value = v
}

private fun readString12(state: MutableState<String>): String = state.value

private fun dismissKeyboard(f: FocusManager, k: SoftwareKeyboardController?) {
    // Passing true forces focus to clear. The keyboard controller may be null, and then only focus
    // is cleared.
    f.clearFocus(true)
    k?.hide()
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

private fun readBoolean15_65(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean15_66(state: MutableState<Boolean>, v: Boolean) {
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
 * Accepts exactly 11 digits with nothing else. Spaces, a leading plus sign or an empty string all
 * fail.
 */
private fun isPhoneNumberValid15_1(phone: MutableState<String>): Boolean =
    Regex("^\\d{11}$").matches(phone.value)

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
    // Order matters here: setting a new password during recovery takes priority over the code and
    // password modes, and it needs no phone number.
    loginEnable.value = if (isForgetPwd.value && isSetNewPwd.value) {
        newPwd.value.isNotEmpty() && confirmPwd.value.isNotEmpty()
    } else if (isCodeLogin.value) {
        // Both phone-based modes require a valid number as well as their own field.
        isPhoneNumberValid15_1(phone) && verifyCode.value.isNotEmpty()
    } else {
        isPhoneNumberValid15_1(phone) && password.value.isNotEmpty()
    }
}

private fun onHostChange(
    s: CoroutineScope,
    hostState: MutableState<String>,
    host: String,
){
    // The old value is kept before overwriting so that init is relaunched only when the host
    // really changes. Setting the same host again does nothing beyond the write.
    val oldHost = hostState.value
    hostState.value = host
    if (oldHost != host) {
        s.launch {
            Business.init()
        }
    }
}

private fun startCountDown(
    s: CoroutineScope,
    okBtn: MutableState<Boolean>,
    maxCount: Int,
    count: MutableState<Int>,
    verifyCodeState: MutableState<Int>,
){
    // okBtn stays true for the whole countdown.
    okBtn.value = true
    // Decrements once per second until zero. For example, a count of 60 keeps okBtn true for about
    // 60 seconds. Afterwards the count is reset to maxCount so the next send starts full, and the
    // verify-code state drops back to 1.
    s.launch {
        while (count.value > 0){
            delay(1000)
            count.value --
        }
        count.value = maxCount
        updateVerifyCodeState(verifyCodeState)
        // okBtn is cleared on the main dispatcher, whatever dispatcher the scope uses.
        withContext(Dispatchers.Main){
            okBtn.value = false
        }
    }
}

private fun sendVerifyCode(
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
    // init runs on the calling thread before the request is launched.
    Business.init()
    // The countdown and state 2 start only when an image code is supplied. A plain first send
    // starts no countdown here.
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
    // The request runs on the IO dispatcher, so the UI does not block while it runs.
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
                // Error 20010 moves the state to 2 on the main thread. Any other ResultException
                // is shown as a toast, and a non-ResultException is caught with no state change
                // and no message.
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
    if(isPhoneNumberValid15_1(phone)){
        // Only the first request is sent straight away. Later taps show the retry prompt and allow
        // resending instead of calling the server.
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
        // An invalid number sends nothing and only shows a toast.
        toast(Res.string.login_input_phone_num_uncorrect)
    }
}

/**
 * Only the loading flag is reset, and the entered fields are kept.
 */
private fun loginFail(loading: MutableState<Boolean>){
    loading.value = false
}
