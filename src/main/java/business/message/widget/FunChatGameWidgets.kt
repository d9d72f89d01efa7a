/*
 * Renders the question-and-answer game UI of a member chat page backed by MemberIMPageModel: a
 * floating game button, a bottom sheet that starts the game, and a greeting picker.
 * QAGameActionBar measures its parent and itself, places the button at the bottom right once, lets
 * the user drag it inside fixed margins, and snaps it to the nearer side edge on release. A tap on
 * it calls startQAGame unless it is disabled. showStartFunChatDialog builds a bottom sheet whose
 * button closes the sheet and then calls startQAGame. InlineSelectGreetMessageContent lists
 * model.greetQuestions, passes the tapped one to checkItem, and calls reqQuestion to fetch another
 * batch.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.demo_fun_chat
import and.composeapp.generated.resources.head_dice_win
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.ic_dice_game_default
import and.composeapp.generated.resources.anonymous_question
import and.composeapp.generated.resources.begin_true_speak_game
import and.composeapp.generated.resources.change_prompt
import and.composeapp.generated.resources.fun_chat_join_game
import and.composeapp.generated.resources.fun_chat_prompt
import and.composeapp.generated.resources.fun_question
import and.composeapp.generated.resources.meet_question
import and.composeapp.generated.resources.tavern_sense
import and.composeapp.generated.resources.welcome_anonymous
import and.composeapp.generated.resources.welcome_fun_question
import and.composeapp.generated.resources.welcome_meet_question

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.conversation.member.MemberIMPageModel

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.OnLaunch
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.darkTextColor
import library.widget.orangeColor
import library.widget.redDotColor
import library.widget.themeColorPurple
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import kotlin.math.roundToInt

@Composable
fun BoxScope.QAGameActionBar(model: MemberIMPageModel, isTavern: Boolean = false) {
    // Disabling applies only in tavern mode: the picker showing, a nonzero statusQAGame or the
    // peer choosing a question each disable the button. Outside the tavern it is never disabled,
    // so a tap always reaches startQAGame.
    val isDisabled = isTavern && (model.showFunChatQuestionPicker
            || model.statusQAGame != 0 || model.peerSelectingFunChatQuestion)
    val density = LocalDensity.current
    val edgeSpacingPx = with(density) { 12.dp.toPx() }
    val bottomSpacingPx = with(density) { 20.dp.toPx() }
    // All sizes are in pixels from onGloballyPositioned. Zero means not measured yet, and the
    // effect below waits until all four are positive.
    var containerWidth by remember { mutableStateOf(0f) }
    var containerHeight by remember { mutableStateOf(0f) }
    var barWidth by remember { mutableStateOf(0f) }
    var barHeight by remember { mutableStateOf(0f) }
    // Offsets are in pixels from the parent's top-left corner. Both the initial placement and the
    // drag handlers write them.
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    // Sizes that change later still rerun the effect, but this flag stops it from moving the bar
    // again, so a position the user dragged to is kept.
    var positionInitialized by remember { mutableStateOf(false) }

    // 首次拿到容器和按钮尺寸后，把按钮放到右下角
    LaunchedEffect(containerWidth, containerHeight, barWidth, barHeight) {
        if (!positionInitialized && containerWidth > 0f && containerHeight > 0f
            && barWidth > 0f && barHeight > 0f
        ) {
            // Worked example at density 3 (12dp = 36px): a container 1080 wide with a bar 150 wide
            // gives 1080 - 150 - 36 = 894. If the container is narrower than the bar plus its
            // margins, coerceAtLeast keeps the bar at the left margin.
            offsetX = (containerWidth - barWidth - edgeSpacingPx).coerceAtLeast(edgeSpacingPx)
            // The first placement keeps a 20dp bottom gap. Dragging clamps only to the 12dp
            // margin, so the bar can later be moved lower than where it started.
            offsetY = (containerHeight - barHeight - bottomSpacingPx).coerceAtLeast(edgeSpacingPx)
            positionInitialized = true
        }
    }

    // The remembered size and offset state sits outside this check, so hiding and showing the
    // button keeps its last position.
    if (model.showFunChatGameButton) {
        // This invisible box exists only to learn the parent's size. matchParentSize takes the
        // parent's size without adding to it.
        Box(modifier = Modifier
            .matchParentSize()
            .onGloballyPositioned { coords ->
                containerWidth = coords.size.width.toFloat()
                containerHeight = coords.size.height.toFloat()
            })
        // onGloballyPositioned comes before offset, so it reports the bar's own size. The offset
        // lambda reads the state during placement.
        Box(
            modifier = Modifier
                .onGloballyPositioned { coords ->
                    barWidth = coords.size.width.toFloat()
                    barHeight = coords.size.height.toFloat()
                }
                .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                .wrapContentSize()
                .pointerInput(containerWidth, containerHeight, barWidth, barHeight) {
                    // On release only X snaps. The bar's centre is compared with the container's
                    // centre: with container 1080 and bar 150, offsetX 400 gives centre 475 < 540
                    // and snaps left to 36. offsetX 500 gives 575 and snaps right to 894.
                    detectDragGestures(onDragEnd = {
                        // 松手后吸附到最近的左右边缘
                        val maxX = (containerWidth - barWidth - edgeSpacingPx).coerceAtLeast(edgeSpacingPx)
                        offsetX = if (offsetX + barWidth / 2 < containerWidth / 2) {
                            edgeSpacingPx
                        } else {
                            maxX
                        }
                    }) { change, dragAmount ->
                        change.consume()
                        val maxX = (containerWidth - barWidth - edgeSpacingPx).coerceAtLeast(edgeSpacingPx)
                        val maxY = (containerHeight - barHeight - edgeSpacingPx).coerceAtLeast(edgeSpacingPx)
                        // Each step is clamped, so the bar stays inside a 12dp margin on every
                        // side. A drag starts only after touch slop, so short taps still reach the
                        // click handler below.
                        offsetX = (offsetX + dragAmount.x).coerceIn(edgeSpacingPx, maxX)
                        offsetY = (offsetY + dragAmount.y).coerceIn(edgeSpacingPx, maxY)
                    }
                }
                .noIndicationClickable {
                    // A disabled tap does nothing. The button is also drawn at half opacity.
                    if (!isDisabled) {
                        model.startQAGame()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Both children get the same countdown and disabled flag. The badge is aligned to the
            // bottom centre, over the icon's 10dp spacer.
            GameIconButton(model, isTavern, model.countdownClick, isDisabled)
            GameStatusBadge(model, isTavern, model.countdownClick, isDisabled)
        }
    }
}

@Composable
private fun GameIconButton(model: MemberIMPageModel, isTavern: Boolean, countdown: Int, disabled: Boolean) {
    // When disabled, the icon, countdown and spacer all dim together to 0.5 alpha.
    Column(modifier = Modifier.alpha(if (disabled) 0.5f else 1f)) {
        Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            ResImage(Res.drawable.ic_dice_game_default, modifier = Modifier.size(40.dp))
            // The countdown is drawn over the dice only when it is positive and only outside the
            // tavern.
            if (countdown > 0 && !isTavern) {
                CountdownText(countdown)
            }
        }
        // This spacer leaves room under the icon, where the status badge overlaps.
        HeightSpace(10.dp)
    }
}

@Composable
private fun CountdownText(countdown: Int) {
    // A countdown of 5 shows as a 15sp "5" followed by a smaller 13sp "s", both in the red dot
    // colour.
    Text(
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = redDotColor,
                    fontSize = 15.sp, fontWeight = FontWeight.Medium
                )
            ) {
                append(countdown.toString())
            }
            withStyle(
                style = SpanStyle(
                    color = redDotColor,
                    fontSize = 13.sp, fontWeight = FontWeight.Medium
                )
            ) {
                append("s")
            }
        })
}

@Composable
private fun BoxScope.GameStatusBadge(model: MemberIMPageModel, isTavern: Boolean, countdown: Int, disabled: Boolean) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .background(
                when {
                    // The order sets precedence: disabled beats tavern, tavern beats status 2, and
                    // status 2 beats the default dark background.
                    disabled -> ColorA(0x8E8E9A)
                    isTavern -> ColorA(0x70708F)
                    model.statusQAGame == 2 -> orangeColor
                    else -> color333
                }, shape = RoundedCornerShape(11.dp)
            )
            .border(
                1.dp,
                if (isTavern) Color.Transparent else Color(0xFFECECEC),
                shape = RoundedCornerShape(11.dp)
            )
            .wrapContentSize()
            .padding(horizontal = 10.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = getGameStatusText(model, isTavern), color = when {
                // The label is white only when the button is enabled and no countdown is running.
                // A running countdown greys it even outside the tavern.
                !disabled && countdown <= 0 -> Color.White
                else -> ColorA(0xB7B7C7)
            }, fontSize = 10.sp
        )
    }
}

@Composable
private fun getGameStatusText(model: MemberIMPageModel, isTavern: Boolean): String {
    // Status 2 shows the join text in every scene. Otherwise the tavern, bell and default texts
    // are tried in that order.
    return if (model.statusQAGame == 2) {
        stringResource(Res.string.fun_chat_join_game)
    } else {
        when {
            isTavern -> stringResource(Res.string.anonymous_question)
            model.showBell -> stringResource(Res.string.meet_question)
            else -> stringResource(Res.string.fun_question)
        }
    }
}

fun showStartFunChatDialog(model: MemberIMPageModel) {
    // This is a plain function. Its composable content runs inside showBottomDialog, which
    // supplies the dismiss callback. The empty click handler on the sheet root makes taps on the
    // sheet's own area do nothing.
    showBottomDialog { dismiss ->
        Box(
            modifier = Modifier
                .hoverable(remember { MutableInteractionSource() })
                .focusable(true, remember { MutableInteractionSource() })
                .noIndicationClickable { }
                .fillMaxWidth()
                .wrapContentHeight()
                .border(
                    0.5.dp, ColorA(0xFFFFFF, 0.25f), RoundedCornerShape(
                        topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp
                    )
                )
                .background(
                    darkTextColor, shape = RoundedCornerShape(
                        topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp
                    )
                )
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                HeaderContent(model)
                DescriptionText()
                RewardItemsSection()
                StartGameButton(model, dismiss)
            }
            // Drawn after the column, so the close icon sits on top of it at the top-end corner.
            CloseButton(dismiss)
        }
        OnLaunch { }
    }
}

@Composable
private fun HeaderContent(model: MemberIMPageModel) {
    HeightSpace(13.dp)
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = getWelcomeText(model),
            color = ColorA(0xFFFFFF),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun getWelcomeText(model: MemberIMPageModel): String {
    return when {
        // The scene test compares imScene with the localized tavern_sense text, so it matches only
        // when imScene holds that same resource value.
        model.imScene == stringResource(Res.string.tavern_sense) -> stringResource(Res.string.welcome_anonymous)
        model.showBell -> stringResource(Res.string.welcome_meet_question)
        else -> stringResource(Res.string.welcome_fun_question)
    }
}

@Composable
private fun DescriptionText() {
    Text(
        text = stringResource(Res.string.fun_chat_prompt),
        modifier = Modifier.padding(top = 8.dp),
        color = ColorA(0xCCCCCC),
        fontSize = 13.sp
    )
}

@Composable
private fun RewardItemsSection() {
    ResImage(
        Res.drawable.demo_fun_chat,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
    )
}

@Composable
private fun StartGameButton(model: MemberIMPageModel, dismiss: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .roundCornerShape(appButtonColorsPurple, 20.dp)
            .noIndicationClickable {
                // The sheet closes first, and then the game starts.
                dismiss()
                model.startQAGame()
            }
            .padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(Res.string.begin_true_speak_game),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun BoxScope.CloseButton(dismiss: () -> Unit) {
    ResImage(
        Res.drawable.ic_close_white,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 15.dp, end = 15.dp)
            .size(24.dp)
            .noIndicationClickable {
                dismiss()
            })
}

@Composable
fun StartFunChatGameItem(text: StringResource) {
    Box(
        modifier = Modifier
            .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 12.dp)
            .background(Color(0xFFFAFAFA), RoundedCornerShape(6.dp))
            .fillMaxWidth()
            .height(46.dp), contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(text),
            color = color333,
            fontSize = 14.sp
        )
    }
}

@Composable
fun InlineSelectGreetMessageContent(
    model: MemberIMPageModel,
    imScene: String,
    useDarkTheme: Boolean = false,
    checkItem: (String) -> Unit
) {
    // The dismiss passed here does nothing, so tapping a greeting only calls checkItem and the
    // list stays on screen.
    SelectGreetMessageDialogContent(model, imScene, useDarkTheme = useDarkTheme, checkItem = checkItem) { }
}

@Composable
private fun SelectGreetMessageDialogContent(
    model: MemberIMPageModel,
    imScene: String,
    useDarkTheme: Boolean,
    checkItem: (String) -> Unit,
    dismiss: () -> Unit
) {
    // The outer box stacks the header image on the card. The card starts 62dp down, while the
    // header row is 79 + 14.5 = 93.5dp tall, so the image overlaps the card's top by 31.5dp. The
    // column's 24dp top padding keeps the list clear of it.
    Box {
        Box(
            modifier = Modifier
                .padding(top = 62.dp)
                .fillMaxWidth()
                .background(getBackgroundColor(useDarkTheme), RoundedCornerShape(
                    12.dp
                ))
                .border(
                    0.5.dp, getBorderColor(useDarkTheme),
                    RoundedCornerShape(
                        12.dp
                    )
                )
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, top = 24.dp, end = 12.dp, bottom = 12.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 问候语列表
                GreetingsList(model.greetQuestions, useDarkTheme, checkItem, dismiss)
                // 换一批按钮
                ChangePromptButton(model)
            }
        }
        // Composed after the card, so the image is drawn above it.
        CongratulationHeader()
    }
}

/**
 * The dark and light variants must stay in step with getBorderColor and the item colours in
 * GreetingItem.
 */
