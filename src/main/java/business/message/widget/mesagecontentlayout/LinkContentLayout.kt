/*
 * Draws a chat bubble for a link or share message, picking its layout from `content.shareType`
 * and, for type 8, from `bizId`. The audio card (type 4) works with an optional
 * `ConversationIMPageModel`: that model holds a shared `isPlaying` flag and a player, and a local
 * `isCurrent` flag decides which bubble animates. The image-grid card (type 1), the generic card
 * and the audio card share one frame: a nail on the bubble, a width of at most 225dp, 4dp rounded
 * corners, and a divider followed by an optional `summaryPrefix` footer. Type 7 goes to a separate
 * party-room card, and the previews render the composable in both directions on a black backdrop.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.come_on_look_text
import and.composeapp.generated.resources.ic_share_image_empty
import and.composeapp.generated.resources.ic_share_invite_streamer
import and.composeapp.generated.resources.me_leadvoice_sing_unlimit
import and.composeapp.generated.resources.more_bracket_text
import and.composeapp.generated.resources.voice_room_invite_join_party_hint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.EmojiManager
import business.find.formatMillisToTime
import business.message.conversation.ConversationIMPageModel

import imlib.model.content.message.LinkContent
import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.HeightDivider
import library.extension.HeightSpace
import library.extension.OnLaunch
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.AudioPlayBar
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * `model` is read only by the type-4 branch, so the other branches ignore it. Its default of null
 * leaves the audio bar unable to start playback.
 */
