/*
 * Lets the user turn free diamond integral into diamonds. The page shows the balance, takes a
 * digits-only amount, shows its cost at 100 integral per unit, and submits the amount through
 * exchangeDiamond. ExchangeDiamondPageContent holds all the state: the input text, the agreement
 * checkbox and an in-flight flag. It passes values and callbacks down to the small private
 * composables. The button's enabled look is derived from the input, the balance and the checkbox,
 * and that same condition is checked again on click before a coroutine sends the request. Links in
 * the agreement line open the rule page and the agreement page.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.checked
import and.composeapp.generated.resources.diamond_all_exchange
import and.composeapp.generated.resources.diamond_consume
import and.composeapp.generated.resources.diamond_exchange_count_text
import and.composeapp.generated.resources.diamond_integral_exchange_rule
import and.composeapp.generated.resources.diamond_integral_text
import and.composeapp.generated.resources.diamond_user_agreement
import and.composeapp.generated.resources.exchange_input_hint
import and.composeapp.generated.resources.exchange_proportion_text
import and.composeapp.generated.resources.exchange_right_now
import and.composeapp.generated.resources.free_diamond_integral
import and.composeapp.generated.resources.login_read_and_agree
import and.composeapp.generated.resources.profit_detail_text
import and.composeapp.generated.resources.profit_exchange_diamond
import and.composeapp.generated.resources.unchecked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import business.community.widget.ClickableText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.WeightSpace
import library.extension.noIndicationClickable
import library.extension.toLongSafe
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.isMultipleOfTen
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate

/**
 * diamondIntegral is the balance given by the navigating caller. It is only read here, never
 * refreshed from within the page.
 */
class ExchangeDiamondPage(val diamondIntegral: Int) : RouteScreen() {
    companion object {
        const val ROUTE = "exchangeDiamondPage"
    }
    override val route = ROUTE

    @Composable
    override fun Content() {
        ExchangeDiamondPageContent(diamondIntegral)
    }
}

@Composable
fun ExchangeDiamondPageContent(diamondIntegral: Int) {
    // Kept with plain remember, so the typed amount is lost when the composition is recreated,
    // while the checkbox below uses rememberSaveable and is restored.
    val inputText = remember { mutableStateOf(TextFieldValue("")) }
    val scope = rememberCoroutineScope()
    // Set before the request coroutine starts and cleared in its finally block, so repeated taps
    // while a request is in flight do not send duplicates.
    val isExchanging = remember { mutableStateOf(false) }
    // The controller can be null, hence the safe call when the button hides the keyboard.
    val inputHideLocal = LocalSoftwareKeyboardController.current

    val isCheckbox = rememberSaveable { mutableStateOf(false) }
    // Drives the placeholder overlay in InputField.
    val isEmpty = remember { derivedStateOf { inputText.value.text.isEmpty() } }
    val nextStepEnable = remember {
        derivedStateOf {
            // The cap uses integer division. With a balance of 2550 integral the cap is 25, so an
            // input of 30 fails even with the box checked. A balance under 100 gives a cap of 0.
            inputText.value.text.isMultipleOfTen() && inputText.value.text.toLongSafe() <= diamondIntegral / 100
                    && isCheckbox.value
        }
    }

    // The action slot shows DetailTextButton, which opens the withdraw record page.
    Scaffold(title = stringResource(Res.string.profit_exchange_diamond), actions = { DetailTextButton() },
        contentBackgroundColor = backgroundColor) {
        IntegralInfoSection(diamondIntegral)
        Column(
            modifier = Modifier.padding(horizontal = 10.dp).padding(top = 20.dp)
                .background(Color.White, RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fills the field with the largest whole amount. For example, 2550 becomes "25". copy
            // keeps the current selection and composition and replaces only the text.
            ExchangeCountRow(onClick = { inputText.value = inputText.value.copy(text = (diamondIntegral / 100).toString()) })
            Column(
                modifier = Modifier.padding(horizontal = 12.dp).padding(vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InputField(inputText.value, onAmountChange = { inputText.value = it }, isEmpty.value)
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().padding(top = 5.dp), thickness = 1.dp,
                    color = Color(0xFFE9E9E9)
                )
                ExchangeProportionText()
            }
        }
        // Reads the same TextFieldValue as the field, so the cost line updates on every keystroke.
        ConsumptionInfoSection(inputText.value)
        // The keyboard is hidden on every tap. The enable condition is tested again here because
        // ExchangeButton stays clickable when it is drawn grey.
        ExchangeButton(nextStepEnable.value, onClick = {
            inputHideLocal?.hide()
            if (nextStepEnable.value && !isExchanging.value) {
                // exchangeDiamond() runs off the main thread. The input is cleared only when it
                // returns true, so a failed exchange keeps the amount for a retry.
                isExchanging.value = true
                // The request runs on the IO dispatcher. exchangeDiamond switches to Main itself
                // for the toast and navigation.
                scope.launch(Dispatchers.IO) {
                    try {
                        val result = exchangeDiamond(inputText)
                        if (result) {
                            inputText.value = inputText.value.copy(text = "")
                        }
                    } finally {
                        // Runs on success, on failure and on cancellation, so the button never
                        // stays locked.
                        isExchanging.value = false
                    }
                }
            }
        })
        Row(Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp), Arrangement.Start, Alignment.CenterVertically) {
            // Tapping the icon flips the saved checkbox state, which feeds into nextStepEnable.
            CheckboxWithText(isChecked = isCheckbox.value, { isCheckbox.value = it })
            AgreementText()
        }
    }
}

