/*
 * Draws an in-chat emoji guessing game panel in Compose. A header holds the game icon, a status
 * line and collapse and close icons; when expanded, a remaining-count row follows plus one body
 * picked from the session. A finished session (status 2) shows the settled result; otherwise the
 * current account's drawer role picks between the emoji-entry view and the guessing view. Submits,
 * replays, closes and toggles all leave through the caller's callbacks, and per-round UI state
 * lives in remember blocks keyed by the session id. Emoji entry goes through an invisible text
 * field whose text is normalised by extractEmojis, a code-point scanner that groups flags,
 * variation selectors, skin tones, ZWJ sequences and keycaps into single emojis.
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
import business.message.model.bean.isDrawer
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.middleTextColor
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.focus.onFocusChanged
import business.message.ChatPlayTrack
import androidx.compose.foundation.border
import business.message.model.bean.fateCollectLine
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults

/**
 * Panel palette: SlotBg backs both the emoji slots and the guess input box, HintBubbleBg the
 * revealed hint, and ResultChipBg the settled outcome chip.
 */
private val PanelBg = Color(0xFFF3EBFF)
private val TagPink = Color(0xFFFF6B9D)
private val TagPinkBg = Color(0xFFFFE4EE)
private val SlotBg = Color.White
private val HintBubbleBg = Color(0xFFEDE4FF)
private val ResultChipBg = Color(0xFFEDE4FF)

/**
 * Holds no state of its own: collapsed and submitting come only from the caller. onToggleCollapse
 * changes nothing unless the caller flips collapsed, and the input views stay editable until the
 * caller sets submitting. price is passed only to the settled view.
 */
@Composable
fun ChatPlayDrawGuessPanel(
    session: ChatPlaySessionBean,
    remainCount: Int,
    price: Int = 10,
    peerName: String,
    collapsed: Boolean,
    submitting: Boolean,
    onToggleCollapse: () -> Unit,
    onClose: () -> Unit,
    onSubmitEmojis: (List<String>) -> Unit,
    onSubmitGuess: (String) -> Unit,
    onPlayAgain: (Boolean) -> Unit,
    onChangePlay: () -> Unit,
    onInputFocusChange: (Boolean) -> Unit = {}
) {
    val playName = chatPlayTypeName(session.playType)
    // Only status 2 counts as finished; any other value keeps the round in a playing view.
    val isDone = session.status == 2
    // Role is decided on each render against the signed-in account id, so the same session shows
    // the entry view on one side and the guessing view on the other.
    val drawer = session.isDrawer(AccountManager.accountId)

    // Modifier order matters here: the first padding is the outer margin outside the rounded
    // background, and the second is the inner spacing inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(PanelBg, RoundedCornerShape(16.dp))
            .padding(12.dp)
            .then(
                // A collapsed panel expands when tapped anywhere
                if (collapsed)
                    Modifier.noIndicationClickable { onToggleCollapse() }
                else Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row (always visible)
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(
                chatPlayTypeIcon(session.playType),
                modifier = Modifier.size(38.dp)
            )
            Spacer(Modifier.width(6.dp))
            // weight(1f) lets the title take only the space the fixed-size icons leave,
            // ellipsizing on one line instead of pushing the icons off the row.
            Text(
                text = if (isDone) "$playName 已完成" else "$playName 进行中...",
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Collapse / Expand toggle
            ResImage(
                Res.drawable.ic_chat_play_collapse,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (collapsed) 180f else 0f)
                    .noIndicationClickable { onToggleCollapse() },
            )
            Spacer(Modifier.width(13.dp))
            // Close button
            ResImage(
                Res.drawable.ic_chat_play_close,
                modifier = Modifier
                    .size(18.dp)
                    .noIndicationClickable { onClose() },
            )
        }

        // When collapsed, the bodies below leave composition along with their remember state.
        // Unsubmitted drawer input or a half-typed guess is therefore lost, and the focus
        // callbacks report false.
        if (!collapsed) {
            HeightSpace(5.dp)
            // Remaining count row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "$playName emoji",
                    modifier = Modifier
                        .background(ColorA(0xFFC9ED), RoundedCornerShape(28.dp))
                        .padding(horizontal = 9.dp, vertical = 3.dp),
                    color = ColorA(0xE649B1),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                // Produces text like 剩余3次, with only the number drawn in the pink span.
                Text(
                    buildAnnotatedString {
                        append("剩余")
                        withStyle(SpanStyle(color = ColorA(0xE649B1))) {
                            append(remainCount.toString())
                        }
                        append("次")
                    },
                    color = themeColorPurple,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // State-specific content
            if (isDone) {
                // Finished is checked first, so a settled round shows the result view for both
                // roles; only live rounds split by role.
                DrawSettledContent(session, drawer, remainCount, price, onPlayAgain, onChangePlay)
            } else if (drawer) {
                DrawerPlayingContent(session, submitting, onSubmitEmojis, onInputFocusChange)
            } else {
                GuesserPlayingContent(session, peerName, submitting, onSubmitGuess, onInputFocusChange)
            }
        }
    }
}

