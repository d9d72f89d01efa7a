/*
 * Renders a gift message as a fixed-width chat bubble, with a text column on the left and the gift
 * icon with a count badge on the right. GiftContentLayout derives a headline and a subline from
 * the GiftContent and the message direction. Their roles swap depending on whether the greeting
 * yields emoji text. For received messages it may add one pill button that calls onThanksClick or
 * onAddFriendClick, chosen from isFriend, the gift source type and whether the current user is
 * among the targets. Two previews render an empty GiftContent in each direction.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_thanks
import and.composeapp.generated.resources.vector_conversation_im_gift_add_friend
import and.composeapp.generated.resources.vector_conversation_im_gift_thanks

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.EmojiManager
import business.common.widget.GiftCounter

import imlib.model.content.message.GiftContent
import imlib.model.enumerate.MessageDirection

import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.widget.ThumbnailNetImage

@Composable
fun GiftContentLayout(
    content: GiftContent,
    direction: MessageDirection,
    isFriend: Boolean,
    onThanksClick: () -> Unit,
    onAddFriendClick: () -> Unit,
) {
    // Index of the first target flagged as mine, or -1 when the current user is not a target.
    val mine = content.targets.indexOfFirst { it.mine }
    // Source type 4 is handled as its own case, both for the headline and for which button a
    // receiver sees.
    val selfGift = content.giftSourceType == 4
    // Only consulted together with selfGift, to decide whether a non-friend still gets the thanks
    // button.
    val thx = mine >= 0
    // Keyed on direction, so sent and received bubbles get different background colors without
    // rebuilding the color on every recomposition.
    val bgColorA = remember(direction) { ColorA(if (direction == MessageDirection.Send) 0xFFEDF2 else 0xFEA0A9) }
    val borderColorA = remember { ColorA(0xFEC9D8) }
    // No separators are added, so giftName "Rose" with count 3 becomes "Rosex3".
    val giftText = remember(content) { content.giftName + "x" + content.count }
    // Built at 15.sp to match the headline font size. An empty result means the layout falls back
    // to the plain message headline.
    val emojiText = remember(content) { EmojiManager.emojiContent(content.greeting, 15.sp) }
    // Branch order matters: a non-empty greeting wins first, then selfGift, then a sent message,
    // and only an ordinary received gift names the sender. For example, a received gift with no
    // greeting from sender "A" gives "A 送给你".
    val message = remember(content, direction) {
        when {
            emojiText.isNotEmpty() -> {
                "送给 ${content.receiveNames} $giftText"
            }

            selfGift -> {
                "送给 ${content.receiveNames}"
            }

            direction == MessageDirection.Send -> {
                "送给 ${content.receiveNames}"
            }

            else -> {
                // A null sender or a blank name drops the name prefix, leaving just "送给你".
                val sendName = content.sender?.name.orEmpty()
                if (sendName.isNotEmpty()) "$sendName 送给你" else "送给你"
            }
        }
    }
    // The background and the border both use 8.dp corners, so the outline follows the fill.
    // Padding comes last, so it insets the content rather than the border.
    Row(
        Modifier
            .drawNail(direction, bgColorA, borderStyle = BorderStyle(0.5.dp, borderColorA))
            .width(230.dp)
            .roundCornerShape(ColorA(0xFFD1DE, 0xFFEEF4, 0xFFDEE8), 8.dp)
            .border(0.5.dp, borderColorA, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column whatever width remains after the 56.dp gift box.
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // With a greeting, the greeting becomes the headline and the message, which then
            // already contains giftText, is the subline. Without one, the message is the headline
            // and giftText is the subline.
            if (emojiText.isNotEmpty()) {
                Text(
                    text = emojiText,
                    modifier = Modifier.basicMarquee(),
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    inlineContent = EmojiManager.emojiInlineContentMap(),
                )
                Text(
                    text = message,
                    fontSize = 12.sp,
                    color = ColorA(0xA6757E),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            } else {
                Text(
                    text = message,
                    modifier = Modifier.basicMarquee(),
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                Text(
                    text = giftText,
                    fontSize = 12.sp,
                    color = ColorA(0xA6757E),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // Received gifts show a thanks or follow button
            if (direction == MessageDirection.Receive) {
                when {
                    // The condition is false only when the viewer is not a friend, the gift is
                    // source type 4 and the viewer is not a target. Only that case shows no
                    // button.
                    isFriend || (selfGift && thx) || (!isFriend && !selfGift) -> {
                        Row(
                            modifier = Modifier
                                .roundCornerShape(ColorA(0x0f, 0.5f), 13.dp)
                                .padding(horizontal = 9.dp, vertical = 5.dp)
                                .noIndicationClickable {
                                    // These checks must match the icon and label branches below.
                                    // The first branch wins, so a friend always gets thanks, even
                                    // for a non-self gift.
                                    when {
                                        isFriend || (selfGift && thx) -> onThanksClick()
                                        !isFriend && !selfGift -> onAddFriendClick()
                                    }
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            when {
                                // Same condition as the click handler's thanks branch, so the
                                // thanks label always triggers onThanksClick.
                                isFriend || (selfGift && thx) -> {
                                    ResImage(res = Res.drawable.vector_conversation_im_gift_thanks, Modifier.size(15.dp))
                                    Text(
                                        text = stringResource(Res.string.gift_thanks),
                                        color = color333,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold,
                                    )
                                }

                                // Reached only for non-friends on gifts that are not source type
                                // 4, matching the onAddFriendClick branch.
                                !isFriend && !selfGift -> {
                                    ResImage(res = Res.drawable.vector_conversation_im_gift_add_friend, Modifier.size(15.dp))
                                    Text(
                                        text = "关注TA",
                                        color = color333,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        // The Box lets the count badge overlay the top-end corner of the icon.
        Box {
            ThumbnailNetImage(content.giftIcon, Modifier.size(56.dp))
            // The badge is skipped for a zero or negative count.
            if (content.count > 0) {
                GiftCounter(
                    content.count,
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    iconHeight = 12.dp,
                    ColorFilter.tint(ColorA(0xFFBFCA))
                )
            }
        }
    }
}

/**
 * Preview of the sent layout with a default GiftContent, isFriend true and no-op callbacks.
 */
@Composable
@Preview
private fun PreviewSend() {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        GiftContentLayout(GiftContent(), MessageDirection.Send, true, {}, {})
    }
}

/**
 * Because isFriend is true, this received preview shows the thanks button and never the follow
 * button.
 */
@Composable
@Preview
private fun PreviewReceive() {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        GiftContentLayout(GiftContent(), MessageDirection.Receive, true, {}, {})
    }
}
