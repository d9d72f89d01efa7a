/*
 * Builds the voice-room form screen for creating a new room or editing an existing one.
 * CreateVoiceRoomPage gets a CreateVoiceRoomPageModel scoped to the route and hands it to
 * CreateVoiceRoomPageContent. The content reads the model's fields on each recomposition and
 * writes the user's choices straight back into them: topic, game, sub-topic text and background,
 * each of which also sets the model's modified flag. The bottom button depends on autoOpen and
 * model.isEdit. It either saves and pops a result, or saves if needed and opens the room, or
 * creates the room and opens it through openRoom. A bottom-sheet dialog pages through recommended
 * sub-topics from the same model and writes the chosen one back into the text field.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.room.voice.model.bean.ChatRoomBackground
import business.model.bean.ChatRoom
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_game
import and.composeapp.generated.resources.checked_in
import and.composeapp.generated.resources.voice_room_create_and_open
import and.composeapp.generated.resources.voice_room_create_not_identified
import and.composeapp.generated.resources.voice_room_open_room
import and.composeapp.generated.resources.voice_room_party_background
import and.composeapp.generated.resources.voice_room_room_theme
import and.composeapp.generated.resources.voice_room_room_type
import and.composeapp.generated.resources.voice_room_save_and_back
import and.composeapp.generated.resources.voice_room_title
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.randomNames
import business.message.room.voice.model.singleton.VoiceRoomManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.roundCornerShape
import library.widget.ColumnHorizontal
import library.widget.RowVertical
import library.widget.appButtonColorsPurple
import library.widget.darkTextColor
import library.widget.dialog.showBottomSheetDialog
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.platform
import platform.popWithResult
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.widget.NetImage
import unnamed.AppConfiguration

/**
 * Route entry for the form. The room being edited and the background choices arrive as constructor
 * values, and autoOpen selects which bottom button appears.
 */
class CreateVoiceRoomPage(
    val chatRoom: ChatRoom,
    val backgrounds: List<ChatRoomBackground>,
    val autoOpen: Boolean = false
) : RouteScreen(){
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The initializer runs only when no model of this type is stored yet for the current
        // owner, so a model that already exists keeps the chatRoom and backgrounds it was first
        // built with.
        val viewModel = viewModel(
            initializer = { CreateVoiceRoomPageModel(chatRoom,backgrounds) }
        )


        CreateVoiceRoomPageContent(viewModel,autoOpen)
    }

    companion object {
        const val ROUTE = "createVoiceRoomPage"
    }

}

/**
 * Upper bound on the sub-topic length, counted in characters where a surrogate pair is one. It is
 * applied only to committed text in the field's onValueChange.
 */
