/*
 * Collects an 11-digit phone number and submits it to bind an Alipay account. Typing goes through
 * one onValueChange lambda that strips non-digits, caps the length at 11 and refreshes two flags:
 * isEmpty drives the placeholder, and canSubmit drives the button color and the click guard. On
 * click, the number must equal AccountManager.master.phone before a request is sent on the IO
 * dispatcher; a mismatch shows an error toast and clears the field. A successful request marks the
 * bean as bound and pops with true under "profitBindAlipayPage", which ProfitBindAlipayMidPage
 * listens for.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.ProfitBean
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.commit
import and.composeapp.generated.resources.profit_bind_alipay_account
import and.composeapp.generated.resources.profit_bind_error_toast
import and.composeapp.generated.resources.profit_bind_success_toast
import and.composeapp.generated.resources.profit_bind_telephone_hint
import and.composeapp.generated.resources.profit_bind_telephone_safe_tip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.popWithResult
import platform.util.toast

class ProfitBindAlipayPage(val profit:ProfitBean?):RouteScreen() {
    companion object{
        const val ROUTE = "profitBindAlipayPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ProfitBindAlipayPageContent(profit)
    }
}

@Composable
fun ProfitBindAlipayPageContent(
    bean: ProfitBean?
) {
    val telephone = remember { mutableStateOf(TextFieldValue("")) }
    // Starts true because the field starts empty. Every path that writes telephone recomputes this
    // flag from the stored text.
    val isEmpty = remember { mutableStateOf(telephone.value.text.isEmpty()) }
    val canSubmit = rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val keyBoardController = LocalSoftwareKeyboardController.current
    Scaffold(
        title = stringResource(Res.string.profit_bind_alipay_account),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        Text(
            modifier = Modifier,
            text = stringResource(Res.string.profit_bind_alipay_account),
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // The tip's format argument is the bean's name, or an empty string when the bean or its
        // name is null.
        Text(
            modifier = Modifier.padding(top = 6.dp),
            text = stringResource(Res.string.profit_bind_telephone_safe_tip, bean?.name ?: ""),
            color = lightTextColor,
            fontSize = 12.sp
        )
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
        ) {
            // The lambda is keyed on the canSubmit holder, which stays the same object, so it is
            // built once and reused on recomposition.
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth(),
                value = telephone.value,
                onValueChange = remember(canSubmit) {
                    {
                        // Only filter digits once IME composition has finished
                        if ((it.composition?.length ?: 0) == 0) {
                            // Example: "138 0000 00001" filters to "138000000001" (12 digits), and
                            // the substring below keeps indices 0 through 10, giving
                            // "13800000000".
                            var str = it.text.filter { char -> char.isDigit() }
                            if (str.length > 11) {
                                // 0..10 is an inclusive range, so exactly the first 11 characters
                                // survive.
                                str = str.substring(0..10)
                            }
                            telephone.value = it.copy(
                                text = str
                            )
                        } else {
                            telephone.value = it
                        }
                        // Both flags read the stored text after the branch above, so while the IME
                        // is composing they reflect the unfiltered text.
                        isEmpty.value = telephone.value.text.isEmpty()
                        canSubmit.value = telephone.value.text.length == 11
                    }
                },
                textStyle = TextStyle(
                    color = darkTextColor,
                    fontSize = 15.sp
                ),
                cursorBrush = SolidColor(color333),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                )
            )
            // The placeholder is drawn in the same Box on top of the empty field and disappears as
            // soon as any character is stored.
            if (isEmpty.value) {
                Text(
                    text = stringResource(Res.string.profit_bind_telephone_hint),
                    color = lightTextColor,
                    fontSize = 15.sp
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 3.dp),
            thickness = 1.dp,
            color = dividerColor
        )
        // The error text is resolved here, during composition, because the click lambda is not
        // composable and cannot call stringResource. The success text is fetched instead with the
        // suspend getString inside the coroutine.
        val toast = stringResource(Res.string.profit_bind_error_toast)
        // The lambda is rebuilt only when one of these keys changes, for example the resolved
        // toast text.
        val clickBlock = remember(keyBoardController, canSubmit, toast, scope, bean) {
            {
                // The keyboard is hidden on every tap, even when the button is greyed and nothing
                // else happens.
                keyBoardController?.hide()
                if (canSubmit.value) {
                    // Only a number equal to the master account's phone is sent; any other
                    // 11-digit number never reaches the server.
                    if (telephone.value.text != AccountManager.master.phone) {
                        toast(toast)
                        // Clearing the text and recomputing gives isEmpty = true and canSubmit =
                        // false, so the placeholder returns and the button greys out.
                        telephone.value = telephone.value.copy(text = "")
                        isEmpty.value = telephone.value.text.isEmpty()
                        canSubmit.value = telephone.value.text.length == 11
                    } else {
                        scope.launch(Dispatchers.IO) {
                            // The number goes out as the body field "phone", and the call's result
                            // is used only as a Boolean success flag.
                            val success = BaseAPI.path("v1/payment/bind_alipay")
                                .addBody("phone", telephone.value.text)
                                .requestAsSuccessResultSafe()

                            // The toast, the bean update and the navigation run back on the main
                            // dispatcher. When success is false nothing is shown and the page
                            // stays open.
                            withContext(Dispatchers.Main) {
                                if (success) {
                                    toast(getString(Res.string.profit_bind_success_toast))
                                    bean?.isBindAlipayUser = true
                                    // The key matches the listener in ProfitBindAlipayMidPage,
                                    // which copies the value onto its bean and forwards it.
                                    popWithResult("profitBindAlipayPage", true)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the color reflects canSubmit. The Box stays clickable in both states, and the guard
        // inside clickBlock decides what happens.
        Box(
            modifier = Modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth()
                .height(54.dp)
                .background(
                    color = if (canSubmit.value) themeColorPurple else ColorA(0xD4D4D4),
                    shape = RoundedCornerShape(8.dp)
                )
                .noIndicationClickable(onClick = clickBlock)
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(Res.string.commit),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    ProfitBindAlipayPageContent(
        bean = ProfitBean()
    )
}