// 详情按钮
@Composable
fun DetailTextButton() {
    // Opens WithDrawRecordPage with the argument 1, with no ripple shown on click.
    Text(
        modifier = Modifier.noIndicationClickable { navigate(WithDrawRecordPage(1)) },
        text = stringResource(Res.string.profit_detail_text),
        color = darkTextColor,
        fontSize = 14.sp
    )
}

// 免费钻石信息区
@Composable
private fun ColumnScope.IntegralInfoSection(diamondIntegral: Int) {
    // Heading text centred above the balance. ColumnScope receiver gives access to align.
    Text(
        modifier = Modifier.padding(top = 25.dp).align(Alignment.CenterHorizontally),
        text = stringResource(Res.string.free_diamond_integral),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        color = middleTextColor
    )
    // Shows the raw balance, not the balance divided by 100, so it differs from the amount the
    // fill-all action writes.
    Text(
        modifier = Modifier.padding(top = 15.dp).align(Alignment.CenterHorizontally),
        text = diamondIntegral.toString(),
        color = darkTextColor,
        fontSize = 30.sp,
        fontWeight = FontWeight.SemiBold
    )
}

// 全部兑换行
@Composable
private fun ExchangeCountRow(onClick: () -> Unit) {
    // Label on the left and the fill-all action on the right of the card.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp).padding(top = 10.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(Res.string.diamond_exchange_count_text),
            fontSize = 12.sp,
            color = darkTextColor
        )
        // Takes the free width so the fill-all text is pushed to the right edge.
        WeightSpace(1f)
        Text(
            modifier = Modifier.noIndicationClickable { onClick() },
            text = stringResource(Res.string.diamond_all_exchange),
            fontSize = 12.sp,
            color = lightThemeColor
        )
    }
}