private fun getBackgroundColor(useDarkTheme: Boolean): Color {
    return Color(if (useDarkTheme) 0xFF393939 else 0xFFF9F9F9)
}

private fun getBorderColor(useDarkTheme: Boolean): Color {
    return Color(if (useDarkTheme) 0xFF1B1E1D else 0xFFEAEAEA)
}

@Composable
private fun CongratulationHeader() {
    Row(
        modifier = Modifier
            .padding(bottom = 14.5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(Res.drawable.head_dice_win, modifier = Modifier.size(240.dp, 79.dp))
    }
}

@Composable
private fun GreetingsList(
    greetings: List<String>,
    useDarkTheme: Boolean,
    checkItem: (String) -> Unit,
    dismiss: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Items appear in list order, one per string. An empty list renders no items, but the
        // change-batch button still shows.
        for (greeting in greetings) {
            GreetingItem(greeting, useDarkTheme) {
                // checkItem receives the greeting before dismiss runs.
                checkItem(greeting)
                dismiss()
            }
        }
    }
}

@Composable
private fun GreetingItem(greeting: String, useDarkTheme: Boolean, onClick: () -> Unit) {
    // Each item has a fixed 64dp height, and its text is ellipsized after two lines. Because the
    // click modifier follows padding(12.dp), taps count only inside the inner area.
    Box(modifier = Modifier
        .padding(horizontal = 15.dp, vertical = 5.5.dp)
        .fillMaxWidth()
        .height(64.dp)
        .background(if (useDarkTheme) Color(0x1FFFFFFF) else Color.White, RoundedCornerShape(6.dp))
        .then(
            if (useDarkTheme) {
                // The dark theme draws no border; only the light theme adds the grey outline.
                Modifier
            } else {
                Modifier.border(1.dp, Color(0xFFEAEAEA), RoundedCornerShape(6.dp))
            }
        )
        .padding(12.dp)
        .noIndicationClickable { onClick() }, contentAlignment = Alignment.Center) {
        Text(
            text = greeting,
            color = if (useDarkTheme) Color(0xFFDDDDDD) else Color.Black,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
private fun ChangePromptButton(model: MemberIMPageModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { model.reqQuestion() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This icon is loaded by a path string rather than through the generated Res accessors.
        ResImage("chat/ai_simple_refresh.webp", modifier = Modifier.size(39.dp))
        Text(
            text = stringResource(Res.string.change_prompt), color = themeColorPurple,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp
        )
    }
}
