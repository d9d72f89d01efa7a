package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.tavern_cheer_background
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.me.DnaPage
import business.message.conversation.ConversationIMPageModel
import business.message.conversation.member.MemberIMPageModel
import business.message.model.Progress
import business.model.bean.Member
import business.redpack.RedPackDetailPage
import business.redpack.widget.openRedPack
import imlib.model.bean.Message
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import library.widget.image.ResImage
import platform.navigate

private fun handleRedPackContentClick(message: Message) {
    // Clicks on other content types are ignored.
    val content = message.content as? RedPackContent ?: return
    // The sender must be a Member; any other sender type throws a ClassCastException here.
    val sender = message.sender as Member
    when {
        // The sender's own packet always opens the detail page, whatever its receive status.
        sender.mine -> RedPackDetailPage(message.id, content.packId, content.packContent, sender).navigate()
        // Only a receive status of 0 opens the packet; every other status falls through to the
        // detail page.
        content.receiveStatus == 0 -> openRedPack(message.id, content, sender)
        else -> RedPackDetailPage(message.id, content.packId, content.packContent, sender).navigate()
    }
}

private fun handleRedPackTakenContentClick(message: Message) {
    val content = message.content as? RedPackTakenContent ?: return
    // Without a sender the click does nothing.
    content.sender?.let {
        // No message id or packet text is available here, so 0 and an empty string are passed.
        RedPackDetailPage(0uL, content.packId, "", it).navigate()
    }
}

private fun handleInternalShareLinkContentClick(message: Message) {
    val content = message.content as? InternalShareLinkContent ?: return
    // Shared links open the sender's page, others the target's.
    val userId = if (content.share) message.senderId else message.targetId
    DnaPage(userId, useBack = true).navigate()
}

private fun onContentLongClick(model: MemberIMPageModel, message: Message) {
    model.popupMessage = message
}

@Composable
private fun MatchProgress(progress: Progress, model: ConversationIMPageModel) {
    Box(
        modifier = Modifier
            .padding(horizontal = 63.dp)
            .fillMaxWidth()
            .background(color = Color(0xFF393939), shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background image appears only at exactly 3, while any number of 3 or more takes the
        // second branch below.
        if (progress.number == 3) {
            ResImage(
                res = Res.drawable.tavern_cheer_background,
                modifier = Modifier.aspectRatio(2.0578513f),
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (progress.number < 3) {
                RenderProgressLessThenThree(progress, model)
            } else {
                RenderProgressEqualsThree(model)
            }
            RenderProgressTextContent(progress, model)
        }
    }
}
