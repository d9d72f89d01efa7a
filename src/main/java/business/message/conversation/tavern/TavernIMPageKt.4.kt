package business.message.conversation.tavern

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import business.me.model.ProfileModel
import business.model.bean.AccountDetail
import business.model.bean.Tag

// Sample profile shown by the prop effect card previews.
internal fun tavernPropEffectCardPreviewProfile(gender: Int = 2): ProfileModel {
    return ProfileModel().apply {
        account = AccountDetail().apply {
            // The explicit receiver is needed because a bare `gender` inside `apply` resolves to
            // the function parameter, not the account's property.
            this.gender = gender
            birthday = 946684800000L
        }
        tags = listOf(
            Tag().apply { content = "音乐" },
            Tag().apply { content = "旅行" },
        )
        targets = listOf(
            Tag().apply { content = "交个朋友" },
        )
    }
}

// Frames preview content on a light background when unlocked and a dark one otherwise.
@Composable
private fun TavernPropEffectCardPreviewShell(
    isMessageUnlocked: Boolean,
    content: @Composable () -> Unit,
) {
    // Padding comes after background so the colour also fills the 16dp inset around the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isMessageUnlocked) Color(0xFFECECEC) else Color(0xFF000710),
            )
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/GenderReveal/Locked")
@Composable
private fun TavernPropEffectCardGenderRevealLockedPreview() {
    // The locked and unlocked previews pass the same message, and the card itself receives no
    // unlock flag. Only the shell background differs between them.
    TavernPropEffectCardPreviewShell(isMessageUnlocked = false) {
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("sync_gender", TavernGameMessageType.SYNC_GENDER).copy(
                text = "性别已同步公开",
                targetUserId = 2001L,
            ),
            onAction = {},
        )
    }
}

@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/GenderReveal/Unlocked")
@Composable
private fun TavernPropEffectCardGenderRevealUnlockedPreview() {
    TavernPropEffectCardPreviewShell(isMessageUnlocked = true) {
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("sync_gender", TavernGameMessageType.SYNC_GENDER).copy(
                text = "性别已同步公开",
                targetUserId = 2001L,
            ),
            onAction = {},
        )
    }
}

@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/TopicAssist/Locked")
@Composable
private fun TavernPropEffectCardTopicAssistLockedPreview() {
    TavernPropEffectCardPreviewShell(isMessageUnlocked = false) {
        // Unlike the gender reveal card, this message sets no target user, so the base message's
        // value is kept.
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("topic_assist", TavernGameMessageType.TOPIC_ASSIST).copy(
                text = "推荐话题：今天最上头的话题",
            ),
            onAction = {},
        )
    }
}

@Preview(widthDp = 320, heightDp = 1600, showBackground = true, name = "TavernPropEffectCard/TopicAssist/Unlocked")
@Composable
private fun TavernPropEffectCardTopicAssistUnlockedPreview() {
    TavernPropEffectCardPreviewShell(isMessageUnlocked = true) {
        TavernGameMessageCardContent(
            message = tavernGameMessageBase("topic_assist", TavernGameMessageType.TOPIC_ASSIST).copy(
                text = "推荐话题：今天最上头的话题",
            ),
            onAction = {},
        )
    }
}
