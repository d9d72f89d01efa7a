/*
 * Builds a bottom comment input bar that switches between the soft keyboard, a drawable-emoji
 * panel and a quick emoji bar. BottomInputPanel owns the state: text, focus, whether the emoji
 * panel is open or pinned, and the tallest keyboard height seen so far. It reacts to changes in
 * the IME inset and to panelAction commands, and reports a collapse to the caller through
 * onPanelActionCallback with action 1. BottomInputPanelContent is stateless and only lays out that
 * state, passing user actions back through callbacks. EmojiPanel enforces maxLength by measuring
 * the text with EmojiManager before it accepts an inserted emoji.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.beyond_limit
import and.composeapp.generated.resources.discuss_together
import and.composeapp.generated.resources.ic_feed_detail_gift
import and.composeapp.generated.resources.ic_switch_emoji_keyboard
import and.composeapp.generated.resources.ic_switch_keyboard_emoji
import and.composeapp.generated.resources.send
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.emoji.DrawableEmojiPanel
import business.emoji.model.bean.DrawableEmoji
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.WidthSpace
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.stringResource
import platform.util.log
import platform.util.toast

/**
 * panelAction 1 hides the keyboard and 2 shows it; any other value does nothing in the effect
 * below. The bar stays composed while showInput is true or while the keyboard, focus, the emoji
 * panel or action 2 is active, so hiding showInput in the middle of an edit does not remove it.
 */
