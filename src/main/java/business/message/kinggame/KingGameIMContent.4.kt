package business.message.kinggame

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.PackedEmoji
import business.notification.FriendshipNotificationPageModel
import imlib.model.bean.Notification
import imlib.model.content.message.EmotionContent
import imlib.model.content.notification.FriendApplyContent
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

@Composable
private fun NotificationItemContent(
    notification: Notification,
    model: KingGamePageViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 用 AnnotatedString 来构建可标注的文本
        val text = buildAnnotatedString {
            // 样式标注，可根据需求更改颜色、字号等
            withStyle(
                SpanStyle(
                    color = lightTextColor,
                    fontSize = 13.sp
                )
            ) {
                append(stringResource(Res.string.king_game_friend_apply_tint))
            }
            // Only non-friends get a tappable span. The friend branch adds no annotation, so the
            // click handler ignores every tap there.
            if (!model.isFriend) {
                // 设置一个 "ACTION" 标注，用于点击回调判断
                pushStringAnnotation(tag = "ACTION", annotation = "agree")

                // 可为该部分文字添加样式（颜色、字体加粗等）
                withStyle(
                    SpanStyle(
                        color = Color(0xFFEE1468),
                        fontSize = 13.sp
                    )
                ) {
                    append(stringResource(Res.string.agree_apply))
                }
                // Closes the ACTION range, so only the agree text carries the annotation and a tap
                // elsewhere in the line finds nothing.
                pop()
            } else {
                withStyle(
                    SpanStyle(
                        color = lightTextColor,
                        fontSize = 13.sp
                    )
                ) {
                    append(stringResource(Res.string.notification_friendship_status_agree))
                }
            }
        }
        // 使用 ClickableText 替代 Text，实现可点击的局部区域
        ClickableText(
            text = text,
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            onClick = { offset ->
                // 获取点击位置对应的注解
                text.getStringAnnotations(tag = "ACTION", start = offset, end = offset)
                    .firstOrNull()?.let { annotation ->
                        if (annotation.item == "agree") {
                            // The cast expects the notification content to be a
                            // FriendApplyContent; any other content type throws here.
                            FriendshipNotificationPageModel.agreeApply(
                                notification.id, notification.content as FriendApplyContent
                            ) {
                                // Runs only from the agreeApply callback. Setting isFriend moves
                                // the next build into the status-text branch, which removes the
                                // link.
                                model.isFriend = true
                            }
                        }
                    }
            }
        )
    }
}


private fun handleEmojiInsert(
    emoji: Any,
    model: KingGamePageViewModel,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit
) {
    // Only these two types are handled; any other emoji object does nothing.
    when (emoji) {
        // 普通emoji，直接插入
        is DrawableEmoji -> {
            // Inserts the emoji into the field without sending anything.
            onTextFieldValueChange(EmojiManager.insertEmoji(textFieldValue, emoji.text))
        }
        // 表情包，构造表情消息；表情包id不为1时附带额外参数
        is PackedEmoji -> {
            // Packs with id "1" send an empty extras map; every other pack adds the damie_emoji
            // flag. A null name or url is sent as an empty string.
            model.sendMessage(
                8,
                EmotionContent.create(emoji.packId, emoji.name ?: "", emoji.url ?: ""),
                if (emoji.packId != "1") model.kingGameMsgExtras(hashMapOf("damie_emoji" to "true")) else mutableMapOf()
            )
        }
    }
}