const val SUB_TOPIC_MAX_LENGTH = 30
@Composable
fun CreateVoiceRoomPageContent(model: CreateVoiceRoomPageModel, autoOpen: Boolean = false) {
    // Captured once per composition and used only to choose between the open-room and
    // save-and-back buttons when autoOpen is true.
    val edit = model.isEdit
    val controller = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    val roomTypes = model.roomTypes

    // A two-colour list background drawn behind everything; the team-up artwork below, when shown,
    // covers it with a full-size cropped image.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                listOf(
                    ColorA(0xD7C7FF),
                    Color.White,
                )
            )
    ) {
        // The team-up topic swaps the gradient for a game image; the background picker further
        // down is hidden in the same case, so the two never show together.
        if (model.typeV2 == CHAT_ROOM_TYPE_TEAM_UP) {
            ResImage(
                Res.drawable.bg_game,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }

        val title = stringResource(Res.string.voice_room_title)

        Scaffold(
            title = title,

            contentBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp),

            content = {
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .fillMaxSize()
                        .noIndicationClickable {
                            // Tapping any empty part of the form closes the soft keyboard; the
                            // controller can be null, so the call is skipped when there is none.
                            controller?.hide()
                        },
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                    ) {

                        Text(
                            text = stringResource(Res.string.voice_room_room_theme),
                            color = color333,
                            fontSize = 16.sp,

                            modifier = Modifier.padding(top = 12.dp)
                        )

                        // Topic chips wrap onto new lines at a fixed 94dp width. The selected chip
                        // is the one whose label string equals model.typeV2.
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            for (type in roomTypes) {
                                val selected = type == model.typeV2
                                val color = if (selected) themeColorPurple else middleTextColor
                                Text(
                                    text = type,
                                    color = color,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                    fontWeight = FontWeight.Medium,

                                    modifier = Modifier
                                        .width(94.dp)
                                        .noIndicationClickable {
                                            // onTypeV2Changed must run first so that model.typeV2
                                            // already holds the new type when modified is
                                            // recomputed. For example, a room saved as
                                            // CHAT_ROOM_TYPE_CHAT becomes modified when the user
                                            // taps CHAT_ROOM_TYPE_TEAM_UP. Tapping back to CHAT
                                            // afterwards leaves it modified because the old flag
                                            // is OR-ed in.
                                            model.onTypeV2Changed(type)
                                            // Modified when the topic changed, or a team-up room now points at another game
                                            model.modified = model.modified || model.chatRoom.typeV2 != model.typeV2 ||
                                                (type == CHAT_ROOM_TYPE_TEAM_UP && model.gameId != model.chatRoom.game_id)
                                        }
                                        .background(
                                            if (selected) ColorA(0xA078FF, 0.15f) else Color.White,
                                            RoundedCornerShape(15.dp)
                                        )
                                        .border(
                                            width = 1.dp,
                                            color = if (selected) themeColorPurple else Color.Transparent,
                                            RoundedCornerShape(15.dp)
                                        )
                                        .padding(vertical = 6.dp)

                                )
                            }
                        }
                        // The game grid appears only for team-up rooms; for other topics the
                        // gameId is kept but not shown.
                        if (model.typeV2 == CHAT_ROOM_TYPE_TEAM_UP) {
                            HeightSpace(12.dp)

                            Text(
                                text = stringResource(Res.string.voice_room_room_type),
                                color = color333,
                                fontSize = 16.sp
                            )

                            HeightSpace(12.dp)

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // Games with id 0 are left out, and the rest are laid out five per
                                // row. For example, 7 games give one full row and one row of 2.
                                for (rowGames in model.games.filter { it.id != 0 }.chunked(5)) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        for (info in rowGames) {
                                            ColumnHorizontal(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .noIndicationClickable {
                                                        // Any tap marks the form modified, even one on the
                                                        // game already selected.
                                                        model.gameId = info.id
                                                        model.modified = true
                                                    }
                                            ) {
                                                // Square cell whose 2dp purple border marks the game
                                                // whose id equals model.gameId; a transparent border
                                                // keeps unselected cells the same size.
                                                Box(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .aspectRatio(1f)
                                                        .border(
                                                            width = 2.dp,
                                                            color = if (info.id == model.gameId) themeColorPurple else Color.Transparent,
                                                            shape = RoundedCornerShape(10.dp)
                                                        )
                                                        .padding(4.dp)
                                                ) {
                                                    NetImage(
                                                        info.icon,
                                                        Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))
                                                    )
                                                }
                                                Text(
                                                    text = info.name,
                                                    color = darkTextColor,
                                                    fontSize = 12.sp,
                                                    textAlign = TextAlign.Center,
                                                    maxLines = 1,
                                                    overflow = TextOverflow.Ellipsis,
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(top = 4.dp)
                                                )
                                            }
                                        }
                                        // Pads a short last row with empty weighted boxes so its
                                        // cells keep the same width as full rows; a row of 2 gets
                                        // 3 spacers.
                                        for (i in 0 until 5 - rowGames.size) {
                                            Box(Modifier.weight(1f))
                                        }
                                    }
                                }
                            }
                        }

                        HeightSpace(12.dp)

                        Text(
                            text = "房间话题",
                            color = color333,
                            fontSize = 16.sp,
                            modifier = Modifier.padding(top = 12.dp)
                        )

                        HeightSpace(12.dp)

                        RowVertical(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // The field shows model.subTopic as a TextFieldValue, so its selection
                            // and IME composition travel with the text instead of being rebuilt on
                            // each change.
                            BasicTextField(
                                value = model.subTopic,
                                onValueChange = { value ->
                                    val hasComposition = value.composition?.length ?: 0 > 0
                                    if (!hasComposition) {
                                        // Newlines are dropped so the sub-topic stays on one line,
                                        // including newlines that arrive through paste.
                                        var filtered = value.text.replace("\n", "")
                                        // The check compares UTF-16 length, so text with emoji can
                                        // pass it and still be kept whole. Twenty emoji are 40
                                        // code units, which enter the loop, but they count as 20
                                        // and are all kept.
                                        if (filtered.length > SUB_TOPIC_MAX_LENGTH) {
                                            // Clip to the limit, counting a surrogate pair as one character
                                            val builder = StringBuilder()
                                            var index = 0
                                            var count = 0
                                            // Walks the string one code point at a time and stops
                                            // once 30 have been copied. A high surrogate followed
                                            // by a low surrogate is copied as a pair, so an emoji
                                            // is never split in half at the limit.
                                            while (index < filtered.length && count < SUB_TOPIC_MAX_LENGTH) {
                                                val ch = filtered[index]
                                                if (ch.isHighSurrogate() && index + 1 < filtered.length &&
                                                    filtered[index + 1].isLowSurrogate()
                                                ) {
                                                    if (count + 1 <= SUB_TOPIC_MAX_LENGTH) {
                                                        builder.append(ch)
                                                        builder.append(filtered[index + 1])
                                                        index += 2
                                                        count++
                                                        continue
                                                    }
                                                    break
                                                }
                                                // A lone surrogate or an ordinary character counts
                                                // as one and is copied alone.
                                                builder.append(ch)
                                                index++
                                                count++
                                            }
                                            filtered = builder.toString()
                                        }
                                        // The selection is shifted back by the newlines removed
                                        // before it; composition comes from the incoming value.
                                        val sel = value.selection
                                        // Example: for "ab\ncd" with the cursor at 5, one newline
                                        // lies before the cursor, so the cursor moves to 4, which
                                        // is the end of "abcd".
                                        model.subTopic = value.copy(
                                            text = filtered,
                                            selection = TextRange(
                                                sel.start - value.text.take(sel.start).count { it == '\n' },
                                                sel.end - value.text.take(sel.end).count { it == '\n' }
                                            )
                                        )
                                    } else {
                                        // The composing value is stored as is; its newlines and
                                        // length are dealt with on the next committed change.
                                        model.subTopic = value
                                    }
                                    model.modified = true
                                },
                                textStyle = TextStyle(
                                    color = color333,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium
                                ),
                                modifier = Modifier
                                    .weight(1f)
                                    .roundCornerShape(Color.White, 20.dp)
                                    .padding(horizontal = 16.dp, vertical = 10.dp),
                                decorationBox = { innerTextField ->
                                    Box {
                                        innerTextField()
                                    }
                                }
                            )

                            // The AI polish button is dimmed to 0.6 while a polish request runs.
                            // The click guard below means repeated taps during that time start
                            // nothing.
                            Text(
                                text = "AI润色",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier
                                    .alpha(if (model.polishingSubTopic) 0.6f else 1f)
                                    .background(themeColorPurple, RoundedCornerShape(20.dp))
                                    .noIndicationClickable {
                                        if (!model.polishingSubTopic) {
                                            model.polishSubTopic()
                                        }
                                    }
                                    .padding(horizontal = 14.dp, vertical = 10.dp)
                            )
                        }

                        // Suggestions appear only after the model has some preview sub-topics; an
                        // empty list hides the row and its spacing.
                        if (model.previewSubTopics.isNotEmpty()) {
                            HeightSpace(14.dp)
                            SubTopicPreviewRow(model)
                        }

                        // The background picker applies only to non-team-up rooms, matching the
                        // game image shown for team-up.
                        if (model.typeV2 != CHAT_ROOM_TYPE_TEAM_UP) {
                            HeightSpace(12.dp)

                            Text(
                                text = stringResource(Res.string.voice_room_party_background),
                                color = color333,
                                fontSize = 16.sp
                            )

                            HeightSpace(12.dp)

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // Backgrounds are laid out three per row, and the loop after the
                                // items pads a short row with weighted spacers the same way as the
                                // game grid.
                                for (rowItems in model.backgrounds.chunked(3)) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                                    ) {
                                        for (item in rowItems) {
                                            Box(modifier = Modifier.weight(1f)) {
                                                // Both id and url are stored so the chosen
                                                // background's id and image address stay paired in
                                                // the model.
                                                BackgroundItem(
                                                    background = item,
                                                    selected = model.backgroundId == item.id,
                                                    onClick = {
                                                        model.backgroundId = item.id
                                                        model.backgroundUrl = item.url
                                                        model.modified = true
                                                    }
                                                )
                                            }
                                        }
                                        for (i in 0 until 3 - rowItems.size) {
                                            Box(Modifier.weight(1f))
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // With autoOpen the page acts on an existing room, either opening it or saving
                    // and returning. Without it, the page creates a new room and opens it.
                    if (autoOpen) {
                        if (edit) {
                            // Whether the room may be opened comes from the model, separately from
                            // canSubmit, and the button is dimmed to half opacity when it may not.
                            val enabled = model.canOpenRoom
                            Text(
                                text = stringResource(Res.string.voice_room_open_room),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(12.dp)
                                    .roundCornerShape(appButtonColorsPurple, 24.dp)
                                    .noIndicationClickable(enabled) {
                                        // Blocks opening while iOS still holds uncommitted IME
                                        // text, so the sub-topic that would be saved matches what
                                        // is on screen.
                                        if (!validateSubTopicBeforeOpenRoom(model)) {
                                            return@noIndicationClickable
                                        }
                                        // The selected game is serialised to JSON for the open
                                        // call. If no loaded game has model.gameId, an empty
                                        // string is passed.
                                        val gameInfo = model.games.firstOrNull { it.id == model.gameId }
                                            ?.let { jsonUtil.encodeToString(it) } ?: ""
                                        // Unsaved edits that pass validation are saved first, and
                                        // the room returned by update is opened. Otherwise the
                                        // room as received is opened without saving.
                                        if (model.modified && model.canSubmit) {
                                            model.update { updatedChatRoom ->
                                                openRoom(scope, updatedChatRoom, gameInfo)
                                            }
                                        } else {
                                            openRoom(scope, model.chatRoom, gameInfo)
                                        }
                                    }
                                    .padding(vertical = 12.dp)
                                    .alpha(if (enabled) 1f else 0.5f)
                            )
                        } else {
                            // Save-and-back is enabled only when something changed and the model
                            // accepts the input.
                            val enabled = model.canSubmit && model.modified
                            Text(
                                text = stringResource(Res.string.voice_room_save_and_back),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(12.dp)
                                    .roundCornerShape(appButtonColorsPurple, 24.dp)
                                    .noIndicationClickable(enabled) {
                                        model.update {
                                            // Pops this route, whose name equals ROUTE, and gives
                                            // the caller the updated room paired with true.
                                            popWithResult("createVoiceRoomPage", Pair(it, true))
                                        }
                                    }
                                    .padding(vertical = 12.dp)
                                    .alpha(if (enabled) 1f else 0.5f)
                            )
                        }
                    } else {
                        // Create mode needs only canSubmit; there is no existing room to compare
                        // against, so modified is not checked.
                        val enabled = model.canSubmit
                        Text(
                            text = stringResource(Res.string.voice_room_create_and_open),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp)
                                .roundCornerShape(appButtonColorsPurple, 24.dp)
                                .noIndicationClickable(enabled) {
                                    // The risk setting may be null, and orFalse then treats the
                                    // switch as off. With the switch on, any verifyStatus other
                                    // than 2 stops creation with a toast.
                                    val fkSetting = AppConfiguration.fkSetting
                                    // Creating requires a verified identity while risk control is on
                                    if (fkSetting?.switch.orFalse() && AccountManager.account.verifyStatus != 2) {
                                        toast(Res.string.voice_room_create_not_identified)
                                    } else {
                                        if (!validateSubTopicBeforeOpenRoom(model)) {
                                            return@noIndicationClickable
                                        }
                                        // On success the new room's id, type and typeV2 are
                                        // reported as a tracking event before the room is opened.
                                        // The game JSON is worked out here, after creation, from
                                        // the current selection.
                                        model.create { chatRoom ->
                                            thinkingTrackDataParam(
                                                "voice_room_created",
                                                mapOf(
                                                    "room_id" to chatRoom.id,
                                                    "room_type" to chatRoom.type,
                                                    "topic_category" to chatRoom.typeV2
                                                )
                                            )
                                            val gameInfo = model.games.firstOrNull { it.id == model.gameId }
                                                ?.let { jsonUtil.encodeToString(it) }
                                            openRoom(scope, chatRoom, gameInfo ?: "")
                                        }
                                    }
                                }
                                .padding(vertical = 12.dp)
                                .alpha(if (model.canSubmit) 1f else 0.5f)
                        )
                    }

                }
            }
        )
    }
}

