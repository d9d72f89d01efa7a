/*
 * Renders a screen where the user writes a reason and asks the server to unbind the relation with
 * another account. DivorcePage decodes that account from the JSON string it is built with, keeps
 * the reason in remembered TextFieldValue state, and hands it to DivorceReasonSection, which sends
 * each edit back through a callback. On submit, empty text shows a toast; otherwise an IO
 * coroutine calls UserApi.unbindRelation and pops the screen on the main dispatcher when the call
 * returns true. Length limiting and the placeholder hint live in DivorceTextField, below the state
 * owner.
 */
package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.marriage_divorce_reason
import and.composeapp.generated.resources.marriage_divorce_reason_input_hint
import and.composeapp.generated.resources.marriage_divorce_apply
import and.composeapp.generated.resources.marriage_divorce_apply_failure_toast
import and.composeapp.generated.resources.marriage_divorce_apply_page_title
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.UserApi
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.background
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.pop
import platform.util.toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import business.community.PersonMainPage
import kotlinx.coroutines.CoroutineScope
import library.extension.color999
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.realTextNumber
import library.widget.image.ResImage
import platform.navigate
import platform.widget.HeadNetImage
import and.composeapp.generated.resources.detail_introduction


/**
 * accountString must hold a JSON encoding of Account that matches Account.serializer(), because
 * Content decodes it directly with no fallback.
 */
