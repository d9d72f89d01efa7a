/*
 * Builds the voice-room settings screen and two bottom-sheet editors, one for the room topic and
 * one for the notice. The route screen gets a VoiceRoomSettingPageModel and passes it to the
 * content composable. That composable shows six editing rows to the owner and a single report row
 * to everyone else. An edit either opens a sub-page, whose returned value is written back into the
 * model, or opens a bottom dialog that calls one of the model's update methods. Each change path
 * ends by setting a true result under this page's route key, so the opening screen learns that the
 * room changed.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.room.voice.model.bean.ChatRoomBackground
import business.model.bean.ChatRoom
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_all_disabled
import and.composeapp.generated.resources.common_all_enabled
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.voice_room_room_background
import and.composeapp.generated.resources.voice_room_room_disable_chat
import and.composeapp.generated.resources.voice_room_room_intimate_seat
import and.composeapp.generated.resources.voice_room_room_intimate_seat_normal
import and.composeapp.generated.resources.voice_room_room_intimate_seat_owner
import and.composeapp.generated.resources.voice_room_room_notice
import and.composeapp.generated.resources.voice_room_room_notice_edit
import and.composeapp.generated.resources.voice_room_room_notice_edit_hint
import and.composeapp.generated.resources.voice_room_room_report
import and.composeapp.generated.resources.voice_room_room_take_seat_mode
import and.composeapp.generated.resources.voice_room_room_take_seat_mode_free
import and.composeapp.generated.resources.voice_room_room_take_seat_mode_permit
import and.composeapp.generated.resources.voice_room_room_topic
import and.composeapp.generated.resources.voice_room_room_topic_edit
import and.composeapp.generated.resources.voice_room_room_topic_edit_hint
import and.composeapp.generated.resources.voice_room_setting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.randomNames
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.HeightSpace
import library.widget.button.LocalPlaneButtonStyle
import library.widget.button.PlaneButton
import library.widget.button.PlaneButtonStyle
import library.widget.button.PlaneIconLayout
import library.widget.button.PlaneTextLayout
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.setResult
import platform.widget.NetImage

/**
 * Route entry for the settings screen; its four constructor values are handed to the model when
 * the model is first created.
 */
class VoiceRoomSettingPage(
    val conversationId: String,
    val chatRoom: ChatRoom,
    val isOwner:Boolean,
    val backgrounds: List<ChatRoomBackground>
) : RouteScreen() {
    override val route = ROUTE
    companion object {
        /**
         * The same literal is used as the result key by every handler in the content below, so
         * renaming the route means changing those keys as well.
         */
        const val ROUTE = "voiceRoomSettingPage"
    }

    @Composable
    override fun Content() {
        // viewModel returns the instance the current owner already holds, if there is one, so the
        // initializer and the constructor arguments only take effect the first time the screen is
        // composed.
        val vm: VoiceRoomSettingPageModel = viewModel(initializer = {
            VoiceRoomSettingPageModel(chatRoom,isOwner,backgrounds,conversationId)
        })

        VoiceRoomSettingPageContent(vm)
    }

}

/**
 * 语音房设置页
 */
