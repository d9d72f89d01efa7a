package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlaySessionBean
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.widget.darkTextColor
import library.widget.middleTextColor

/**
 * This is counted in UTF-16 chars, because `take` cuts a String by char count. Longer input or
 * pasted text is silently cut to this length.
 */
private val MaxStatementLen = 64

@Composable
private fun SpeakerPlayingContent(
    session: ChatPlaySessionBean,
    submitting: Boolean,
    onSubmitStatements: (List<String>, Int) -> Unit,
    onInputFocusChange: (Boolean) -> Unit,
) {
    val question = session.questions.firstOrNull()?.question.orEmpty()
    val hostSubmitted = session.statementsReady
    val module = session.id
    // The three slots are rebuilt only when the session id changes. Up to three already submitted
    // statements fill them in order, and any missing slot stays "". There are always exactly three
    // slots, which the 0..2 loop and `statements[i]` rely on.
    val statements = remember(module) {
        mutableStateListOf("", "", "").also { list ->
            session.submittedStatements.take(3).forEachIndexed { i, s ->
                if (i < list.size) list[i] = s
            }
        }
    }
    // Report the input as unfocused when this view leaves composition.
    DisposableEffect(Unit) {
        // This reports the field as unfocused when the panel leaves composition, so the caller
        // never keeps a "focused" state for a field that no longer exists.
        onDispose {
            onInputFocusChange(false)
        }
    }
    // A stored index outside 0..2 becomes -1, meaning no row is marked false. Submit stays
    // disabled until the user taps 「假」 on a row.
    val fakeIndex = remember(module) {
        mutableIntStateOf(
            if (session.fakeIndex in 0..2) session.fakeIndex else -1
        )
    }

    HeightSpace(10.dp)
    Text(
        text = "主题：${question.ifBlank { "神秘主题" }}",
        modifier = Modifier.fillMaxWidth(),
        color = color333,
        fontSize = 14.sp,
    )
    HeightSpace(4.dp)
    Text(
        text = "根据主题写3条关于自己的事，其中1条是假的",
        modifier = Modifier.fillMaxWidth(),
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
    HeightSpace(12.dp)

    // Once the host has submitted, only the read-only rows show and the function returns here. The
    // edit state below is never reached for that session.
    if (hostSubmitted) {
        // The row count follows the stored list rather than the three edit slots. The false mark
        // uses the session's own index, not the local choice.
        session.submittedStatements.forEachIndexed { i, s ->
            StatementReadOnlyRow(i, s, i == session.fakeIndex)
            // Spacing goes only between rows, never after the last one.
            if (i != session.submittedStatements.lastIndex) HeightSpace(8.dp)
        }
        HeightSpace(14.dp)
        SubmitButton(enabled = false, text = "已提交")
        HeightSpace(10.dp)
        Text(
            text = "你已提交，等待对方作答",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        return
    }

    // Presets are trimmed, blanks dropped and duplicates removed. For example, [" a ", "a", "",
    // "b"] becomes ["a", "b"]. An empty result disables every 「随机」 button.
    val presets = remember(module) {
        (
            session.presetStatements +
                session.questions.firstOrNull()?.statements.orEmpty()
            )
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
    }
    for (i in 0..2) {
        StatementEditRow(
            index = i,
            text = statements[i],
            fake = fakeIndex.intValue == i,
            inputEnabled = !submitting,
            randomEnabled = presets.isNotEmpty() && !submitting,
            onTextChange = { v ->
                statements[i] = v.take(MaxStatementLen)
            },
            onSelectFake = { fakeIndex.intValue = i },
            onRandom = {
                // Prefer presets that no other row already holds.
                val used = presets.filterIndexed { _, s ->
                    statements.indices.none { j -> j != i && statements[j].trim() == s }
                }
                (used.ifEmpty { presets }).randomOrNull()?.let {
                    // Preset text is capped at the same length as typed text, so both paths obey
                    // MaxStatementLen.
                    statements[i] = it.take(MaxStatementLen)
                    // The count is taken after this row is written. Trimmed presets are never
                    // blank, so it is at least 1, and there are only three slots, so it is at most
                    // 3. The coercion just keeps the tracked value in that range.
                    val filled = statements.count { s -> s.trim().isNotEmpty() }
                    ChatPlayTrack.lieFill(filled.coerceIn(1, 3))
                }
            },
            onInputFocusChange = onInputFocusChange,
        )
        // Same rule as the read-only rows: a gap after rows 0 and 1 only.
        if (i != 2) HeightSpace(8.dp)
    }
    HeightSpace(6.dp)
    Text(
        text = "点「假」标记假陈述，点「随机」填入预设",
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
    )
    HeightSpace(12.dp)
    // Submit needs all three rows non-blank after trimming, a false row chosen in 0..2, and no
    // submission in flight. `toList()` passes a copy, so edits made later do not change what was
    // sent.
    SubmitButton(
        enabled = statements.all { it.trim().isNotEmpty() } &&
            fakeIndex.intValue in 0..2 &&
            !submitting,
        text = "提交",
        onClick = { onSubmitStatements(statements.toList(), fakeIndex.intValue) },
    )
    HeightSpace(10.dp)
    Text(
        text = "正在等待你出题",
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun StatementReadOnlyRow(
    index: Int,
    text: String,
    isFake: Boolean,
) {
    LieInputRowShell {
        Text(
            text = "${index + 1}.",
            modifier = Modifier.width(if (isFake) 88.dp else 56.dp),
            color = if (isFake) PanelRed else darkTextColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = darkTextColor,
            fontSize = 13.sp,
        )
        if (isFake) {
            Text(
                text = "假",
                color = Color.White,
                fontSize = 10.sp,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .background(PanelRed, RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp),
            )
        }
    }
}

@Composable
private fun StatementEditRow(
    index: Int,
    text: String,
    fake: Boolean,
    inputEnabled: Boolean,
    randomEnabled: Boolean,
    onTextChange: (String) -> Unit,
    onSelectFake: () -> Unit,
    onRandom: () -> Unit,
    onInputFocusChange: (Boolean) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    var isFocused by remember { mutableStateOf(false) }
    LieInputRowShell {
        Text(
            text = "${index + 1}.",
            modifier = Modifier.width(56.dp),
            color = if (fake) PanelRed else darkTextColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        Box(modifier = Modifier.weight(1f)) {
            // Done and Go both hide the keyboard, force focus off and report unfocused explicitly.
            // That report does not wait for the focus callback.
            BasicTextField(
                value = text,
                onValueChange = onTextChange,
                singleLine = true,
                enabled = inputEnabled,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus(force = true)
                        onInputFocusChange(false)
                    },
                    onGo = {
                        keyboardController?.hide()
                        focusManager.clearFocus(force = true)
                        onInputFocusChange(false)
                    },
                ),
                textStyle = TextStyle(color = Color.White, fontSize = 13.sp),
                cursorBrush = SolidColor(Color.White),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(26.dp)
                    .padding(horizontal = 1.dp)
                    .onFocusChanged {
                        // Focus is both stored locally to tint the underline and reported upward
                        // on every change.
                        isFocused = it.isFocused
                        onInputFocusChange(it.isFocused)
                    },
                decorationBox = { innerField ->
                    if (text.isEmpty()) {
                        Text(
                            text = "点击输入关于自己的一句话",
                            color = Color.White.copy(alpha = 0.5f),
                            fontSize = 12.sp,
                        )
                    }
                    innerField()
                },
            )
            // The underline is drawn only while the field accepts input.
            if (inputEnabled) {
                androidx.compose.foundation.Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(1.dp),
                ) {
                    val lineColor = if (isFocused) {
                        Color.White
                    } else {
                        Color.White.copy(alpha = 0.8f)
                    }
                    drawRoundRect(
                        color = lineColor,
                        topLeft = Offset(0f, size.height / 2f),
                        size = Size(width = size.width, height = size.height),
                        cornerRadius = CornerRadius(10f, 10f),
                    )
                }
            }
        }
        LieInputActionButton(
            text = "假",
            width = 30.dp,
            enabled = inputEnabled,
            onClick = onSelectFake,
        )
        Spacer(modifier = Modifier.width(7.dp))
        LieInputActionButton(
            text = "随机",
            width = 40.dp,
            enabled = randomEnabled,
            onClick = onRandom,
        )
    }
}

@Composable
private fun LieInputRowShell(
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = content,
    )
}

@Composable
private fun LieInputActionButton(
    text: String,
    width: androidx.compose.ui.unit.Dp,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(width)
            .height(24.dp)
            .background(
                color = if (enabled) Color(0xFFF2F3F5) else Color(0xFFF7F7F7),
                shape = RoundedCornerShape(6.dp),
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (enabled) color333 else color999,
            fontSize = 11.sp,
        )
    }
}

@Composable
private fun SubmitButton(
    enabled: Boolean,
    text: String,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(
                color = if (enabled)
                    androidx.compose.ui.graphics.Color(0xFF5B6CFF)
                else
                    androidx.compose.ui.graphics.Color(0xFFCFD3DA),
                shape = RoundedCornerShape(12.dp),
            )
            .clickable(enabled = enabled && onClick != null) {
                onClick?.invoke()
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
