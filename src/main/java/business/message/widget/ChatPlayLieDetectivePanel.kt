/*
 * Renders the chat mini-game panel for the lie-guessing play: a header that collapses or closes
 * it, and, when expanded, a play-type capsule with the remaining-play count plus a body chosen
 * from the session. When status is 2 the body is the settled result for both players. Otherwise it
 * is the statement-writing form if the logged-in account is the speaker, or the guessing list if
 * not. Each body keeps its edits and selections in Compose state keyed by the session id, so a new
 * id resets them, and reports choices only through the callbacks passed in. The smaller row,
 * button and badge composables below are shared by these bodies.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_chat_play_close
import and.composeapp.generated.resources.ic_chat_play_collapse
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.message.model.bean.ChatPlaySessionBean
import business.message.model.bean.chatPlayTypeIcon
import business.message.model.bean.chatPlayTypeName
import business.message.model.bean.isSpeaker
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import business.message.ChatPlayTrack
import library.extension.color999
import library.widget.darkTextColor
import library.widget.middleTextColor
import androidx.compose.foundation.border
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.shape.CircleShape
import library.widget.lightTextColor
import androidx.compose.ui.draw.clip
import business.message.model.bean.fateCollectLine
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import platform.widget.CircleNetImage

/**
 * Fill behind the whole rounded panel, drawn between its outer margin and inner padding.
 */
private val PanelBg = Color(0xFFF3EBFF)

private val TagPink = Color(0xFFFF6B9D)
private val TagPinkBg = Color(0xFFFFE4EE)

/**
 * Background for statement rows and input boxes in the settled, guessing and two-phase speaker
 * screens.
 */
private val FieldBg = Color.White

private val FakeRed = Color(0xFFFF5A5A)
/**
 * Alias of FakeRed for the statement number and the 假 badge, so both red accents follow the same
 * value.
 */
private val PanelRed = FakeRed
private val FakeRedBg = Color(0xFFFFE8E8)

/**
 * Outcome chip backgrounds on the settled screen: blue when the guess matched, pink otherwise.
 */
private val ChipBlueBg = Color(0xFFE8F0FF)
private val ChipPinkBg = Color(0xFFFFE4EE)

/**
 * Purple pair used by the index badge and by the 你选了 / TA选了 tag on the settled screen.
 */
private val YouTagPurple = Color(0xFF8B6CFF)
private val YouTagPurpleBg = Color(0xFFEDE4FF)

/** 陈述单条最大字数 */
private const val MaxStatementLen = 15

/**
 * 谎言侦探玩法面板：折叠时只显示顶栏；展开后显示玩法胶囊、剩余次数，
 * 并按状态显示结算内容、命题人录入内容或猜测者选择内容。
 */