// 输入框
@Composable
private fun InputField(amountText: TextFieldValue, onAmountChange: (TextFieldValue) -> Unit, isPlaceholderVisible: Boolean) {
    // The Box stacks the placeholder Text over the field, so the hint shows at the field's
    // top-start while nothing is typed.
    Box(
        modifier = Modifier.padding(start = 4.dp).fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // While the IME still has a composing region the value passes through untouched, because
        // filtering it then would break the in-progress composition. Once it commits, for example
        // "1a2" becomes "12".
        BasicTextField(
            value = amountText,
            // 输入法组合结束后只保留数字
            onValueChange = {
                if ((it.composition?.length ?: 0) == 0) onAmountChange(it.copy(text = it.text.filter { it.isDigit() })) else onAmountChange(it)
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(fontSize = 16.sp, color = darkTextColor),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            cursorBrush = SolidColor(middleTextColor)
        )
        // Controlled by the parent's derived isEmpty flag rather than by amountText, so the two
        // must stay in sync.
        if (isPlaceholderVisible) {
            Text(
                text = stringResource(Res.string.exchange_input_hint),
                fontSize = 14.sp,
                color = lightTextColor
            )
        }
    }
}

// 兑换比例文本
@Composable
private fun ExchangeProportionText() {
    // Static note placed under the divider. It takes no state.
    Text(
        modifier = Modifier.padding(top = 4.dp),
        text = stringResource(Res.string.exchange_proportion_text),
        fontSize = 10.sp,
        color = lightTextColor
    )
}

// 消耗信息区
@Composable
private fun ConsumptionInfoSection(amountText: TextFieldValue) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp).padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(Res.string.diamond_consume), fontSize = 12.sp)
        // Multiplies in Long arithmetic: an input of "25" shows 2500. An empty field shows
        // whatever toLongSafe gives times 100.
        Text(text = (amountText.text.toLongSafe() * 100).toString(), fontSize = 12.sp, color = darkTextColor)
        Text(text = stringResource(Res.string.diamond_integral_text), fontSize = 12.sp)
    }
}

// 兑换按钮
@Composable
private fun ExchangeButton(nextStepEnable: Boolean, onClick: () -> Unit) {
    // Only the colour depends on nextStepEnable. The click handler is attached in every state, so
    // the caller must guard the action.
    Box(
        modifier = Modifier.padding(horizontal = 12.dp).padding(top = 10.dp).fillMaxWidth().height(54.dp)
            .background(
                if (nextStepEnable) themeColorPurple else ColorA(0xD4D4D4),
                RoundedCornerShape(8.dp)
            ).noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(Res.string.exchange_right_now),
            fontSize = 16.sp,
            color = Color.White,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// 复选框
@Composable
private fun CheckboxWithText(isChecked: Boolean, onCheckChange: (Boolean) -> Unit) {
    // Chooses the checked or unchecked icon. The click reports the negated current value and never
    // sets it directly.
    val checkRes = if (isChecked) Res.drawable.checked else Res.drawable.unchecked
    ResImage(
        res = checkRes, Modifier.padding(end = 6.dp).size(14.dp).noIndicationClickable { onCheckChange(!isChecked) }
    )
}

@Composable
private fun AgreementText() {
    // The text is built as a prefix, two link spans and a separator. Only the link spans carry an
    // "ACTION" annotation.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = lightTextColor)) { append(stringResource(Res.string.login_read_and_agree)) }
        // Each push is matched by a pop after the styled span, so the annotation covers just that
        // link's characters and not the separator.
        pushStringAnnotation("ACTION", "EXCHANGE_RULE")
        withStyle(SpanStyle(color = lightThemeColor)) { append(stringResource(Res.string.diamond_integral_exchange_rule)) }
        pop()
        withStyle(SpanStyle(color = lightTextColor)) { append("、") }
        pushStringAnnotation("ACTION", "AGREEMENT")
        withStyle(SpanStyle(color = lightThemeColor)) { append(stringResource(Res.string.diamond_user_agreement)) }
        pop()
    }
    // Tapping looks up annotations at the exact character offset. Taps on the prefix or the
    // separator find none and do nothing.
    ClickableText(
        text = text,
        style = TextStyle(fontSize = 10.sp),
        onClick = { offset ->
            text.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.let { annotation ->
                when (annotation.item) {
                    "EXCHANGE_RULE" -> navigate(DiamondRulePage())
                    "AGREEMENT" -> navigate(DiamondAgreementPage())
                }
            }
        }
    )
}

@Composable
@Preview
private fun Preview() {
    // A balance of 0 gives a cap of 0, so the preview shows the button in its grey state.
    ExchangeDiamondPageContent(0)
}
