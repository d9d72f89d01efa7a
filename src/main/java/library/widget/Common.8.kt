package library.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA

private val backgroundColor = ColorA(0xf3f3f5)

/**
 * 带数字的弱提示输入框
 * @param modifier 可以定制背景等
 */
@Composable
fun TextFieldWithWordNumber(
    hint: String,
    textColor: Color,
    cursorColor: Color,
    hintColor: Color,
    numberColor: Color,
    modifier: Modifier = Modifier.background(backgroundColor, RoundedCornerShape(4.dp)),
    maxNum: Int = 50,
    init: String = "",
    numberResult: (Int, Int) -> String = { real, max -> "$real/$max" },
    onResult: (String) -> Unit,
) {
    // init is read only on first composition; later changes to init do not reset the field.
    var filedValue by remember {
        mutableStateOf(TextFieldValue(init))
    }
    var showHint by remember {
        mutableStateOf(filedValue.text.isEmpty())
    }

    val textStyle = TextStyle(color = textColor)
    val cursorBrush = SolidColor(cursorColor)

    Box(modifier = modifier.fillMaxWidth().padding(12.dp)) {
        Box {
            BasicTextField(
                value = filedValue,
                onValueChange = remember(maxNum, onResult) {
                    // Keyed on maxNum and onResult so the callback never keeps a stale limit or
                    // listener.
                    fun(newFiledValue: TextFieldValue) {
                        var tmp = newFiledValue
                        // Only cut the text once no IME composition is in progress
                        if ((newFiledValue.composition?.length ?: 0) == 0 && newFiledValue.text.length > maxNum) {
                            // With maxNum 50, pasting 60 characters keeps the first 50; while
                            // composing, the text may exceed the limit until it is committed.
                            tmp = tmp.copy(text = tmp.text.substring(0, maxNum))
                        }
                        filedValue = tmp
                        // onValueChange also fires on cursor-only moves, so onResult can get the
                        // same text repeatedly.
                        onResult(filedValue.text)
                        showHint = filedValue.text.isEmpty()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = textStyle,
                minLines = 5,
                cursorBrush = cursorBrush,
            )
            // The hint is drawn over the empty field, not as a placeholder parameter.
            if (showHint) {
                Text(
                    text = hint,
                    color = hintColor,
                    fontSize = 14.sp,
                )
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomEnd),
        ) {
            // With the default formatter this shows text such as "12/50".
            Text(
                text = numberResult(filedValue.realTextNumber(), maxNum),
                modifier = Modifier.align(Alignment.BottomEnd),
                color = numberColor,
            )
        }
    }
}