@Composable
fun BottomInputPanel(
    panelAction: Int,
    showInput: Boolean = true,
    hint: String? = null,
    initText: String = "",
    onPanelActionCallback: (panelAction: Int, initText: String, showEmojiPanel: Boolean) -> Unit,
    showGiftIcon: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    color: Color = color333,
    fontSize: TextUnit = 14.sp,
    clickGift: ((Any?) -> Unit)? = null,
    onTextChange: ((inputText: String) -> Unit)? = null,
    onSend: (inputText: String) -> Unit
) {
    LogCompositions("BottomInputPanel")
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val imeWindowInset = WindowInsets.ime
    val imeBottom = imeWindowInset.getBottom(LocalDensity.current)
    // Both values are keyed on initText, so a different initText from the caller resets the field
    // and the send state and discards typed text. Plain remember means neither survives
    // recreation.
    val sendBtnEnable = remember(initText) { mutableStateOf(initText.isNotEmpty()) }
    val textInputContent = remember(initText) { mutableStateOf(TextFieldValue(initText)) }
    // Saveable, so the first keyboard-hidden effect run is swallowed only once, at initial
    // composition, and not again after recreation.
    val isFirst = rememberSaveable { mutableStateOf(true) }
    val focused = rememberSaveable { mutableStateOf(false) }
    val showEmojiPanel = rememberSaveable { mutableStateOf(false) }
    val pinEmojiPanel = rememberSaveable { mutableStateOf(false) }
    // The keyboard counts as visible whenever the IME inset has any bottom pixels.
    val isImeVisible = imeBottom > 0

    // Focus is requested before show() so the keyboard opens for this text field, and then focused
    // is marked true.
    fun showKeyboardPanel(
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        focused: MutableState<Boolean>
    ) {
        log("BottomInputPanel::showKeyboardPanel invoke")
        focusRequester.requestFocus()
        keyboardController?.show()
        focused.value = true
    }

    // Acts only if the keyboard was visible in the composition that captured isImeVisible. Lambdas
    // built in an earlier composition pass that older value.
    fun hideKeyboardPanel(
        isImeVisible: Boolean,
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        focused: MutableState<Boolean>
    ) {
        if (isImeVisible) {
            log("BottomInputPanel::hideKeyboardPanel invoke")
            focusRequester.freeFocus()
            keyboardController?.hide()
            focused.value = false
        }
    }

    // Runs on first composition and on each visibility flip. Because focused is assigned first,
    // the inner check reduces to the keyboard being hidden. On the initial run isFirst is cleared
    // and nothing is reported. On any later close, action 1 is sent with the current text and the
    // emoji flag, which is already true when the close came from switching to emoji.
    LaunchedEffect(isImeVisible) {
        focused.value = isImeVisible
        if (!isImeVisible && !focused.value) {
            if (isFirst.value) {
                isFirst.value = false
                return@LaunchedEffect
            }
            // 隐藏输入面板
            onPanelActionCallback(1, textInputContent.value.text, showEmojiPanel.value)
        }
    }

    // Holds the largest keyboard height in dp, excluding the navigation bar, and never shrinks. It
    // stays 0 until the keyboard first appears, which makes EmojiPanel fall back to 250dp.
    val maxKeyboardHeight = remember { mutableStateOf(0.dp) }
    // Saveable, so growth or shrinkage of the IME is detected across recompositions and
    // recreation.
    val previousImeBottom = rememberSaveable {
        mutableStateOf(imeBottom)
    }

    // If the keyboard grows while the emoji panel is open and the field is focused, the keyboard
    // has replaced the panel, so the panel closes. If the keyboard shrinks with the panel closed,
    // the pin is dropped so the layout returns to imePadding mode.
    if (previousImeBottom.value < imeBottom) {
        if (showEmojiPanel.value && focused.value) {
            showEmojiPanel.value = false
        }
    } else if (previousImeBottom.value > imeBottom) {
        if (!showEmojiPanel.value) {
            pinEmojiPanel.value = false
        }
    }
    // Written during composition after the comparison, so the next composition compares against
    // this pass's value.
    previousImeBottom.value = imeBottom
    if (isImeVisible) {
        with(LocalDensity.current) {
            // Example: an IME bottom of 300dp with a 48dp navigation bar gives a keyboard height
            // of 252dp.
            val tempKbH = imeWindowInset.getBottom(LocalDensity.current).toDp() -
                    WindowInsets.navigationBars.getBottom(LocalDensity.current).toDp()
            if (tempKbH > maxKeyboardHeight.value) {
                maxKeyboardHeight.value = tempKbH
            }
        }
    }

    // Restarts only when panelAction changes, so sending the same action twice in a row does not
    // run it again. hideKeyboardPanel uses the visibility from the launching composition.
    LaunchedEffect(panelAction) {
        log("BottomInputPanel::panelAction $panelAction")
        when (panelAction) {
            1 -> {
                // 关闭输入面板
                hideKeyboardPanel(isImeVisible, focusRequester, keyboardController, focused)
            }

            2 -> {
                showKeyboardPanel(focusRequester, keyboardController, focused)
            }
        }
    }

    // Any one of these conditions keeps the content composed, for example while the emoji panel is
    // open and the keyboard is hidden.
    if (showInput || panelAction == 2 || showEmojiPanel.value || isImeVisible || focused.value) {
        BottomInputPanelContent(
            showEmojiPanel = showEmojiPanel.value,
            pin = pinEmojiPanel.value,
            isImeVisible = isImeVisible,
            focused = focused.value,
            value = textInputContent.value,
            enableSendBtn = sendBtnEnable.value,
            showGiftIcon = showGiftIcon,
            maxKeyboardHeight = maxKeyboardHeight.value,
            hint = hint,
            color = color,
            fontSize = fontSize,
            requester = focusRequester,
            onHideKeyboardPanel = {
                hideKeyboardPanel(isImeVisible, focusRequester, keyboardController, focused)
                pinEmojiPanel.value = false
            },
            onHideEmojiPanel = {
                showEmojiPanel.value = false
                pinEmojiPanel.value = false
                onPanelActionCallback(1, textInputContent.value.text, showEmojiPanel.value)
            },
            onEmojiToggle = {
                if (showEmojiPanel.value) {
                    // Switching back to the keyboard: the field is focused and the keyboard shown,
                    // and the flag below then turns the emoji panel off.
                    showKeyboardPanel(
                        focusRequester,
                        keyboardController,
                        focused
                    )
                } else {
                    // The pin is set before the keyboard hides and before showEmojiPanel flips, so
                    // the container immediately stops using imePadding and fillMaxSize.
                    pinEmojiPanel.value = true
                    hideKeyboardPanel(isImeVisible, focusRequester, keyboardController, focused)
                }
                showEmojiPanel.value = !showEmojiPanel.value
            },
            onTextChange = {
                textInputContent.value = it
                sendBtnEnable.value = it.text.isNotEmpty()
                onTextChange?.invoke(it.text)
            },
            onSend = {
                textInputContent.value = textInputContent.value.copy(text = "")
                coroutineScope.launch {
                    // isImeVisible is the value captured when this lambda was built. When sending
                    // from the emoji panel with no keyboard, the panel and pin are cleared.
                    // hideKeyboardPanel does nothing there because it receives false.
                    if (isImeVisible.not()) {
                        // 没有打开键盘
                        hideKeyboardPanel(isImeVisible, focusRequester, keyboardController, focused)
                        showEmojiPanel.value = false
                        pinEmojiPanel.value = false
                    }
                }
                onSend(it)
            },
            clickGift = clickGift,
            maxLength = maxLength
        )
    }
}

