/*
 * Renders a three-step confirmation flow for deleting either the master account or another
 * account, chosen by the model's deleteMasterAccount flag. DeleteAccountPage obtains a
 * DeleteAccountPageModel for its accountId, and DeleteAccountPageContent switches on model.state.
 * State 0 explains the action, state 1 lists what will be lost, and state 2 asks for a
 * verification code and the final confirmation. Only the continue buttons of states 0 and 1
 * increment state, so the steps are always visited in order. The final button passes
 * model.performDelete a callback that, inside viewModelScope, either logs out globally or pops to
 * the caller with the account id, while every cancel button just pops.
 */
package business.account

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.pop
import platform.popWithResult
import business.login.logoutGlobally
import and.composeapp.generated.resources.*
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.Business
import business.login.process
import kotlinx.coroutines.launch
import library.extension.*
import library.widget.*
import library.widget.image.*
import library.widget.scaffold.*
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * ROUTE is both this screen's route and the key that popWithResult uses when a non-master deletion
 * returns its id to the screen that opened this one.
 */
class DeleteAccountPage(val accountId: String? = null) : RouteScreen() {
	companion object {
		const val ROUTE = "deleteAccountPage"
	}

	@Composable
	override fun Content() = DeleteAccountPageContent(viewModel {
		DeleteAccountPageModel(accountId)
	})

	override val route = ROUTE
}

@Composable
fun DeleteAccountPageContent(model: DeleteAccountPageModel) {
    OnFirstLaunch { Business.init() }
    val deleteMasterAccount = model.deleteMasterAccount
    val title by remember {
        derivedStateOf {
            // Example: at state 0 the title is always the tip title. At state 1 or 2 it is the
            // master-account title when deleteMasterAccount is true, and the cancel-confirm title
            // otherwise. Because remember has no key, the deleteMasterAccount used here is the
            // value captured at first composition. derivedStateOf re-runs only when snapshot state
            // read inside it changes.
            if (model.state == 0) {
                Res.string.home_del_account_title_tip
            } else if (deleteMasterAccount) {
                Res.string.home_del_account_title
            } else {
                Res.string.account_manager_cancel_confirm_title
            }
        }
    }

    Scaffold(
        stringResource(title)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 0: introduction, 1: consequences, 2: verification and final confirmation
            when (model.state) {
                // States 0 and 1 get a callback that moves one step forward, and state 2 has none.
                // A state value outside 0..2 draws nothing below the title.
                0 -> {
                    State0(model) { model.state++ }
                }

                1 -> {
                    State1(model) { model.state++ }
                }

                2 -> {
                    State2(model)
                }
            }
        }
    }
}

/**
 * First step: the explanatory text is pinned near the top center, and the continue button is
 * aligned to the bottom of the parent Box.
 */
