/*
 * Builds a bottom-sheet editor for a two-sided question with up to five answer options, and a card
 * that shows the saved result. showPublishFeedPkDialog loads the question and options from
 * PublishFeedPageModel into the sheet. PublishFeedPkDialogContent keeps its own editable copy of
 * them. Confirming writes the copy back through model.applyPk and closes the sheet. PkOptionRow
 * and PkInputField draw the text inputs, and PublishFeedPkPreview draws a finished question with a
 * coloured label for each option.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_colored_middle_pk
import and.composeapp.generated.resources.ic_search_field_close

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.themeColorPurple

import platform.util.toast

/**
 * Stops a second sheet from opening while one is showing. It is set before showBottomDialog is
 * called and cleared only in the onDismiss callback passed to it.
 */
private var pkDialogVisible = false
private val pkSheetGradientStart = Color(0xFFF5EFFF)
private val pkSheetGradientEnd = Color(0xFFEDFCFF)

/**
 * Does nothing while pkDialogVisible is set. If the model has no options yet, the sheet starts
 * with two blank ones so the minimum of two option rows is shown.
 */
fun showPublishFeedPkDialog(model: PublishFeedPageModel) {
    if (pkDialogVisible) return
    pkDialogVisible = true
    showBottomDialog(
        onDismiss = { pkDialogVisible = false },
        content = { dismiss ->
            val initial = model.pkQuestion
            val initialOptions = model.pkOptions.toList().ifEmpty { listOf("", "") }
            val applyPk = remember(model, dismiss) {
                { question: String, options: List<String> ->
                    model.applyPk(question, options)
                    // Runs only after model.applyPk has stored the values, so the sheet never
                    // closes without saving on a confirmed submit.
                    dismiss()
                }
            }
            PublishFeedPkDialogContent(
                initialQuestion = initial,
                initialOptions = initialOptions,
                onConfirm = applyPk,
                dismiss = dismiss,
            )
        }
    )
}

