package business.community.feeddetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.community.widget.getFeedsBottomDialogMenus
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.Emoji
import business.emoji.model.bean.PackedEmoji
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomSheetDialog
import org.jetbrains.compose.resources.StringResource
import platform.util.baseEventParams
import platform.util.log
import platform.util.onEvent
import platform.util.thinkingTrackDataParam

private fun handleEmojiInsert(
    emoji: Emoji,
    model: FeedDetailPage2ViewModel
) {
    // Only drawable and packed emoji change the input; any other Emoji subtype is ignored and
    // leaves the send button state as it was.
    if (emoji is DrawableEmoji) {
        model.textInputContent =
            EmojiManager.insertEmoji(model.textInputContent, emoji.text)
        // The send button is enabled only while the text is non-empty after the insert.
        model.enableSendBtn = model.textInputContent.text.isNotEmpty()
    } else if (emoji is PackedEmoji) {
        model.textInputContent =
            EmojiManager.insertEmoji(
                model.textInputContent, getEmojiName(model.emojiMap, emoji.url)
            )
        model.enableSendBtn = model.textInputContent.text.isNotEmpty()
    }


}

// Returns the key already mapped to the url, or registers a new numbered placeholder key for it.
fun getEmojiName(emojiMap: MutableMap<String, String>, url: String?): String {
    // The existing key for the same url is reused, so inserting one packed emoji twice yields one
    // placeholder and one map entry.
    for (mutableEntry in emojiMap) {
        if (mutableEntry.value == url) return mutableEntry.key
    }
    // Numbering follows map size, so a map holding 2 entries produces a key ending in "3/]".
    val key = "[\u8fbe\u54a9\u8868\u60c5${(emojiMap.size + 1)}/]"
    emojiMap.put(key, url ?: "")
    return key
}


@Composable
fun ThinSheetDragHandle() {
    Surface(
        modifier = androidx.compose.ui.Modifier.padding(vertical = 13.dp),
        shape = RoundedCornerShape(2.dp),
        color = ColorA(0xDDDDDD),
    ) {}
}
@Composable
fun MaskBox(
    model: FeedDetailPage2ViewModel,
    onClick: () -> Unit,
) {
    // While the sheet is hidden, the mask has no click handler, so it neither dims nor swallows
    // touches.
    Box(
        modifier = Modifier
            .background(if (model.isBottomSheetOut) Color(0x99000000) else Color.Transparent)
            .fillMaxSize()
            .then(if (model.isBottomSheetOut) Modifier.noIndicationClickable { onClick() } else Modifier),
    ) {}
}


private fun showMoreMenuDialog(
    menus: List<StringResource>,
    model: FeedDetailPage2ViewModel,
    scope: CoroutineScope
) {
    showBottomSheetDialog(getFeedsBottomDialogMenus(model.feed)) { str ->
        log("FeedDetailPage::click bottomSheet:: str = $str")
        scope.launch {
            feedDetailMenuClick(str, model, menus, scope)
        }
    }

}




fun eventCommit(model: FeedDetailPage2ViewModel){
    // Unknown or unmapped scenes become an empty label, which still appears inside the joined
    // event strings.
    val currentScene =  when(model.scene) {
        "SAME_CITY" -> "同城"
        "FRIEND" -> "好友"
        "CIRCLE" -> "圈子"
        "FEED_TOPIC" -> "话题"
        "FEED_NOTIFICATION" -> "通知"
        "NEW" -> "最新"
        "RECOMMEND" -> "推荐"
        "TOPIC_PLAZA" -> "话题广场"
        "PERSON" -> "个人"
        else -> ""
    }
    // A null targetComment means a top-level comment; otherwise the event is logged as a reply.
    if (model.targetComment == null){
        val topic = if (model.mainTopic.isEmpty()) currentScene else "${currentScene}_${model.mainTopic}"
        // Gender 1 counts as the first label; any other value, including null, falls to the
        // second.
        val feederSex = if (AccountManager.account.gender==1) "男" else "女"
        val ownerSex = if (model.feed.account?.gender==1) "男" else "女"
        val images = if (model.feed.images?.isNotEmpty() == true) "有图" else "无图"

        onEvent(
            "create_feed_comment_success",
            "社区发送评论",
           baseEventParams{
               put("scence_topic", topic)
               put("gender_feeder_gender_scence", "${feederSex}_${ownerSex}_$currentScene")
               put("gender_feeder_gender_with_image", "${feederSex}_${ownerSex}_$images")
           }
        )
    }else{
        onEvent("reply_feed_comment_success", "社区发送回复成功", baseEventParams())
    }

    // Sent for both comments and replies, after the branch-specific event.
    thinkingTrackDataParam(
        "post_comment",
        mapOf(
            "current_scene" to currentScene,
            "is_lv1_comment" to if (model.targetComment == null) "是" else "不是",
        )
    )
}