@Composable
private fun BoxScope.State0(
    model: DeleteAccountPageModel,
    onClick: () -> Unit
) {
    Text(
        text = if (model.deleteMasterAccount) stringResource(Res.string.home_del_account_tip)
        else stringResource(Res.string.account_manager_cancel_hint1),
        modifier = Modifier.padding(top = 48.dp).align(Alignment.TopCenter),
        color = color333,
        fontSize = 16.sp,
    )

    // Modifiers apply from the outside in. The first padding is the margin, the rounded background
    // follows, and the 10dp padding insets the text inside it. Because the clickable comes after
    // that inner padding, taps register on the text area inside it.
    Text(
        text = stringResource(Res.string.home_del_account_continue),
        modifier = Modifier
            .padding(horizontal = 9.dp, vertical = 16.dp)
            .fillMaxWidth()
            .roundCornerShape(colorBg, 4.dp)
            .padding(vertical = 10.dp)
            .align(Alignment.BottomStart)
            .noIndicationClickable(onClick = onClick),
        color = color666,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
}

/**
 * Second step: a vertical timeline of FlowItem nodes describing the consequences, with the confirm
 * and cancel footer drawn separately at the bottom of the Box.
 */
@Composable
private fun BoxScope.State1(
    model: DeleteAccountPageModel,
    onClick: () -> Unit
) {
    val deleteMasterAccount = model.deleteMasterAccount
    Column {
        State1Header()
        FlowItem(height = 52.dp) {
            Column {
                val prefix = stringResource(Res.string.home_del_account_friends)
                val friends = model.friendAvatars
                Text(
                    remember(friends) {
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = color333,
                                    fontSize = 16.sp
                                )
                            ) {
                                append(prefix)
                            }
                            if (friends.isNotEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = redDotColor,
                                        fontSize = 16.sp
                                    )
                                ) {
                                    append(friends.size.toString())
                                }
                            }
                        }
                    }
                )
                LazyRow(
                    Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                ) {
                    items(model.friendAvatars) {
                    }
                }
            }
        }
        FlowItem {
        }
        FlowItem {
            val prefix = stringResource(Res.string.home_del_account_all_feed)
            val feedCount = model.feedCount
            Text(
                remember(feedCount) {
                    buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = color333,
                                fontSize = 16.sp
                            )
                        ) {
                            append(prefix)
                        }
                        if (feedCount >= 0) {
                            withStyle(
                                SpanStyle(
                                    color = redDotColor,
                                    fontSize = 16.sp
                                )
                            ) {
                                append(feedCount.toString())
                            }
                        }
                    }
                }
            )
        }
        // hasNext is false, so this final timeline node draws its dot with no connecting line
        // below it.
        FlowItem(false) {
        }
    }
    // Placed outside the Column, so the footer is aligned by the enclosing Box to its bottom edge
    // rather than following the timeline.
    State1Footer(deleteMasterAccount, onClick)
}

@Composable
private fun State1Header() {
    Text(
        text = stringResource(Res.string.home_del_account_then),
        modifier = Modifier.padding(top = 30.dp, bottom = 10.dp),
        color = color333,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )
    Text(
        text = stringResource(Res.string.home_del_account_no_revert),
        color = color333,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )
    Text(
        text = stringResource(Res.string.home_del_account_pay_attention),
        modifier = Modifier.padding(vertical = 15.dp),
        color = redDotColor,
        fontSize = 16.sp,
    )
}

