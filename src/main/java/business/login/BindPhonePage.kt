/*
 * Builds the phone-binding screen: an 11-digit phone field behind a fixed prefix, a code field
 * with a get-code link that turns into a 60-second countdown, and a bind button. Field edits call
 * updateBindButtonEnabled, the get-code link calls sendVerifyCode, and the bind button calls
 * bindPhone. Each network call runs on Dispatchers.IO and passes its result back on
 * Dispatchers.Main to the helpers in the other files of this package. All state lives in Compose
 * states created in BindPhonePageContent and passed by reference, so helpers change the screen by
 * writing to them.
 */
package business.login

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_text_clear
import and.composeapp.generated.resources.login_bind_phone_button
import and.composeapp.generated.resources.login_bind_phone_title
import and.composeapp.generated.resources.login_count_down_seconds
import and.composeapp.generated.resources.login_get_valid_code
import and.composeapp.generated.resources.login_input_phone_num
import and.composeapp.generated.resources.login_input_phone_num_uncorrect
import and.composeapp.generated.resources.login_input_valid_coide
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import business.Business
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.request.ResultException
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.themeColorPurple
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.Titlebar
import platform.pop
import platform.util.toast

/**
 * Route screen wrapper. When fromSettings is true, the back arrow pops and a successful bind pops
 * with a result. When it is false, back logs out globally and success calls continueAfterAuth.
 */
class BindPhonePage(private val fromSettings: Boolean = false) : RouteScreen() {
    override val route = ROUTE

    companion object {
        /**
         * bindPhoneSuccess also uses this as the route argument to popWithResult.
         */
        const val ROUTE = "bindPhonePage"
    }

    @Composable
    override fun Content() {
        BindPhonePageContent(fromSettings)
    }
}