@Composable
fun ChatPlayLieDetectivePanel(
    session: ChatPlaySessionBean,
    remainCount: Int,
    price: Int = 10,
    peerName: String,
    selfAvatar: String,
    peerAvatar: String,
    collapsed: Boolean,
    submitting: Boolean,
    onToggleCollapse: () -> Unit,
    onClose: () -> Unit,
    onSubmitStatements: (statements: List<String>, fakeIndex: Int) -> Unit,
    onSubmitGuess: (fakeIndex: Int) -> Unit,
    onPlayAgain: (Boolean) -> Unit,
    onChangePlay: () -> Unit,
    /** 输入框获得/失去焦点时回调 */
    onInputFocusChange: (Boolean) -> Unit = {},
) {
    // Looked up once and reused in the header title and in the capsule under it.
    val playTypeName = chatPlayTypeName(session.playType)
    // 状态 2 表示本局已完成
    val isDone = session.status == 2
    // Role decides the body: the speaker writes the statements and the other side guesses; the
    // check is made against the logged-in account id.
    val iAmSpeaker = session.isSpeaker(AccountManager.accountId)
    // Title is the play name plus a state suffix, e.g. the name followed by " 已完成" once status is
    // 2 and " 进行中..." before that.
    val headerTitle = playTypeName +
        if (isDone) " 已完成" else " 进行中..."

    // Modifier order matters: the first padding leaves a margin outside the rounded background and
    // the second insets the content. While collapsed the entire panel is a tap target that expands
    // it; when expanded only the arrow icon toggles.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(PanelBg, RoundedCornerShape(16.dp))
            .padding(12.dp)
            .then(
                if (collapsed) Modifier.noIndicationClickable(onClick = onToggleCollapse)
                else Modifier
            )
    ) {
        // ── 顶栏：玩法图标 + 标题 + 折叠/关闭按钮 ──
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(res = chatPlayTypeIcon(session.playType), Modifier.size(38.dp))
            Spacer(Modifier.width(6.dp))
            Text(
                text = headerTitle,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                color = color333,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // One arrow serves both directions: rotated 180° while collapsed, upright while
            // expanded.
            ResImage(
                res = Res.drawable.ic_chat_play_collapse,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (collapsed) 180f else 0f)
                    .noIndicationClickable(onClick = onToggleCollapse)
            )
            Spacer(Modifier.width(13.dp))
            ResImage(
                res = Res.drawable.ic_chat_play_close,
                modifier = Modifier
                    .size(18.dp)
                    .noIndicationClickable(onClick = onClose)
            )
        }
        // Everything below the header exists only while expanded, so state remembered in the
        // bodies is dropped on collapse and rebuilt from the session on expand, and the speaker
        // form's dispose effect reports the input as unfocused.
        if (!collapsed) {
            HeightSpace(5.dp)

            // ── 标题下面一行：玩法名胶囊 + 剩余次数 ──
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = playTypeName,
                    fontSize = 13.sp,
                    color = ColorA(0xE649B1),
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .background(ColorA(0xFFC9ED), RoundedCornerShape(28.dp))
                        .padding(horizontal = 9.dp, vertical = 3.dp),
                )
                // The count is drawn in pink inside purple text, e.g. remainCount 3 reads 剩余3次.
                Text(
                    text = buildAnnotatedString {
                        append("剩余")
                        withStyle(SpanStyle(color = ColorA(0xE649B1))) { append(remainCount.toString()) }
                        append("次")
                    },
                    fontSize = 12.sp,
                    color = themeColorPurple,
                    fontWeight = FontWeight.Medium,
                )
            }

            // ── 按状态显示的内容 ──
            when {
                // Checked before the role, so a finished round shows the result screen to both
                // players.
                isDone -> LieSettledContent(
                    session, iAmSpeaker, selfAvatar, peerAvatar,
                    remainCount, price, onPlayAgain, onChangePlay,
                )
                // This four-argument call binds to the overload that also reports input focus.
                iAmSpeaker -> SpeakerPlayingContent(session, submitting, onSubmitStatements, onInputFocusChange)
                else -> GuesserPlayingContent(session, submitting, onSubmitGuess)
            }
        }
    }
}


/**
 * Speaker's form: shows the topic, then either the submitted statements read-only or three
 * editable rows with per-row 假 and 随机 buttons and a submit button. Row texts and the fake choice
 * live in state keyed by the session id and are seeded from what the session already holds.
 */
@Composable
private fun SpeakerPlayingContent(
    session: ChatPlaySessionBean,
    submitting: Boolean,
    onSubmitStatements: (List<String>, Int) -> Unit,
    onInputFocusChange: (Boolean) -> Unit,
) {
    // Only the first question's text is used; with no question this is empty, and the title below
    // replaces a blank topic with 神秘主题.
    val question = session.questions.firstOrNull()?.question.orEmpty()
    val hostSubmitted = session.statementsReady
    val module = session.id
    // Always three slots; the first up to three submitted statements overwrite them in order, e.g.
    // two stored values fill slots 0 and 1 and leave slot 2 empty. Seeding runs once per session
    // id, so later statement changes under the same id do not reach these fields.
    val statements = remember(module) {
        mutableStateListOf("", "", "").also { list ->
            session.submittedStatements.take(3).forEachIndexed { i, s ->
                if (i < list.size) list[i] = s
            }
        }
    }
    // Report the input as unfocused when this view leaves composition.
    DisposableEffect(Unit) {
        // Keyed on Unit, so this fires only when the form leaves composition, such as on collapse,
        // on a switch to another body or on panel removal, and the caller's focus flag does not
        // stay true after the focused field is gone.
        onDispose {
            onInputFocusChange(false)
        }
    }
    // Only 0..2 is taken from the session; anything else, e.g. -1, means no fake chosen yet, which
    // keeps submit disabled.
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

    // After submission the form is replaced by read-only rows with the stored fake marked, a
    // disabled button and a waiting note; returning here skips the editable rows.
    if (hostSubmitted) {
        session.submittedStatements.forEachIndexed { i, s ->
            StatementReadOnlyRow(i, s, i == session.fakeIndex)
            // Spacing goes only between rows, not after the last one.
            if (i != session.submittedStatements.lastIndex) HeightSpace(8.dp)
        }
        HeightSpace(14.dp)
        // No onClick is passed, so SubmitButton keeps its clickable off even apart from enabled
        // being false.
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

    // Pool for 随机: session presets followed by the first question's statements, trimmed, with
    // blanks dropped and duplicates removed, e.g. [" A", "A", ""] becomes [A]. Built once per
    // session id.
    val presets = remember(module) {
        (
            session.presetStatements +
                session.questions.firstOrNull()?.statements.orEmpty()
            )
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
    }
    // Exactly three rows, matching the three state slots; each row's fake flag is read from one
    // shared index, so at most one row is marked.
    for (i in 0..2) {
        // Edits are cut to MaxStatementLen, so pasting 20 characters keeps the first 15. Fields
        // and 假 lock while submitting, and 随机 also needs a non-empty pool.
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
                    // Picked from presets that no other row holds (rows are trimmed before
                    // comparing), falling back to the full pool when every preset is taken. The
                    // pick is cut to the same 15-character limit, and an empty pool leaves the row
                    // unchanged.
                    statements[i] = it.take(MaxStatementLen)
                    // Counts non-blank rows after the fill, e.g. rows ["a", "", pick] give 2, and
                    // reports that count clamped to 1..3 to tracking.
                    val filled = statements.count { s -> s.trim().isNotEmpty() }
                    ChatPlayTrack.lieFill(filled.coerceIn(1, 3))
                }
            },
            onInputFocusChange = onInputFocusChange,
        )
        if (i != 2) HeightSpace(8.dp)
    }
    HeightSpace(6.dp)
    // Hint for the two per-row buttons, shown only while editing.
    Text(
        text = "点「假」标记假陈述，点「随机」填入预设",
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
    )
    HeightSpace(12.dp)
    // Enabled only when all three rows are non-blank after trim, a fake index in 0..2 is chosen
    // and no submit is in flight. The rows are sent as a copied list in row order, as typed and
    // without trimming, with the fake index.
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

