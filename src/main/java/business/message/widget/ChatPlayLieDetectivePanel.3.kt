package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.ChatPlaySessionBean
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.middleTextColor

private val FieldBg = Color.White // 输入框/卡片背景
private val FakeRed = Color(0xFFFF5A5A)

/**
 * Plain writers and readers of the selection index; speaker and guesser versions behave the same.
 */
private fun speakerSetState(state: MutableIntState, index: Int) {
    state.intValue = index
}

private fun speakerStateValue(state: MutableIntState): Int = state.intValue

private fun guesserSetState(state: MutableIntState, index: Int) {
    state.intValue = index
}

private fun guesserStateValue(state: MutableIntState): Int = state.intValue

/** 待说话（发起方）：输入陈述 → 选假话 → 确认 submit */
@Composable
private fun SpeakerPlayingContent(
    bean: ChatPlaySessionBean,
    submitting: Boolean,
    onSubmitStatements: (List<String>, Int) -> Unit,
) {
    val sessionKey = bean.id
    // Keyed on the session id, so switching to another session starts again with three empty
    // statements; the list size fixes the statement count at three.
    val truths = remember(sessionKey) { mutableStateListOf("", "", "") }
    // -1 means no lie has been picked yet; submit stays disabled until the index is 0..2.
    val selectedFake = remember(sessionKey) { mutableIntStateOf(-1) }
    // true 表示处于「选择谎言」阶段
    val previewing = remember(sessionKey) { mutableStateOf(false) }

    // Once statements are submitted, only the waiting text is shown and the remembered input state
    // is not rendered.
    if (bean.statementsReady) {
        HeightSpace(28.dp)
        Text(
            "已提交、等待对方",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        HeightSpace(28.dp)
        Text(
            "正在等待对方提交",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        return
    }

    HeightSpace(8.dp)
    Text("出三条陈述，并指定其中一条为谎言",
        modifier = Modifier.fillMaxWidth(),
        color = color333,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
    HeightSpace(12.dp)

    // False shows the input step; "下一步" sets it true to move to picking the lie.
    if (!previewing.value) {
        // 输入阶段：输入三条陈述
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)) {
            truths.forEachIndexed { i, _ ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.width(20.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        PlayIdxBadge(i + 1)
                    }
                    Spacer(modifier = Modifier.width(5.dp))
                    PlayInput(
                        value = truths[i],
                        onValueChange = { truths[i] = it },
                        placeholderText = "陈述${i + 1}",
                        enabled = true,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
        HeightSpace(14.dp)
        SubmitButton(
            enabled = truths.all { it.isNotBlank() },
            label = "下一步",
            onClick = { previewing.value = true },
        )
    } else {
        // 选择阶段：指定谎言
        truths.forEachIndexed { i, statement ->
            val isHere = i == speakerStateValue(selectedFake)
            val selectionBg = Modifier.fillMaxWidth()
                .background(FieldBg, RoundedCornerShape(12.dp))
                .then(if (isHere) Modifier.border(
                    1.5.dp,
                    FakeRed,
                    RoundedCornerShape(12.dp)
                ) else Modifier)
            Row(
                modifier = selectionBg
                    .noIndicationClickable { speakerSetState(selectedFake, i) }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    statement,
                    modifier = Modifier.weight(1f),
                    color = color333,
                    fontSize = 14.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                if (isHere) FakeMark()
            }
            // The 8dp gap goes between rows only, not after the last one.
            if (i != truths.lastIndex) HeightSpace(8.dp)
        }
        HeightSpace(14.dp)
        // The index sent refers to positions in the trimmed list, which keeps the same order as
        // truths.
        SubmitButton(
            enabled = speakerStateValue(selectedFake) in 0..2 && !submitting,
            onClick = {
                onSubmitStatements(truths.map { it.trim() }, speakerStateValue(selectedFake))
            },
        )
    }
}

/** 待对方操作（接收方）：看到对方提交的陈述，选择谎言提交 */
@Composable
private fun GuesserPlayingContent(
    bean: ChatPlaySessionBean,
    submitting: Boolean,
    onSubmitGuess: (Int) -> Unit,
) {
    // Both the flag and exactly three statements are required, which keeps row indices within the
    // 0..2 range the submit button accepts.
    val ready = bean.statementsReady && bean.submittedStatements.size == 3
    // 选择随会话重置
    val sessionKey = bean.id
    // Remembered before the early return, so it is created on every composition whichever branch
    // is shown, and it resets when the session id changes.
    val selectedFake = remember(sessionKey) { mutableIntStateOf(-1) }
    if (!ready) {
        HeightSpace(28.dp)
        Text("对方正在出题，耐心等待吧...",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        HeightSpace(28.dp)
        Text("正在等待对方出题",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        return
    }
    HeightSpace(8.dp)
    Text("你猜哪条是假的？",
        modifier = Modifier.fillMaxWidth(),
        color = color333,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
    HeightSpace(12.dp)
    bean.submittedStatements.forEachIndexed { i, statement ->
        val isHere = i == guesserStateValue(selectedFake)
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(FieldBg, RoundedCornerShape(12.dp))
                .then(if (isHere) Modifier.border(
                    1.5.dp,
                    FakeRed,
                    RoundedCornerShape(12.dp)
                ) else Modifier)
                .noIndicationClickable(enabled = !submitting) { guesserSetState(selectedFake, i) }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("陈述${i + 1}: $statement",
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 14.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (isHere) FakeMark()
        }
        if (i != bean.submittedStatements.lastIndex) HeightSpace(8.dp)
    }
    HeightSpace(14.dp)
    // Used only for the enabled check; the click handler reads the current state again when
    // tapped.
    val gs = guesserStateValue(selectedFake)
    SubmitButton(
        enabled = gs in 0..2 && !submitting,
        label = "提交",
    ) { onSubmitGuess(guesserStateValue(selectedFake)) }
    HeightSpace(10.dp)
    Text("TA已出题，等待你作答",
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}