@Composable
fun BindPhonePageContent(fromSettings: Boolean = false) {
    // Only read on this page: it is shown before the phone field and sent with each code request
    // and bind request.
    val phonePrefix = rememberSaveable { mutableStateOf("+86") }
    val phoneNumber = rememberSaveable { mutableStateOf("") }
    val bindingPhoneCode = rememberSaveable { mutableStateOf("") }
    // Value 1 means the get-code link can be tapped; value 2 means a countdown is running and the
    // link shows the seconds left.
    val verifyCodeState = rememberSaveable { mutableStateOf(1) }
    // Length of each countdown in seconds, and also the value timeLeft is reset to when a
    // countdown ends.
    val coolDownTime = 60
    val timeLeft = rememberSaveable { mutableIntStateOf(coolDownTime) }
    val bindButtonEnabled = rememberSaveable { mutableStateOf(false) }
    // isBinding and isCountingDown use plain remember, so they start as false after the screen
    // state is restored. The saveable values above keep what was saved.
    val isBinding = remember { mutableStateOf(false) }
    val isCountingDown = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Runs on every recomposition and starts a countdown when state 2 has none running. For
    // example, after a restore with verifyCodeState 2 and timeLeft 37, the countdown resumes from
    // 37. startCountDown sets isCountingDown at once, so the next recomposition does not start a
    // second loop.
    if (!isCountingDown.value && verifyCodeState.value == 2) {
        startCountDown(coroutineScope, isCountingDown, coolDownTime, timeLeft, verifyCodeState)
    }

    // Pads for the status bar, the navigation bar and the keyboard, so the fields stay visible
    // while typing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Titlebar(
            title = stringResource(Res.string.login_bind_phone_title),
            navigationIcon = {
                NavigationIcon {
                    // From settings this is a plain pop. Otherwise logoutGlobally suspends, so
                    // it needs the composition's coroutine scope.
                    if (fromSettings) pop() else { coroutineScope.launch { logoutGlobally() } }
                }
            }
        )
        Row(
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp, top = 40.dp)
                .fillMaxWidth()
                .height(52.dp)
                .border(1.dp, Color(0xFFE8E4F2), RoundedCornerShape(12.dp))
                .background(Color.White, RoundedCornerShape(12.dp)),
            horizontalArrangement = Arrangement.Start,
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
                BasicTextField(
                    value = phoneNumber.value,
                    onValueChange = {
                        if (it.length <= 11) {
                            // The length limit above counts the raw text, so any input over 11
                            // characters is dropped whole. Input within the limit has its
                            // non-digits removed, e.g. "1381234567a" (11 characters) is stored as
                            // "1381234567".
                            phoneNumber.value = it.filter { char -> char.isDigit() }
                            // Editing the phone puts the link back to state 1 unless a countdown
                            // is running, so typing cannot cut a countdown short.
                            if (verifyCodeState.value != 2) {
                                verifyCodeState.value = 1
                            }
                            // Re-checked on every accepted edit, so the bind button turns on as
                            // soon as the 11th digit arrives if a code is already entered.
                            updateBindButtonEnabled(phoneNumber, bindingPhoneCode, bindButtonEnabled)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    cursorBrush = SolidColor(Color(0xFF333333)),
                )
                // Placeholder drawn over the empty field, inside the same Box.
                if (phoneNumber.value.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.login_input_phone_num),
                        color = Color(0xFFBCBCBC),
                        fontSize = 16.sp,
                    )
                }
            }
            // The clear icon appears only when there is text. Clearing re-runs the check, which
            // then turns binding off.
            if (phoneNumber.value.isNotEmpty()) {
                ResImage(
                    Res.drawable.ic_text_clear,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(18.dp)
                        .noIndicationClickable {
                            phoneNumber.value = ""
                            updateBindButtonEnabled(phoneNumber, bindingPhoneCode, bindButtonEnabled)
                        }
                )
            }
        }
        // Code row: the input sits at the start and the get-code text at the end, both aligned
        // inside one bordered Box.
        Box(
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp, top = 12.dp)
                .fillMaxWidth()
                .height(52.dp)
                .border(
                    width = 1.dp,
                    color = Color(0xFFE8E4F2),
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            // The end padding of 100.dp keeps typed digits from running under the get-code text.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, end = 100.dp)
            ) {
                // Tracks emptiness separately from the code, for the placeholder only. It is
                // seeded from the current code, so a restored code hides the placeholder.
                val codeIsEmpty = remember { mutableStateOf(bindingPhoneCode.value.isEmpty()) }
                BasicTextField(
                    value = bindingPhoneCode.value,
                    onValueChange = {
                        val numericCode = it.filter { char -> char.isDigit() }
                        bindingPhoneCode.value = numericCode
                        // 更新codeIsEmpty的值
                        codeIsEmpty.value = numericCode.isEmpty()
                        updateBindButtonEnabled(phoneNumber, bindingPhoneCode, bindButtonEnabled)
                    },
                    modifier = Modifier.fillMaxWidth(), // 将BasicTextField的大小设置为填充Box
                    textStyle = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 16.sp
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    cursorBrush = SolidColor(Color(0xFF333333)),
                )
                if (codeIsEmpty.value) {
                    Text(
                        text = stringResource(Res.string.login_input_valid_coide),
                        color = Color(0xFFBCBCBC),
                        fontSize = 16.sp,
                    )
                }
            }
            // While counting down (state 2), the link shows the seconds left; in every other state
            // it shows the get-code prompt.
            val codeButtonText = if (verifyCodeState.value == 2) {
                stringResource(Res.string.login_count_down_seconds, timeLeft.intValue.toString())
            } else {
                stringResource(Res.string.login_get_valid_code)
            }
            val codeButtonColor = if (verifyCodeState.value != 1) Color(0xFF666666) else themeColorPurple
            // Only state 1 gets a click handler; in every other state the text is grey and ignores
            // taps.
            val codeButtonModifier = if (verifyCodeState.value != 1) {
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
            } else {
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .noIndicationClickable {
                        // The phone is checked here as well, because the link can be tapped in
                        // state 1 even when the phone does not have 11 digits.
                        if (isPhoneNumberValid(phoneNumber)) {
                            sendVerifyCode(
                                coroutineScope,
                                verifyCodeState,
                                isCountingDown,
                                coolDownTime,
                                timeLeft,
                                phoneNumber,
                                phonePrefix
                            )
                        } else {
                            // No request is sent and the state stays at 1.
                            toast(Res.string.login_input_phone_num_uncorrect)
                        }
                    }
            }
            Text(
                text = codeButtonText,
                modifier = codeButtonModifier,
                style = TextStyle(
                    color = codeButtonColor,
                    fontSize = 14.sp
                )
            )
        }
        // Bind button: drawn at half alpha and not clickable unless both fields pass the check and
        // no bind request is in flight.
        Box(
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp, top = 32.dp)
                .fillMaxWidth()
                .height(52.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = appButtonColors
                    ),
                    alpha = if (bindButtonEnabled.value && !isBinding.value) 1f else 0.5f,
                    shape = RoundedCornerShape(12.dp)
                )
                .noIndicationClickable(
                    enabled = bindButtonEnabled.value && !isBinding.value,
                    onClick = {
                        bindPhone(
                            coroutineScope,
                            bindButtonEnabled,
                            isBinding,
                            phoneNumber,
                            phonePrefix,
                            bindingPhoneCode,
                            fromSettings
                        )
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(Res.string.login_bind_phone_button),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * True only for exactly 11 digits and nothing else, e.g. "13812345678". The prefix is kept
 * separately and is not part of this check.
 */
private fun isPhoneNumberValid(phoneNumber: MutableState<String>) = phoneNumber.value.matches(Regex("^\\d{11}$"))

/**
 * Enables binding when the phone has exactly 11 digits and the code is non-empty. The length of
 * the code itself is not checked.
 */
private fun updateBindButtonEnabled(
    phoneNumber: MutableState<String>,
    bindingPhoneCode: MutableState<String>,
    bindButtonEnabled: MutableState<Boolean>
) {
    val isPhoneValid = isPhoneNumberValid(phoneNumber)
    bindButtonEnabled.value = isPhoneValid && bindingPhoneCode.value.isNotEmpty()
}

/**
 * Counts timeLeft down by one each second from its current value, not from coolDownTime, so a
 * restored countdown carries on. At 0 it resets timeLeft and sets verifyCodeState back to 1. The
 * coroutine belongs to the caller's scope, so if the page leaves composition first, the loop is
 * cancelled before that reset.
 */
fun startCountDown(
    coroutineScope: CoroutineScope,
    isCountingDown: MutableState<Boolean>,
    coolDownTime: Int,
    timeLeft: MutableIntState,
    verifyCodeState: MutableState<Int>
) {
    isCountingDown.value = true
    coroutineScope.launch {
        while (timeLeft.intValue > 0) {
            delay(1000L)
            (timeLeft.intValue--)
        }
        // Example with 60: sixty one-second delays bring timeLeft to 0, then it is set back to 60
        // for the next request.
        timeLeft.intValue = coolDownTime
        verifyCodeState.value = 1
        // finishCountDown receives the flag on the main thread, after the count and the state have
        // been reset.
        withContext(Dispatchers.Main) {
            finishCountDown(isCountingDown)
        }
    }
}

/**
 * Requests a bind-phone code for the current prefix and number. captchaData is null on the first
 * attempt and carries the captcha token on the retry made by verifyCodeWithCaptcha.
 */
fun sendVerifyCode(
    coroutineScope: CoroutineScope,
    verifyCodeState: MutableState<Int>,
    isCountingDown: MutableState<Boolean>,
    coolDownTime: Int,
    timeLeft: MutableIntState,
    phoneNumber: MutableState<String>,
    phonePrefix: MutableState<String>,
    captchaData: String? = null,
) {
    Business.init()
    // With captchaData, the countdown starts at once, before the request returns. Without it, any
    // state change is left to sendVerifyCodeIfValid.
    if (captchaData != null) {
        verifyCodeState.value = 2
        startCountDown(coroutineScope, isCountingDown, coolDownTime, timeLeft, verifyCodeState)
    }
    // The phone and prefix are read when the coroutine runs, not when the link was tapped.
    coroutineScope.launch(Dispatchers.IO) {
        try {
            UserApi.sendVerifyCode(phoneNumber.value, phonePrefix.value, "bind_phone", captchaData)
            withContext(Dispatchers.Main) {
                // With captchaData null, this starts the countdown only after a successful send.
                // With a token it does nothing, because the countdown already started above.
                sendVerifyCodeIfValid(
                    captchaData,
                    verifyCodeState,
                    coroutineScope,
                    isCountingDown,
                    coolDownTime,
                    timeLeft
                )
            }
        } catch (e: Exception) {
            // Error code 20010 goes to verifyCodeWithCaptcha with the same phone and prefix.
            // Every other exception, including non-ResultException ones, goes to
            // sendVerifyCodeFailure.
            if ((e as? ResultException)?.errorCode == 20010) {
                withContext(Dispatchers.Main) {
                    verifyCodeWithCaptcha(
                        coroutineScope,
                        verifyCodeState,
                        isCountingDown,
                        coolDownTime,
                        timeLeft,
                        phoneNumber,
                        phonePrefix
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    sendVerifyCodeFailure(e)
                }
            }
        }
    }
}

/**
 * Sends the phone, prefix and code to UserApi.bindPhone, then passes the outcome to
 * bindPhoneSuccess or bindPhoneFailure on the main thread.
 */
private fun bindPhone(
    coroutineScope: CoroutineScope,
    bindButtonEnabled: MutableState<Boolean>,
    isBinding: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    phonePrefix: MutableState<String>,
    bindingPhoneCode: MutableState<String>,
    fromSettings: Boolean
) {
    // Repeats the button's own enabled check, so a second tap while a request is running is
    // ignored.
    if (!bindButtonEnabled.value || isBinding.value) return
    // Set before launching. Only bindPhoneSuccess or bindPhoneFailure clear it again.
    isBinding.value = true
    coroutineScope.launch(Dispatchers.IO) {
        try {
            UserApi.bindPhone(phoneNumber.value, phonePrefix.value, bindingPhoneCode.value)
            withContext(Dispatchers.Main) {
                bindPhoneSuccess(fromSettings, phoneNumber, phonePrefix, isBinding)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // Every exception lands here. Ones that are not a ResultException clear the flag
                // without showing a toast.
                bindPhoneFailure(e, isBinding)
            }
        }
    }
}
