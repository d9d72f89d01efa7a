/*
 * Runs the teenager-mode screen as a small step machine. The start step shows the mode status and
 * one button. Turning the mode on goes through a set-password step and then a confirm-password
 * step, and turning it off asks for the stored password. TeenagerModePage just hosts
 * TeenagerModePageContent under its route. The composable keeps the mode flag, the current step
 * and the password strings in saveable state, and passes those state holders to the check
 * functions. Those functions run on every keystroke from PwdInputBox and act once four characters
 * are entered. Confirming writes the flag and password to key-value storage, and a correct close
 * password clears both and pops the screen.
 */
package business.home

import androidx.compose.runtime.Composable

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_teenager_pager_close_model
import and.composeapp.generated.resources.home_teenager_pager_close_model_with_pwd
import and.composeapp.generated.resources.home_teenager_pager_comfirm_pwd
import and.composeapp.generated.resources.home_teenager_pager_content1
import and.composeapp.generated.resources.home_teenager_pager_content2
import and.composeapp.generated.resources.home_teenager_pager_invalid_pwd
import and.composeapp.generated.resources.home_teenager_pager_open_model
import and.composeapp.generated.resources.home_teenager_pager_set_teenager_pwd
import and.composeapp.generated.resources.home_teenager_pager_started_model
import and.composeapp.generated.resources.home_teenager_pager_stoped_model
import and.composeapp.generated.resources.home_teenager_pager_title
import and.composeapp.generated.resources.home_teenager_pager_title1
import and.composeapp.generated.resources.home_teenager_pager_title2
import and.composeapp.generated.resources.*
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.CommonTitle
import business.common.RegisterBackPressed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.*
import library.widget.*
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.setStatusAndNavigationBar
import platform.util.*

class TeenagerModePage : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "teenagerModePage"
    }

    @Composable
    override fun Content() {
        TeenagerModePageContent()
    }
}

/**
 * Step values are ordered so that subtracting one walks back from confirm (2) to set-password (1)
 * to start (0). The close-password step sits at -1, below start, and is entered only from the
 * start button while the mode is on.
 */
const val TeenagerModelStep_0_Input_Pwd = -1
const val TeenagerModelStep_1_Start = 0
const val TeenagerModelStep_2_Set_Pwd = 1
const val TeenagerModelStep_3_Confirm_Pwd = 2