@Composable
private fun BoxScope.State1Footer(
    deleteMasterAccount: Boolean,
    onClick: () -> Unit
) {
    // Confirm and cancel are stacked bottom-start within the parent Box.
    Column(Modifier.align(Alignment.BottomStart)) {
        // Confirming here only advances to state 2. Nothing is deleted until the state-2 confirm
        // button runs performDelete.
        Text(
            text = if (deleteMasterAccount) {
                stringResource(Res.string.home_del_account_confirm)
            } else {
                stringResource(Res.string.account_manager_cancel_confirm)
            },
            modifier = Modifier
                .padding(start = 9.dp, end = 9.dp, bottom = 12.dp)
                .fillMaxWidth()
                .background(color = redDotColor, RoundedCornerShape(4.dp))
                .padding(vertical = 10.dp)
                .noIndicationClickable(onClick = onClick),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        // Pops the page from any step without changing model state.
        Text(
            text = stringResource(Res.string.common_cancel),
            modifier = Modifier
                .padding(start = 9.dp, end = 9.dp, bottom = 16.dp)
                .fillMaxWidth()
                .roundCornerShape(colorBg, 4.dp)
                .padding(vertical = 10.dp)
                .noIndicationClickable(onClick = ::pop),
            color = color666,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Final step: the header, code entry and notice are stacked at the top, while State2Footer pins
 * the delete and cancel buttons to the bottom.
 */
@Composable
private fun BoxScope.State2(
    model: DeleteAccountPageModel,
) {
    val deleteMasterAccount = model.deleteMasterAccount
    Column {
        State2Header()
        VerificationCodeSection(model)
        AnnouncementSection(deleteMasterAccount)
    }
    State2Footer(model, deleteMasterAccount)
}

@Composable
private fun State2Header() {
    Text(
        text = stringResource(Res.string.home_del_account_input_valid_code),
        modifier = Modifier.padding(top = 30.dp, bottom = 10.dp),
        color = color333,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun VerificationCodeSection(model: DeleteAccountPageModel) {
    // The phone line joins area code and number with a hyphen: area code "1" and number "xxx" give
    // "1-xxx". An empty phoneEncrypted passes an empty string to the format, even when an area
    // code is set.
    Text(
        text = stringResource(
            Res.string.home_del_account_phone_num,
            if (model.phoneEncrypted.isNotEmpty()) {
                "${model.phoneAreaCode}-${model.phoneEncrypted}"
            } else {
                ""
            }
        ),
        modifier = Modifier.padding(top = 11.dp, bottom = 16.dp),
        color = color666,
        fontSize = 16.sp,
    )
    // Fixed-height bordered container shared by the input and the request button. The text field
    // fills the width, and the button is composed afterwards, so it is drawn over the field's end.
    Box(
        Modifier
            .fillMaxWidth()
            .height(54.dp)
            .border(
                1.dp,
                Color(0xFFE9E9E9),
                RoundedCornerShape(6.dp)
            )
    ) {
        // The typed code is stored in the model, so it survives recomposition and can be read when
        // deletion is performed.
        CodeInput(model, model.verifyCode) { model.verifyCode = it }
        CodeButton(model, model.verifyCodeState)
    }
}

@Composable
private fun BoxScope.CodeInput(
    model: DeleteAccountPageModel,
    verifyCode: String,
    onCodeChange: (String) -> Unit,
) {
    Box(
        Modifier
            .align(Alignment.CenterStart)
            .padding(
                start = 15.dp
            )
    ) {
        // remember has no key, so the hint's initial visibility comes only from the first
        // composition. After that, only this field's change callback updates it.
        var showHint by remember { mutableStateOf(verifyCode.isEmpty()) }
        BasicTextField(
            verifyCode,
            {
                // Non-digits are dropped before anything else, so typing or pasting "12a3" yields
                // "123". showHint follows this filtered value, not what process returns.
                val value = it.filter(Char::isDigit)

                onCodeChange(process(value))
                showHint = value.isEmpty()
            },
            Modifier
                .fillMaxWidth(),
            textStyle = TextStyle(
                color = color333,
                fontSize = 14.sp,
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
            ),
            cursorBrush = SolidColor(color333),
        )

        if (showHint) {
            Text(
                text = stringResource(Res.string.home_del_account_input_valid_code2),
                color = Color(0xFF999999),
                fontSize = 14.sp,
            )
        }
    }
}

// verifyCodeState 1: code can be requested, 2: countdown running
@Composable
private fun BoxScope.CodeButton(
    model: DeleteAccountPageModel,
    verifyCodeState: Int,
) {
    // Only state 1 is clickable and uses themeColor. State 2 shows the countdown from timeLeft in
    // grey. Any other value, such as 0, shows the request label in grey and cannot be tapped.
    Text(
        text = if (verifyCodeState == 2) {
            stringResource(Res.string.home_del_account_millis, model.timeLeft.toString())
        } else {
            stringResource(Res.string.home_del_account_catch_valid_code)
        },
        modifier = if (verifyCodeState != 1) {
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp)
        } else {
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp)
                .noIndicationClickable {
                    model.sendVerifyCode()
                }
        },
        color = if (verifyCodeState != 1) color666 else themeColor,
        fontSize = 14.sp,
    )
}

@Composable
private fun AnnouncementSection(deleteMasterAccount: Boolean) {
    Row(
        Modifier.padding(top = 16.dp, bottom = 11.dp),
        Arrangement.Start,
        Alignment.CenterVertically,
    ) {
        ResImage(
            Res.drawable.checking,
            Modifier
                .padding(end = 5.dp)
                .size(18.dp),
            colorFilter = ColorFilter.tint(redDotColor)
        )
        Text(
            text = stringResource(Res.string.home_del_account_announcements),
            color = color333,
            fontSize = 16.sp,
        )
    }
    Text(
        text = if (deleteMasterAccount) {
            stringResource(Res.string.home_del_account_announcement)
        } else {
            stringResource(Res.string.account_manager_cancel_hint2)
        },
        color = color999,
        fontSize = 14.sp,
    )
}

@Composable
private fun BoxScope.State2Footer(
    model: DeleteAccountPageModel,
    deleteMasterAccount: Boolean,
) {
    // Delete above cancel, pinned to the bottom-start of the enclosing Box.
    Column(Modifier.align(Alignment.BottomStart)) {
        ConfirmDeletionButton(model, deleteMasterAccount)
        CancelButton()
    }
}

@Composable
private fun ConfirmDeletionButton(
    model: DeleteAccountPageModel,
    deleteMasterAccount: Boolean,
) {
    Text(
        text = if (deleteMasterAccount) {
            stringResource(Res.string.home_del_account_confirm_logout_quit)
        } else {
            stringResource(Res.string.account_manager_cancel_confirm)
        },
        modifier = Modifier
            .padding(start = 9.dp, end = 9.dp, bottom = 12.dp)
            .fillMaxWidth()
            .roundCornerShape(redDotColor, 4.dp)
            .padding(
                vertical = 10.dp
            )
            .noIndicationClickable {
                // performDelete receives the continuation rather than deleting here. The
                // continuation launches in viewModelScope because performDeleteAccount suspends
                // and a click handler is not a coroutine. It is cancelled if the model is cleared.
                model.performDelete {
                    model.viewModelScope.launch {
                        performDeleteAccount(deleteMasterAccount, model)
                    }
                }
            },
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun CancelButton() {
    // Same look as the state-1 cancel button, and it pops the page in the same way.
    Text(
        text = stringResource(Res.string.common_cancel),
        modifier = Modifier
            .padding(start = 9.dp, end = 9.dp, bottom = 16.dp)
            .fillMaxWidth()
            .roundCornerShape(colorBg, 4.dp)
            .padding(vertical = 10.dp)
            .noIndicationClickable(onClick = ::pop),
        color = color666,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun FlowItem(
    hasNext: Boolean = true,
    height: Dp = 32.dp,
    content: @Composable () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.Top) {
        Column(
            Modifier.padding(end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(Res.drawable.red_circle, Modifier.size(16.dp))
            if (hasNext) {
                VerticalDivider(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .height(height),
                    thickness = 1.dp,
                    color = dividerColor
                )
            }
        }
        content()
    }
}

@Preview
@Composable
private fun PreviewMasterAccount0() {
    // Previews build the model directly, without the ViewModel store, and force a step. Null and
    // "abc" cover the two deleteMasterAccount wordings wherever the model derives that flag from
    // accountId.
    val model = DeleteAccountPageModel(null)
    model.state = 0
    DeleteAccountPageContent(model)
}

@Preview
@Composable
private fun PreviewMasterAccount1() {
    val model = DeleteAccountPageModel(null)
    model.state = 1
    DeleteAccountPageContent(model)
}

@Preview
@Composable
private fun PreviewMasterAccount2() {
    val model = DeleteAccountPageModel(null)
    model.state = 2
    DeleteAccountPageContent(model)
}

@Preview
@Composable
private fun PreviewAccount0() {
    val model = DeleteAccountPageModel("abc")
    model.state = 0
    DeleteAccountPageContent(model)
}

@Preview
@Composable
private fun PreviewAccount1() {
    val model = DeleteAccountPageModel("abc")
    model.state = 1
    DeleteAccountPageContent(model)
}

@Preview
@Composable
private fun PreviewAccount2() {
    val model = DeleteAccountPageModel("abc")
    model.state = 2
    DeleteAccountPageContent(model)
}

/**
 * 注销成功后: a deleted master account signs out everywhere (back to the login page); a deleted
 * persona hands its id back to the account list, which then reloads.
 */
private suspend fun performDeleteAccount(deleteMasterAccount: Boolean, model: DeleteAccountPageModel) {
    // orEmpty means that a null accountId is returned as an empty string rather than as null.
    if (deleteMasterAccount) {
        logoutGlobally()
    } else {
        popWithResult(DeleteAccountPage.ROUTE, model.accountId.orEmpty())
    }
}
