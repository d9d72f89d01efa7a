/*
 * Renders a team-notice chat message as a bubble whose fill color depends on whether the message
 * was sent or received, with two fixed labels above the notice text. The direction and the chosen
 * color both go to drawNail and roundCornerShape. Two previews render the same long notice once
 * for each direction on a black backdrop.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mention_all_members_text
import and.composeapp.generated.resources.team_notice_text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.model.bean.TeamNotice

import imlib.model.content.message.TeamNoticeContent
import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.color333
import library.extension.color666
import library.extension.colorMessageSend
import library.extension.roundCornerShape

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun TeamNoticeContentLayout(content: TeamNoticeContent, direction: MessageDirection) {
    // Only Send uses colorMessageSend, and every other MessageDirection value falls to the fixed
    // color below. The same value feeds both drawNail and the rounded background so the two match.
    val backgroundColor = if (direction == MessageDirection.Send) {
        colorMessageSend
    } else {
        ColorA(0xf7f7f7)
    }
    // The background modifiers come before padding, so the fill covers the 12dp/10dp inset.
    // widthIn comes after padding, so the text area is capped at 225dp and the whole bubble at 225
    // + 2×12 = 249dp wide.
    FlowRow(
        modifier = Modifier
            .drawNail(direction, backgroundColor)
            .roundCornerShape(backgroundColor, 4.dp)
            .padding(12.dp, 10.dp)
            .widthIn(max = 225.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        maxItemsInEachRow = 2
    ) {
        // With maxItemsInEachRow = 2 the two labels share the first row, and the notice text
        // always starts a new row 18dp below. If the two labels together exceed the width cap, the
        // second one wraps as well.
        Text(
            text = stringResource(Res.string.team_notice_text),
            color = color333,
            fontSize = 15.sp,
        )
        Text(
            text = stringResource(Res.string.mention_all_members_text),
            color = ColorA(0x60a2fe),
            fontSize = 15.sp,
        )
        // A null teamNotice or a null content gives an empty Text, which still takes its row and
        // the 18dp gap.
        Text(
            text = content.teamNotice?.content ?: "",
            color = color666,
            fontSize = 14.sp,
        )
    }
}

@Composable
@Preview
private fun PreviewSend() {
    // The black backdrop makes the bubble's edges and the drawNail shape visible in the preview.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        val content = TeamNoticeContent()
        val teamNotice = TeamNotice()
        // The long text checks wrapping at the 225dp cap.
        teamNotice.content = "\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u516c\u544a\u516c\u544a\u516c\u544a\u516c\u544a"
        content.teamNotice = teamNotice
        TeamNoticeContentLayout(
            content = content,
            direction = MessageDirection.Send
        )
    }
}

@Composable
@Preview
private fun PreviewReceive() {
    // Differs from PreviewSend only in passing Receive, which shows the non-send color and the
    // Receive branch of drawNail.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        val content = TeamNoticeContent()
        val teamNotice = TeamNotice()
        teamNotice.content = "\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u5177\u4f53\u5185\u5bb9\u516c\u544a\u516c\u544a\u516c\u544a\u516c\u544a\u516c\u544a"
        content.teamNotice = teamNotice
        TeamNoticeContentLayout(
            content = content,
            direction = MessageDirection.Receive
        )
    }
}