@Composable
private fun PublishFeedPkDialogContent(
    initialQuestion: String,
    initialOptions: List<String>,
    onConfirm: (String, List<String>) -> Unit,
    dismiss: () -> Unit,
) {
    // Both states are remembered with no keys, so later changes to the model do not reset text the
    // user is typing.
    val question = remember { mutableStateOf(initialQuestion) }
    val options = remember {
        mutableStateListOf<String>().apply {
            // Caps the list at five options and pads it to at least two. For example, one saved
            // option becomes that option plus one blank row, and seven saved options are cut to
            // the first five.
            addAll(initialOptions.take(5))
            while (size < 2) add("")
        }
    }
    // Float.POSITIVE_INFINITY in an Offset is replaced by the drawn size. The gradient therefore
    // runs diagonally from the bottom-left corner to the top-right corner.
    val bgBrush = Brush.linearGradient(
        colors = listOf(
            pkSheetGradientStart,
            pkSheetGradientEnd
        ),
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
    // The empty click handler makes taps on the sheet background get consumed here. imePadding
    // comes before the inner padding so the whole sheet moves above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgBrush, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .noIndicationClickable { }
            .imePadding()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp)
            .padding(top = 18.dp, bottom = 16.dp),
    ) {
        Text(
            text = "观点PK",
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        HeightSpace(18.dp)

        // weight with fill = false lets this section shrink and scroll when space is short, such
        // as when the keyboard is open. The title and the confirm button stay visible.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(text = "PK问题", color = color333, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            HeightSpace(8.dp)
            // An edit that would make the question longer than 50 characters is dropped whole, not
            // cut short. Pasting text that would reach 55 characters leaves the old value
            // unchanged.
            PkInputField(
                value = question.value,
                onValueChange = { if (it.length <= 50) question.value = it },
                hint = "输入PK问题",
                modifier = Modifier.fillMaxWidth()
            )

            HeightSpace(16.dp)
            Text(text = "PK选项", color = color333, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            HeightSpace(8.dp)
            // Only rows with index 2 or higher get a delete icon, so the first two rows always
            // remain. Each lambda captures its own index, and removing a row recomposes the list
            // with the rows renumbered.
            options.forEachIndexed { index, value ->
                PkOptionRow(
                    value = value,
                    hint = "选项${index + 1}",
                    showDelete = index >= 2,
                    onValueChange = { if (it.length <= 20) options[index] = it },
                    onDelete = { if (options.size > 2) options.removeAt(index) },
                )
                HeightSpace(8.dp)
            }

            // The add button is hidden once there are five options, so the list can never grow
            // past five.
            if (options.size < 5) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(pkInputBg, RoundedCornerShape(10.dp))
                        .noIndicationClickable { options.add("") },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "+ 添加选项",
                        color = themeColorPurple,
                        fontSize = 14.sp,
                    )
                }
            }
        }

        HeightSpace(20.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(themeColorPurple, RoundedCornerShape(22.dp))
                .noIndicationClickable {
                    // Blank options are dropped silently instead of being reported. For example,
                    // ["A", " ", "B "] becomes ["A", "B"], which passes the two-option check. The
                    // question is only checked for blankness here, and is trimmed when passed to
                    // onConfirm.
                    val trimmed = options.map { it.trim() }.filter { it.isNotEmpty() }
                    when {
                        question.value.isBlank() -> toast("请输入PK问题")
                        trimmed.size < 2 -> toast("请至少填写2个选项")
                        else -> onConfirm(question.value.trim(), trimmed)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "确定", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * The row draws the 44dp white rounded background itself. It passes filled = false so PkInputField
 * does not draw a second background inside it.
 */
@Composable
private fun PkOptionRow(
    value: String,
    hint: String,
    showDelete: Boolean,
    onValueChange: (String) -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(pkInputBg, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PkInputField(
            value = value,
            onValueChange = onValueChange,
            hint = hint,
            modifier = Modifier.weight(1f),
            filled = false
        )
        // The close icon runs onDelete directly. Whether the row is actually removed is decided by
        // the caller's lambda.
        if (showDelete) {
            WidthSpace(8.dp)
            ResImage(
                Res.drawable.ic_search_field_close,
                modifier = Modifier
                    .size(16.dp)
                    .noIndicationClickable(onClick = onDelete)
            )
        }
    }
}

/**
 * With filled set, the field draws its own 44dp rounded background with 12dp padding, as the
 * question input uses. Without it, only the caller's modifier is used.
 */
@Composable
private fun PkInputField(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    modifier: Modifier = Modifier,
    filled: Boolean = true,
) {
    val textStyle = TextStyle(color = color333, fontSize = 14.sp)
    val cursorBrush = SolidColor(themeColorPurple)
    val containerModifier = if (filled) {
        modifier
            .height(44.dp)
            .background(pkInputBg, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp)
    } else modifier
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = containerModifier,
        textStyle = textStyle,
        singleLine = true,
        cursorBrush = cursorBrush,
        decorationBox = { inner ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The hint and the real text share one Box aligned to the centre-start. The hint
                // appears only while the value is empty and sits under the cursor.
                if (value.isEmpty()) {
                    Text(text = hint, color = color999, fontSize = 14.sp)
                }
                inner()
            }
        }
    )
}

/**
 * Shared background for the question input, the option rows and the add button.
 */
private val pkInputBg = Color.White

/**
 * The whole card calls onClick when tapped. The question takes the remaining row width after the
 * icon. Each option gets a numbered label starting from 1.
 */
@Composable
fun PublishFeedPkPreview(
    question: String,
    options: List<String>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Each pair holds an accent colour for the label text and the same colour at 15% alpha for the
    // label background. The list is remembered so it is built only once per composition.
    val colors = remember {
        listOf(
            ColorA(0xFF627D) to ColorA(0xFF627D, 0.15f),
            ColorA(0x60A2FE) to ColorA(0x60A2FE, 0.15f),
            ColorA(0xFB9C21) to ColorA(0xFB9C21, 0.15f),
            ColorA(0xA078FF) to ColorA(0xA078FF, 0.15f),
            ColorA(0x20C6ED) to ColorA(0x20C6ED, 0.15f)
        )
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorA(0xF2E8FF, 0.55f), RoundedCornerShape(12.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(14.dp),
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                Res.drawable.ic_colored_middle_pk,
                modifier = Modifier.size(20.dp)
            )
            WidthSpace(6.dp)
            Text(
                text = question,
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
        }
        HeightSpace(10.dp)
        options.forEachIndexed { index, option ->
            val (accentColor, bgColor) = colors[index % colors.size]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .background(bgColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(text = "观点${index + 1}", color = accentColor, fontSize = 12.sp)
                }
                WidthSpace(8.dp)
                Text(
                    text = option,
                    color = color333,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
