/*
 * Builds the bottom chat bar of a voice room screen in Compose, along with the floating mic and
 * playback volume sliders, the action grid shown under the bar, a room notice dialog and a thin
 * scrollbar that the dialog uses. All of them read and write shared state on VoiceRoomIMPageModel,
 * such as mySeat, the volumes, the slider visibility flags and the unread count. Volume slider
 * changes go to VoiceRoomManager first and are then stored on the model. The bar has two looks:
 * collapsed, transparent with round action buttons, and expanded, with a solid background and
 * emoji, action and send controls, which it uses while the keyboard, emoji panel or action panel
 * is open. A long press on the mic button sets micVolumeControlShowing, which MicVolumeSlider
 * watches.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_close
import and.composeapp.generated.resources.common_current_account
import and.composeapp.generated.resources.common_nothing
import and.composeapp.generated.resources.find_title_activity
import and.composeapp.generated.resources.gift
import and.composeapp.generated.resources.ic_conversation_im_action
import and.composeapp.generated.resources.ic_conversation_im_text
import and.composeapp.generated.resources.ic_room_im_emoji
import and.composeapp.generated.resources.ic_room_im_message
import and.composeapp.generated.resources.ic_voice_room_seated_mic_off
import and.composeapp.generated.resources.ic_voice_room_seated_mic_on
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.vector_common_empty_idle
import and.composeapp.generated.resources.vector_ic_activity
import and.composeapp.generated.resources.vector_me_gift_wall
import and.composeapp.generated.resources.voice_room_chat_hint
import and.composeapp.generated.resources.voice_room_gift
import and.composeapp.generated.resources.voice_room_mic_volume
import and.composeapp.generated.resources.voice_room_more_option
import and.composeapp.generated.resources.voice_room_music_volume
import and.composeapp.generated.resources.voice_room_room_disable_chat_hint
import and.composeapp.generated.resources.voice_room_room_notice
import and.composeapp.generated.resources.voice_room_room_notice_none
import and.composeapp.generated.resources.voice_room_room_volume
import and.composeapp.generated.resources.voice_room_take_seat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.widget.BottomPanelLayoutState
import business.message.conversation.team.BottomPanelItem
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.colorBg
import library.extension.color333
import library.extension.color666
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.insetShape
import library.widget.redDotColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.slider.VerticalSlider
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.util.checkPermission
import platform.util.currentTimeMillis
import platform.util.requestPermission
import platform.util.toast
import platform.widget.NetImage

/**
 * The caller owns the text value and the three panel flags and passes them in. The bar never
 * changes those flags itself; it only reports taps through the callbacks, so the caller must
 * update the flags for the layout to switch.
 */
