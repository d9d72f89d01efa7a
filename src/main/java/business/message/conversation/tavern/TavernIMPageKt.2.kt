package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.ic_navi_more_vertical
import and.composeapp.generated.resources.ic_panel_gray_close
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.contact.addFollow
import business.message.conversation.MessageMoreMenuPage
import business.message.model.Progress
import imlib.model.bean.IMember
import imlib.model.bean.Message
import kotlin.collections.buildList
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.themeColorPurple
import library.widget.titlebar.Action
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.popWithResult
import platform.util.thinkingTrackDataParam

// Title bar actions of the tavern chat page: a done action while selecting messages,
// follow and more actions while chatting, otherwise a close action.
@Composable
private fun RowScope.tavernIMPageTopBarActions(
    model: TavernIMPageModel,
    exitConfirm: MutableState<Boolean>,
    inChatFlagHasValue: State<Boolean>,
    refreshChat: MutableState<Boolean>,
    refresh: MutableState<Boolean>,
    tryCountExceed: MutableState<Boolean>,
    inputRecord: String,
    matchAnim: MutableState<Boolean>,
    fromChat: Boolean,
    friendlyDegreeChangeDialog: Int,
    showMatchSuccessPage: MutableState<Boolean>,
    keepMatching: MutableState<Boolean>,
    friendlyDegreeRelationChangeDialog: MutableState<FriendlyDegreeRelationDialog?>,
    showPropList: MutableState<Boolean>,
) {
    if (model.showSelector) {
        Action(stringResource(Res.string.common_done)) {
            // Hands back a list copy of the selection, under the "tavernIMPage" key.
            popWithResult(
                "tavernIMPage",
                model.selectedMessages.toList(),
            )
        }
    } else if (inChatFlagHasValue.value) {
        Row(Modifier, horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            if (!model.isFollow) {
                Column(
                    Modifier.noIndicationClickable {
                        with(model) {
                            // If any piece is missing, the tap does nothing. isFollow changes only
                            // inside the addFollow callback, so the button stays until that
                            // callback runs.
                            val conversation = conversation ?: return@with
                            val fromUser = conversation.sender ?: return@with
                            val member = conversation.target as? IMember ?: return@with
                            addFollow(member, fromUser, viewModelScope) {
                                isFollow = true
                            }
                        }
                        // Makes the click lambda return Unit whatever the with block ends on.
                        Unit
                    },
                    Arrangement.Top, Alignment.End,
                ) {
                    Text(
                        "关注",
                        Modifier
                            .background(themeColorPurple, RoundedCornerShape(15.dp))
                            .padding(horizontal = 13.dp, vertical = 3.5.dp),
                        Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            Action(
                Res.drawable.ic_navi_more_vertical,
                onClick = remember(model) {
                    {
                        model.conversation?.let {
                            navigate(
                                MessageMoreMenuPage(
                                    it.id,
                                    it.targetId,
                                    it.targetName,
                                    it.targetAvatar,
                                    model.isFriend,
                                    it.friendship?.note.orEmpty(),
                                )
                            )
                        }
                    }
                },
            )
        }
    } else {
        Action(Res.drawable.ic_panel_gray_close, ColorFilter.tint(backgroundColor)) {
            tavernIMPageContentExit(
                model,
                exitConfirm,
                inChatFlagHasValue,
                refreshChat,
                refresh,
                inputRecord,
                tryCountExceed,
                matchAnim,
                showPropList,
                friendlyDegreeChangeDialog,
                showMatchSuccessPage,
                keepMatching,
                friendlyDegreeRelationChangeDialog,
                fromChat,
            )
            // Sent on every close tap, right after the exit call.
            thinkingTrackDataParam(
                "tavern_end_chat",
                mapOf(
                    "message_num" to when {
                        // These buckets count every entry in model.data, not only messages. 10
                        // entries gives "0_10", 11 gives "11_20", 30 gives "21_30" and 31 gives
                        // "30+".
                        model.data.size < 11 -> "0_10"
                        model.data.size < 21 -> "11_20"
                        model.data.size < 31 -> "21_30"
                        else -> "30+"
                    }
                ),
            )
        }
    }
}

// Items shown in the tavern chat list, with the hint, welcome and prop cards around the messages.
private fun tavernIMPageListItems(
    model: TavernIMPageModel,
    inChatFlagHasValue: State<Boolean>,
) = buildList<Any> {
    if (!inChatFlagHasValue.value) add(TavernUnlockHintListItem)
    add(TavernWelcomeCardListItem)
    // Prop types 1 and 2 get a banner above the messages before the chat starts and below them
    // once it has started. Any other type adds no banner.
    if (!inChatFlagHasValue.value && model.propMatchType in 1..2) {
        add(TavernPropMatchBannerListItem(model.propMatchType))
    }
    // Prop types 3 and 4 always put their effect card above the messages, whatever the chat flag
    // is.
    if (model.propMatchType in 3..4) {
        add(TavernPropEffectCardListItem(model.propMatchType))
    }
    model.data.forEach { item ->
        val numberProgress = !inChatFlagHasValue.value || item !is Progress || item.number !in 0..2
        // Unlock hint messages never show as messages. Before the chat, the separate hint item at
        // the top is used instead.
        val unlockHintMessage = item is Message && isTavernUnlockHintMessage(item)
        if (numberProgress && !unlockHintMessage) {
            add(item)
        }
    }
    if (inChatFlagHasValue.value && model.propMatchType in 1..2) {
        add(TavernPropMatchBannerListItem(model.propMatchType))
    }
}
