/*
 * Draws the chat bubble for an internal share message. It is a white, rounded card capped at 231dp
 * wide, with a header, a row holding the shared item's title and a 50dp icon, a 1dp divider, and a
 * bracketed footer label. The message direction is passed only to drawNail. Two previews draw the
 * send and receive variants on black so the white card stands out.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_internal_share
import and.composeapp.generated.resources.me_dna_title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.message.InternalShareLinkContent
import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.roundCornerShape
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * 站内分享消息内容
 */
@Composable
fun InternalShareContentLayout(
    content: InternalShareLinkContent,
    direction: MessageDirection,
) {
    // drawNail comes first, so it wraps the width cap, the white rounded background and the
    // padding. The 12dp and 10dp padding comes last, so it sits inside the white background.
    Column(
        modifier = Modifier
            .drawNail(direction, Color.White)
            .widthIn(max = 231.dp)
            .roundCornerShape(Color.White, 4.dp)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This 12dp comes on top of the card's own 12dp padding, so the header starts 24dp from
        // the card edge, while the row below starts at 12dp.
        Text(
            modifier = Modifier.padding(horizontal = 12.dp),
            text = stringResource(resource = Res.string.me_dna_title),
            color = color333,
            fontSize = 15.sp
        )
        // Padding before height gives a 50dp content area inside a 74dp slot (12 + 50 + 12).
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title whatever width the 50dp icon leaves. At the 231dp cap,
            // the card keeps 207dp after its padding, so the title gets up to 157dp.
            Text(modifier = Modifier.weight(1f), text = content.title, color = color666, fontSize = 12.sp)
            ResImage(Res.drawable.ic_internal_share, Modifier.size(50.dp))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(ColorA(0xE5))
        )
        // The footer reuses the header string inside square brackets.
        Text(
            modifier = Modifier.padding(start = 12.dp),
            text = "[${stringResource(resource = Res.string.me_dna_title)}]",
            color = color999,
            fontSize = 10.sp
        )
    }
}

@Preview
@Composable
private fun PreviewSend() {
    // A default-constructed InternalShareLinkContent is enough for the layout to render here.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        InternalShareContentLayout(
            content = InternalShareLinkContent(),
            direction = MessageDirection.Send,
        )
    }
}

@Preview
@Composable
private fun PreviewReceive() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        InternalShareContentLayout(
            content = InternalShareLinkContent(),
            direction = MessageDirection.Receive,
        )
    }
}