@Composable
fun LinkContentLayout(
    content: LinkContent,
    direction: MessageDirection,
    model: ConversationIMPageModel? = null
) {
    // The qixi help share card has its own layout
    if (content.shareType == 8 &&
        content.bizId == "qixi_help_202608"
    ) {
        // The `return` is required: without it the special card would be drawn and then the `when`
        // below would draw a second bubble.
        QixiHelpContentLayout()
        return
    }

    // The same color goes to both `drawNail` and `roundCornerShape`, so the nail and the bubble
    // body match.
    val backgroundColor = ColorA(0xF7F7F7)

    // A type-8 share whose `bizId` differs from the one checked above is not matched here and
    // falls through to `else`.
    when(content.shareType) {
        4 ->{
            // `model.isPlaying` is shared by the whole conversation, so this flag marks that this
            // bubble started the playback. Without it, every audio bubble would animate whenever
            // any one of them played.
            var isCurrent by rememberSaveableMutableStateOf(false)

            // Playback stopped elsewhere: this message is no longer the one playing
            OnLaunch(model?.isPlaying) {
                // With a null model the flag is left alone. This does no harm, because the bar's
                // playing test `model?.isPlaying == true` is already false in that case.
                if(model!=null && !model.isPlaying){
                    isCurrent = false
                }

            }

            Column(
                modifier = Modifier
                    .drawNail(direction, backgroundColor)
                    .widthIn(max = 225.dp)
                    .roundCornerShape(backgroundColor, 4.dp)
                    .padding(horizontal =12.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NetImage(
                        url = content.avatar,
                        modifier = Modifier.size(30.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )

                    Text(
                        text = content.nickname,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp),
                        color = color333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // When the title equals the unlimited-sing resource string, the title is shown in
                // place of `content.content`. Any other title is ignored in this card.
                val content2 = if (content.title == stringResource(Res.string.me_leadvoice_sing_unlimit)) {
                    content.title
                } else {
                    content.content
                }
                Text(
                    text = content2,
                    modifier = Modifier.padding(top = 5.dp),
                    color = color666,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis
                )


                // The modifier order matters: the outer vertical padding is a margin, then the
                // gradient pill with 20dp corners is drawn, then the inner padding applies. Moving
                // the first padding after `background` would paint the gradient into the margin.
                val backgroundModifier = Modifier.padding(vertical = 15.dp).background(
                    brush = Brush.horizontalGradient(
                        listOf(Color(0xFF49349D), Color(0xFF7B3EA4))
                    ), shape = RoundedCornerShape(20.dp)
                ).padding(horizontal = 16.dp, vertical = 10.dp)

                Row(modifier = backgroundModifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The bar animates only when both the shared flag and this bubble's
                    // `isCurrent` are true.
                    AudioPlayBar(
                        Modifier.padding(end = 17.dp).size(71.dp, 21.dp),
                        model?.isPlaying == true && isCurrent,
                        barWidth = 2.dp,
                        waveHeight = 5.dp,
                        maxBarHeight = 18.dp,
                        callback = {
                            if(model?.isPlaying == true){
                                model.player?.stop()
                                model.isPlaying = false
                                isCurrent = false
                            } else {

                                // A null or empty `urls` list gives an empty data source. With a
                                // null model the safe calls skip preparing entirely, and
                                // `isCurrent` still becomes true.
                                model?.player?.prepare(dataSource = content.urls?.getOrNull(0) ?: "")

                                isCurrent = true
                            }
                        },
                    )
                    // The duration is divided by 1000 before formatting, so a duration of 65000 is
                    // passed as 65.
                    Text(
                        formatMillisToTime(content.duration/1000),
                        color = Color(0xFFFCFCFC),
                        fontSize = 15.sp
                    )
                }

                // The divider and the optional footer are repeated in each of the three framed
                // branches, so a change to the footer must be made in all three.
                HeightDivider(1.dp, ColorA(0xE5))
                if (content.summaryPrefix.isNotEmpty()) {
                    // Both texts sit in one `Box`: the prefix stays at the start and the "more"
                    // label is pinned to the end by `align(CenterEnd)`.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 5.dp)
                    ) {
                        Text(
                            text = content.summaryPrefix,
                            color = color999,
                            fontSize = 10.sp
                        )
                        Text(
                            text = stringResource(Res.string.more_bracket_text),
                            modifier = Modifier.align(Alignment.CenterEnd),
                            color = color999,
                            fontSize = 10.sp
                        )
                    }
                }
            }
        }

        1 -> {
            Column(
                modifier = Modifier
                    .drawNail(direction, backgroundColor)
                    .widthIn(max = 225.dp)
                    .roundCornerShape(backgroundColor, 4.dp)
                    .padding(horizontal =12.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NetImage(
                        url = content.avatar,
                        modifier = Modifier.size(30.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = content.nickname,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp),
                        color = color333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // An empty `content` falls back to the come-on-look resource string, so the line
                // is never blank.
                val content2 = content.content.ifEmpty { stringResource(Res.string.come_on_look_text) }
                // `remember` is keyed on the text, so emoji parsing runs again only when the text
                // changes. The inline-content map uses the same 12.sp so that emoji placeholders
                // match the text size.
                Text(
                    text = remember(content2) { EmojiManager.emojiContent(content2, 12.sp) },
                    modifier = Modifier.padding(top = 6.dp),
                    color = color666,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    inlineContent = EmojiManager.emojiInlineContentMap(12.sp)
                )


                // Every URL gets `weight(1f)` and a square aspect ratio, so the images split the
                // width equally. For example, three images each take a third of the width left
                // after two 8dp gaps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                // When `urls` is null, the row draws nothing but still adds its 12dp vertical
                // padding.
                content.urls?.forEach {
                    NetImage(
                        url = it,
                        modifier = Modifier.weight(1f).aspectRatio(1f),
                        placeholder = Res.drawable.ic_share_image_empty,
                        contentScale = ContentScale.Crop
                    )
                }
                }



                HeightDivider(1.dp, ColorA(0xE5))
                if (content.summaryPrefix.isNotEmpty()) {
                    Text(
                        text = content.summaryPrefix,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
                        color = color999,
                        fontSize = 10.sp
                    )
                }
            }
        }

        7 -> {
            VoiceRoomShareContentLayout(content, direction)
        }

        else -> {

            Column(
                modifier = Modifier
                    .drawNail(direction, backgroundColor)
                    .widthIn(max = 225.dp)
                    .roundCornerShape(backgroundColor, 4.dp)
                    .padding(horizontal =12.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty title falls back to `defaultTitle`.
                Text(
                    text = content.title.ifEmpty {content.defaultTitle},
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 3.dp, end = 12.dp,bottom=12.dp),
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The text takes `weight(1f)`, so the 50dp thumbnail keeps its fixed size at the
                // end of the row however long the text is.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp,bottom = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ){
                // The fallback text is the same one the image-grid card uses for empty content.
                val content22 = content.content.ifEmpty { stringResource(Res.string.come_on_look_text) }
                Text(
                    text = content22,
                    modifier = Modifier.weight(1f),
                    color = color666,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3)
                // The local drawable is used only when all three conditions hold. Any other case
                // goes to `NetImage`, which gets its placeholder even when `image` is null.
                if (content.image.isNullOrEmpty() &&
                    content.shareType == 8 &&
                    content.bizId == "damie_invite_streamer"
                ) {
                    ResImage(
                        res = Res.drawable.ic_share_invite_streamer,
                        modifier = Modifier.size(50.dp),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    NetImage(
                        url = content.image,
                        modifier = Modifier.size(50.dp),
                        placeholder = Res.drawable.ic_share_image_empty,
                        contentScale = ContentScale.Crop
                    )
                }
                }



                HeightDivider(1.dp, ColorA(0xE5))
                if (content.summaryPrefix.isNotEmpty()) {
                    Text(
                        text = content.summaryPrefix,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
                        color = color999,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}

/**
 * Draws the party-room card: a hint line, an avatar-and-title row, an optional topic, a divider
 * and a fixed label. It is wider (at most 240dp) and rounder (16dp corners) than the other cards,
 * and it has its own light background.
 */
@Composable
private fun VoiceRoomShareContentLayout(content: LinkContent, direction: MessageDirection) {
    val backgroundColor = ColorA(0xF8F4FF)
    // A non-empty nickname is wrapped in brackets in front of the room label; an empty nickname
    // leaves the bare label.
    val title = if (content.nickname.isNotEmpty()) {
        "【${content.nickname}】的派对房"
    } else {
        "派对房"
    }
    Column(
        modifier = Modifier
            .drawNail(direction, backgroundColor)
            .widthIn(max = 240.dp)
            .roundCornerShape(backgroundColor, 16.dp)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(Res.string.voice_room_invite_join_party_hint),
            color = color333,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 28dp circular avatar is fixed in size, and the title's `weight(1f)` makes long
            // names truncate instead of pushing the row wider.
            CircleNetImage(model = content.avatar, size = 28.dp)
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // When the topic is empty the whole text is left out, so the card gets shorter and has no
        // blank gap.
        if (content.content.isNotEmpty()) {
            Text(
                text = content.content,
                modifier = Modifier.padding(top = 6.dp),
                color = color666,
                fontSize = 12.sp,
                lineHeight = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // This fixed space keeps the divider clear of the content above it, whether or not the
        // topic was shown.
        HeightSpace(10.dp)
        HeightDivider(1.dp, ColorA(0xE5))
        // Unlike the other cards, this footer is always shown and does not depend on
        // `summaryPrefix`.
        Text(
            text = "派对房消息",
            modifier = Modifier.padding(top = 6.dp),
            color = color999,
            fontSize = 10.sp,
        )
    }
}

/**
 * The black backdrop makes the light bubble and its nail visible. The Send and Receive previews
 * show both values of `direction`.
 */
@Preview
@Composable
private fun PreviewSend() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black),contentAlignment = Alignment.TopStart) {
        LinkContentLayout(LinkContent(), MessageDirection.Send)
    }
}

@Preview
@Composable
private fun PreviewReceive() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        LinkContentLayout(LinkContent(), MessageDirection.Receive)
    }
}

@Preview
@Composable
private fun PreviewVoiceRoomShare() {
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // Setting `shareType` to 7 sends this preview through the party-room card. The empty
        // avatar shows how `CircleNetImage` looks with no URL.
        LinkContentLayout(
            content = LinkContent().apply {
                shareType = 7
                nickname = "用户昵称"
                avatar = ""
                content = "房间话题房间话题房间话题房间话题房间话题"
            },
            direction = MessageDirection.Send,
        )
    }
}
