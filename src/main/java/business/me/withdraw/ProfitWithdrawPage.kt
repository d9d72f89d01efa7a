/*
 * Builds a withdrawal form that turns a typed whole-number amount into a limit check, a tax hint
 * and a submit-button state, all based on the ProfitBean. Each edit stores digits-only text in
 * amountState, which feeds two derived states: validMaxState (over the limit) and taxAmountState.
 * checkActionValid then sets nextStepEnableState from the text and the limit flag. A submit tap
 * first requires the agreement checkbox, offering an alert that can tick it, and only with a valid
 * amount launches withdrawCoroutine on the IO dispatcher. A header icon opens a rules bottom
 * sheet, and a footer link opens the agreement web page.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.ProfitBean
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.checked
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.common_currency_symbol
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.login_disagree
import and.composeapp.generated.resources.login_read_and_agree
import and.composeapp.generated.resources.pay_alibaba
import and.composeapp.generated.resources.profit_withdraw_text
import and.composeapp.generated.resources.unchecked
import and.composeapp.generated.resources.withdraw_alert_message
import and.composeapp.generated.resources.withdraw_amount_input_hint
import and.composeapp.generated.resources.withdraw_apply_submit
import and.composeapp.generated.resources.withdraw_draw_to_alipay
import and.composeapp.generated.resources.withdraw_economy_agreement
import and.composeapp.generated.resources.withdraw_over_valid_amount_hint
import and.composeapp.generated.resources.withdraw_tax_amount_hint
import and.composeapp.generated.resources.withdraw_valid_amount
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.h5.WebViewPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.toIntFloor
import library.extension.toIntSafe
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.middleTextColor
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.navigate

class ProfitWithdrawPage(val profit:ProfitBean?): RouteScreen(){
    companion object{
        const val ROUTE = "profitWithdrawPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ProfitWithdrawPageContent(profit)
    }

}

@Composable
fun ProfitWithdrawPageContent(profit: ProfitBean?) {
    // This is the single source that both derived states and the hint text read.
    val amountState = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val amountStateEmpty = remember {
        mutableStateOf(amountState.value.text.isEmpty())
    }
    // Only checkActionValid writes this flag, from the edit and checkbox callbacks; it drives both
    // the button color and the submit guard.
    val nextStepEnableState = rememberSaveable {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    val softKeyboard: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    // Set by the checkbox, or by OK in the alert shown when submit is tapped without consent.
    val agreeProtocolState = rememberSaveable {
        mutableStateOf(false)
    }
    // Integer division of credits by 1000, with 0 for a null bean or credits. For example, 25999
    // credits give a limit of 25, so an amount parsing to 26 counts as over.
    val validMax = (profit?.credits ?: 0) / 1000
    // This remember has no keys, so the derived state keeps the validMax captured on first
    // composition.
    val validMaxState = remember {
        // The second clause treats an all-digit string that is too long for an Int, such as
        // "99999999999", as over the limit, whatever toIntSafe returns for it. An empty string
        // never matches that clause.
        derivedStateOf { amountState.value.text.let { it.toIntSafe() > validMax || (it.isNotEmpty() && it.all { c -> c.isDigit() } && it.toIntOrNull() == null) } }
    }

    val taxAmountState = remember {
        // Multiplies the parsed amount by taxTate, with orZero covering a missing rate, and
        // converts the product with toIntFloor. It recomputes whenever amountState changes.
        derivedStateOf { (amountState.value.text.toIntSafe().times(profit?.taxTate.orZero())).toIntFloor() }
    }

    Scaffold(
        title = stringResource(Res.string.profit_withdraw_text),
        actions = { RuleInfoButton() },
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        AlipayInfoRow()
        // The text is stored first, so the empty flag and the validMaxState read inside
        // checkActionValid both see the new value.
        AmountInputSection(
            value = amountState.value,
            onValueChange = {
                amountState.value = it
                amountStateEmpty.value = amountState.value.text.isEmpty()
                checkActionValid(amountState, validMaxState, nextStepEnableState)
            },
            showPlaceHolder = amountStateEmpty.value
        )

        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 3.dp),
            thickness = 1.dp,
            color = Color(0xFFE9E9E9)
        )
        AmountHintText(
            overValidMax = validMaxState.value,
            amount = amountState.value,
            validMax = validMax,
            taxAmount = taxAmountState.value
        )
        // SubmitButton stays clickable when disabled, so this lambda runs on every tap and does
        // its own checks.
        SubmitButton(nextStepEnableState.value) {
            softKeyboard?.hide()
            if (!agreeProtocolState.value) {
                // Consent is checked before the amount, so the alert appears even for an empty or
                // over-limit amount. OK only ticks the box; the user must tap submit again to
                // continue.
                showAlertDialog(
                    title = Res.string.common_prompt,
                    message = Res.string.withdraw_alert_message,
                    onOkClick = { agreeProtocolState.value = true },
                    okText = Res.string.common_agree,
                    cancelText = Res.string.login_disagree
                )
                return@SubmitButton
            }
            // This is what stops taps on the greyed button: only a non-empty amount within the
            // limit launches the coroutine.
            if (nextStepEnableState.value) {
                coroutineScope.launch(Dispatchers.IO) {
                    withdrawCoroutine(amountState)
                }
            }
        }

        Row(
            modifier = Modifier.padding(start = 15.dp, top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CheckboxWithText(agreeProtocolState.value) {
                agreeProtocolState.value = it
                // The enable flag ignores consent, so this call only recomputes it from the
                // current amount and limit flag.
                checkActionValid(amountState, validMaxState, nextStepEnableState)
            }
            AgreementLink {
                // When profit is null, the chained null makes isNullOrEmpty true. The branch is
                // therefore taken only with a non-null bean, which the !! below relies on.
                if (!profit?.agreementUrl.isNullOrEmpty()) {
                    navigate(
                        WebViewPage(
                            profit!!.agreementUrl,
                        )
                    )
                }
            }
        }

    }
}

/**
 * Enables the next step when the text is non-empty and not over the limit. With a limit of 25,
 * "25" enables it, while "26" and "" disable it.
 */
