package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.agree_apply
import and.composeapp.generated.resources.king_game_friend_apply_tint
import and.composeapp.generated.resources.notification_friendship_status_agree
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.Progress
import business.notification.FriendshipNotificationPageModel
import imlib.model.bean.Message
import imlib.model.bean.Notification
import imlib.model.content.notification.FriendApplyContent
import library.extension.Callback
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

@Composable
private fun TavernIMPageListItemContent(
    model: TavernIMPageModel,
    trackedState: MutableState<Boolean>,
    conversationId: String,
    maxVisibleMessageTime: MutableState<Long>,
    entry: Any,
    applyHandled: MutableState<Boolean>,
    visible: State<Boolean>,
) {
    // Singleton entries are matched by equality before the type checks; any entry of another kind
    // renders nothing.
    when {
        entry == TavernUnlockHintListItem -> TavernUnlockHint()

        entry == TavernWelcomeCardListItem -> TavernWelcomeCard(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
            visible = visible.value,
        )
        entry is TavernPropMatchBannerListItem -> TavernPropMatchBanner(
            matchType = entry.matchType,
            visible = visible.value,
            modifier = Modifier.fillMaxWidth()
        )
        entry is TavernPropEffectCardListItem -> {
            TavernPropEffectCard(
                matchType = entry.matchType,
                profile = model.memberInfo?.profile,
                visible = visible.value,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            )
        }
        entry is Message -> MessageContentLayout(
            visible = visible.value,
            message = entry,
            model = model,
            onLeave = remember(trackedState, conversationId, maxVisibleMessageTime, model) {
                {
                    trackChatPageLeave(
                        conversationId,
                        model,
                        trackedState,
                        maxVisibleMessageTime
                    )
                }
            },
            callback = remember(model) {
                // Keyed only on model, because this callback captures nothing else.
                Callback { command, data ->
                    callback(model, command, data)
                }
            }
        )

        entry is Progress -> {
            MatchProgress(entry, model)
        }

        entry is Notification -> Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Binds the smart-cast entry so the click lambda below can read its id and content.
            val note = entry
            val annotated = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = lightTextColor,
                        fontSize = 13.sp
                    )
                ) {
                    append(stringResource(Res.string.king_game_friend_apply_tint))
                }
                // The ACTION annotation is only added while the apply is unhandled, so once it is
                // agreed, taps find no annotation and agreeApply cannot be sent again.
                if (!applyHandled.value) {
                    pushStringAnnotation(tag = "ACTION", annotation = "agree")
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF7572F6),
                            fontSize = 13.sp
                        )
                    ) {
                        append(stringResource(Res.string.agree_apply))
                    }
                    // Pop closes the annotation so it spans only the agree text; taps on the
                    // leading tint text match nothing.
                    pop()
                } else {
                    withStyle(
                        style = SpanStyle(
                            color = lightTextColor,
                            fontSize = 13.sp
                        )
                    ) {
                        append(stringResource(Res.string.notification_friendship_status_agree))
                    }
                }
            }
            ClickableText(
                text = annotated,
                modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                onClick = { index ->
                    // 点击“同意”时接受好友申请，成功后标记为已处理
                    val annotation =
                        annotated.getStringAnnotations(tag = "ACTION", start = index, end = index)
                            .firstOrNull()
                    if (annotation != null && annotation.item == "agree") {
                        // The cast assumes every Notification in this list carries
                        // FriendApplyContent; any other content type throws here when the user
                        // taps the agree text.
                        FriendshipNotificationPageModel.agreeApply(
                            note.id,
                            (note.content as FriendApplyContent)
                        ) {
                            // Setting this only in the success callback recomposes the row,
                            // swapping the clickable agree text for the agreed status text.
                            applyHandled.value = true
                        }
                    }
                })
        }

        else -> {}
    }
}