@Composable
fun BottomInputBar(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    imeShowing: Boolean,
    emojiShowing: Boolean,
    actionPanelShowing: Boolean,
    model: VoiceRoomIMPageModel,
    onOpenEmojiClick: () -> Unit,
    onCloseEmojiClick: () -> Unit,
    onSendClick: () -> Unit,
    onSendGiftClick: () -> Unit,
    onShowGift: () -> Unit,
    onOpenActionPanelClick: (Int) -> Unit,
    onCloseActionPanelClick: () -> Unit,
) {
    // One open panel is enough to switch to the expanded look. For example, with only emojiShowing
    // true the bar gets the solid background, dark text and the keyboard icon.
    val showing = imeShowing || emojiShowing || actionPanelShowing
    // Both colors are animated, so switching between collapsed and expanded fades instead of
    // jumping.
    val backgroundColor by animateColorAsState(if (showing) colorBg else Color.Transparent)
    val borderColor by animateColorAsState(if (showing) Color.White else ColorA(0, 0.5f))
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .background(backgroundColor)
                .consumeClick()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The pill takes all width left over after the round buttons, and the button row is
            // emitted only while collapsed. While expanded, the pill therefore fills the whole
            // bar.
            Row(
                Modifier
                    .weight(1F)
                    .roundCornerShape(borderColor, 15.dp)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When chat is disabled, a label naming the current account takes the place of the
                // text field. Tapping the label only shows the disabled chat hint as a toast.
                if (model.disableChat) {
                    // The name falls back in order: the conversation's senderName if it is not
                    // empty, then the account's showName, then an empty string. For example,
                    // senderName "" with showName null gives "", and the next line turns that into
                    // the common_nothing text.
                    val showName = model.conversation?.senderName?.takeIf { it.isNotEmpty() } ?: AccountManager.account.showName.orEmpty()
                    val showNameRes = showName.ifEmpty { stringResource(Res.string.common_nothing) }
                    Text(
                        stringResource(Res.string.common_current_account, showNameRes),
                        Modifier.noIndicationClickable { toast(Res.string.voice_room_room_disable_chat_hint) },
                        color = color666,
                        fontSize = 12.sp
                    )
                }  else {
                    EmojiTextField(
                        modifier = Modifier
                            .weight(1F)
                            .focusRequester(model.focusRequester)
                            .onFocusChanged {
                                // The model counts the field as focused if it has focus itself, if
                                // a child has focus, or if focus is captured.
                                model.emojiTextFieldFocused = it.isFocused || it.hasFocus || it.isCaptured
                            },
                        value = value,
                        onValueChange = onValueChange,
                        textStyle = TextStyle(if (showing) color333 else Color.White, fontSize = 12.sp),
                        hintText = AnnotatedString(stringResource(Res.string.voice_room_chat_hint)),
                        hintTextColor = color666,
                    )
                    // While collapsed, the emoji icon sits inside the pill. While expanded, it
                    // moves to the trailing controls below, where it toggles with the keyboard
                    // icon.
                    if (!showing) {
                        ResImage(
                            Res.drawable.ic_room_im_emoji,
                            Modifier.align(Alignment.CenterVertically).size(20.dp)
                                .noIndicationClickable(onClick = onOpenEmojiClick),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }

                if (showing) {
                    // While the emoji panel is open, the keyboard-style icon closes it instead of
                    // opening it again.
                    if (emojiShowing) {
                        ResImage(
                            Res.drawable.ic_conversation_im_text,
                            Modifier.size(32.dp).noIndicationClickable(onClick = onCloseEmojiClick)
                        )
                    } else {
                        ResImage(
                            Res.drawable.ic_room_im_emoji, Modifier.size(26.dp)
                                .noIndicationClickable(onClick = onOpenEmojiClick), colorFilter = ColorFilter.tint(darkTextColor)
                        )
                    }

                    // The trailing control depends on the text. An empty field shows the action
                    // panel toggle, and any typed text, such as "hi", replaces it with the send
                    // button until the field is empty again.
                    if (value.text.isEmpty()) {
                        ResImage(
                            Res.drawable.ic_conversation_im_action,
                            Modifier.size(32.dp).noIndicationClickable {
                                // The same icon toggles the action panel, so it is opened with
                                // index 0 only when the panel is not showing.
                                if (actionPanelShowing) {
                                    onCloseActionPanelClick()
                                } else {
                                    onOpenActionPanelClick(0)
                                }
                            })
                    } else {
                        Text(stringResource(Res.string.send),
                            Modifier.roundCornerShape(ColorA(0xC363), 4.dp).noIndicationClickable(onClick = onSendClick)
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = Color.White, fontSize = 15.sp
                        )
                    }
                }
            }
            // The round buttons appear only while collapsed: private chat, the first external gift
            // if there is one, gifts, room management when allowed, then either take seat or the
            // mic toggle.
            if (!showing) {
                Box(Modifier.size(34.dp).background(ColorA(0, 0.5F), CircleShape).noIndicationClickable {
                    // The lambda passed to showPrivateChatDialog refreshes the unread count, so
                    // the red dot below can reflect messages read in that dialog.
                    showPrivateChatDialog(model) {
                        model.refreshUnreadCount()
                    }
                }, contentAlignment = Alignment.TopStart) {
                    ResImage(Res.drawable.ic_room_im_message, Modifier.size(22.dp).align(Alignment.Center))
                    // The red dot is drawn only for a positive count; zero or a negative value
                    // hides it.
                    if (model.privateChatUnreadCount > 0) {
                        Spacer(Modifier.padding(end = 5.dp, top = 6.dp).size(8.dp)
                            .background(redDotColor, CircleShape).align(Alignment.TopEnd)
                        )
                    }
                }
                // Only the first entry of externalGifts gets a shortcut, and an empty list shows
                // no icon.
                model.externalGifts.getOrNull(0)?.let {
                    NetImage(
                        it.icon,
                        Modifier.size(34.dp).noIndicationClickable(onClick = onSendGiftClick)
                            .background(ColorA(0, 0.5F), CircleShape).padding(5.dp),
                    )
                }
                BottomButton(Res.drawable.voice_room_gift, onShowGift)

                val mySeat = model.mySeat
                val creatorGuildId = model.chatRoom?.creator?.guildId
                // The management button shows if the user's seat has memberRole 2, or if the room
                // creator's guild id is not empty and equals the account profile's guild id. The
                // emptiness check stops an empty creator id from matching an account whose guild
                // id is also empty.
                if ((mySeat != null && mySeat.memberRole == 2) || (creatorGuildId?.isNotEmpty() == true && creatorGuildId == AccountManager.profile.account?.guildId)) {
                    // The more-options button opens the room management sheet (owner or guild).
                    BottomButton(Res.drawable.voice_room_more_option) {
                        showAgencyControlDialog(model)
                    }
                }

                // Without a seat, the button takes a seat. The silence check comes first, then
                // takeSeatMode 1 opens the permit dialog with false, and any other mode calls
                // takeSeat directly.
                if (model.mySeat == null) {
                    BottomButton(Res.drawable.voice_room_take_seat) {
                        // mySilencedAt is compared with the current time in milliseconds, so a
                        // value one minute ahead blocks for that minute, while any time already
                        // past lets the user continue.
                        if (model.mySilencedAt > currentTimeMillis()) {
                            toast("你在此房间已被禁言")
                        } else if (model.takeSeatMode == 1) {
                            showPermitTakeSeatDialog(model, false)
                        } else {
                            model.takeSeat()
                        }
                    }
                } else {
                    // Because the key is null, the gesture detector is not restarted on
                    // recomposition. The tap and long press handlers read model.mySeat and
                    // mySilencedAt when they fire, so they use the current values.
                    Box(Modifier.pointerInput(null) {
                        detectTapGestures(onLongPress = {
                            model.micVolumeControlShowing = true
                        }, onTap = {
                            if (model.mySeat?.micStatus == Seat.MIC_STATUS_OPEN) {
                                model.closeMic()
                            } else {
                                // If permission is already granted, only the silence check stands
                                // between the tap and openMic.
                                checkPermission(2) { isGranted, isFirstDenied ->
                                    if (isGranted) {
                                        if (model.mySilencedAt > currentTimeMillis()) {
                                            toast("你在此房间已被禁言")
                                        } else {
                                            model.openMic()
                                        }
                                    } else {
                                        // On denial, an explanation dialog comes first, and its
                                        // confirm action asks the system for permission.
                                        showAlertDialog(null, "为了能够访问麦克风，请允许录音权限", "继续", {
                                            requestPermission(2) { isGranted, shouldShowRationale ->
                                                if (!isGranted) {
                                                    // If permission is refused again,
                                                    // shouldShowRationale picks which of two refusal
                                                    // messages to show.
                                                    if (shouldShowRationale) {
                                                        showAlertDialog(null, "您或系统拒绝了录音权限，无法语音聊天", "确定")
                                                    } else {
                                                        showAlertDialog(null, "您或系统拒绝了录音权限，请手动开启", "确定")
                                                    }
                                                } else {
                                                    // A grant from the request gets the same silence
                                                    // check as an existing grant, so a silenced user
                                                    // cannot open the mic by either path.
                                                    if (model.mySilencedAt > currentTimeMillis()) {
                                                        toast("你在此房间已被禁言")
                                                    } else {
                                                        model.openMic()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        })
                    }, contentAlignment = Alignment.TopStart) {
                        // A micStatus of 1 shows the mic-on icon. Any other status, or having no
                        // seat, shows the mic-off icon.
                        val seatMicRes = model.mySeat?.micStatus?.let { if (it == 1) Res.drawable.ic_voice_room_seated_mic_on else Res.drawable.ic_voice_room_seated_mic_off } ?: Res.drawable.ic_voice_room_seated_mic_off
                        ResImage(
                            seatMicRes,
                            Modifier
                                .size(34.dp)
                                .background(ColorA(0, 0.5F), CircleShape)
                                .clip(insetShape(LocalDensity.current,7.dp, 7.dp, 7.dp, 7.dp)),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Gives the round buttons the same look: a 34dp half-transparent black circle with the icon inset
 * by 6dp.
 */
@Composable
private fun BottomButton(resource: DrawableResource, onClick: () -> Unit) {
    ResImage(resource, Modifier.size(34.dp).noIndicationClickable(onClick = onClick)
        .background(ColorA(0, 0.5F), CircleShape).padding(6.dp)
    )
}

/**
 * Visibility follows model.micVolumeControlShowing. The panel slides up from its own bottom edge
 * and sits 60dp above the bottom start corner, clipped so the slide stays inside its bounds.
 */
@Composable
fun BoxScope.MicVolumeSlider(model: VoiceRoomIMPageModel) {
    AnimatedVisibility(
        model.micVolumeControlShowing,
        Modifier.navigationBarsPadding()
            .padding(start = 10.dp, bottom = 60.dp)
            .clipToBounds().align(Alignment.BottomStart),
        slideInVertically { it },
        slideOutVertically { it }
    ) {
        Column(
            Modifier.roundCornerShape(ColorA(0, 0.5F), 8.dp).padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(Res.string.voice_room_mic_volume), color = Color.White, fontSize = 14.sp)
            // The slider runs from 0 to 200. Each change is truncated to Int, for example 123.7
            // becomes 123, applied through VoiceRoomManager, and then stored on the model so the
            // thumb redraws at that value.
            VerticalSlider(
                model.micVolume.toFloat(),
                {
                    it.toInt().run {
                        VoiceRoomManager.setMicVolume(this)
                        model.micVolume = this
                    }
                },
                thumbColor = ColorA(0xFFCE1F),
                trackColor = Color.Transparent,
                trackSize = DpSize(4.dp, 100.dp),
                thumbSize = DpSize(10.dp, 4.dp),
                valueRange = 0F..200F,
                trackShape = RoundedCornerShape(2.dp),
                thumbShape = RoundedCornerShape(2.dp),
            )
        }
    }
}

/**
 * Visibility follows model.playVolumeControlShowing, and the panel grows from and shrinks toward
 * its bottom start corner. It is placed 50dp from the start, beside where the mic slider appears.
 */
@Composable
fun BoxScope.PlayVolumeSlider(model: VoiceRoomIMPageModel) {
    AnimatedVisibility(
        model.playVolumeControlShowing,
        Modifier.navigationBarsPadding()
            .padding(start = 50.dp, bottom = 60.dp)
            .align(Alignment.BottomStart),
        expandIn(expandFrom = Alignment.BottomStart),
        shrinkOut(shrinkTowards = Alignment.BottomStart)
    ) {
        Row(
            Modifier.roundCornerShape(ColorA(0, 0.5F), 8.dp).padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(Res.string.voice_room_room_volume), color = Color.White, fontSize = 14.sp)
                // The room volume is set the same way as the mic volume: truncated, sent to
                // VoiceRoomManager, then stored in speakerVolume.
                VerticalSlider(
                    model.speakerVolume.toFloat(),
                    {
                        it.toInt().run {
                            VoiceRoomManager.setSpeakerVolume(this)
                            model.speakerVolume = this
                        }
                    },
                    thumbColor = ColorA(0xFFCE1F),
                    trackColor = Color.Transparent,
                    trackSize = DpSize(4.dp, 100.dp),
                    thumbSize = DpSize(10.dp, 4.dp),
                    valueRange = 0F..200F,
                    trackShape = RoundedCornerShape(2.dp),
                    thumbShape = RoundedCornerShape(2.dp),
                )
            }
            // The music slider appears only when the user holds a seat with memberRole 2. Without
            // a seat, only the room volume slider is shown.
            model.mySeat?.let {
                if (it.memberRole == 2) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(stringResource(Res.string.voice_room_music_volume), color = Color.White, fontSize = 14.sp)
                            VerticalSlider(
                                model.musicVolume.toFloat(),
                                {
                                    it.toInt().run {
                                        VoiceRoomManager.setMusicVolume(this)
                                        model.musicVolume = this
                                    }
                                },
                                thumbColor = ColorA(0xFFCE1F),
                                trackColor = Color.Transparent,
                                trackSize = DpSize(4.dp, 100.dp),
                                thumbSize = DpSize(10.dp, 4.dp),
                                valueRange = 0F..200F,
                                trackShape = RoundedCornerShape(2.dp),
                                thumbShape = RoundedCornerShape(2.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The grid is given imeHeight as its height, so the panel fills the space the keyboard would take.
 * Each item first resets the panel layout state and then reports an index to showSendGiftCallback.
 */
@Composable
fun BottomActionPanel(bottomPanelLayoutState: BottomPanelLayoutState, imeHeight: Dp, showSendGiftCallback: (Int) -> Unit) {
    // The list has no remember keys, so it is built once per composition entry. Each Triple holds
    // the icon, a pair of label and red-dot flag, and the click action. The gift entry reports 0
    // and the activity entry reports 1.
    val list = remember {
        listOf(
            Triple(
                Res.drawable.vector_me_gift_wall, Res.string.gift to false
            ) { bottomPanelLayoutState.reset(); showSendGiftCallback(0) },
            Triple(
                Res.drawable.vector_ic_activity, Res.string.find_title_activity to false
            ) { bottomPanelLayoutState.reset(); showSendGiftCallback(1) },
        )
    }
    // There are four fixed columns, so the two entries fill the first two cells of a single row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4), Modifier.fillMaxWidth().height(imeHeight).background(ColorA(0xF7)).padding(top = 36.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp), horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        items(list.size) {
            BottomPanelItem(
                list[it].first, stringResource(list[it].second.first),
                showRedDot = list[it].second.second,
                onClick = list[it].third
            )
        }
    }
}

/**
 * This is a plain function, not a composable. The notice is read once when it is called, and the
 * dialog's content lambda shows either a placeholder or the scrollable text.
 */
fun showRoomNoticeDialog(model: VoiceRoomIMPageModel) {
    val notice = model.chatRoom?.notice
    showAlertDialog(Res.string.voice_room_room_notice, {
        // A null or empty notice shows the empty icon and the none text instead of the text area.
        if (notice.isNullOrEmpty()) {
            HeightSpace(32.dp)
            ResImage(Res.drawable.vector_common_empty_idle, Modifier.size(64.dp).align(Alignment.CenterHorizontally))
            HeightSpace(8.dp)
            Text(
                stringResource(Res.string.voice_room_room_notice_none), Modifier.size(64.dp)
                    .align(Alignment.CenterHorizontally), color = color333, fontSize = 16.sp, fontWeight = FontWeight.Medium
            )
        } else {
            // The scrollbar is shown by comparing the measured text height with the row height,
            // which is capped at 350dp. Both start at 0, so no bar appears until the first layout
            // reports sizes.
            val scrollState = rememberScrollState()
            var textHeight by remember { mutableStateOf(0) }
            var containerHeight by remember { mutableStateOf(0) }
            Row(
                Modifier.heightIn(max = 350.dp).onSizeChanged { size ->
                    containerHeight = size.height
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    notice, Modifier.weight(1f).verticalScroll(scrollState), color = color333, fontSize = 14.sp,
                    onTextLayout = { result ->
                        textHeight = result.size.height
                    }
                )
                // For example, text measuring 1500px in a row capped at 1000px shows the bar,
                // while text that fits leaves both heights equal and hides it.
                if (textHeight > containerHeight) {
                    VerticalScrollbar(scrollState, containerHeight, Modifier.padding(start = 4.dp))
                }
            }
        }
    },
        Res.string.common_close
    )
}

/**
 * Draws a 4dp track as tall as the viewport, with a thumb sized and placed from scrollState.value
 * and maxValue. viewportHeight is in pixels and is converted to dp.
 */
@Composable
fun VerticalScrollbar(scrollState: ScrollState, viewportHeight: Int, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val viewportHeightDp = with(density) { viewportHeight.toDp() }
    val totalHeight = viewportHeightDp.value
    // The thumb's share of the track equals the viewport's share of all the content. For example,
    // a 600px viewport with maxValue 1200 gives 600 / 1800, one third of the track, but never less
    // than 20dp.
    val thumbHeight = ((viewportHeight.toFloat() / (scrollState.maxValue + viewportHeight).toFloat() * totalHeight).dp).coerceAtLeast(20.dp)
    val maxOffset = totalHeight - thumbHeight.value
    // When nothing can scroll, maxValue is 0, and the fraction is set to 0 to avoid dividing by
    // it.
    val fraction = if (scrollState.maxValue > 0) scrollState.value.toFloat() / scrollState.maxValue else 0f
    // For example, a 200dp track with a 50dp thumb, scrolled halfway, puts the thumb 75dp from the
    // top.
    val offsetY = (maxOffset * fraction).dp
    Box(modifier.height(viewportHeightDp).width(4.dp).background(ColorA(0, 0.1F), RoundedCornerShape(2.dp)), contentAlignment = Alignment.TopStart) {
        Box(
            Modifier.offset(y = offsetY) // 滑块位置：滑动比例 × (可视高度 - 滑块高度)
                .fillMaxWidth().height(thumbHeight).background(ColorA(0, 0.35F), RoundedCornerShape(1.5.dp))
        )
    }
}
