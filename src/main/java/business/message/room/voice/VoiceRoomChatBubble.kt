/*
 * Draws chat messages for a voice room as a width-capped bubble placed to the right of a clickable
 * round avatar. VoiceRoomUserMessageItem puts the avatar, a caller-supplied header and
 * VoiceRoomMessageBubbleContainer into a row. The container has two styles: a nine-patch cover
 * image when bubbleCover is non-empty, and a plain rounded background when it is null or empty.
 */
package business.message.room.voice

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import business.mall.ChatBubbleCapInsets

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.NinePatchImage

import platform.widget.CircleNetImage

/**
 * The border and the background share this one radius, so the outline follows the filled shape.
 */
private val MessageBubbleCorner = 10.dp
private val MessageBubbleMaxWidth = 220.dp
private val MessageAvatarSize = 36.dp

@Composable
fun VoiceRoomMessageBubbleContainer(
    bubbleCover: String?,
    borderColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // A cover image is drawn as a nine-patch behind the content; otherwise a translucent rounded background is used.
    if (!bubbleCover.isNullOrEmpty()) {
        Box(
            modifier = modifier
                .widthIn(max = MessageBubbleMaxWidth)
                .border(1.dp, borderColor, RoundedCornerShape(MessageBubbleCorner))
        ) {
            // matchParentSize lets the padded content set the Box size, and the image then
            // stretches to fit it instead of setting the size itself.
            NinePatchImage(
                bubbleCover,
                ChatBubbleCapInsets,
                Modifier.matchParentSize()
            )
            // The 17dp inset applies only in the cover style; the plain style uses 10dp by 6dp
            // padding.
            Box(modifier = Modifier.padding(17.dp), content = content)
        }
    } else {
        // The background and border come before padding, so both cover the padded area around the
        // content.
        Box(
            modifier = modifier
                .roundCornerShape(ColorA(0, 0.3f), MessageBubbleCorner)
                .widthIn(max = MessageBubbleMaxWidth)
                .border(1.dp, borderColor, RoundedCornerShape(MessageBubbleCorner))
                .padding(horizontal = 10.dp, vertical = 6.dp),
            content = content
        )
    }
}

@Composable
fun VoiceRoomUserMessageItem(
    avatarUrl: String?,
    onAvatarClick: () -> Unit,
    bubbleCover: String?,
    borderColor: Color,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        CircleNetImage(
            avatarUrl,
            MessageAvatarSize,
            Modifier.noIndicationClickable { onAvatarClick() }
        )
        // The header shares the bubble's 220dp cap, so a long header cannot make the column wider
        // than the bubble.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.widthIn(max = MessageBubbleMaxWidth)
        ) {
            header()
            // No modifier is passed here, so the caller's modifier applies only to the whole row.
            VoiceRoomMessageBubbleContainer(
                bubbleCover = bubbleCover,
                borderColor = borderColor,
                content = content
            )
        }
    }
}
