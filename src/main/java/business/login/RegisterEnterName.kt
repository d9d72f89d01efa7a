/*
 * Shows one registration step where the user enters a display name, and emits UI only while its
 * own page number matches the current page. RegisterEnterName owns all the state: a TextFieldValue
 * for the name, a derived "next enabled" flag and a hint flag. Each edit from NameInputField is
 * filtered there, outside IME composition, by removing newlines and leading spaces and capping the
 * text at 10 characters. The random-name icon fetches a word from UserApi on the IO dispatcher and
 * writes it back on Main. The next callback receives the text only when it is non-empty, and the
 * private helpers just draw values and forward clicks.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.login_regist_enter_name_label
import and.composeapp.generated.resources.login_regist_enter_name_tip
import and.composeapp.generated.resources.login_regist_next_step
import and.composeapp.generated.resources.me_edit_name_nickname_requirement
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.random_name

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.realTextNumber

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun RegisterEnterName(
    pageNumber: Int,
    currentPageNumber: () -> Int,
    initialName: String,
    back: () -> Unit,
    next: (String) -> Unit,
) {
    // --- 状态管理 (State Management) ---
    var name by remember { mutableStateOf(TextFieldValue(initialName)) }
    // derivedStateOf reads name, so this flag only changes when the text switches between empty
    // and non-empty. All-space typing can never enable it because leading spaces are trimmed: "
    // " becomes "".
    val isNextButtonEnabled by remember { derivedStateOf { name.text.isNotEmpty() } }
    // Tied to this composable's composition, so a random-name request still in flight is cancelled
    // when RegisterEnterName leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // --- UI 渲染 (UI Rendering) ---
    // 仅在当前页面可见时才进行组合和渲染
    if (pageNumber == currentPageNumber()) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White)
        ) {
            // 1. 背景图片 (Background Image)
            BackgroundImage()

            Column {
                // 2. 返回按钮 (Back Button)
                BackButton(onClick = back)

                Column(
                    modifier = Modifier.padding(start = 30.dp, end = 30.dp)
                ) {
                    // 3. 表单标题 (Form Header)
                    FormHeader()

                    // Declared inside the page branch, so it is recreated from name each time the
                    // page reappears. Both the edit handler and the random-name callback must
                    // update it, since neither change is observed automatically.
                    var isHintVisible by remember { mutableStateOf(name.text.isEmpty()) }

                    // 4. 姓名输入区域 (Name Input Area)
                    Box(Modifier.statusBarsPadding().fillMaxWidth()) {
                        // 输入框
                        NameInputField(name) { newName ->
                            if ((newName.composition?.length ?: 0) == 0) {
                                // 移除换行符和开头的空格，并限制长度
                                val limitMaxText = newName.text
                                    .replace("\n", "") // 移除所有换行符
                                    .let { if (it.startsWith(" ")) it.trimStart() else it } // 处理开头的空格
                                    .let { if (it.length > 10) it.take(10) else it } // 最大只能10位， 包括多余的空格

                                // Example of a paste: "  Hello\nWorld12345" becomes "
                                // HelloWorld12345", then "HelloWorld12345", then "HelloWorld".
                                // That differs from the current text, so it is stored.
                                if (limitMaxText != name.text) {
                                    // The selection is clamped because the incoming cursor may sit
                                    // past the shortened text. In the paste example, a cursor at
                                    // 17 becomes 10.
                                    name = newName.copy(
                                        text = limitMaxText,
                                        selection = TextRange(
                                            newName.selection.start.coerceAtMost(limitMaxText.length),
                                            newName.selection.end.coerceAtMost(limitMaxText.length)
                                        )
                                    )
                                } else {
                                    // 如果文本没变，但选择范围变了，也需要更新
                                    if (newName.text == name.text && newName.selection != name.selection) {
                                        // Only cursor or selection moves on identical text reach
                                        // here. An edit that filters back to the current text,
                                        // such as an 11th character or a lone newline, leaves name
                                        // unchanged, so the field rejects the keystroke.
                                        name = newName
                                    }
                                }
                            } else {
                                // 在输入法合成期间，直接更新，拼音
                                name = newName
                            }

                            // Runs after every branch, including composition. The hint therefore
                            // disappears as soon as uncommitted pinyin text appears, even though
                            // that text has not yet passed the 10-character filter.
                            isHintVisible = name.text.isEmpty()
                        }

                        // 提示文本 (Hint Text)
                        if (isHintVisible) {
                            // Drawn in the same Box after the field, so it overlays the empty
                            // field at the top-start corner rather than replacing it.
                            Text(
                                text = stringResource(Res.string.login_regist_enter_name_label),
                                color = color999,
                                fontSize = 20.sp
                            )
                        }

                        // 随机姓名按钮 (Random Name Button)
                        RandomNameButton(name) {
                            // The request runs off the main thread. When the result is null,
                            // nothing changes and no error is shown.
                            coroutineScope.launch(Dispatchers.IO) {
                                UserApi.getRandomName(1)?.let { result ->
                                    withContext(Dispatchers.Main) {
                                        // Takes the first word only. A null at any step leaves the
                                        // current name untouched. The fetched word is not passed
                                        // through the newline, space and length filter.
                                        result.data?.words?.getOrNull(0)?.word?.let {
                                            // A collapsed selection at the end, so the cursor sits
                                            // after the inserted word.
                                            name = TextFieldValue(
                                                text = it,
                                                selection = TextRange(it.length)
                                            )
                                            // Set explicitly because assigning name in code does
                                            // not invoke the field's onValueChange.
                                            isHintVisible = false
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // 分隔线
                    HorizontalDivider(
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color(0xFFE9E9E9)
                    )
                    // 5. 名字要求说明和文本限制 (Name Requirements)
                    NameRequirements()

                    // 6. 下一步按钮 (Next Action Button)
                    NextActionButton(
                        nextStepEnabled = isNextButtonEnabled,
                        onClick = {
                            if (isNextButtonEnabled) {
                                // NextActionButton only dims when disabled and stays clickable, so
                                // this check is what blocks an empty submission.
                                next(name.text)
                            }
                        }
                    )
                }
            }
        }
    }
}

// --- Composable Helper Functions (可组合辅助函数) ---

@Composable
private fun BackgroundImage() {
    // The height follows the width through the aspect ratio: a 375dp-wide screen gives about 405dp
    // of height, with the image cropped to fill it.
    ResImage(
        res = Res.drawable.background_top_new,
        modifier = Modifier.fillMaxWidth().aspectRatio(0.9259259f),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    // A clickable icon without a ripple, offset 40dp from the top.
    ResImage(
        res = Res.drawable.navigate_back,
        modifier = Modifier
            .padding(start = 15.dp, top = 40.dp)
            .size(20.dp)
            .noIndicationClickable(onClick = onClick)
    )
}

@Composable
private fun FormHeader() {
    Text(
        text = stringResource(Res.string.login_regist_enter_name_tip),
        modifier = Modifier.padding(top = 41.dp),
        color = color333,
        fontSize = 21.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun NameInputField(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit) {
    // Every raw change is forwarded, and filtering is left to the caller. The field is not set to
    // single line, which is why the caller strips newlines.
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            onValueChange(newValue)
        },
        modifier = Modifier.fillMaxWidth(),
        textStyle = TextStyle(
            color = color333,
            fontSize = 20.sp
        ),
        cursorBrush = SolidColor(color333)
    )
}

@Composable
private fun BoxScope.RandomNameButton(value: TextFieldValue, onClick: () -> Unit) {
    // Builds the counter from two styled spans: the current count is pink when there is text and
    // grey when empty, followed by a grey maximum.
    val textAnnotatedBuilder = AnnotatedString.Builder()
    textAnnotatedBuilder.withStyle(
        SpanStyle(
            color = if (value.text.isEmpty()) Color(0xFF999999) else Color(0xFFFF6A71),
            fontSize = 16.sp
        )
    ) {
        // The count comes from realTextNumber on the whole TextFieldValue, not from text.length.
        append(value.realTextNumber().toString())
    }
    textAnnotatedBuilder.withStyle(
        SpanStyle(
            color = Color(0xFF999999),
            fontSize = 16.sp
        )
    ) {
        // Must stay equal to the 10-character cap in RegisterEnterName's filter and the 10 passed
        // to NameRequirements.
        append("/10") // 最大长度为10
    }
    val textAnnotated = textAnnotatedBuilder.toAnnotatedString()
    // A BoxScope receiver is needed for align, which pins the counter and icon to the right edge
    // over the full-width input field.
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = textAnnotated,
        )

        VerticalDivider(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .height(12.dp),
            thickness = 1.dp,
            color = dividerColor
        )

        ResImage(
            res = Res.drawable.random_name,
            modifier = Modifier
                .size(width = 18.dp, height = 14.dp)
                .noIndicationClickable(onClick = onClick)
        )
    }
}

@Composable
private fun NameRequirements() {
    // The 10 is a format argument for the requirement string and should match the input cap.
    Text(
        text = stringResource(Res.string.me_edit_name_nickname_requirement, 10),
        modifier = Modifier.padding(top = 8.dp),
        color = color999,
        fontSize = 14.sp
    )
}

@Composable
private fun NextActionButton(nextStepEnabled: Boolean, onClick: () -> Unit) {
    // Disabled only changes alpha, from 1.0 to 0.5; the click still fires, and onClick must check
    // the state itself.
    Box(
        modifier = Modifier
            .padding(top = 48.dp, bottom = 16.dp)
            .alpha(if (nextStepEnabled) 1.0f else 0.5f)
            .fillMaxWidth()
            .height(54.dp)
            .roundCornerShape(appButtonColors, 6.dp)
            .noIndicationClickable(onClick = onClick)
    ) {
        Text(
            text = stringResource(Res.string.login_regist_next_step),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

// --- Preview (预览) ---

@Preview
@Composable
fun RegisterEnterNamePreview() {
    // Page 1 equals the current page 1, so the screen renders with an empty name, the hint visible
    // and the button dimmed.
    RegisterEnterName(
        pageNumber = 1,
        currentPageNumber = { 1 },
        initialName = "",
        back = {},
        next = {}
    )
}