/**
 * Read-only statement row: the number turns red and a 假 badge follows the text when this row is
 * the stored fake.
 */
@Composable
private fun StatementReadOnlyRow(
    index: Int,
    text: String,
    isFake: Boolean,
) {
    LieInputRowShell {
        Text(
            text = "${index + 1}.",
            modifier = Modifier.width(56.dp),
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

/**
 * Editable statement row: number label, a single-line field with a drawn underline, then the 假 and
 * 随机 buttons. It owns only its local focus flag; text, fake choice and both button actions come
 * from the parent.
 */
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
    // Local copy of focus, used only to brighten the underline; the parent is told separately
    // through onInputFocusChange.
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
            // Done and Go both hide the keyboard, force focus off the field and report unfocused,
            // so the IME key ends editing the same way whichever action the keyboard sends.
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
                        // Updates both the underline brightness and the parent's focus flag on
                        // every focus change.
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
            // The underline is drawn only while input is enabled, so it disappears during
            // submission.
            if (inputEnabled) {
                androidx.compose.foundation.Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(1.dp),
                ) {
                    // Full white while focused, 80% white otherwise.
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
        // Tapping 假 on another row moves the mark, since the parent keeps a single index.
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

/**
 * Shared frame for statement rows; the RowScope receiver lets callers use weight so the text takes
 * the remaining width.
 */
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

/**
 * Small grey button; when disabled the clickable ignores taps and both fill and text turn paler.
 */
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

/**
 * Full-width primary button; taps are accepted only when enabled and an onClick is given, so
 * leaving out onClick makes it display-only.
 */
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


/**
 * Thin wrappers over MutableIntState; reading intValue during composition subscribes the caller,
 * so changing the index recomposes the rows that compare against it.
 */
private fun speakerSetState(state: MutableIntState, index: Int) {
    state.intValue = index
}

private fun speakerStateValue(state: MutableIntState): Int = state.intValue

/**
 * Same pair for the guesser's selection, kept separate from the speaker's.
 */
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
    // Two-phase speaker flow: type three statements, press 下一步, then tap one to mark it as the
    // lie. Texts, choice and phase are all keyed by the session id, so a new id starts empty in
    // the input phase.
    val sessionKey = bean.id
    // Starts as three empty strings and is not seeded from the session.
    val truths = remember(sessionKey) { mutableStateListOf("", "", "") }
    val selectedFake = remember(sessionKey) { mutableIntStateOf(-1) }
    // true 表示处于「选择谎言」阶段
    val previewing = remember(sessionKey) { mutableStateOf(false) }

    // Once the session reports statements ready, only waiting text is shown and nothing can be
    // edited.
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

    // Input phase: fields have no length limit and are always enabled here.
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
        // 下一步 needs all three rows non-blank; it only switches phase and sends nothing.
        SubmitButton(
            enabled = truths.all { it.isNotBlank() },
            text = "下一步",
            onClick = { previewing.value = true },
        )
    } else {
        // 选择阶段：指定谎言
        truths.forEachIndexed { i, statement ->
            val isHere = i == speakerStateValue(selectedFake)
            // The selected row gets a red border and the × mark; tapping any row moves the
            // selection there.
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
            if (i != truths.lastIndex) HeightSpace(8.dp)
        }
        HeightSpace(14.dp)
        // Sends the statements trimmed, e.g. " 我会游泳 " becomes "我会游泳", with the chosen index;
        // disabled until a row is picked and while a submit is pending.
        SubmitButton(
            enabled = speakerStateValue(selectedFake) in 0..2 && !submitting,
            text = "提交",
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
    // Guessing needs the statements flagged ready and exactly three of them; a flagged session
    // with another count still shows the waiting text.
    val ready = bean.statementsReady && bean.submittedStatements.size == 3
    // 选择随会话重置
    val sessionKey = bean.id
    // Remembered before the early return, so a pick survives recompositions while the session id
    // stays the same.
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
    // Rows stop accepting taps while submitting; the tapped index becomes the guess and gets the
    // red border and × mark.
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
    // Read here for the enabled check; the click handler reads the state again, so it sends the
    // index current at tap time.
    val gs = guesserStateValue(selectedFake)
    SubmitButton(
        enabled = gs in 0..2 && !submitting,
        text = "提交",
    ) { onSubmitGuess(guesserStateValue(selectedFake)) }
    HeightSpace(10.dp)
    Text("TA已出题，等待你作答",
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}


/** 结算：结局标题、陈述揭晓、结局标签与底部操作 */
@Composable
private fun LieSettledContent(
    bean: ChatPlaySessionBean,
    iAmSpeaker: Boolean,
    selfAvatar: String,
    peerAvatar: String,
    remainCount: Int,
    price: Int,
    onPlayAgain: (resetRoles: Boolean) -> Unit,
    onChangePlay: () -> Unit,
) {
    // The hero avatar is always the speaker's: own avatar when this account wrote the statements,
    // the peer's otherwise.
    val speakerAvatar = if (iAmSpeaker) selfAvatar else peerAvatar
    // Outcome text comes from matched and role, e.g. matched for the speaker gives TA识破了!,
    // unmatched for the guesser gives 猜错了!.
    val fate = when {
        bean.matched && iAmSpeaker -> "TA识破了!"
        bean.matched && !iAmSpeaker -> "识破谎言！"
        !bean.matched && iAmSpeaker -> "TA被骗了!"
        else -> "猜错了！"
    }
    // Both matched cases share 侦探直觉; the unmatched ones differ by role.
    val mainDesc = when {
        bean.matched && iAmSpeaker -> "侦探直觉"
        bean.matched && !iAmSpeaker -> "侦探直觉"
        !bean.matched && iAmSpeaker -> "骗过TA了"
        else -> "下次好好想想"
    }

    // Swap-roles checkbox, reset for each session id and passed to onPlayAgain.
    val resetRoles = remember(bean.id) { mutableStateOf(false) }

    HeightSpace(8.dp)
    // 互换角色勾选
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { resetRoles.value = !resetRoles.value },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(14.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(3.dp))
                .then(if (resetRoles.value) Modifier.background(themeColorPurple, RoundedCornerShape(3.dp)) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            if (resetRoles.value) {
                Text("✓", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.width(6.dp))
        Text("⇄ 互换角色", color = themeColorPurple, fontSize = 12.sp)
    }
    HeightSpace(8.dp)

    // 角色揭晓 hero
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // An empty URL falls back to a plain lavender circle of the same size.
        if (speakerAvatar.isNotEmpty()) {
            CircleNetImage(
                model = speakerAvatar,
                size = 56.dp,
                modifier = Modifier.clip(CircleShape),
            )
        } else {
            Box(modifier = Modifier.size(56.dp).background(Color(0xFFE8E0F5), CircleShape))
        }
    }
    HeightSpace(12.dp)
    Text(
        fate,
        modifier = Modifier.fillMaxWidth(),
        color = themeColorPurple, fontSize = 22.sp, fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
    HeightSpace(12.dp)

    // 陈述行：假陈述 + 猜错时所选的行；都没有时显示全部
    val keep = linkedSetOf<Int>()
    // Rows to reveal: the fake when its index is valid, plus the guessed row when the guess
    // missed. Example: three statements, fake 1, guess 2, unmatched keeps {1, 2}, shown as 陈述2 and
    // 陈述3; matched with fake 1 keeps only {1}. With nothing kept, every statement is shown.
    if (bean.fakeIndex in bean.submittedStatements.indices) keep.add(bean.fakeIndex)
    if (!bean.matched && bean.guessIndex in bean.submittedStatements.indices) keep.add(bean.guessIndex)
    if (keep.isEmpty() && bean.submittedStatements.isNotEmpty()) keep.addAll(bean.submittedStatements.indices)
    // Sorted so rows appear in statement order, whatever order they were added.
    for (i in keep.sorted()) {
        val text = bean.submittedStatements.getOrNull(i).orEmpty()
        val isFake = i == bean.fakeIndex
        val isAssumed = i == bean.guessIndex
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(FieldBg, RoundedCornerShape(12.dp))
                .then(if (isFake) Modifier.border(1.dp, FakeRed.copy(alpha = 0.5f), RoundedCornerShape(12.dp)) else Modifier)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "陈述${i + 1}: $text",
                modifier = Modifier.weight(1f),
                color = color333, fontSize = 13.sp,
                maxLines = 2, overflow = TextOverflow.Ellipsis,
            )
            // The choice tag appears only on a wrong-guess row; on a correct guess that row is the
            // fake and shows only the × mark. Wording follows role: TA选了 for the speaker, 你选了 for
            // the guesser.
            if (isAssumed && !isFake) {
                Text(
                    if (iAmSpeaker) "TA选了" else "你选了",
                    modifier = Modifier
                        .background(YouTagPurpleBg, RoundedCornerShape(8.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = YouTagPurple, fontSize = 10.sp,
                )
                Spacer(Modifier.width(6.dp))
            }
            if (isFake) FakeMark()
        }
        HeightSpace(8.dp)
    }

    // 结局标签
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Chip colour tracks matched: blue for a correct guess, pink otherwise.
        Text(mainDesc, modifier = Modifier
            .background(if (bean.matched) ChipBlueBg else ChipPinkBg, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp), color = themeColorPurple, fontSize = 12.sp)
    }
    HeightSpace(6.dp)
    // Extra line from the session's fateCollectLine extension, shown under the chip.
    val fateLine = bean.fateCollectLine()
    Text(fateLine, modifier = Modifier.fillMaxWidth(), color = middleTextColor, fontSize = 12.sp, textAlign = TextAlign.Center)
    HeightSpace(14.dp)

    // 底部：再玩一次 / 换个玩法
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Play again forwards the current swap-roles choice; its label is built from the remaining
        // count and price.
        Box(
            modifier = Modifier.weight(1f).height(40.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp))
                .noIndicationClickable { onPlayAgain(resetRoles.value) },
            contentAlignment = Alignment.Center,
        ) {
            ChatPlayPlayAgainLabel(remainCount, price, themeColorPurple)
        }
        // Change play only calls onChangePlay; the swap-roles choice is not passed.
        Box(
            modifier = Modifier.weight(1f).height(40.dp)
                .roundCornerShape(appButtonColorsPurple, 20.dp)
                .noIndicationClickable(onClick = onChangePlay),
            contentAlignment = Alignment.Center,
        ) {
            Text("换个玩法", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}


/** Red circle with a × mark flagging a fake statement. */
/** The statement number in a small purple circle, beside each input row. */
@Composable
private fun PlayIdxBadge(index: Int) {
    Box(
        modifier = Modifier
            .size(18.dp)
            .background(YouTagPurpleBg, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Shows the number as given; callers pass the 1-based position.
        Text(text = "$index", color = YouTagPurple, fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

/** One statement field: white rounded box, single line, the placeholder while it is empty. */
@Composable
private fun PlayInput(
    value: String,
    onValueChange: (String) -> Unit,
    placeholderText: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        enabled = enabled,
        textStyle = TextStyle(color = color333, fontSize = 14.sp),
        cursorBrush = SolidColor(color333),
        modifier = modifier
            .background(FieldBg, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        decorationBox = { innerField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The hint shows only while value is empty, not while it is blank, and shares the
                // CenterStart box so it sits where typing begins.
                if (value.isEmpty()) {
                    Text(text = placeholderText, color = lightTextColor, fontSize = 14.sp)
                }
                innerField()
            }
        },
    )
}

/**
 * Red circle with × marking the lie; used on the selected row in both selection lists and on the
 * fake row of the result.
 */
@Composable
private fun FakeMark() {
    Box(
        modifier = Modifier
            .size(22.dp)
            .background(FakeRed, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text("×", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
