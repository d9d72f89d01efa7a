/*
 * Shows a real-name verification form with a name field, an ID-number field, an agreement
 * checkbox, a done button and a footer of styled tips. Each input change filters the text, stores
 * it and then calls checkEnable, which rebuilds the enabled flag from all three inputs. The done
 * button is dimmed and ignores taps while that flag is false. An enabled tap sends the name and ID
 * number through UserApi.verifyRealName on the IO dispatcher. Then, on the main dispatcher and
 * only if the call returned true, it sets the account's verifyStatus to 2 and pops with a true
 * result. The inputError flag picks red or transparent for both hint lines, and every edit resets
 * it to false.
 */
package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.checked
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.home_real_name_verify_id_input
import and.composeapp.generated.resources.home_real_name_verify_id_label
import and.composeapp.generated.resources.home_real_name_verify_name_input
import and.composeapp.generated.resources.home_real_name_verify_name_label
import and.composeapp.generated.resources.home_real_name_verify_tip_content1
import and.composeapp.generated.resources.home_real_name_verify_tip_content2
import and.composeapp.generated.resources.home_real_name_verify_tip_content3
import and.composeapp.generated.resources.home_real_name_verify_tip_content4
import and.composeapp.generated.resources.home_real_name_verify_tip_content5
import and.composeapp.generated.resources.home_real_name_verify_tip_content6
import and.composeapp.generated.resources.home_real_name_verify_title
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.unchecked
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.me.isChinese
import business.me.isChineseNameSeparator
import business.me.isEnglish
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.redDotColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult

/**
 * Navigation entry for the form. ROUTE holds the same text that RealNameVerify passes literally to
 * popWithResult, so changing one without the other makes them differ.
 */
class RealNameVerifyPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        RealNameVerify()
    }

    companion object {
        const val ROUTE = "realNameVerifyPage"
    }
}

