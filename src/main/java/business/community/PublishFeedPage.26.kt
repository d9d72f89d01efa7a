package business.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.isChinese
import business.me.isEnglish
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.color999
import library.widget.pickerview.PickerState
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.timeMillis
import platform.util.toast

/**
 * 时间选择器确认回调：根据选择的日期和时间设置定时发布时间
 */
@Suppress("NAME_SHADOWING")
private fun showTimingPickLambda(
    dateMap: Map<Any?, Triple<Int, Int, Int>>,
    listState: PickerState,
    hourState: PickerState,
    minuteState: PickerState,
    pageModel: PublishFeedPageModel,
    action: () -> Unit,
) {
    // 根据选中的日期项查找年月日
    val dateValue = dateMap[listState.selectedItem]
    if (dateValue != null) {
        // toInt() throws NumberFormatException when a picker item's text is not a whole number;
        // that case also clears timingFeed and shows a toast.
        try {
            // 解析日期信息
            val year = dateValue.first
            val month = dateValue.second
            val day = dateValue.third

            // 获取选择的小时和分钟
            val hour = hourState.selectedItem.toString().toInt()
            val minute = minuteState.selectedItem.toString().toInt()

            // 生成时间戳
            val selectedTimestamp = timeMillis(
                year,
                month,
                day,
                hour,
                minute,
                0,
                0
            )

            // 记录选择结果用于调试
            log("Generated timestamp: $selectedTimestamp for year $year, month $month, day $day, hour $hour, minute $minute")

            // 检查时间是否有效
            val currentTimestamp = currentTimeMillis()
            // A time already in the past clears timingFeed to 0L instead of keeping it, and
            // action() still runs, as it does on every path here.
            if (selectedTimestamp < currentTimestamp) {
                pageModel.timingFeed = 0L
                action()
                return
            }

            pageModel.timingFeed = selectedTimestamp
            action()
            return
        } catch (e: NumberFormatException) {
            pageModel.timingFeed = 0L
            action()
            log("时间选择错误: ${e.message}")
            "时间选择无效，请重试".toast()
            return
        }
    }

    // Reached only when the selected date item has no entry in dateMap.
    pageModel.timingFeed = 0L
    action()
    log("无法获取日期信息")
    "请选择有效的日期".toast()
}

/**
 * The field shows initText as given, so the caller must pass each onTextChange value back in for
 * edits to appear.
 */
@Composable
fun InputTextField(
    initText: TextFieldValue,
    onKeyboardShowOut: (Boolean) -> Unit,
    onTextChange: (TextFieldValue) -> Unit,
    hint: String = "",
    overflowSize:Int = 300,
    boxModifier: Modifier? = null,
) {

    val coroutineScope = rememberCoroutineScope()
    // remember has no key, so this seeds only from the first initText; the LaunchedEffect below
    // resyncs it.
    val isHintVisibilityState = remember {
        mutableStateOf(initText.text.isEmpty())
    }
    // The keyboard counts as shown while the IME bottom inset is above zero.
    val isKeyboardVisibilityState = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // Keyed on the boolean, so the callback fires once at first composition and then only when
    // visibility flips.
    LaunchedEffect(isKeyboardVisibilityState) {
        coroutineScope.launch(Dispatchers.Default) {
            onKeyboardShowOut(isKeyboardVisibilityState)
        }
    }
    // Show hint if the text is empty.
    LaunchedEffect(initText) {
        isHintVisibilityState.value =
            TextFieldValue(initText.text, selection = TextRange(initText.text.length)).text.isEmpty()
    }

    // A supplied boxModifier replaces the whole default, including its padding, background and
    // minimum height.
    val finalBoxModifier = boxModifier
        ?: Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = if (isKeyboardVisibilityState) 72.dp else 87.dp
            )
            .background(
                Color(0xFFF3F3F5),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(12.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 112.dp)

    Box(
        modifier = finalBoxModifier,
        contentAlignment = Alignment.TopStart
    ) {
        BasicTextField(
            value = initText,
            onValueChange = remember(overflowSize,onTextChange) {
                { newValue: TextFieldValue ->
                    // Outside IME composition, keep only Chinese and English characters and cap the length.
                    if (newValue.composition?.length?:0 == 0) {
                        val filteredText = newValue.text.filter { it.isChinese() || it.isEnglish() }
                        // With overflowSize 300, a filtered text of 305 characters keeps its first
                        // 300.
                        val textValue = newValue.copy(text = if (filteredText.length > overflowSize) filteredText.take(overflowSize) else filteredText)
                        onTextChange(textValue)
                    } else {
                        // During composition the raw value passes through unfiltered, so the
                        // filter and length cap apply only once composition ends.
                        onTextChange(newValue)
                    }
                    isHintVisibilityState.value = newValue.text.isEmpty()
                }
            },
            modifier = Modifier.matchParentSize(),
            textStyle = TextStyle(color = Color.Black),
            cursorBrush = SolidColor(Color.Black),
        )
        if(isHintVisibilityState.value==true){
            Text(text = hint, color = color999, fontSize = 14.sp)
        }
    }
}