@Composable
fun TeenagerModePageContent() {
    setStatusAndNavigationBar(false)
    val scope = rememberCoroutineScope()

    // The first composition reads the stored flag, and rememberSaveable keeps the in-memory value
    // across recreation after that. The check functions change the stored flag and this state
    // together.
    val modeEnableState = rememberSaveable {
        mutableStateOf(readBoolean("KV_TeenagerModel"))
    }
    var modeEnable by modeEnableState
    // Every new entry to the screen begins on the start step, whether the mode is on or off.
    val stepState = rememberSaveable {
        mutableStateOf(TeenagerModelStep_1_Start)
    }
    var step by stepState
    val inputPwdState = rememberSaveable {
        mutableStateOf("")
    }
    var inputPwd by inputPwdState
    val confirmPwdState = rememberSaveable {
        mutableStateOf("")
    }
    var confirmPwd by confirmPwdState
    val closePwdState = rememberSaveable {
        mutableStateOf("")
    }
    var closePwd by closePwdState
    // This holds the password that later entries are compared against: the first entry when
    // enabling, or the stored password, loaded lazily, when disabling. It has no delegate because
    // only the check functions read or write it.
    val firstPwdState = rememberSaveable {
        mutableStateOf("")
    }

    // When the mode is on, it returns true and the step does not change. On the start step it
    // returns false. Otherwise it moves back one step and returns true; for example, confirm (2)
    // becomes set-password (1). The keys are stable state objects, so the lambda is built once and
    // reads the current values through the delegates each time it is called.
    val onBack = remember(modeEnableState, stepState) {
        {
            if (modeEnable) {
                true
            } else if (step == TeenagerModelStep_1_Start) {
                false
            } else {
                step -= 1
                true
            }
        }
    }
    // Registered on every recomposition with the same remembered lambda, so the handler keeps its
    // step-walking behaviour for the life of the screen.
    RegisterBackPressed(onBackPressed = onBack)


    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            CommonTitle(
                title = stringResource(Res.string.home_teenager_pager_title),
                navBack = remember(modeEnableState, stepState) {
                    { _: Int ->
                        if (modeEnable) {
                            // The title's back callback follows the same branches as onBack but
                            // returns the opposite boolean. It returns false while the mode is on
                            // and true on the start step, and it steps back one and returns false
                            // otherwise.
                            false
                        } else if (step == TeenagerModelStep_1_Start) {
                            true
                        } else {
                            step -= 1
                            false
                        }
                    }
                },
                hasNavBack = !modeEnable
            ) {
            }

            // Only one branch is composed at a time. Changing the step disposes the old
            // PwdInputBox and composes a new one, whose launched effect focuses the field and
            // shows the keyboard again.
            when (step) {
                TeenagerModelStep_0_Input_Pwd -> {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 15.dp, vertical = 64.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(Res.string.home_teenager_pager_close_model_with_pwd),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = darkTextColor
                        )

                        HeightSpace(32.dp)
                        // The callback stores the typed digits first and then checks them, so the
                        // check sees the new value. All its keys are stable state holders, so it
                        // is created once.
                        PwdInputBox(
                            closePwd,
                            onValueChange = remember(
                                closePwdState,
                                firstPwdState,
                                inputPwdState,
                                confirmPwdState,
                                modeEnableState
                            ) {
                                {
                                    closePwd = it
                                    checkCloseInputPwdEnable(
                                        firstPwdState,
                                        closePwdState,
                                        setPwdState = inputPwdState,
                                        confirmPwdState,
                                        modeEnableState = modeEnableState
                                    )
                                }
                            }
                        )
                    }

                }

                TeenagerModelStep_1_Start -> {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        HeightSpace(64.dp)
                        // The wording here and on the bottom button depends only on modeEnable, so
                        // a successful confirm updates both as soon as the state flips.
                        Text(
                            text = if (!modeEnable) stringResource(Res.string.home_teenager_pager_stoped_model) else stringResource(
                                Res.string.home_teenager_pager_started_model
                            ),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = darkTextColor
                        )
                        HeightSpace(24.dp)
                        // A list of two title and body pairs, each drawn below as a bold heading,
                        // an 8dp gap, the body text and a 12dp gap.
                        val arrays = listOf(
                            stringResource(Res.string.home_teenager_pager_title1) to stringResource(
                                Res.string.home_teenager_pager_content1
                            ),
                            stringResource(Res.string.home_teenager_pager_title2) to stringResource(
                                Res.string.home_teenager_pager_content2
                            ),
                        )


                        arrays.forEach {
                            Text(
                                text = it.first,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = darkTextColor,
                                textAlign = TextAlign.Left
                            )
                            HeightSpace(height = 8.dp)
                            Text(
                                text = it.second,
                                fontSize = 15.sp,
                                color = darkTextColor,
                                textAlign = TextAlign.Left,
                            )

                            HeightSpace(height = 12.dp)
                        }
                    }
                }

                TeenagerModelStep_2_Set_Pwd -> {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 15.dp, vertical = 64.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(Res.string.home_teenager_pager_set_teenager_pwd),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = darkTextColor
                        )

                        HeightSpace(32.dp)
                        // Fed from inputPwd. checkPwdEnable clears it when it moves on, so
                        // returning to this step by going back shows an empty box.
                        PwdInputBox(
                            inputPwd,
                            onValueChange = remember(inputPwdState, firstPwdState, confirmPwdState, stepState) {
                                {
                                    inputPwd = it
                                    checkPwdEnable(
                                        inputPwdState,
                                        firstPwdState = firstPwdState,
                                        confirmPwdState = confirmPwdState,
                                        stepState = stepState
                                    )
                                }
                            }
                        )
                    }

                }

                TeenagerModelStep_3_Confirm_Pwd -> {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 15.dp, vertical = 64.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        Text(
                            text = stringResource(Res.string.home_teenager_pager_comfirm_pwd),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = darkTextColor
                        )

                        HeightSpace(32.dp)
                        // A mismatch clears confirmPwd, which empties this box so the user can
                        // type again without leaving the step.
                        PwdInputBox(
                            confirmPwd,
                            onValueChange = remember(
                                confirmPwdState,
                                firstPwdState,
                                inputPwdState,
                                modeEnableState,
                                stepState
                            ) {
                                {
                                    confirmPwd = it
                                    checkConfirmPwdEnable(
                                        confirmPwdState,
                                        firstPwdState = firstPwdState,
                                        inputPwdState = inputPwdState,
                                        modeEnableState = modeEnableState,
                                        stepState = stepState
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

        // The action button is drawn over the bottom of the outer Box rather than inside the
        // Column, and only on the start step. With the mode off it opens set-password; with the
        // mode on it opens the close-password step (-1).
        if (step == TeenagerModelStep_1_Start) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .roundCornerShape(appButtonColors, 6.dp)
                        .noIndicationClickable(
                            onClick = remember(stepState, modeEnableState) { {
                                if (!modeEnable) {
                                    step = TeenagerModelStep_2_Set_Pwd
                                } else {
                                    step = TeenagerModelStep_0_Input_Pwd
                                }
                            } }),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        if (!modeEnable) {
                            stringResource(Res.string.home_teenager_pager_open_model)
                        } else {
                            stringResource(Res.string.home_teenager_pager_close_model)
                        },
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }

}

/**
 * Draws four bordered squares in a 200dp-wide box and lays a BasicTextField over them. The field
 * shows the caller's string and passes on only edits made entirely of digits. Length is not
 * limited here; the callers decide what happens at four characters.
 */
@Composable
fun PwdInputBox(
    input: String,
    onValueChange: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    // This can be null. In that case showKeyboardPanel still requests focus but skips showing the
    // keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current

    // 显示后自动聚焦并弹出键盘
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once each time this box enters composition, which includes
        // every switch to another password step.
        showKeyboardPanel(scope, focusRequester, keyboardController)
    }


    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.width(200.dp).height(42.dp), contentAlignment = Alignment.CenterStart) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Four squares of equal weight, with a 4dp gap after each one except the last (i
                // == 3), giving three gaps in total.
                for (i in 0 until 4) {
                    Box(
                        modifier = Modifier
                            .aspectRatio(1f)
                            .weight(1f)
                            .border(
                                width = 1.dp,
                                color = color999,
                                shape = RoundedCornerShape(4.dp)
                            )
                    ) {

                    }
                    if (i != 3) {
                        WidthSpace(4.dp)
                    }
                }
            }
            // The text field fills the same box as the squares. Wide letter spacing spreads the
            // digits across them, and the transparent cursor brush hides the caret.
            BasicTextField(
                value = input,
                onValueChange = remember(onValueChange) {
                    {
                        // An edit with any non-digit is dropped whole: typing "a" after "12"
                        // leaves "12". An empty string passes all(), so deleting back to nothing
                        // is still forwarded.
                        if (it.all { ch -> ch.isDigit() }) {
                            onValueChange(it)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color333,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 41.5.sp,
                    textAlign = TextAlign.Start
                ),
                singleLine = true,
                maxLines = 1,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                cursorBrush = SolidColor(Color.Transparent)
            )
        }
    }
}

/**
 * Launches in the caller's composition scope. It requests focus first, waits 300 ms, and then asks
 * the keyboard to show, so the show request comes after focus has been requested.
 */
private fun showKeyboardPanel(
    scope: CoroutineScope,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    scope.launch {
        log("FeedDetailPage::showKeyboardPanel invoke")
        focusRequester.requestFocus()
        delay(300)
        keyboardController?.show()
    }
}

// 检查第二步是否可以点击下一步了
private fun checkPwdEnable(
    inputPwdState: MutableState<String>,
    firstPwdState: MutableState<String>,
    confirmPwdState: MutableState<String>,
    stepState: MutableState<Int>
) {
    // Acts only at exactly four characters, so "123" does nothing. "1234" is copied into firstPwd,
    // both entry fields are cleared so the confirm box starts empty, and the step moves to
    // confirm.
    if (inputPwdState.value.length == 4) {
        firstPwdState.value = inputPwdState.value
        inputPwdState.value = ""
        confirmPwdState.value = ""
        stepState.value = TeenagerModelStep_3_Confirm_Pwd
    }
}

// 检查确认页面是否可以发起创建了
private fun checkConfirmPwdEnable(
    confirmPwdState: MutableState<String>,
    firstPwdState: MutableState<String>,
    inputPwdState: MutableState<String>,
    modeEnableState: MutableState<Boolean>,
    stepState: MutableState<Int>
) {
    // At four characters, a mismatch clears the entry, shows a toast and stays on this step. A
    // match saves the flag and the password, clears the entries, turns the mode on and returns to
    // start. Example: with a first entry of "1234", typing "1243" is cleared, and typing "1234"
    // saves the password.
    if (confirmPwdState.value.length == 4) {
        if (confirmPwdState.value != firstPwdState.value) {
            confirmPwdState.value = ""
            toast(Res.string.home_teenager_pager_invalid_pwd)
        } else {
            writeBoolean("KV_TeenagerModel", true)
            writeString("KV_TeenagerModel_Password", firstPwdState.value)
            inputPwdState.value = ""
            confirmPwdState.value = ""
            modeEnableState.value = true
            stepState.value = TeenagerModelStep_1_Start
        }
    }
}

// 检查输入关闭密码页面是否可以调用关闭了
private fun checkCloseInputPwdEnable(
    firstPwdState: MutableState<String>,
    closePwedState: MutableState<String>,
    setPwdState: MutableState<String>,
    confirmPwdState: MutableState<String>,
    modeEnableState: MutableState<Boolean>
) {
    // The stored password is loaded on a keystroke only while firstPwd is still empty. A missing
    // key falls back to an empty string so the comparison below always has a value.
    if (firstPwdState.value.isEmpty()) {
        firstPwdState.value = readString("KV_TeenagerModel_Password") ?: ""
    }

    // A mismatch clears the entry and shows a toast. A match writes the flag as false, removes the
    // stored password, clears the enable-flow entries, turns the state off, and then pops the
    // screen.
    if (closePwedState.value.length == 4) {
        if (closePwedState.value != firstPwdState.value) {
            closePwedState.value = ""
            toast(Res.string.home_teenager_pager_invalid_pwd)
        } else {
            writeBoolean("KV_TeenagerModel", false)
            clearKey("KV_TeenagerModel_Password")
            setPwdState.value = ""
            confirmPwdState.value = ""
            modeEnableState.value = false

            pop()
        }
    }
}
