/*
 * Builds the voice room's two overflow menus and the actions behind their tiles. showMoreDialog
 * slides a panel down from the top of the screen. That panel is drawn by MoreContent and holds the
 * speaker-mute, refresh, share, report and close/exit tiles, plus a moderation row for accounts
 * with supervise rights. showAgencyControlDialog opens a bottom sheet of room-management tiles and
 * a play-mode picker. Both menus act on one VoiceRoomIMPageModel: they read its seats, chatRoom,
 * conversation and game, set flags such as captureBg, showSayHi and playVolumeControlShowing, and
 * start coroutines in its viewModelScope. VoiceRoomOption is the shared icon-and-label tile, and
 * refreshRoom rebuilds the audio engine and restores the caller's mic state.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat
import business.message.room.voice.widget.voiceRoomShareHostAvatar
import business.message.room.voice.widget.voiceRoomShareHostName
import business.message.room.voice.widget.voiceRoomShareTopic
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_say_hi_float
import and.composeapp.generated.resources.ic_voice_room
import and.composeapp.generated.resources.ic_voice_room_global_mute
import and.composeapp.generated.resources.ic_voice_room_global_no_mute
import and.composeapp.generated.resources.ic_voice_room_more_close
import and.composeapp.generated.resources.ic_voice_room_more_report
import and.composeapp.generated.resources.ic_voice_room_refresh
import and.composeapp.generated.resources.ic_voice_room_share
import and.composeapp.generated.resources.ic_voice_room_violation
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.vip_my_coin_invite
import and.composeapp.generated.resources.voice_room_block_list
import and.composeapp.generated.resources.voice_room_clear_charm
import and.composeapp.generated.resources.voice_room_clear_screen
import and.composeapp.generated.resources.voice_room_close_room
import and.composeapp.generated.resources.voice_room_exit_room
import and.composeapp.generated.resources.voice_room_invite_join_party_hint
import and.composeapp.generated.resources.voice_room_message_content_reset
import and.composeapp.generated.resources.voice_room_message_content_reset_alert_message
import and.composeapp.generated.resources.voice_room_message_content_warn
import and.composeapp.generated.resources.voice_room_message_content_warn_alert_message
import and.composeapp.generated.resources.voice_room_notice_content_reset
import and.composeapp.generated.resources.voice_room_notice_content_reset_alert_message
import and.composeapp.generated.resources.voice_room_notice_content_warn
import and.composeapp.generated.resources.voice_room_notice_content_warn_alert_message
import and.composeapp.generated.resources.voice_room_room_dissolve
import and.composeapp.generated.resources.voice_room_room_dissolve_alert_message
import and.composeapp.generated.resources.voice_room_room_refresh
import and.composeapp.generated.resources.voice_room_room_share
import and.composeapp.generated.resources.voice_room_room_warn
import and.composeapp.generated.resources.voice_room_room_warn_alert_message
import and.composeapp.generated.resources.voice_room_set_mute_off
import and.composeapp.generated.resources.voice_room_set_mute_on
import and.composeapp.generated.resources.voice_room_setting
import and.composeapp.generated.resources.voice_room_supervise
import and.composeapp.generated.resources.voice_room_tourist_list
import and.composeapp.generated.resources.voice_room_welcome_set
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.find.formatMillisToTime
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.room.voice.widget.voiceRoomShareHostAvatar
import business.message.room.voice.widget.voiceRoomShareHostName
import business.message.room.voice.widget.voiceRoomShareTopic
import business.share.showShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.toArrayList
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showAnimatedDialog
import library.widget.dialog.showBottomDialog
import library.widget.dialog.showBottomSheetDialog
import library.widget.dialog.showInputDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.quitGame
import platform.terminateGame
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.widget.NetImage
import imlib.model.bean.Conversation
import platform.util.writeString

/**
 * Draws one menu tile: a 45 dp icon with a one-line, centred, ellipsized label under it, 4 dp
 * apart. A tap calls onClick and a long press calls onLongPress if one was given. Callers pass
 * Modifier.weight(1f) when tiles share a Row, so each tile gets an equal share of the width.
 */