/**
 * Stateless layout: a tap-to-dismiss area over an input row, an optional quick emoji bar and an
 * optional emoji panel, stacked from the bottom.
 */
@Composable
private fun BottomInputPanelContent(
    showEmojiPanel: Boolean,
    pin: Boolean,
    isImeVisible: Boolean,
    focused: Boolean,
    value: TextFieldValue,
    enableSendBtn: Boolean,
    showGiftIcon: Boolean,
    maxKeyboardHeight: Dp,
    hint: String?,
    color: Color,
    fontSize: TextUnit,
    requester: FocusRequester,
    onHideKeyboardPanel: () -> Unit,
    onHideEmojiPanel: () -> Unit,
    onEmojiToggle: () -> Unit,
    onTextChange: (TextFieldValue) -> Unit,
    onSend: (String) -> Unit,
    clickGift: ((Any?) -> Unit)?,
    maxLength: Int
) {
    // With no emoji panel and no pin, the box fills the screen and is padded by the IME so the
    // input row sits above the keyboard. Otherwise it only fills the width, and the emoji panel
    // takes the keyboard's place.
    Box(
        modifier = if (showEmojiPanel.not() && pin.not()) Modifier
            .imePadding()
            .fillMaxSize() else {
            Modifier
                .fillMaxWidth()
        }, contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // A tap above the bar hides the keyboard if it is open, or closes the emoji panel and
            // reports the collapse if that panel is open. Otherwise the area does not react to
            // taps.
            val clickModifier = if (isImeVisible) {
                Modifier.noIndicationClickable {
                    onHideKeyboardPanel()
                }
            } else if (showEmojiPanel) {
                Modifier.noIndicationClickable {
                    onHideEmojiPanel()
                }
            } else {
                Modifier
            }
            // Weight 1 makes this empty box take all the space above the bar, which is what the
            // dismiss tap hits.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F)
                    .then(clickModifier)
            ) {}
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFE9E9E9))
                        .align(Alignment.TopStart)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 8.dp)
                            .weight(1F),
                        contentAlignment = Alignment.Center
                    ) {
                        // Input Wrap Layout
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(1F)
                                .background(colorBg, shape = RoundedCornerShape(4.dp))
                                .noIndicationClickable {
                                    // A tap anywhere on the rounded input background focuses the
                                    // field, not just a tap on the text itself.
                                    requester.requestFocus()
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            val textStyle = TextStyle(
                                color = color,
                                fontSize = fontSize
                            )
                            // The hint falls back to the discuss_together string when hint is
                            // null, and maxLength is passed through to the field.
                            EmojiTextField(
                                value = value,
                                onValueChange = onTextChange,
                                modifier = Modifier
                                    .weight(1F)
                                    .padding(start = 8.dp, top = 6.dp, bottom = 8.dp)
                                    .focusRequester(requester),
                                textStyle = textStyle,
                                hintText = AnnotatedString(
                                    hint
                                        ?: stringResource(Res.string.discuss_together)
                                ),
                                hintTextColor = lightTextColor,
                                maxLength = maxLength
                            )
                            WidthSpace(4.dp)
                            Box(
                                modifier = Modifier.padding(horizontal = 0.dp, vertical = 6.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The icon shows the keyboard glyph while the emoji panel is open
                                // and the emoji glyph otherwise. Tapping it runs onEmojiToggle.
                                ResImage(
                                    if (showEmojiPanel) Res.drawable.ic_switch_keyboard_emoji else Res.drawable.ic_switch_emoji_keyboard,
                                    modifier = Modifier
                                        .size(24.dp)
                                        .noIndicationClickable(onClick = onEmojiToggle)
                                )
                            }
                            WidthSpace(10.dp)
                        }
                    }
                    // The send button appears while the field is focused or the emoji panel is
                    // open. Otherwise the gift button appears, but only if showGiftIcon is set.
                    if (focused || showEmojiPanel) {
                        // 发送按钮
                        SendButton(enableSendBtn, value, onSend)
                    } else if (!focused) {
                        if (showGiftIcon) {
                            // 礼物按钮
                            GiftButton(clickGift)
                        }
                    }
                    // Trailing space is added only when the send button is shown.
                    WidthSpace(if (focused || showEmojiPanel) 12.dp else 0.dp)
                }
            }
            // 键盘或表情面板打开时显示快捷评论表情栏
            if (isImeVisible || showEmojiPanel || pin) {
                // stringResource is composable, so the limit message is read here and not inside
                // the click lambda.
                val s = stringResource(Res.string.beyond_limit)
                // Keyed on the current value, so a click inserts into the latest text and not into
                // the text captured at an earlier composition.
                val onCommentPinnedEmojiSelected = remember(value, maxLength, s, onTextChange) {
                    { emoji: DrawableEmoji ->
                        // 快捷评论表情点击处理
                        insertPinnedCommentEmoji(emoji, value, maxLength, s, onTextChange)
                    }
                }
                CommentPinnedEmojiBar(onInsert = onCommentPinnedEmojiSelected)
            }
            // The emoji panel also shows while only pinned, which covers the moment the keyboard
            // is hiding before showEmojiPanel turns true.
            if (showEmojiPanel || pin) EmojiPanel(maxKeyboardHeight, value, maxLength, onTextChange)
        }
    }
}