class DivorcePage(private val accountString: String) : RouteScreen() {
    companion object {
        const val ROUTE = "DivorcePage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // The decode is not wrapped in remember, so it runs again on every recomposition of
        // Content.
        val account: Account = jsonUtil.decodeFromString(Account.serializer(), accountString)
        // The state is held with remember, not rememberSaveable, so the typed reason lasts across
        // recompositions but is not saved into saved instance state.
        val reason = remember { mutableStateOf(TextFieldValue()) }
        Scaffold(title = stringResource(Res.string.marriage_divorce_apply_page_title), actions = {
            ResImage(
                res = Res.drawable.detail_introduction,
                modifier = Modifier.size(24.dp).noIndicationClickable {
                    // The action icon in the title bar opens the explanatory page without leaving
                    // this screen.
                    navigate(DivorceIntroPage())
                }
            )
        }) {
            // weight(1f) gives the column all the height left over, which keeps the submit Text
            // below it at the bottom of the scaffold content.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //用户信息
                AccountInfoSection(account)
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = Color(0xFFDDDDDD)
                )

                // A limit of 50 both cuts longer input in DivorceTextField and sets the
                // denominator of the counter, for example "12/50".
                DivorceReasonSection(divorceText = reason.value, maxNum = 50) {
                    reason.value = it
                }
            }
            // stringResource is a composable call, so the toast text is resolved here and
            // captured; it cannot be looked up inside the click handler.
            val failureToast = stringResource(Res.string.marriage_divorce_apply_failure_toast)
            Text(
                text = stringResource(Res.string.marriage_divorce_apply),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .background(appButtonColors, RoundedCornerShape(4.dp))
                    .noIndicationClickable(
                        onClick = remember(failureToast, scope, account) {
                            {
                                // reason is read through its State when the click happens, so the
                                // remembered lambda sees the latest text even though reason is not
                                // one of its keys. The check is isEmpty, not isBlank, so a reason
                                // made only of spaces is still sent.
                                if (reason.value.text.isEmpty()) {
                                    toast(failureToast)
                                } else {
                                    // The network call runs on Dispatchers.IO so the request does
                                    // not block the UI thread.
                                    scope.launch(Dispatchers.IO) {
                                        // The account id, the literal 1 and the reason text are
                                        // passed as they stand, and the call returns a Boolean.
                                        val apply = UserApi.unbindRelation(
                                            account.id,
                                            1,
                                            reason.value.text
                                        )
                                        // Navigation is switched back to Main. When the result is
                                        // false nothing else happens, and the page stays open with
                                        // no message.
                                        if (apply) withContext(Dispatchers.Main) {
                                            pop()
                                        }
                                    }
                                }
                            }
                        }
                    ).padding(vertical = 13.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The whole row is clickable and opens PersonMainPage for the account's id. A null avatar becomes
 * an empty string before it reaches HeadNetImage.
 */
@Composable
fun AccountInfoSection(
    account: Account
) {
    Row(
        Modifier
            .fillMaxWidth()
            .noIndicationClickable {
                navigate(
                    PersonMainPage(account.id)
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier) {
            HeadNetImage(
                account.avatar.orEmpty(),
                modifier = Modifier
                    .padding(start = 15.dp, top = 10.dp, end = 10.dp, bottom = 6.dp)
                    .size(48.dp)
                    .clip(CircleShape)
            )
        }
        // weight(1.0f) lets the name take up the free width, which pushes the arrow icon to the
        // right edge.
        Text(
            text = account.name,
            color = darkTextColor,
            fontSize = 16.sp,
            modifier = Modifier
                .weight(1.0f)
        )
        ResImage(
            Res.drawable.arrow_right,
            modifier = Modifier
                .padding(end = 15.dp)
                .size(24.dp)
        )
    }
}

/**
 * The section is stateless: it shows the value it is given and passes edits up, so the caller owns
 * the text and the limit.
 */
@Composable
fun DivorceReasonSection(
    divorceText: TextFieldValue,
    maxNum: Int,
    onDivorceTextChange: (TextFieldValue) -> Unit
) {
    Text(
        text = stringResource(Res.string.marriage_divorce_reason),
        color = darkTextColor,
        fontSize = 16.sp,
        modifier = Modifier.padding(15.dp)
    )
    // The first padding leaves a 12dp margin outside the rounded background, and the second leaves
    // 12dp of space inside it around the field.
    Column(
        Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .background(backgroundColor, shape = RoundedCornerShape(4.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DivorceTextField(divorceText, maxNum, onDivorceTextChange)
        // The counter is aligned to the end of a full-width Box so it sits at the bottom right,
        // under the text field.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "${divorceText.realTextNumber()}/${maxNum}",
                color = color999,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}


/**
 * Edits are passed up through the callback, so the text on screen changes only when the caller
 * writes the new value back into its state.
 */
@Composable
private fun DivorceTextField(
    divorceText: TextFieldValue,
    maxNum: Int,
    onDivorceTextChange: (TextFieldValue) -> Unit
) {
    Box(modifier = Modifier) {
        // The hint flag starts from whether the first value is empty. After that it changes only
        // inside onValueChange, taken from the value that was passed up.
        var hint by remember { mutableStateOf(divorceText.text.isEmpty()) }
        BasicTextField(
            value = divorceText,
            onValueChange = {
                // Truncate to maxNum only when no IME composition is in progress
                val newDivorceText =
                    if ((it.composition?.length ?: 0) == 0) {
                        // With maxNum 50, pasting 60 characters while no composition is active
                        // keeps the first 50. While composing, the longer text is let through and
                        // is cut on the next change that has no composition.
                        val t =
                            if (it.text.length > maxNum) it.text.substring(
                                0,
                                maxNum
                            ) else it.text
                        it.copy(
                            text = t
                        )
                    } else it

                onDivorceTextChange.invoke(newDivorceText)
                hint = newDivorceText.text.isEmpty()
            },
            modifier = Modifier
                .fillMaxWidth(),
            textStyle = TextStyle(color = Color.Black),
            minLines = 5,
            cursorBrush = SolidColor(Color.Black)
        )
        // Box stacks its children, so the hint is drawn over the top-left of the empty field
        // rather than below it.
        if (hint) {
            Text(
                text = stringResource(Res.string.marriage_divorce_reason_input_hint),
                color = color999,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * The submit flow is the same as the inline button in DivorcePage, but the text, scope and account
 * come in as parameters; maxNum is not read in this body.
 */
@Composable
private fun DivorceSubmitButton(
    account: Account,
    divorceText: TextFieldValue,
    scope: CoroutineScope,
    maxNum: Int
) {
    // The failure text is resolved during composition because the click lambda is not a composable
    // context.
    val divorceFailure = stringResource(Res.string.marriage_divorce_apply_failure_toast)
    Text(
        text = stringResource(Res.string.marriage_divorce_apply),
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
            .background(appButtonColors, shape = RoundedCornerShape(4.dp))
            .noIndicationClickable {
                if (divorceText.text.isEmpty()) {
                    toast(
                        divorceFailure
                    )
                    // The labeled return leaves only the click lambda, so no coroutine is started
                    // for empty text.
                    return@noIndicationClickable
                }
                // The request runs on the caller's scope, so it is tied to that scope's lifetime
                // rather than to this composable.
                scope.launch(Dispatchers.IO) {
                    val result = UserApi.unbindRelation(
                        account.id,
                        1,
                        divorceText.text
                    )
                    // Only a true result pops the screen, and the pop is done on the main
                    // dispatcher.
                    if (result) {
                        withContext(Dispatchers.Main) {
                            pop()
                        }
                    }
                }
            }
            .padding(vertical = 13.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