@Composable
internal fun RealNameVerify() {
    // Kept as a TextFieldValue so the change handler can see the IME composition range. It uses
    // remember, not rememberSaveable, so the typed name is not restored after recreation while the
    // other fields are.
    val realName = remember { mutableStateOf(TextFieldValue("")) }
    val idNumber = rememberSaveable { mutableStateOf("") }
    val checked = rememberSaveable { mutableStateOf(false) }
    // Derived from the other three states but stored separately, so it only changes when
    // checkEnable runs. Any new input that should affect it must call checkEnable too.
    val enabled = rememberSaveable { mutableStateOf(false) }
    val inputError = rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current

    // All three conditions must hold. For example, a filled name and ID with the box unticked
    // gives false, and ticking the box then gives true. Only emptiness is checked here, not the
    // format of the input.
    fun checkEnable() {
        enabled.value = realName.value.text.isNotEmpty()
                && idNumber.value.isNotEmpty()
                && checked.value
    }

    // Taps on any part of the column that no child handles hide the soft keyboard.
    Column(
        modifier = Modifier.background(Color.White)
            .statusBarsPadding()
            .fillMaxSize()
            .noIndicationClickable { keyboard?.hide() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            // The back arrow leaves with a plain pop and returns no result, unlike a successful
            // verification.
            ResImage(
                res = Res.drawable.navigate_back,
                modifier = Modifier.padding(10.dp)
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .noIndicationClickable { pop() },
            )
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(Res.string.home_real_name_verify_title),
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        Row(
            modifier = Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp)
                .fillMaxWidth()
                .height(54.dp)
                .border(
                    1.dp,
                    Color(0xFFE9E9E9),
                    RoundedCornerShape(6.dp),
                )
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.home_real_name_verify_name_label),
                color = middleTextColor,
                fontSize = 14.sp,
            )
            BasicTextField(
                value = realName.value,
                onValueChange = {
                    if (it.composition?.length ?: 0 == 0) {
                        realName.value = it.copy(text = it.text.filter { ch -> ch.isChinese() || ch.isChineseNameSeparator() })
                    } else {
                        realName.value = it
                    }
                    checkEnable()
                    inputError.value = false
                },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(color = Color(0xFF333333), fontSize = 14.sp),
                cursorBrush = SolidColor(Color(0xFF333333)),
            )
        }
        // The hint always takes up its space and is only revealed by switching from transparent to
        // red, so the layout does not jump when an error appears.
        Text(
            modifier = Modifier.align(Alignment.End).padding(end = 15.dp, bottom = 10.dp),
            text = stringResource(Res.string.home_real_name_verify_name_input),
            color = if (inputError.value) redDotColor else Color.Transparent,
            fontSize = 12.sp,
        )

        Row(
            modifier = Modifier.padding(start = 15.dp, end = 15.dp)
                .fillMaxWidth()
                .height(54.dp)
                .border(
                    1.dp,
                    Color(0xFFE9E9E9),
                    RoundedCornerShape(6.dp),
                )
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.home_real_name_verify_id_label),
                color = middleTextColor,
                fontSize = 14.sp,
            )
            BasicTextField(
                value = idNumber.value,
                onValueChange = {
                    idNumber.value = it.filter { ch -> ch.isDigit() || ch.isEnglish() }
                    checkEnable()
                    inputError.value = false
                },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(color = Color(0xFF333333), fontSize = 14.sp),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                cursorBrush = SolidColor(Color(0xFF333333)),
            )
        }
        Text(
            modifier = Modifier.align(Alignment.End).padding(end = 15.dp, bottom = 10.dp),
            text = stringResource(Res.string.home_real_name_verify_id_input),
            color = if (inputError.value) redDotColor else Color.Transparent,
            fontSize = 12.sp,
        )

        Row(
            modifier = Modifier.align(Alignment.Start).padding(start = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Toggling flips checked and immediately recomputes enabled, so the button can switch
            // on or off from this tap alone.
            ResImage(
                res = if (checked.value) Res.drawable.checked else Res.drawable.unchecked,
                modifier = Modifier.padding(top = 2.dp, end = 6.dp)
                    .size(14.dp)
                    .noIndicationClickable {
                        checked.value = !checked.value
                        checkEnable()
                    },
            )
            Text(
                text = stringResource(Res.string.home_real_name_verify_tip_content1),
                color = lightTextColor,
                fontSize = 12.sp,
            )
        }

        // The 0.5 alpha only dims the disabled button. It still receives taps, which the guard at
        // the start of the handler turns into no-ops.
        Box(
            modifier = Modifier.padding(15.dp)
                .alpha(if (enabled.value) 1f else 0.5f)
                .fillMaxWidth()
                .height(54.dp)
                .background(
                    Brush.horizontalGradient(appButtonColors),
                    RoundedCornerShape(6.dp),
                ).noIndicationClickable {
                    if (!enabled.value) {
                        return@noIndicationClickable
                    }
                    // The request runs on the IO dispatcher in the composable's coroutine scope,
                    // so leaving the page cancels it. The coroutine then switches to Main before
                    // it updates the account and navigates.
                    scope.launch(Dispatchers.IO) {
                        val success = UserApi.verifyRealName(
                            realName.value.text,
                            idNumber.value,
                        )
                        withContext(Dispatchers.Main) {
                            // A false result leaves the form open with its values, and this code
                            // shows no message for it.
                            if (success) {
                                AccountManager.account.verifyStatus = 2   // 认证成功
                                // Delivers true under the route key so the page that opened this
                                // one can read the outcome. This runs after verifyStatus is set.
                                popWithResult("realNameVerifyPage", true)
                            }
                        }
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(Res.string.common_done),
                color = Color.White,
                fontSize = 16.sp,
            )
        }

        // Five tip strings are joined into one text that alternates light and dark colour at the
        // same 12sp size, so the second and fourth strings stand out.
        Text(
            modifier = Modifier.padding(15.dp),
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = lightTextColor, fontSize = 12.sp)) {
                    append(stringResource(Res.string.home_real_name_verify_tip_content2))
                }
                withStyle(style = SpanStyle(color = darkTextColor, fontSize = 12.sp)) {
                    append(stringResource(Res.string.home_real_name_verify_tip_content3))
                }
                withStyle(style = SpanStyle(color = lightTextColor, fontSize = 12.sp)) {
                    append(stringResource(Res.string.home_real_name_verify_tip_content4))
                }
                withStyle(style = SpanStyle(color = darkTextColor, fontSize = 12.sp)) {
                    append(stringResource(Res.string.home_real_name_verify_tip_content5))
                }
                withStyle(style = SpanStyle(color = lightTextColor, fontSize = 12.sp)) {
                    append(stringResource(Res.string.home_real_name_verify_tip_content6))
                }
            },
        )
    }
}
