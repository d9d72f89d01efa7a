/*
 * Provides a screen where the user writes a message for the account identified by `id`, with
 * private and anonymous options, and publishes it. The text lives in one state holder that the
 * input field, the placeholder and the length counter all read. The publish action sends the text
 * and both flags to `createAccountMsg` on an IO coroutine. On success it records a tracking event
 * and pops back with `true` under this screen's route. A busy flag blocks repeated taps while a
 * request is in flight.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.`private`
import and.composeapp.generated.resources.anonymous
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.msg_guide
import and.composeapp.generated.resources.msg_guide_title
import and.composeapp.generated.resources.msg_not_empty
import and.composeapp.generated.resources.please_enter
import and.composeapp.generated.resources.publish
import and.composeapp.generated.resources.write_msg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.common.RoundWhiteCheckBox
import business.model.api.createAccountMsg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.color999
import library.extension.rememberSaveableMutableStateOf
import library.widget.dialog.showAlertDialog
import library.widget.dividerColor
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColor

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.popWithResult
import platform.util.thinkingTrackDataParam
import platform.util.toast

/**
 * `id` is the target account; it is sent with the message and compared with the signed-in account
 * for tracking.
 */
class WriteAccountMsgPage(val id: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // Held with plain `remember`, unlike the option flags, so the typed text is not saved
        // across state restoration.
        val msgState = remember {
            mutableStateOf(TextFieldValue(""))
        }
        val isLongEnough = rememberSaveable {
            mutableStateOf(false)
        }
        val isPrivate = rememberSaveableMutableStateOf(false)
        val isAnonymous = rememberSaveableMutableStateOf(false)
        // Set before the request starts and cleared when its job completes, so taps during a
        // request do nothing.
        val isPublishing = remember {
            mutableStateOf(false)
        }
        Scaffold(
            title = stringResource(Res.string.write_msg),
            actions = arrayOf(
                Res.drawable.detail_introduction to {
                    showAlertDialog(title = Res.string.msg_guide_title, message = Res.string.msg_guide, okText = Res.string.i_know)
                },
                stringResource(Res.string.publish) to {
                    // Only an empty string is rejected, so a message made only of spaces still
                    // passes this check.
                    if (msgState.value.text.isEmpty()) {
                        toast(Res.string.msg_not_empty)
                    } else if (!isPublishing.value) {
                        isPublishing.value = true
                        // `invokeOnCompletion` runs whether the job succeeds, returns false or
                        // fails, so the busy flag is always reset and the user can retry after a
                        // failure.
                        scope.launch(Dispatchers.IO) {
                            val success = createAccountMsg(id, msgState.value.text, isPrivate.value, isAnonymous.value)
                            if (success) {
                                // `is_for_myself` is true when the user writes on their own
                                // account's page.
                                thinkingTrackDataParam("Post_homepage_message", mapOf("is_for_myself" to (id == AccountManager.accountId)))
                                // The result is keyed by `ROUTE`, so the screen that opened this
                                // page reads it under the same key.
                                popWithResult(ROUTE, true)
                            }
                        }.invokeOnCompletion { isPublishing.value = false }
                    }
                },
            ),
        ) {
            HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, dividerColor)
            // `matchParentSize` on the field and `TopStart` alignment make the placeholder sit
            // over the field's top-left corner.
            Box(Modifier.padding(16.dp).fillMaxWidth().weight(1f), Alignment.TopStart) {
                // This mirrors the text's emptiness and is updated in `onValueChange`, so the
                // placeholder shows only while nothing is typed.
                val isEmpty = remember {
                    mutableStateOf(msgState.value.text.isEmpty())
                }
                BasicTextField(
                    value = msgState.value,
                    onValueChange = {
                        msgState.value = if ((it.composition?.length ?: 0) == 0) {
                            // Truncation runs only when the IME has no active composition; while
                            // composing, the value passes through unchanged so input in progress
                            // is not cut. For example, pasting 1005 characters keeps the first
                            // 1000.
                            val limitStr = if (it.text.length > 1000) { // 限制输入字符个数1000
                                it.text.substring(0, 1000)
                            } else {
                                it.text
                            }
                            // `copy` keeps the selection and composition from the incoming value
                            // and replaces only the text.
                            it.copy(text = limitStr)
                        } else {
                            it
                        }
                        isEmpty.value = msgState.value.text.isEmpty()
                        isLongEnough.value = msgState.value.text.length > 4 // 字符个数超过4个
                    },
                    modifier = Modifier.matchParentSize(),
                    textStyle = TextStyle(Color.Black),
                    cursorBrush = SolidColor(Color.Black),
                )
                if (isEmpty.value) {
                    Text(text = stringResource(Res.string.please_enter), color = color999, fontSize = 14.sp)
                }
            }
            HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, dividerColor)
            Row(Modifier.fillMaxWidth().padding(16.dp, 12.dp), Arrangement.Start, Alignment.CenterVertically) {
                // Each checkbox reports its new checked state through the trailing lambda, which
                // stores it in the matching saveable flag.
                RoundWhiteCheckBox(
                    checkStatus = false,
                    text = stringResource(Res.string.`private`),
                    color = themeColor,
                    textColor = darkTextColor,
                    checkBoxSize = 16.dp,
                    fontSize = 15.sp
                ) {
                    isPrivate.value = it
                }
                Box(Modifier.width(24.dp))
                RoundWhiteCheckBox(
                    checkStatus = false,
                    text = stringResource(Res.string.anonymous),
                    color = themeColor,
                    textColor = darkTextColor,
                    checkBoxSize = 16.dp,
                    fontSize = 15.sp
                ) {
                    isAnonymous.value = it
                }
                // The flexible spacer pushes the counter to the right end of the row.
                Box(Modifier.weight(1f))
                // Shows the current length against the limit, for example "37/1000".
                Text(
                    text = msgState.value.text.length.toString() + "/1000",
                    color = middleTextColor,
                    fontSize = 12.sp,
                )
            }
        }
    }

    companion object {
        /**
         * Serves as both this screen's route and the key for the result passed back on success.
         */
        const val ROUTE = "WriteAccountMsgPage"
    }
}