/**
 * When enabled, the button uses the app colors and is clickable. When disabled, it is a grey,
 * non-clickable box.
 */
@Composable
private fun RowScope.SendButton(
    enableSendBtn: Boolean,
    value: TextFieldValue,
    onSend: (String) -> Unit
) {
    // Send Button
    Column(
        modifier = Modifier
            .align(Alignment.Bottom)
            .padding(horizontal = 0.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        val sendModifier = if (enableSendBtn) {
            Modifier
                .roundCornerShape(
                    colors = appButtonColors, // button color
                    size = 4.dp // corner size
                )
                .noIndicationClickable {
                    // The current text is checked again at click time, so empty text is never sent
                    // even if the enable flag lags behind.
                    if (value.text.isNotEmpty()) {
                        onSend(value.text)
                    }
                }
        } else {
            Modifier.background(Color(0xFFCECECE), RoundedCornerShape(4.dp))
        }
        Row(
            modifier = Modifier
                .size(
                    width = 56.dp,
                    height = 36.dp
                )
                .then(sendModifier),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(Res.string.send),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * A tap passes null to clickGift. If no callback is given, the tap does nothing.
 */
@Composable
private fun RowScope.GiftButton(clickGift: ((Any?) -> Unit)?) {
    // Gift Button
    Column(
        modifier = Modifier
            .align(Alignment.Bottom)
            .padding(start = 5.dp, end = 15.dp, bottom = 15.dp)
            .noIndicationClickable {
                clickGift?.invoke(null)
            },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        ResImage(
            res = Res.drawable.ic_feed_detail_gift,
            modifier = Modifier
                .size(24.dp)
        )
    }
}

/**
 * The emoji grid sits below the bar. Each insert is checked against maxLength using EmojiManager's
 * emoji-aware length.
 */
@Composable
private fun EmojiPanel(
    maxKeyboardHeight: Dp,
    value: TextFieldValue,
    maxLength: Int,
    onTextChange: (TextFieldValue) -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        val s = stringResource(Res.string.beyond_limit)
        val onEmojiSelected = remember(value, maxLength, s, onTextChange) {
            { emoji: DrawableEmoji ->
                val newValue = EmojiManager.insertEmoji(value, emoji.text)
                val emojiList = EmojiManager.parseEmojiSections(newValue.text)
                if (EmojiManager.calculateEmojiTextLength(emojiList) > maxLength) {
                    toast(s)
                } else {
                    onTextChange(newValue)
                }
            }
        }

        // Keyed on value, so each delete removes from the current text and not from stale text.
        val onDelete = remember(value, onTextChange) {
            {
                onTextChange(EmojiManager.deleteEmoji(value))
            }
        }
        DrawableEmojiPanel(
            onInsert = onEmojiSelected,
            onDelete = onDelete,
            modifier = Modifier
                .fillMaxWidth()
                .height(if (maxKeyboardHeight == 0.dp) 250.dp else maxKeyboardHeight)
        )

    }
}