/**
 * Drawer view: shows the target word and takes 3–5 emojis until session.emojis is non-empty, then
 * shows them read-only. Submission is detected only from session.emojis, so the view switches once
 * the caller's session carries the submitted emojis.
 */
@Composable
private fun DrawerPlayingContent(
    session: ChatPlaySessionBean,
    submitting: Boolean,
    onSubmitEmojis: (List<String>) -> Unit,
    onInputFocusChange: (Boolean) -> Unit,
) {
    // Falls back to an empty string when the session has no question, so the prompt still renders.
    val question = session.questions.firstOrNull()?.question.orEmpty()
    // Single flag driving the slot mode, button label, button state and status line.
    val submitted = session.emojis.isNotEmpty()
    // Keyed by session id, so a new round starts from fresh text; the initial value is whatever
    // emojis the session already holds, joined into one string.
    var input by remember(session.id) { mutableStateOf(session.emojis.joinToString("")) }
    // Re-parsed only when input changes. Because input is always stored already normalised, this
    // returns the same emojis split back into a list.
    val emojis = remember(input) { extractEmojis(input, 5) }
    // Shared by the hidden field and the auto-focus effect below, so the effect can focus the same
    // node.
    val emojiInputFocusRequester = remember { FocusRequester() }

    HeightSpace(10.dp)
    Text(
        text = "用3-5个emoji描述这个词：$question",
        color = color333,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
        lineHeight = 22.sp,
    )
    HeightSpace(14.dp)
    if (submitted) {
        // Positional arguments: not editable and no focused slot (-1), so submitted emojis are
        // display-only.
        EmojiSlots(session.emojis, false, -1, { })
    } else {
        // Every edit is re-normalised: the raw field text is reduced to at most five whole emojis
        // and rejoined. Plain letters, digits without a keycap mark, stray modifiers and a sixth
        // emoji never stay in the field; for example, typing a, 😀 and 5 leaves just 😀.
        EmojiCodeInput(
            emojis,
            input,
            !submitting,
            emojiInputFocusRequester,
            { raw ->
                input = extractEmojis(raw, 5).joinToString("")
            },
            onInputFocusChange,
        )
        // Focus the emoji input whenever it becomes editable again.
        LaunchedEffect(session.id, submitting) {
            if (!submitting) {
                // requestFocus throws if the requester is not yet attached to a focusable node, so
                // the call is wrapped in runCatching. Keying on submitting refocuses whenever
                // submitting goes back to false.
                runCatching { emojiInputFocusRequester.requestFocus() }
            }
        }
        HeightSpace(6.dp)
        // The counter follows the parsed list, e.g. 2/5 while two emojis are typed.
        Text(
            text = "点击格子用键盘输入emoji · ${emojis.size}/5（需3-5个）",
            color = middleTextColor,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    HeightSpace(14.dp)
    // Button rule: not yet submitted, 3 to 5 emojis and no submit in flight. With two emojis it
    // stays faded and ignores taps; after submission it stays disabled.
    val enabled = !submitted && emojis.size in 3..5 && !submitting
    // Look and clickability both read enabled, so the faded button never fires onSubmitEmojis.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .then(
                if (enabled) {
                    Modifier.roundCornerShape(appButtonColorsPurple, 22.dp)
                } else {
                    Modifier.background(themeColorPurple.copy(alpha = 0.35f), RoundedCornerShape(22.dp))
                }
            )
            .noIndicationClickable(enabled) { onSubmitEmojis(emojis) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (submitted) "已提交" else "提交",
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
    HeightSpace(10.dp)
    // Follows the same submitted flag as the button label above.
    Text(
        text = if (submitted) "你已提交，等待对方作答" else "正在等待你出题",
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Five emoji slots with a transparent BasicTextField stacked over them. Taps anywhere on the row
 * land on the field and raise the keyboard, while the slots render the parsed emojis. The field's
 * own 1sp text and cursor are invisible, so only the slots show what was typed.
 */
@Composable
private fun EmojiCodeInput(
    emojis: List<String>,
    rawValue: String,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
) {
    // Focus is read from the field's interaction source, so the slot highlight and the focus
    // callback follow one state.
    val interaction = remember { MutableInteractionSource() }
    val isFocused by interaction.collectIsFocusedAsState()
    // Runs once on entry with the initial value and again on every focus change.
    LaunchedEffect(isFocused) { onFocusChange(isFocused) }
    // Keyed on Unit, so it acts only on exit. It reports false when the input leaves composition,
    // e.g. once submitted emojis replace it or the panel collapses, so the caller is not left with
    // a stale focused flag.
    DisposableEffect(Unit) {
        onDispose { onFocusChange(false) }
    }
    // Highlight goes to the next empty slot, capped at the last one: 0 emojis highlight slot 0, 2
    // emojis slot 2, and 5 emojis slot 4, since there is no sixth slot.
    val slots = emojis.size.coerceAtMost(4)
    Box(modifier = Modifier.fillMaxWidth()) {
        // Slots are not editable here; emojis are removed by deleting text in the hidden field,
        // which re-runs the normalisation.
        EmojiSlots(
            emojis = emojis,
            editable = false,
            focusedIndex = if (isFocused && enabled) slots else -1,
            onRemoveAt = {},
            modifier = Modifier.fillMaxWidth(),
        )
        // Invisible text field laid over the slots; it takes the typed code.
        BasicTextField(
            value = rawValue,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = true,
            modifier = Modifier
                .matchParentSize()
                .focusRequester(focusRequester),
            interactionSource = interaction,
            textStyle = TextStyle(
                color = Color.Transparent,
                fontSize = 1.sp,
            ),
            cursorBrush = SolidColor(Color.Transparent),
        )
    }
}


/** 猜题方视图：提示 + 表情槽 + 输入框 + 提交；对方未出题时显示等待文案。 */
@Composable
private fun GuesserPlayingContent(
    bean: ChatPlaySessionBean,
    peerName: String,
    submitting: Boolean,
    onSubmitGuess: (String) -> Unit,
    onInputFocusChange: (Boolean) -> Unit
) {
    // Only the first question supplies the category and the hint.
    val q = bean.questions.firstOrNull()
    val category = q?.category.orEmpty()
    val hint = q?.hint.orEmpty()
    // Until the drawer's emojis arrive, the guesser sees only waiting text and no input.
    val waitingMaker = bean.emojis.isEmpty()
    // Hint visibility and the typed guess both reset when the session id changes.
    val showHint = remember(bean.id) { mutableStateOf(false) }
    val guessText = remember(bean.id) { mutableStateOf("") }
    // Falls back to TA when the peer name is empty or only whitespace.
    val otherName = peerName.ifBlank { "TA" }

    // Clears the caller's focus flag when this view is removed, such as when the round settles or
    // the panel collapses.
    DisposableEffect(Unit) {
        onDispose { onInputFocusChange(false) }
    }

    if (!waitingMaker) {
        HeightSpace(8.dp)
        Text(
            text = "${otherName}出的题：类别-${category.ifBlank { "神秘" }}",
            modifier = Modifier.fillMaxWidth(),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        HeightSpace(8.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Tappable only when a hint exists. The first tap reveals it and sends one tracking
            // event; later taps do nothing while showHint stays true.
            Text(
                text = if (showHint.value) "[已提示]" else "[提示]",
                modifier = Modifier.noIndicationClickable(
                    hint.isNotEmpty()
                ) {
                    if (!showHint.value) {
                        showHint.value = true
                        // Tracking uses the same 神秘 fallback as the displayed category line.
                        ChatPlayTrack.emojiHintClick(category.ifBlank { "神秘" })
                    }
                },
                color = themeColorPurple,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
            // Shown only after the reveal and only for a non-empty hint, taking the row's
            // remaining width.
            if (showHint.value && hint.isNotEmpty()) {
                Spacer(Modifier.width(8.dp))
                Text(
                    text = hint,
                    modifier = Modifier
                        .weight(1f)
                        .background(HintBubbleBg, RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = middleTextColor,
                    fontSize = 12.sp
                )
            }
        }
        HeightSpace(12.dp)
        // Read-only display of the drawer's emojis, with no slot highlighted.
        EmojiSlots(emojis = bean.emojis, editable = false, onRemoveAt = {})
        HeightSpace(12.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textInputStyle = TextStyle(color = color333, fontSize = 13.sp)
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(SlotBg, RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder sits beneath the field in the same Box and shows only while the
                // guess is empty.
                if (guessText.value.isEmpty()) {
                    Text("输入你的答案...", color = middleTextColor, fontSize = 13.sp)
                }
                // Keeps at most the first 20 characters, so longer pasted text is cut rather than
                // rejected.
                BasicTextField(
                    value = guessText.value,
                    onValueChange = { guessText.value = it.take(20) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { onInputFocusChange(it.isFocused) },
                    enabled = !submitting,
                    textStyle = textInputStyle,
                    singleLine = true,
                    cursorBrush = SolidColor(themeColorPurple)
                )
            }
            // Whitespace-only text cannot submit, and the sent value is trimmed, so '  猫 ' goes
            // out as '猫'.
            val canSubmit = guessText.value.isNotBlank() && !submitting
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .run {
                        // run lets the enabled gradient and the faded disabled background share
                        // one chain before the padding and click are added.
                        if (canSubmit) roundCornerShape(appButtonColorsPurple, 12.dp)
                        else background(
                            themeColorPurple.copy(alpha = 0.35f),
                            RoundedCornerShape(12.dp)
                        )
                    }
                    .padding(horizontal = 16.dp)
                    .noIndicationClickable(canSubmit) { onSubmitGuess(guessText.value.trim()) },
                contentAlignment = Alignment.Center
            ) {
                Text("提交", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        HeightSpace(10.dp)
        Text(
            text = "TA已出题，等待你作答",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    } else {
        // Waiting state: there is no input here, so nothing can be submitted before emojis exist.
        HeightSpace(28.dp)
        Text(
            text = "对方正在出题，耐心等待吧...",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        HeightSpace(28.dp)
        Text(
            text = "正在等待对方出题",
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}


// Settled-round content of the draw-guess panel: the result line, the emoji row,
// the answer chip and the action buttons.
@Composable
private fun DrawSettledContent(
    bean: ChatPlaySessionBean,
    iAmDrawer: Boolean,
    remainCount: Int,
    price: Int,
    onPlayAgain: (explicit: Boolean) -> Unit,
    onChangePlay: () -> Unit,
) {
    // Empty when there is no question, so the answer line still renders.
    val targetWord = bean.questions.firstOrNull()?.question.orEmpty()
    val guessed = bean.guessText
    val matched = bean.matched
    // Swap-roles checkbox state: local, reset per session id, and read only when the replay button
    // is tapped.
    var autoPlay by remember(bean.id) { mutableStateOf(false) }

    // Four titles from matched and role; e.g. matched false with iAmDrawer true gives TA猜错了！.
    val resultTitle = when {
        matched && iAmDrawer -> "TA猜对了！"
        matched && !iAmDrawer -> "答对了！"
        !matched && iAmDrawer -> "TA猜错了！"
        else -> "猜错了！"
    }
    // Labels the guess in the answer line from the viewer's side: the peer's guess for the drawer,
    // your own for the guesser.
    val guesser = if (iAmDrawer) "TA猜" else "你猜"
    val valueHint = if (matched) "默契值上升" else "下次加油~"

    HeightSpace(8.dp)
    // The whole row toggles autoPlay, not just the small box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { autoPlay = !autoPlay },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Hand-drawn checkbox: always outlined, and filled with a white tick when autoPlay is on.
        Box(
            modifier = Modifier
                .size(14.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(3.dp))
                .then(
                    if (autoPlay) Modifier.background(themeColorPurple, RoundedCornerShape(3.dp))
                    else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            if (autoPlay) {
                Text(text = "✓", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.width(6.dp))
        Text(text = "⇄ 互换角色", color = themeColorPurple, fontSize = 12.sp)
    }
    HeightSpace(8.dp)

    EmojiSlots(bean.emojis, false, -1, {})

    HeightSpace(14.dp)
    Text(
        text = resultTitle,
        modifier = Modifier.fillMaxWidth(),
        color = themeColorPurple,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
    HeightSpace(8.dp)
    // guessText is shown exactly as stored, after the two-space gap following the answer.
    Text(
        text = "正确答案：$targetWord  $guesser：$guessed",
        modifier = Modifier.fillMaxWidth(),
        color = color333,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
    HeightSpace(10.dp)
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = valueHint,
            modifier = Modifier
                .background(ResultChipBg, RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = themeColorPurple,
            fontSize = 12.sp,
        )
    }

    HeightSpace(6.dp)
    Text(
        text = bean.fateCollectLine(),
        modifier = Modifier.fillMaxWidth(),
        color = middleTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )

    HeightSpace(14.dp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The outlined replay button passes the current checkbox value to onPlayAgain; the
        // change-play button takes no argument.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp))
                .noIndicationClickable { onPlayAgain(autoPlay) },
            contentAlignment = Alignment.Center
        ) {
            ChatPlayPlayAgainLabel(remainCount, price, themeColorPurple)
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .roundCornerShape(appButtonColorsPurple, 20.dp)
                .noIndicationClickable { onChangePlay() },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "换个玩法", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}


// Row of five emoji slots; in edit mode a filled slot is removed when tapped.
@Composable
private fun EmojiSlots(
    emojis: List<String>,
    editable: Boolean,
    focusedIndex: Int = -1,
    onRemoveAt: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Always five 48dp slots, centred with 8dp gaps, whatever the list length.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // getOrNull leaves slots past the list blank and ignores entries beyond index 4.
        repeat(5) { i ->
            val emoji = emojis.getOrNull(i)
            val isFocused = i == focusedIndex
            // A slot gets a purple border only when its index equals focusedIndex; with -1 none
            // match.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(SlotBg, RoundedCornerShape(10.dp))
                    .then(
                        if (isFocused) Modifier.border(
                            1.5.dp,
                            themeColorPurple,
                            RoundedCornerShape(10.dp)
                        ) else Modifier
                    )
                    .then(
                        if (editable && emoji != null) {
                            // Removal needs both editable and a filled slot; empty slots are never
                            // clickable.
                            Modifier.noIndicationClickable { onRemoveAt(i) }
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (emoji != null) {
                    Text(
                        emoji,
                        fontSize = 24.sp
                    )
                }
            }
        }
    }
}

/**
 * Overload told apart from the session-based one by its parameter list. It shows a time-up line
 * and two buttons: the first passes the local hasPlayerGuess flag to onSwitchToAnswer, and the
 * second calls onCancel.
 */
@Composable
private fun DrawSettledContent(
    modifier: Modifier = Modifier,
    onSwitchToAnswer: (hadGuess: Boolean) -> Unit,
    onCancel: () -> Unit
) {
    // Starts false each time this view enters composition.
    var hasPlayerGuess by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(bottom = 60.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "⏰ 时间到！画作结算中…",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = Color.Black,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 6.dp),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                contentPadding = PaddingValues(horizontal = 5.dp),
                onClick = { onSwitchToAnswer(hasPlayerGuess) }) {
                Text(
                    "返回",
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            Spacer(modifier = Modifier.size(13.dp))
            // Purple container with black content; the click only forwards to onCancel.
            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                contentPadding = PaddingValues(horizontal = 5.dp),
                onClick = { onCancel() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = themeColorPurple,
                    contentColor = Color.Black
                )
            ) {
                Text(
                    "好了！",
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}

// 从文本中按顺序提取最多maxCount个完整的emoji（含变体选择器、肤色修饰符、ZWJ序列和键帽序列）
private fun extractEmojis(text: String, maxCount: Int): List<String> {
    // Empty text or a non-positive limit yields an empty list before any scanning.
    if (text.isEmpty() || maxCount <= 0) return emptyList()

    // 转换为codePoints列表方便处理
    val codePoints = text.toCodePoints()
    val result = mutableListOf<String>()
    var i = 0

    // Stops once maxCount units are collected, so later text is never scanned; with a limit of 5
    // and seven emojis typed, the last two are dropped.
    while (i < codePoints.size && result.size < maxCount) {
        val cp = codePoints[i]

        // 检查是否是emoji相关的code point
        if (cp.isEmojiRelated() || cp.isKeycapBase()) {
            // 跳过纯修饰符（它们应该作为前一个emoji的一部分被处理）
            if (cp.isEmojiModifierOnly()) {
                // A ZWJ, VS16, keycap mark or skin tone with no base in front of it is discarded.
                i++
                continue
            }

            // 开始构建一个完整的emoji单元
            val start = i
            // i now points just past the base. Each check below only moves i forward over code
            // points that belong to this same unit.
            i++

            // 处理特殊的keycap情况：0-9、#、* 后面必须跟键帽修饰符（可带变体选择器），否则不算emoji
            if (cp.isKeycapBase()) {
                // Accepts both digit+20E3 and digit+FE0F+20E3; the later steps then absorb FE0F
                // and 20E3 in that order. For example, 1 FE0F 20E3 becomes one three-code-point
                // unit.
                val isKeycap = (i < codePoints.size && codePoints[i] == 0x20E3) ||
                    (i + 1 < codePoints.size &&
                        codePoints[i] == 0xFE0F &&
                        codePoints[i + 1] == 0x20E3)
                if (!isKeycap) {
                    // i was already advanced, so a bare digit, # or * is skipped as ordinary text;
                    // '12' yields nothing.
                    continue
                }
            }

            // 两个国旗区域字符组成一面旗帜
            if (cp in 0x1F1E6..0x1F1FF && i < codePoints.size && codePoints[i] in 0x1F1E6..0x1F1FF) {
                // Pairs exactly two regional indicators into one flag. A third starts a new unit,
                // and a lone one is kept on its own.
                i++
            }

            // 检查是否有变体选择器 FE0F
            if (i < codePoints.size && codePoints[i] == 0xFE0F) {
                i++
            }

            // 检查肤色修饰符
            if (i < codePoints.size && codePoints[i].isSkinTone()) {
                // Only one skin tone is taken directly after the base.
                i++
            }

            // 处理ZWJ连接的序列
            while (i + 1 < codePoints.size && codePoints[i] == 0x200D) {
                // Runs only while a code point follows the ZWJ. A trailing ZWJ is left behind and
                // then dropped as a bare modifier on the next pass.
                val next = codePoints[i + 1]
                // The joined code point must be a real base. Base+ZWJ+FE0F stops before the ZWJ,
                // giving just the base, and the ZWJ and FE0F are then skipped.
                if (next.isEmojiRelated() && !next.isEmojiModifierOnly()) {
                    i++ // ZWJ
                    i++ // 下一个emoji

                    // 检查下一个emoji的变异选择器
                    if (i < codePoints.size && codePoints[i] == 0xFE0F) {
                        i++
                    }

                    // 检查下一个emoji的肤色修饰符
                    if (i < codePoints.size && codePoints[i].isSkinTone()) {
                        i++
                    }
                } else {
                    break
                }
            }

            // 处理键帽修饰符
            if (i < codePoints.size && codePoints[i] == 0x20E3) {
                // A keycap mark is absorbed after any base, not only after digit, # or *.
                i++
            }

            // 提取完整的emoji字符串
            val emojiCps = codePoints.subList(start, i)
            val emojiStr = codePointsToString(emojiCps)
            result.add(emojiStr)

        } else {
            // Code points outside the emoji tables, such as letters, CJK text or punctuation, are
            // skipped one at a time.
            i++
        }
    }

    return result
}

// 将字符串转换为code point列表
private fun String.toCodePoints(): List<Int> {
    // Walks UTF-16 units by hand. A valid surrogate pair becomes one code point; an unpaired
    // surrogate keeps its raw unit value, which matches no emoji range below, so extractEmojis
    // drops it.
    val codePoints = mutableListOf<Int>()
    var i = 0
    while (i < this.length) {
        val char = this[i]
        if (char.isHighSurrogate() && i + 1 < this.length && this[i + 1].isLowSurrogate()) {
            // 代理对
            codePoints.add(codePointOf(char, this[i + 1]))
            i += 2
        } else {
            // 基本多文种平面字符
            codePoints.add(char.code)
            i++
        }
    }
    return codePoints
}

// 将代理对合成为code point
private fun codePointOf(high: Char, low: Char): Int {
    // Standard UTF-16 decode: D83D with DE00 gives (0x3D shl 10) + 0x200 + 0x10000 = 0x1F600.
    // Callers pass a checked high/low pair.
    return ((high.code - 0xD800) shl 10) + (low.code - 0xDC00) + 0x10000
}

// 将code point列表转换回字符串
private fun codePointsToString(codePoints: List<Int>): String {
    val sb = StringBuilder()
    for (cp in codePoints) {
        // Values up to FFFF fit in one char, so an unpaired surrogate value passes through
        // unchanged.
        if (cp <= 0xFFFF) {
            sb.append(cp.toChar())
        } else {
            // 需要代理对的字符
            val high = ((cp - 0x10000) ushr 10) + 0xD800
            val low = ((cp - 0x10000) and 0x3FF) + 0xDC00
            sb.append(high.toChar())
            sb.append(low.toChar())
        }
    }
    return sb.toString()
}

// 辅助扩展函数
private fun Int.isEmojiModifierOnly(): Boolean {
    // Parts that only attach to a base: extractEmojis never starts a unit with them and refuses
    // them after a ZWJ.
    return this == 0x200D || this == 0xFE0F || this == 0x20E3 || this.isSkinTone()
}

/**
 * Code points that may start or continue a unit. It also returns true for the modifiers, which
 * callers filter out with isEmojiModifierOnly.
 */
private fun Int.isEmojiRelated(): Boolean {
    return when {
        // 修饰符和连接符
        this == 0x200D -> true  // ZWJ
        this == 0xFE0F -> true  // VS16
        this == 0x20E3 -> true  // 键帽修饰符

        // 肤色修饰符
        this in 0x1F3FB..0x1F3FF -> true

        // 国旗区域
        this in 0x1F1E6..0x1F1FF -> true

        // 常见emoji区块
        this in 0x1F300..0x1FAFF -> true  // Misc Symbols and Pictographs ~ 扩展-A
        this in 0x1F600..0x1F64F -> true  // Emoticons
        this in 0x1F680..0x1F6FF -> true  // Transport and Map Symbols
        this in 0x1F900..0x1F9FF -> true  // Supplemental Symbols and Pictographs
        this in 0x2600..0x27BF -> true    // Miscellaneous Symbols, Dingbats
        // The whole 2300–23FF block counts, so any code point there can start a unit, not only the
        // individually listed ones.
        this in 0x2300..0x23FF -> true    // Miscellaneous Technical
        this in 0x2B50..0x2B55 -> true
        this in 0x231A..0x231B -> true    // 手表、沙漏
        this in 0x23E9..0x23F3 -> true    // ⏩ ~ ⏳
        this in 0x25AA..0x25AB -> true
        this in 0x25B6..0x25C0 -> true
        this in 0x25FB..0x25FE -> true
        this in 0x2614..0x2615 -> true
        this in 0x2648..0x2653 -> true
        this in 0x2934..0x2935 -> true
        this in 0x2B05..0x2B07 -> true
        this in 0x2B1B..0x2B1C -> true

        // 特殊标记
        this == 0x303D -> true  // 部分模式
        this == 0x3030 -> true
        this == 0x3297 -> true
        this == 0x3299 -> true
        // Because © and ® are listed, typed © or ® count toward the drawer's 3–5 emoji total.
        this == 0xA9 -> true    // 版权符号
        this == 0xAE -> true    // 注册商标
        this == 0x203C -> true  // 双叹号
        this == 0x2049 -> true  // 感叹号问号
        this == 0x2122 -> true  // 商标
        this == 0x2139 -> true  // 信息
        this == 0x2194 -> true  // 左右箭头
        this == 0x2195 -> true
        this == 0x2196 -> true
        this == 0x2197 -> true
        this == 0x2198 -> true
        this == 0x2199 -> true
        this == 0x21A9 -> true
        this == 0x21AA -> true
        this == 0x2328 -> true
        this == 0x23CF -> true
        this == 0x24C2 -> true

        else -> false
    }
}

/**
 * Keycap bases are plain ASCII and form an emoji only when a 20E3 follows.
 */
private fun Int.isKeycapBase(): Boolean {
    // 包括0-9, #, *
    return this in 0x0030..0x0039 || this == 0x0023 || this == 0x002A
}

/**
 * The five skin-tone modifiers 1F3FB–1F3FF; the same range also appears in isEmojiRelated.
 */
private fun Int.isSkinTone(): Boolean {
    return this in 0x1F3FB..0x1F3FF
}