@Composable
fun VoiceRoomOption(
    name: String,
    icon: DrawableResource,
    border: Boolean,
    modifier: Modifier = Modifier,
    onLongPress: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // Taps are handled by detectTapGestures, not clickable, so one detector can report both tap
    // and long press; no ripple or indication is drawn.
    Column(
        modifier = modifier.pointerInput(null) {
            detectTapGestures(
                onLongPress = { onLongPress?.invoke() },
                onTap = {
                    onClick()
                }
            )
        },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With border set, the circle outline sits on the 45 dp box and the 12 dp padding inside
        // it shrinks the drawn icon to 45 − 2 × 12 = 21 dp. Without border, the icon fills all 45
        // dp.
        if (border) {
            ResImage(
                icon,
                Modifier.size(45.dp)
                    .border(0.2.dp, Color.White, CircleShape)
                    .padding(12.dp)
            )
        } else {
            ResImage(
                icon,
                Modifier.size(45.dp)
            )
        }
        // fillMaxWidth together with maxLines = 1 means a long label is cut with an ellipsis at
        // the tile's width instead of widening the tile.
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth(),
            color = color999,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Shows the top menu over the room page. The backdrop flag captureBg is raised before the dialog
 * opens, and it is cleared together with bitmap when the dialog closes.
 */
fun showMoreDialog(model: VoiceRoomIMPageModel) {
    model.run {
        // captureBg is set to true when no game is running, or when the running game has type 0.
        // For any other game type the flag is left as it was.
        if (game != null) {
            if (game?.type == 0) {
                captureBg = true
            }
        } else {
            captureBg = true
        }
        // The dim layer is turned off, and the panel slides in from above its own height (offset
        // −height) and back out the same way. BlurMask inside the content is given the model and
        // draws the backdrop.
        showAnimatedDialog(
            backgroundDimEnabled = false,
            alignment = Alignment.TopCenter,
            enter = slideInVertically(
                initialOffsetY = { -it }
            ),
            exit = slideOutVertically(
                targetOffsetY = { -it }
            ),
            content = { dismiss ->
                MoreContent(model, dismiss)
            }, onDismiss = {
                captureBg = false
                bitmap = null
            }
        )
    }
}

/**
 * Content of the top menu. It reads the model inside model.run, so unqualified names such as
 * mySeat, chatRoom, conversation and viewModelScope all belong to the model. Every tile calls
 * dismiss, except a long press on the mute tile and a report tap made when no room id is known.
 */
@Composable
fun MoreContent(model: VoiceRoomIMPageModel, dismiss: () -> Unit) {


    // The mute state is read from VoiceRoomManager once, each time the panel is composed. From
    // then on it is only changed by this panel's own toggle, so a change made elsewhere while the
    // panel is open is not shown.
    var isPlayMuted by remember {
        mutableStateOf(VoiceRoomManager.isSpeakerMuted())
    }
    val loginResponse = AccountManager.loginResponse
    // The panel is 160 dp tall for ordinary users and 230 dp when the login response grants
    // voiceRoomSupervise. The extra 70 dp holds the 8 dp spacer and the moderation row added
    // further down.
    val h = if (loginResponse?.adminPrivileges?.voiceRoomSupervise == true) 230 else 160

    // The Box has a fixed height and the Column fills it with Arrangement.Bottom. The tile rows
    // are therefore packed at the bottom edge, and the space above them shows the blur.
    Box(
        Modifier.fillMaxWidth().height(h.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // BlurMask is drawn first so that it sits under the half-transparent black Column (alpha
        // 0.5) that holds the tiles.
        BlurMask(model)
        Column(
            Modifier.fillMaxSize()
                .background(ColorA(0, 0.5f))
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            model.run {
                // A memberRole of 2 on the caller's own seat selects the close-room tile in place
                // of the report and exit tiles. With no seat, mySeat is null, the comparison is
                // false, and the report and exit tiles are shown.
                val isRoomOwner = mySeat?.memberRole == 2
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The label and icon both follow isPlayMuted, so the tile always offers the
                    // opposite of the current state. A long press only raises
                    // playVolumeControlShowing and leaves the panel open.
                    VoiceRoomOption(
                        name = stringResource(if (isPlayMuted) Res.string.voice_room_set_mute_off else Res.string.voice_room_set_mute_on),
                        icon = if (isPlayMuted) Res.drawable.ic_voice_room_global_mute else Res.drawable.ic_voice_room_global_no_mute,
                        border = false,
                        modifier = Modifier.weight(1f),
                        onLongPress = { playVolumeControlShowing = true }
                    ) {
                        // The panel is dismissed before the speaker mute is flipped. The local
                        // state is still updated afterwards so that the tile shows the new state
                        // if the panel composes again before it leaves.
                        dismiss()
                        // If isPlayMuted is true, the speaker is unmuted and the flag becomes
                        // false. Otherwise the speaker is muted and the flag becomes true. The
                        // result of setSpeakerMute is not looked at; the flag changes either way.
                        if (isPlayMuted) {
                            VoiceRoomManager.setSpeakerMute(false).also {
                                isPlayMuted = false
                            }
                        } else {
                            VoiceRoomManager.setSpeakerMute(true).also {
                                isPlayMuted = true
                            }
                        }
                    }
                    // Refresh rebuilds the voice engine for the current conversation. If
                    // conversation is null, the coroutine returns at once and nothing happens
                    // after the dismiss.
                    VoiceRoomOption(
                        name = stringResource(Res.string.voice_room_room_refresh),
                        icon = Res.drawable.ic_voice_room_refresh,
                        border = false,
                        modifier = Modifier.weight(1f),
                    ) {
                        dismiss()
                        // refreshRoom is suspend, so it runs in the model's scope on the Main
                        // dispatcher. this@run passes the model itself, not the composable scope.
                        viewModelScope.launch(Dispatchers.Main) {
                            refreshRoom(this@run, conversation ?: return@launch)
                        }
                    }

                    // Share closes the panel and then hands the model to share, which does nothing
                    // when chatRoom is null.
                    VoiceRoomOption(
                        name = stringResource(Res.string.voice_room_room_share),
                        icon = Res.drawable.ic_voice_room_share,
                        border = false,
                        modifier = Modifier.weight(1f),
                    ) {
                        dismiss()
                        share(model)
                    }
                    // The report tile appears only for non-owners, so a memberRole of 2 hides it.
                    if (!isRoomOwner) {
                        VoiceRoomOption(
                            name = stringResource(Res.string.report),
                            icon = Res.drawable.ic_voice_room_more_report,
                            border = false,
                            modifier = Modifier.weight(1f),
                        ) {
                            // The tap works only when chatRoom has an id. Without an id the panel
                            // stays open and nothing is opened.
                            if (chatRoom?.id != null) {
                                dismiss()
                                navigate(VoiceRoomReportPage(chatRoom!!.id))
                            }
                        }
                    }
                    // Owners get close-room, which runs the model's closeRoom on Main with the
                    // current conversation. Everyone else gets exit-room. Both tiles use the same
                    // close icon.
                    if (isRoomOwner) {
                        VoiceRoomOption(
                            name = stringResource(Res.string.voice_room_close_room),
                            icon = Res.drawable.ic_voice_room_more_close,
                            border = false,
                            modifier = Modifier.weight(1f),
                        ) {
                            dismiss()
                            viewModelScope.launch(Dispatchers.Main) {
                                closeRoom(conversation ?: return@launch)
                            }
                        }
                    } else {
                        // The exit tile ends any running game with quitGame before the panel is
                        // dismissed. It then asks the model to leave the room, passing a callback
                        // that does nothing.
                        VoiceRoomOption(
                            name = stringResource(Res.string.voice_room_exit_room),
                            icon = Res.drawable.ic_voice_room_more_close,
                            border = false,
                            modifier = Modifier.weight(1f),
                        ) {
                            quitGame()
                            dismiss()
                            exitRoom(callback = {})
                        }
                    }
                }
                // The moderation row depends on the same voiceRoomSupervise check as the panel
                // height, so the two must change together.
                if (loginResponse?.adminPrivileges?.voiceRoomSupervise == true) {
                    HeightSpace(8.dp)
                    Row(
                        Modifier,
                        horizontalArrangement = Arrangement.spacedBy(24.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        //房间监督
                        VoiceRoomOption(
                            name = stringResource(Res.string.voice_room_supervise),
                            icon = Res.drawable.ic_voice_room_violation,
                            border = false,
                            onClick = {
                                dismiss()
                                showBottomSheetDialog(
                                    options = arrayOf(
                                        Res.string.voice_room_message_content_warn,
                                        Res.string.voice_room_message_content_reset,
                                        Res.string.voice_room_notice_content_warn,
                                        Res.string.voice_room_notice_content_reset,
                                        Res.string.voice_room_room_warn,
                                        Res.string.voice_room_room_dissolve
                                    )
                                ) { item ->
                                    when (item) {
                                        // Each of the six sheet options opens a confirm alert with
                                        // the OK and Cancel strings. Only OK starts the matching
                                        // model call, on the IO dispatcher. Cancel just closes the
                                        // alert. The top panel was already dismissed before the
                                        // sheet opened.
                                        Res.string.voice_room_message_content_warn -> {
                                            //警告消息内容
                                            showAlertDialog(
                                                title = null,
                                                message = Res.string.voice_room_message_content_warn_alert_message,
                                                okText = Res.string.common_ok,
                                                onOkClick = {
                                                    viewModelScope.launch(Dispatchers.IO) {
                                                        // Sends a warning about the public chat. The model
                                                        // is passed in explicitly, as this@run.
                                                        reportPublicChatScreen(
                                                            this@run
                                                        )
                                                    }
                                                },
                                                cancelText = Res.string.common_cancel
                                            )
                                        }

                                        // Resets the public chat content through
                                        // clearPublicChatScreen once the alert is confirmed.
                                        Res.string.voice_room_message_content_reset -> {
                                            //重置消息内容
                                            showAlertDialog(
                                                title = null,
                                                message = Res.string.voice_room_message_content_reset_alert_message,
                                                okText = Res.string.common_ok,
                                                onOkClick = {
                                                    viewModelScope.launch(Dispatchers.IO) {
                                                        clearPublicChatScreen(
                                                            this@run
                                                        )
                                                    }
                                                },
                                                cancelText = Res.string.common_cancel
                                            )
                                        }

                                        // Warns about the room notice through reportNotice once
                                        // the alert is confirmed.
                                        Res.string.voice_room_notice_content_warn -> {
                                            //警告公告内容
                                            showAlertDialog(
                                                title = null,
                                                message = Res.string.voice_room_notice_content_warn_alert_message,
                                                okText = Res.string.common_ok,
                                                onOkClick = {
                                                    viewModelScope.launch(Dispatchers.IO) {
                                                        reportNotice(
                                                            this@run
                                                        )
                                                    }
                                                },
                                                cancelText = Res.string.common_cancel
                                            )
                                        }

                                        // Resets the room notice through clearNotice once the
                                        // alert is confirmed.
                                        Res.string.voice_room_notice_content_reset -> {
                                            //重置公告内容
                                            showAlertDialog(
                                                title = null,
                                                message = Res.string.voice_room_notice_content_reset_alert_message,
                                                okText = Res.string.common_ok,
                                                onOkClick = {
                                                    viewModelScope.launch(Dispatchers.IO) {
                                                        clearNotice(
                                                            this@run
                                                        )
                                                    }
                                                },
                                                cancelText = Res.string.common_cancel
                                            )
                                        }

                                        // Warns about the room itself through reportRoom once the
                                        // alert is confirmed.
                                        Res.string.voice_room_room_warn -> {
                                            //警告房间内容
                                            showAlertDialog(
                                                title = null,
                                                message = Res.string.voice_room_room_warn_alert_message,
                                                okText = Res.string.common_ok,
                                                onOkClick = {
                                                    viewModelScope.launch(Dispatchers.IO) {
                                                        reportRoom(
                                                            this@run
                                                        )
                                                    }
                                                },
                                                cancelText = Res.string.common_cancel
                                            )
                                        }

                                        // Dissolves the room through dissolveRoom once the alert
                                        // is confirmed. As with the other options, nothing here
                                        // waits for the result or reports it in this menu.
                                        Res.string.voice_room_room_dissolve -> {
                                            //解散房间内容
                                            showAlertDialog(
                                                title = null,
                                                message = Res.string.voice_room_room_dissolve_alert_message,
                                                okText = Res.string.common_ok,
                                                onOkClick = {
                                                    viewModelScope.launch(Dispatchers.IO) {
                                                        dissolveRoom(
                                                            this@run
                                                        )
                                                    }
                                                },
                                                cancelText = Res.string.common_cancel
                                            )
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Opens the share dialog for the current room. It does nothing when chatRoom is null. It works on
 * a snapshot of chatRoom taken at the moment of the call, so later changes to the model do not
 * affect the dialog that is already being built.
 */
fun share(model: VoiceRoomIMPageModel) {
    val data = model.chatRoom
    if (data != null) {
        // The coroutine runs on Main because getString is a suspend call and showShareDialog opens
        // UI.
        model.viewModelScope.launch(Dispatchers.Main) {
            // Records a "use_share" tracking event with a current_scene parameter before any
            // strings are loaded, so the event is logged even if the dialog later fails to open.
            thinkingTrackDataParam("use_share", mapOf("current_scene" to "语音房"))

            // s becomes the share dialog's own heading (dialogTitle), and title becomes the title
            // of the shared content.
            var s = getString(Res.string.vip_my_coin_invite)
            var title = getString(Res.string.voice_room_invite_join_party_hint)
            // The room's topic, host avatar and host name come from the voiceRoomShare helpers.
            // bizId is the room id, webpageUr is empty, and the cover falls back to an empty path
            // when it is missing.
            showShareDialog(
                title = title,
                content = voiceRoomShareTopic(data),
                thumbPath = data.cover ?: "",
                webpageUr = "",
                bizId = data.id,
                shareType = 7,
                0,
                avatar = voiceRoomShareHostAvatar(data),
                nickname = voiceRoomShareHostName(data),
                urls = data.cover.orEmpty().let {
                    // urls always holds exactly one element: the cover, or an empty string when
                    // cover is null. It is never an empty list.
                    listOf(it)
                },
                dialogTitle = s
            )
        }
    }
}

/**
 * Opens the bottom management sheet. It shows a grid of seven fixed tiles, then, when the model
 * has games, a "房间玩法" header and a grid of games. Unqualified names inside resolve to the model
 * through model.run.
 */
fun showAgencyControlDialog(model: VoiceRoomIMPageModel) {
    model.run {
        showBottomDialog(
            content = { dismiss ->
                Column(
                    Modifier.fillMaxWidth()
                        .background(
                            Color.White,
                            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, 0.dp, 0.dp)
                        )
                        .padding(vertical = 15.dp)
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "房间管理",
                        modifier = Modifier.padding(start = 22.dp, bottom = 13.dp),
                        color = darkTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Each Triple holds an icon, a fixed label and an action. The grid below runs
                    // the action first and then dismisses the sheet, so any dialog an action opens
                    // outlives the sheet.
                    val options = listOf(
                        Triple(Res.drawable.voice_room_setting, "房间设置") {
                            // Does nothing when chatRoom is null. Otherwise it opens the settings
                            // page with the conversation id, the room, an owner flag (memberRole
                            // == 2) and the backgrounds copied into an ArrayList.
                            chatRoom?.run {
                                val isMaster = model.mySeat?.memberRole == 2
                                navigate(
                                    VoiceRoomSettingPage(
                                        model.conversationId,
                                        this,
                                        isMaster,
                                        model.backgrounds.toArrayList()
                                    )
                                )
                            }
                        },
                        Triple(Res.drawable.voice_room_clear_charm, "魅力值清零") {
                            // Asks for confirmation first. OK dismisses the sheet, which the grid
                            // tap has already done, and then runs cleanTempGiftRank on IO.
                            showAlertDialog(
                                title = "提示",
                                message = "是否清空当前所有用户的魅力值？",
                                okText = "确认",
                                onOkClick = {
                                    dismiss()
                                    viewModelScope.launch(Dispatchers.IO) {
                                        this@run.cleanTempGiftRank()
                                    }
                                },
                                cancelText = "取消"
                            )
                        },
                        Triple(Res.drawable.voice_room_welcome_set, "欢迎语设置") {
                            // The welcome editor allows up to 50 characters and is pre-filled with
                            // the current welcome text, or with nothing. Because autoDismiss is
                            // false, the dialog stays open until setVoiceRoomWelcome calls the
                            // dismiss it is given.
                            showInputDialog(
                                title = "欢迎语设置",
                                hint = "欢迎进入房间，很高兴遇见你～",
                                inputLimit = 50,
                                okText = "确定",
                                onOkClick = { input, dismiss ->
                                    viewModelScope.launch(Dispatchers.IO) {
                                        setVoiceRoomWelcome(
                                            input,
                                            dismiss
                                        )
                                    }
                                },
                                cancelText = "重置",
                                onCancelClick = { dismiss ->
                                    // 重置：清空欢迎语
                                    viewModelScope.launch(Dispatchers.IO) {
                                        // The cancel button acts as a reset. It saves an empty
                                        // welcome through the same call, and that call also closes
                                        // the dialog.
                                        setVoiceRoomWelcome(
                                            "",
                                            dismiss
                                        )
                                    }
                                },
                                originText = chatRoom?.welcome.orEmpty(),
                                autoDismiss = false
                            )
                        },
                        Triple(Res.drawable.voice_room_clear_screen, "清屏") {
                            // After confirmation, clearRoomScreen runs on IO. This tile does not
                            // call dismiss inside OK; the sheet already closed when the tile was
                            // tapped.
                            showAlertDialog(
                                title = null,
                                message = "是否清空当前用户发言？",
                                okText = "确认",
                                onOkClick = {
                                    viewModelScope.launch(Dispatchers.IO) {
                                        this@run.clearRoomScreen()
                                    }
                                },
                                cancelText = "取消"
                            )
                        },
                        Triple(Res.drawable.voice_room_tourist_list, "游客列表") {
                            // The tourist list and the block list pages (the next tile) are both
                            // keyed by the room id, with an empty-string fallback when there is no
                            // chatRoom.
                            navigate(VoiceRoomTouristPage(chatRoom?.id ?: ""))
                        },
                        Triple(Res.drawable.voice_room_block_list, "黑名单") {
                            navigate(VoiceRoomBlockPage(chatRoom?.id ?: ""))
                        },
                        Triple(Res.drawable.ic_say_hi_float, "快捷Say hi") {
                            // The time since lastSayHi is stored in coolDown whether or not the
                            // cooldown has passed, so later code can read the last measured gap.
                            val elapsed = currentTimeMillis() - lastSayHi
                            coolDown = elapsed
                            // The cooldown is 20 × 60 × 1000 = 1,200,000 ms. Example: with 300,000
                            // ms elapsed, the toast gets (1,200,000 − 300,000) / 1000 = 900, and
                            // showSayHi stays false.
                            if (elapsed < 20 * 60 * 1000) {
                                // The remaining time is divided by 1000 before it goes to
                                // formatMillisToTime.
                                toast("冷却中 " + formatMillisToTime((20 * 60 * 1000 - elapsed) / 1000))
                            } else {
                                showSayHi = true
                            }
                        }
                    )
                    // Four fixed columns with 10 dp between rows. The seven options take two rows,
                    // with four tiles in the first and three in the second.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(4),
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each cell unpacks its Triple. The tile has no border and no long press,
                        // only a tap.
                        items(options.size) { index ->
                            val (res, name, action) = options[index]
                            VoiceRoomOption(
                                name = name,
                                icon = res,
                                border = false,
                            ) {
                                // The action runs before dismiss, so it still sees the model state
                                // as it was while the sheet was open.
                                action()
                                dismiss()
                            }
                        }
                    }
                    // The header appears only when games is non-empty. The Column below is always
                    // added, but it stays empty when there are no games.
                    if (games.isNotEmpty()) {
                        Text(
                            text = "房间玩法（内测）",
                            modifier = Modifier.padding(start = 22.dp, top = 13.dp, bottom = 13.dp),
                            color = darkTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    Column(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Games are laid out by hand in rows of five instead of a lazy grid.
                        // Example: seven games give a row of five and a row of two, and the second
                        // row gets three empty weighted boxes so every cell keeps one fifth of the
                        // width.
                        val rowSize = 5
                        games.chunked(rowSize).forEach { chunk ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                chunk.forEach { item ->
                                    Column(
                                        Modifier.weight(1f).noIndicationClickable {
                                            // Tapping a game asks for confirmation. OK then
                                            // dismisses the sheet, ends any running game with
                                            // terminateGame, and then switches the room's play
                                            // mode to the chosen entry, which may be null.
                                            showAlertDialog(
                                                title = null,
                                                message = "确认切换",
                                                okText = "确定",
                                                onOkClick = {
                                                    dismiss()
                                                    terminateGame()
                                                    model.switchRoomPlayMode(item)
                                                },
                                                cancelText = "取消"
                                            )
                                        }
                                            .background(
                                                if (game?.id == item?.id) ColorA(
                                                    0x20C6ED,
                                                    0.2F
                                                ) else Color.White, RoundedCornerShape(6.dp)
                                            ).padding(vertical = 6.dp),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // A null entry is drawn with the bundled voice-room icon.
                                        // Other entries load item.icon from the network, clipped
                                        // to 10 dp corners. Both images are square at the cell's
                                        // full width.
                                        if (item == null) {
                                            ResImage(
                                                res = Res.drawable.ic_voice_room,
                                                modifier = Modifier.fillMaxWidth()
                                                    .aspectRatio(1f)
                                            )
                                        } else {
                                            NetImage(
                                                url = item.icon,
                                                modifier = Modifier.fillMaxWidth()
                                                    .aspectRatio(1f).clip(RoundedCornerShape(10.dp))
                                            )
                                        }
                                        // A null entry is labelled "聊天室". Otherwise the game's
                                        // name is shown on a single ellipsized line.
                                        Text(
                                            text = item?.name ?: "聊天室",
                                            modifier = Modifier.fillMaxWidth()
                                                .padding(start = 2.dp, top = 4.dp, end = 2.dp),
                                            color = darkTextColor,
                                            fontSize = 12.sp,
                                            textAlign = TextAlign.Center,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                    }
                                }
                                // Pads the last row with empty weighted boxes so that a short row
                                // does not stretch its cells. A full row adds none, since 5 − 5 =
                                // 0.
                                repeat(rowSize - chunk.size) {
                                    Box(Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }
            },
        )
    }
}

/**
 * Reconnects the voice engine to conversation.targetId. On success, it copies the engine's mic,
 * speaker and music volumes into the model. It then looks for the caller's seat, checking
 * ownerSeats before guestSeats. If a seat is found, it starts live audio and mutes the mic unless
 * the seat's micStatus is MIC_STATUS_OPEN. The room id is saved under KV_LAST_ROOM_ID whether or
 * not a seat was found. On error, only a toast is shown.
 */
private suspend fun refreshRoom(
    model: VoiceRoomIMPageModel,
    conversation: Conversation,
) {
    // The volume callback comes from model.volumeChangeCallback() each time the engine is created,
    // so every refresh installs a fresh callback.
    VoiceRoomManager.createEngine(
        roomId = conversation.targetId,
        onVolumeChange = model.volumeChangeCallback(),
        // self，提示自己的开麦状态和真实音量
        onSuccess = {
            model.micVolume = VoiceRoomManager.getMicVolume()
            model.speakerVolume = VoiceRoomManager.getSpeakerVolume()
            model.musicVolume = VoiceRoomManager.getMusicVolume()
            val accountId = AccountManager.accountId
            val mine =
                model.ownerSeats.find { seat -> seat.memberId == accountId }
                    ?: model.guestSeats.find { seat -> seat.memberId == accountId }
            mine?.let { seat ->
                VoiceRoomManager.startLive()
                // micStatus 1 means the mic is open
                VoiceRoomManager.setMicMute(seat.micStatus != Seat.MIC_STATUS_OPEN)
            }
            writeString("KV_LAST_ROOM_ID", model.chatRoom?.id)
        },
        onError = {
            toast("无法加入语音聊天，请重试！")
        }
    )
}
