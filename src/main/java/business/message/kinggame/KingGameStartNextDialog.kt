/*
 * Shows a confirmation dialog whose confirm button counts down from five and runs the confirm
 * action by itself when the count reaches zero, unless a button is pressed first.
 * showStartNextDialog builds the content and wraps both callbacks so each one clears a shared
 * enable flag before it runs and dismisses. It passes these callbacks and the current count to
 * DialogButtons, which draws the buttons. A coroutine lowers the count once per second on the main
 * thread and checks enable before confirming, so a click or disposal stops the automatic confirm.
 */
package business.message.kinggame

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.consumeClick
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.middleTextColor

import platform.util.showComposeDialog

/**
 * A null or empty title or message leaves out its text. A null or empty cancelText or okText hides
 * that button; with okText hidden, only the countdown can confirm.
 */
fun showStartNextDialog(
    title: String? = "",
    onOkClick: (() -> Unit)? = null,
    onCancelClick: (() -> Unit)? = null,
    message: String? = "Ta想开始下一个挑战，是否同意",
    okText: String? = "同意",
    cancelText: String? = "拒绝",
    okTextColor: Color = Color.White,
    okTextBgColors: List<Color> = appButtonColors,
    msgTextAlignment: TextAlign = TextAlign.Start
) {
    showComposeDialog { dismiss ->
        val countDown = remember { mutableStateOf(5) }
        val scope = rememberCoroutineScope()
        // True while the dialog is shown and no button has been pressed. Both click handlers and
        // the countdown coroutine read or write it.
        val enable = remember { mutableStateOf(true) }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .consumeClick()
                .padding(horizontal = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(horizontal = 9.dp),
                    color = darkTextColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            if (!message.isNullOrEmpty()) {
                // When a title is shown above the message, the message uses the lighter middle
                // color. Without a title it uses the dark color.
                Text(
                    text = message,
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 14.dp)
                        .padding(horizontal = 9.dp),
                    color = if (!title.isNullOrEmpty()) middleTextColor else darkTextColor,
                    fontSize = 15.sp,
                    textAlign = msgTextAlignment
                )
            }
            // Clearing enable first stops the countdown from later calling onOkClick after the
            // user cancels. Remembering the lambda keeps it the same object across the
            // once-per-second recompositions.
            val onCancel =
                remember(enable, onCancelClick, dismiss) {
                    {
                        enable.value = false
                        onCancelClick?.invoke()
                        dismiss()
                    }
                }
            // Clearing enable here means a manual confirm is not followed by a second onOkClick
            // from the countdown.
            val onOk =
                remember(enable, onOkClick, dismiss) {
                    {
                        enable.value = false
                        onOkClick?.invoke()
                        dismiss()
                    }
                }
            DialogButtons(
                cancelText = cancelText, onCancelClick = onCancel,
                okText = okText, okTextColor = okTextColor, countDown = countDown.value,
                okTextBgColors = okTextBgColors, onOkClick = onOk,
            )
        }
        // Counts down once per second and confirms automatically when it reaches zero
        OnFirstLaunch {
            // The delay runs on IO, but each state change and callback switches to Main. A click
            // during a delay still lets one more decrement happen before the loop condition ends
            // it.
            scope.launch(Dispatchers.IO) {
                while (countDown.value > 0 && enable.value) {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        countDown.value -= 1
                    }
                }
                // This line is reached when the count hits 0 or when enable turned false. Only the
                // first case confirms, which keeps onOkClick from running twice.
                if (enable.value) {
                    withContext(Dispatchers.Main) {
                        onOkClick?.invoke()
                        dismiss()
                    }
                }
            }
        }
        // Sets enable on entering composition and clears it on dispose, so a dialog removed
        // without a click does not confirm. The remembered scope is also cancelled when it leaves
        // composition.
        DisposableEffect(Unit) {
            enable.value = true
            onDispose { enable.value = false }
        }
    }
}

@Composable
private fun DialogButtons(
    cancelText: String?,
    onCancelClick: () -> Unit,
    okText: String?,
    countDown: Int,
    okTextColor: Color,
    okTextBgColors: List<Color>,
    onOkClick: () -> Unit
) {
    // Each button has weight 1f. When both are shown, they split the width minus the 10 dp gap; a
    // single button fills the row.
    Row(
        modifier = Modifier
            .padding(top = 24.dp, bottom = 15.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (!cancelText.isNullOrEmpty()) {
            Box(
                modifier = Modifier
                    .height(44.dp)
                    .weight(1f)
                    .background(colorBg, RoundedCornerShape(4.dp))
                    .noIndicationClickable(onClick = onCancelClick)
            ) {
                Text(
                    text = cancelText,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        if (!okText.isNullOrEmpty()) {
            Box(
                modifier = Modifier
                    .height(44.dp)
                    .weight(1f)
                    .background(okTextBgColors, RoundedCornerShape(4.dp))
                    .noIndicationClickable(onClick = onOkClick)
            ) {
                // The count is added in parentheses, so okText "同意" with countDown 3 shows
                // "同意(3)".
                Text(
                    text = "$okText($countDown)",
                    modifier = Modifier.align(Alignment.Center),
                    color = okTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