/**
 * Horizontal strip of suggested sub-topics plus a fixed button that opens the paged recommendation
 * sheet.
 */
@Composable
private fun SubTopicPreviewRow(model: CreateVoiceRoomPageModel) {
    RowVertical(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        LazyRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Topics serve as their own lazy-list keys, so each must be unique within
            // previewSubTopics; Compose rejects duplicate keys.
            items(model.previewSubTopics, key = { it }) { topic ->
                Text(
                    text = topic,
                    color = color333,
                    fontSize = 12.sp,
                    maxLines = 1,
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(20.dp))
                        .noIndicationClickable {
                            // Replaces the field with the suggestion and puts the cursor after its
                            // last character. The new value has no composition.
                            model.subTopic = TextFieldValue(topic, TextRange(topic.length))
                            model.modified = true
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
        }
        Text(
            text = "更多",
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .background(themeColorPurple, RoundedCornerShape(20.dp))
                .noIndicationClickable {
                    showSubTopicRecommendDialog(model)
                }
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

/**
 * A 9:16 thumbnail cropped to fill its cell, with a check mark in the top-right corner when
 * selected.
 */
@Composable
private fun BackgroundItem(background: ChatRoomBackground, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(9f / 16f)
            .clip(RoundedCornerShape(8.dp))
            .noIndicationClickable(onClick = onClick)
    ) {
        NetImage(
            background.url,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )

        if (selected) {
            ResImage(
                Res.drawable.checked_in,
                modifier = Modifier
                    .padding(10.dp)
                    .size(20.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}


/**
 * Fixed theme labels.
 */
internal val roomThemes: List<String> = listOf(
    "扩列",
    "小哥哥",
    "小姐姐",
    "cpdd",
    "闲聊",
)


/**
 * Opens a bottom sheet at 55% height and passes its dismiss lambda on, so choosing a topic closes
 * the sheet.
 */
private fun showSubTopicRecommendDialog(model: CreateVoiceRoomPageModel) {
    showBottomSheetDialog(heightRatio = 0.55f) {
        SubTopicRecommendDialogContent(model, it)
    }
}

/**
 * Paged list of recommended sub-topics. Picking one fills the field, marks the form modified and
 * closes the sheet.
 */
@Composable
private fun SubTopicRecommendDialogContent(model: CreateVoiceRoomPageModel, dismiss: () -> Unit) {
    val listState = rememberLazyListState()

    // Runs once when the sheet first composes and asks the model to fill dialogSubTopics.
    LaunchedEffect(Unit) {
        model.initDialogSubTopics()
    }

    // Load the next page once the list can no longer scroll forward
    LaunchedEffect(
        listState.canScrollForward,
        model.dialogHasMore,
        model.dialogLoading
    ) {
        // The effect restarts whenever scrollability, hasMore or loading changes. When a page
        // finishes loading and the list is still shorter than its 360dp cap, the effect fires
        // again. Pages therefore keep loading until the list can scroll or dialogHasMore is false.
        if (!listState.canScrollForward &&
            model.dialogHasMore &&
            !model.dialogLoading
        ) {
            model.loadMoreDialogSubTopics()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "派对热门话题推荐",
            color = color333,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 4.dp)
        )
        Text(
            text = "选择热门话题并讨论话题内容获得专属流量扶持",
            color = color999,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 6.dp)
        )

        HeightSpace(16.dp)

        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 360.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // As in the preview row, topics are their own keys and must not repeat within
            // dialogSubTopics.
            items(model.dialogSubTopics, key = { it }) { topic ->
                Text(
                    text = topic,
                    color = color333,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorA(0xF5F5F5), RoundedCornerShape(10.dp))
                        .noIndicationClickable {
                            model.subTopic = TextFieldValue(topic, TextRange(topic.length))
                            model.modified = true
                            // Dismisses only after the model has been updated, so the form shows
                            // the chosen topic when the sheet closes.
                            dismiss()
                        }
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                )
            }
        }
    }
}

/**
 * Shared by the create and edit paths. It does nothing for a room without an id, then lets
 * VoiceRoomManager check the start before showing a progress dialog that runs openRoomUpdate with
 * the room and game JSON.
 */
private fun openRoom(scope: CoroutineScope, chatRoom: ChatRoom, gameInfo: String) {
    if (chatRoom.id.isEmpty()) return
    VoiceRoomManager.validateStart(scope, chatRoom.id) {
        showProgressDialog("正在开启房间…", block = openRoomUpdate(chatRoom, gameInfo))
    }
}

/**
 * Returns false, after a toast, only on iOS and only while the sub-topic still has an active
 * composition range; every other platform always gets true.
 */
private fun validateSubTopicBeforeOpenRoom(model: CreateVoiceRoomPageModel): Boolean {
    // On iOS the IME may still hold uncommitted text
    if (platform.os == "iOS") {
        val hasComposition = model.subTopic.composition?.length ?: 0 > 0
        if (hasComposition) {
            toast("请先完成文字输入再开启房间")
            return false
        }
    }
    return true
}

/**
 * Create-mode preview with an empty room and no backgrounds; autoOpen keeps its default of false,
 * so the create button is shown.
 */
@Preview
@Composable
private fun Preview() {
    CreateVoiceRoomPageContent(CreateVoiceRoomPageModel(ChatRoom(), emptyList()))
}

@Preview
@Composable
private fun PreviewEdit() {
    // Gives the room a non-empty id and a name from randomNames so the form renders with existing
    // room data. This preview still shows the create button because autoOpen stays false.
    val chatRoom = ChatRoom()
    chatRoom.id = "abc"
    chatRoom.name = randomNames.first()
    CreateVoiceRoomPageContent(CreateVoiceRoomPageModel(chatRoom, emptyList()))
}

/**
 * Topic labels compared by string equality with model.typeV2. CHAT_ROOM_TYPE_TEAM_UP switches on
 * the game grid and game image and hides the background picker.
 */
const val CHAT_ROOM_TYPE_CHAT = "闲聊唠嗑"
const val CHAT_ROOM_TYPE_TEAM_UP = "组队开黑"

/**
 * Holds one composable lambda that takes a content block and simply runs it, adding no layout or
 * state of its own.
 */
object ComposableSingletonsCreateVoiceRoomPageKt {

    internal val passThroughContent: @Composable (@Composable () -> Unit) -> Unit = { content -> content() }
}