private fun checkActionValid(
    amountState: MutableState<TextFieldValue>,
    overValidMax: State<Boolean>,
    nextStepEnableState: MutableState<Boolean>
) {
    nextStepEnableState.value =
        amountState.value.text.isNotEmpty() && !overValidMax.value
}

private suspend fun withdrawCoroutine(amountState: MutableState<TextFieldValue>) {
}

@Composable
fun RuleInfoButton() {
    // Tapping the 24dp icon opens the withdrawal rules as a bottom sheet.
    ResImage(
        Res.drawable.detail_introduction,
        modifier = Modifier
            .padding(start = 4.dp, end = 6.dp)
            .size(24.dp)
            .noIndicationClickable {
                showWithdrawRuleDialog()
            }
    )
}


@Composable
private fun AlipayInfoRow() {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(Res.drawable.pay_alibaba, modifier = Modifier.size(25.dp))
        Text(
            text = stringResource(Res.string.withdraw_draw_to_alipay),
            modifier = Modifier.padding(start = 6.dp),
            color = darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Unlike the phone field, this input has no length cap, so very long input is left to the
 * over-limit check.
 */
@Composable
private fun AmountInputSection(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    showPlaceHolder: Boolean
) {
    Row(
        modifier = Modifier.padding(top = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(Res.string.common_currency_symbol),
            modifier = Modifier.padding(top = 4.dp),
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Box(
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp)
                .fillMaxWidth()
        ) {
            BasicTextField(
                value = value,
                onValueChange = {
                    // Only filter to digits when no IME composition is in progress
                    if ((it.composition?.length ?: 0) == 0) {
                        // Example: pasting "1,200" stores "1200". Text entered during a
                        // composition passes through raw and is stripped once the composition is
                        // committed.
                        onValueChange(
                            it.copy(text = it.text.filter { it.isDigit() })
                        )
                    } else {
                        onValueChange(it)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = darkTextColor,
                    fontSize = 18.sp,
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                ),
                cursorBrush = SolidColor(color333)
            )
            // The placeholder overlays the field in the same Box while the caller's empty flag is
            // set.
            if (showPlaceHolder) {
                Text(
                    text = stringResource(Res.string.withdraw_amount_input_hint),
                    color = middleTextColor,
                    fontSize = 15.sp,
                )
            }
        }
    }
}

/**
 * All three strings are resolved on every call, though only one is shown. If the amount parses to
 * 100 and the tax is 5, the tax hint receives "100", 5 and "95".
 */
@Composable
private fun AmountHintText(overValidMax: Boolean, amount: TextFieldValue, validMax: Int, taxAmount: Int) {
    // 普通输入金额提示
    val validTips = stringResource(Res.string.withdraw_valid_amount, validMax.toString())
    // 输入高于提币最大值提示
    val maxTips = stringResource(Res.string.withdraw_over_valid_amount_hint, validMax.toString())
    // 已输入金额时的扣税提示
    val invalidTips = stringResource(Res.string.withdraw_tax_amount_hint,
        amount.text,
        taxAmount,
        (amount.text.toIntSafe() - taxAmount).toString()
    )
    // Over-limit takes precedence over empty, and it is the only case drawn in red.
    Text(
        text = when {
            overValidMax -> maxTips
            amount.text.isEmpty() -> validTips
            else -> invalidTips
        }, modifier = Modifier.padding(top = 4.dp),
        color = if (overValidMax) redDotColor else lightTextColor,
        fontSize = 12.sp
    )
}

@Composable
private fun SubmitButton(actionEnable: Boolean, onClick: () -> Unit) {
    // The grey background signals a disabled state, but the Box stays clickable, so callers must
    // check the flag themselves.
    Box(
        modifier = Modifier
            .padding(top = 30.dp)
            .fillMaxWidth()
            .height(54.dp)
            .background(
                color = if (actionEnable) themeColorPurple else ColorA(0xD4D4D4),
                shape = RoundedCornerShape(8.dp)
            )
            .noIndicationClickable(onClick = onClick)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(Res.string.withdraw_apply_submit),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White
        )
    }
}

@Composable
private fun CheckboxWithText(checked: Boolean, checkCallback: (Boolean) -> Unit) {
    // Shows only the checked or unchecked image and reports the inverted current value, leaving
    // the caller to store it.
    ResImage(
        res = if (checked) Res.drawable.checked else Res.drawable.unchecked,
        modifier = Modifier
            .padding(end = 6.dp)
            .size(14.dp)
            .noIndicationClickable {
                checkCallback(!checked)
            }
    )
}

@Composable
private fun AgreementLink(onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(Res.string.login_read_and_agree),
            color = lightTextColor, fontSize = 12.sp
        )
        // Only the agreement title is tappable; the leading read-and-agree text is not.
        Text(
            text = stringResource(Res.string.withdraw_economy_agreement),
            modifier = Modifier.noIndicationClickable(onClick = onClick),
            color = lightThemeColor, fontSize = 12.sp
        )
    }
}

/**
 * The sheet content receives the dismiss callback so that it can close itself.
 */
private fun showWithdrawRuleDialog() {
    showBottomDialog { dismiss ->
        profitRuleDialogContent(dismiss)
    }
}

@Composable
private fun Preview() {
    ProfitWithdrawPageContent(ProfitBean())
}