@Composable
internal fun VoiceRoomSettingPageContent(model: VoiceRoomSettingPageModel) {
    val chatRoom = model.chatRoom
    // Each sub-page result arrives under that page's route name; this one carries the chosen
    // background id and a URL that may be null, which is stored as an empty string.
    OnNavigationResult<Pair<String, String?>>("voiceRoomEditBackgroundPage") { result ->
        chatRoom.backgroundId = result.first
        // The URL goes into both the room object and the model's own field, because the thumbnail
        // in the background row reads the model field.
        chatRoom.backgroundUrl = result.second.orEmpty()
        model.backgroundUrl = result.second.orEmpty()
        // Tells the screen that opened this page that the room settings changed.
        setResult("voiceRoomSettingPage", true)
    }
    OnNavigationResult<ChatRoom.Options>("voiceRoomEditIntimateSeatPage") {
        // The returned options object replaces the model's one as a whole; the intimate-seat
        // summary below reads its two enable flags.
        model.options = it
        setResult("voiceRoomSettingPage", true)
    }
    OnNavigationResult<Int>("voiceRoomEditTakeSeatPage") {
        // The mode is stored in two places: inside options, so the options passed to the
        // intimate-seat page stay current, and in the model field that the take-seat label reads.
        model.options.takeSeatMode = it
        model.takeSeatMode = it
        setResult("voiceRoomSettingPage", true)
    }
    // The scaffold takes a remembered scroll state, so the rows scroll as one column under the
    // title.
    Scaffold(
        title = stringResource(Res.string.voice_room_setting),
        contentScrollState = rememberScrollState()
    ) {
        // Every PlaneButton inside this provider takes its 56 dp row height from here rather than
        // from a parameter.
        CompositionLocalProvider(
            LocalPlaneButtonStyle provides PlaneButtonStyle(
                itemHeight = 56.dp
            )
        ) {
            // The owner and non-owner branches exclude each other: the owner gets six editing
            // rows, and anyone else gets only the report row.
            if (model.isOwner) {
                //群主
                PlaneButton(
                    text = stringResource(Res.string.voice_room_room_topic),
                    description = model.subTopic,
                    onClick = {
                        //编辑话题
                        showEditTopicDialog(model)
                    }
                )
                // This row shows no description, so the current notice is only visible inside its
                // editor.
                PlaneButton(
                    text = stringResource(Res.string.voice_room_room_notice),
                    onClick = {
                        //编辑公告
                        showEditNoticeDialog(model)
                    }
                )
                // The trailing layout shows a 48 dp cropped thumbnail of the current background,
                // followed by the row's own 16 dp icon.
                PlaneButton(
                    text = stringResource(Res.string.voice_room_room_background),
                    iconLayout = { icon ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            NetImage(
                                url = model.backgroundUrl,
                                modifier = Modifier.size(48.dp),
                                contentScale = ContentScale.Crop
                            )
                            ResImage(icon, modifier = Modifier.size(16.dp))
                        }
                    }
                ) {
                    //编辑背景图
                    navigate(
                        VoiceRoomEditBackgroundPage(
                            chatRoomId = chatRoom.id,
                            backgroundId = chatRoom.backgroundId,
                            backgroundUrl = model.backgroundUrl,
                            backgrounds = model.backgrounds
                        )
                    )
                }
                // This layout ignores the icon it is given, so the row shows only the summary
                // text.
                PlaneButton(
                    text = stringResource(Res.string.voice_room_room_intimate_seat),
                    iconLayout = { _ ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Summary of the two flags: both on gives the all-enabled text, both
                            // off the all-disabled text, owner-only the owner label, and
                            // normal-only falls to the else branch.
                            val value = when {
                                model.options.enableOwnerIntimateSeat && model.options.enableNormalIntimateSeat -> stringResource(
                                    Res.string.common_all_enabled
                                )

                                !model.options.enableOwnerIntimateSeat && !model.options.enableNormalIntimateSeat -> stringResource(
                                    Res.string.common_all_disabled
                                )

                                model.options.enableOwnerIntimateSeat -> stringResource(Res.string.voice_room_room_intimate_seat_owner)
                                else -> stringResource(Res.string.voice_room_room_intimate_seat_normal)
                            }
                            PlaneTextLayout(text = value)
                        }
                    }
                ) {
                    //编辑密麦
                    navigate(VoiceRoomEditIntimateSeatPage(chatRoomId = chatRoom.id, options = model.options))
                }
                // Shows the current mode followed by the row icon; tapping the row passes that
                // mode to the edit page.
                PlaneButton(
                    text = stringResource(Res.string.voice_room_room_take_seat_mode),
                    iconLayout = { icon ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // 0 = free take-seat mode, otherwise permission is required
                            val value = if (model.takeSeatMode == 0) {
                                stringResource(Res.string.voice_room_room_take_seat_mode_free)
                            } else {
                                stringResource(Res.string.voice_room_room_take_seat_mode_permit)
                            }
                            PlaneTextLayout(text = value)
                            PlaneIconLayout(icon)
                        }
                    }
                ) {
                    //编辑上麦模式
                    navigate(VoiceRoomEditTakeSeatModePage(chatRoomId = chatRoom.id, model = model.takeSeatMode))
                }
                PlaneButton(
                    text = stringResource(Res.string.voice_room_room_disable_chat),
                    iconLayout = { icon ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With a null change handler, the switch only displays the state;
                            // toggling happens through the row click below.
                            Switch(checked = model.disableChat, onCheckedChange = null)
                            PlaneIconLayout(icon)
                        }
                    }
                ) {
                    //切换公屏权限
                    model.toggleDisableChat {
                        // Runs as the callback given to toggleDisableChat, so the result is
                        // reported from inside the model's update rather than directly on tap.
                        setResult("voiceRoomSettingPage", true)
                    }
                }
            }
            // Non-owners get a single row that opens the report page for this room's id.
            if (!model.isOwner) {
                //普通用户
                PlaneButton(
                    text = stringResource(Res.string.voice_room_room_report),
                    onClick = {
                        //举报
                        navigate(VoiceRoomReportPage(model.chatRoom.id))
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview builds the model from three arguments and a room whose name and notice come from
    // the sample name list; this one renders the non-owner layout.
    VoiceRoomSettingPageContent(
        VoiceRoomSettingPageModel(
            ChatRoom().apply {
                id = "abc"
                name = randomNames.first()
                notice = randomNames.last()
            },
            isOwner = false,
            backgrounds = emptyList()
        )
    )
}

@Preview
@Composable
private fun PreviewOwner() {
    // Same sample room as the first preview, but as owner, so all six editing rows render.
    VoiceRoomSettingPageContent(
        VoiceRoomSettingPageModel(
            ChatRoom().apply {
                id = "abc"
                name = randomNames.first()
                notice = randomNames.last()
            },
            isOwner = true,
            backgrounds = emptyList()
        )
    )
}

/**
 * Cuts the string to at most maxLength code points, treating a high surrogate followed by a low
 * surrogate as one unit so that pair is never split. For example, "a😀b" has length 4; with
 * maxLength 2 it yields "a😀", which has length 3.
 */
private fun String.truncateWithoutBrokenSurrogate(maxLength: Int): String {
    // A string whose UTF-16 length already fits cannot have more code points than that, so it is
    // returned unchanged.
    if (this.length <= maxLength) return this
    val result = StringBuilder()
    var count = 0
    var i = 0
    while (i < this.length && count < maxLength) {
        val c = this[i]
        // Only a well-formed pair is joined; a lone high or low surrogate is copied as a single
        // char and counted as one.
        if (c in '\uD800'..'\uDBFF' && i + 1 < this.length && this[i + 1] in '\uDC00'..'\uDFFF') {
            result.append(c).append(this[i + 1])
            i += 2
            // A pair moves the index forward by two but the count by only one.
            count++
        } else {
            result.append(c)
            i++
            count++
        }
    }
    return result.toString()
}

/**
 * Opens the topic editor in a bottom dialog; the dialog supplies the dismiss callback that the
 * editor calls after saving.
 */
private fun showEditTopicDialog(model: VoiceRoomSettingPageModel) {
    showBottomDialog { onDismiss ->
        EditTopicContent(
            model = model,
            onDismiss = onDismiss
        )
    }
}

@Composable
private fun EditTopicContent(model: VoiceRoomSettingPageModel, onDismiss: () -> Unit) {
    // remember has no keys, so the topic is read from the model once per dialog and edits stay
    // local until confirmed.
    var topic by remember {
        mutableStateOf(TextFieldValue(model.subTopic))
    }
    // derivedStateOf recomputes only when topic changes, and the result drives both the confirm
    // text's click flag and its opacity.
    val isValid by remember {
        derivedStateOf {
            // The limit counts code points, the same way the field is cut. Blank topics are
            // rejected because the text is trimmed on save.
            topic.text.isNotBlank() && topic.text.truncateWithoutBrokenSurrogate(30) == topic.text
        }
    }
    // imePadding lifts the fixed-height sheet above the soft keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .height(280.dp)
            .background(Color.White, RoundedCornerShape(32.dp, 32.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is centered in the box, while the confirm text is pinned to its top-right
        // corner.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(Res.string.voice_room_room_topic_edit),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = color333
            )
            Text(
                text = stringResource(Res.string.notification_friendship_ok_text),
                fontSize = 16.sp,
                color = color333,
                modifier = Modifier
                    .padding(4.dp)
                    .noIndicationClickable(isValid) {
                        // The trimmed text is sent; the callback first reports the change to the
                        // caller page, then closes the dialog.
                        model.updateSubTopic(topic.text.trim()) {
                            setResult("voiceRoomSettingPage", true)
                            onDismiss()
                        }
                    }
                    .alpha(if (isValid) 1f else 0.5f)
                    .align(Alignment.TopEnd)
            )
        }
        HeightSpace(14.dp)
        // Every edit strips newlines and cuts the text to 30 code points, so any edited text
        // passes the length check; an over-long initial topic is caught by that check instead. For
        // example, "ab\ncd" with the cursor at 5 becomes "abcd" with the cursor at 4.
        BasicTextField(
            value = topic,
            onValueChange = {
                // The selection is shifted back by the newlines removed before it.
                val sel = it.selection
                topic = it.copy(
                    text = it.text.replace("\n", "").truncateWithoutBrokenSurrogate(30),
                    selection = TextRange(sel.start - it.text.take(sel.start).count { c -> c == '\n' },
                        sel.end - it.text.take(sel.end).count { c -> c == '\n' })
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .roundCornerShape(colorBg, 8.dp)
                .padding(12.dp),
            textStyle = TextStyle(
                fontSize = 12.sp,
                color = color333,
                fontWeight = FontWeight.Medium
            ),
            decorationBox = {
                it()
                if (topic.text.isEmpty())
                    Text(
                        text = stringResource(Res.string.voice_room_room_topic_edit_hint, 30),
                        fontSize = 12.sp,
                        color = color999,
                        fontWeight = FontWeight.Medium
                    )
            }
        )
    }
}

@Preview
@Composable
private fun PreviewEditTopicContent() {
    // Preview of the topic editor for an owner, with a preset topic so the field starts filled.
    val model = VoiceRoomSettingPageModel(ChatRoom().apply { sub_topic = "一起聊天吧" }, true, emptyList())
    EditTopicContent(model, onDismiss = {})
}


/**
 * Uses the same bottom-dialog pattern as the topic editor, this time for the room notice.
 */
private fun showEditNoticeDialog(model: VoiceRoomSettingPageModel) {
    showBottomDialog { onDismiss ->
        EditNoticeContent(
            model = model,
            onDismiss = onDismiss
        )
    }
}

@Composable
private fun EditNoticeContent(model: VoiceRoomSettingPageModel, onDismiss: () -> Unit) {
    // A null notice starts the editor empty.
    var notice by remember {
        mutableStateOf(model.chatRoom.notice ?: "")
    }
    val isValid by remember {
        derivedStateOf {
            // Unlike the topic, the notice is checked only for emptiness and is saved without
            // trimming, so newlines and surrounding spaces are kept; the 300 code-point limit
            // matches the field's cut.
            notice.isNotEmpty() && notice.truncateWithoutBrokenSurrogate(300) == notice
        }
    }
    // The sheet is taller than the topic sheet so it can fit the 200 dp field.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .height(348.dp)
            .background(Color.White, RoundedCornerShape(32.dp, 32.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(Res.string.voice_room_room_notice_edit),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = color333
            )
            Text(
                text = stringResource(Res.string.notification_friendship_ok_text),
                fontSize = 16.sp,
                color = color333,
                modifier = Modifier
                    .padding(4.dp)
                    .noIndicationClickable(isValid) {
                        // The notice is sent as typed; on completion the callback reports the
                        // change and then closes the dialog, in that order.
                        model.updateNotice(notice) {
                            setResult("voiceRoomSettingPage", true)
                            onDismiss()
                        }
                    }
                    .alpha(if (isValid) 1f else 0.5f)
                    .align(Alignment.TopEnd)
            )
        }
        HeightSpace(14.dp)
        // Uses the plain String overload, so the field keeps track of the cursor itself and each
        // edit only applies the 300 code-point cut.
        BasicTextField(
            value = notice,
            onValueChange = {
                notice = it.truncateWithoutBrokenSurrogate(300)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .roundCornerShape(colorBg, 8.dp)
                .padding(12.dp),
            textStyle = TextStyle(
                fontSize = 12.sp,
                color = color333,
                fontWeight = FontWeight.Medium
            ),
            decorationBox = {
                it()
                if (notice.isEmpty())
                    Text(
                        text = stringResource(Res.string.voice_room_room_notice_edit_hint, 300),
                        fontSize = 12.sp,
                        color = color999,
                        fontWeight = FontWeight.Medium
                    )
            }
        )
    }
}

@Preview
@Composable
private fun PreviewEditNoticeContent() {
    // Preview of the notice editor for an owner, built from a default room.
    val model = VoiceRoomSettingPageModel(ChatRoom(), true, emptyList())
    EditNoticeContent(model, onDismiss = {})
}
