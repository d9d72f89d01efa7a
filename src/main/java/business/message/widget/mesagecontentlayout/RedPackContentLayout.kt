/*
 * Draws a fixed-size red packet message card from a RedPackContent. A white rounded base holds an
 * inner layer whose opacity follows the receive status. On that layer sit a cover image with a
 * gradient tint (or a flat fill), an icon, a one-line greeting with emoji, an optional status line
 * and a bottom caption. Every value comes from the content object, and the composable keeps no
 * state of its own.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.damie_redPack
import and.composeapp.generated.resources.me_rong_rank_received
import and.composeapp.generated.resources.notification_friendship_status_expired
import and.composeapp.generated.resources.redPack_all_received
import and.composeapp.generated.resources.vector_redpack

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.EmojiManager

import imlib.model.content.message.RedPackContent

import library.extension.ColorA
import library.extension.background
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.widget.NetImage

@Composable
fun RedPackContentLayout(content: RedPackContent) {
    // receiveStatus is read once and drives two things: the dimming of the inner layer and which
    // status line, if any, appears under the greeting.
    val receiveStatus = content.receiveStatus
    Box(
        modifier = Modifier
            .padding(vertical = 0.dp, horizontal = 4.5.dp)
            .size(207.dp, 82.dp)
            .background(Color.White, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner Box repeats the outer size so the alpha covers every layer drawn inside it,
        // while the outer white background stays opaque; a dimmed card therefore blends toward
        // white instead of toward whatever lies behind the card.
        Box(
            modifier = Modifier
                .size(207.dp, 82.dp)
                .alpha(
                    // any status other than 0 dims the card
                    if (receiveStatus != 0) 0.5f else 1.0f
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // A null URL and an empty URL both take the else branch, so no image load is attempted
            // and the card falls back to a single solid fill.
            if (!content.coverHeadUrl.isNullOrEmpty()) {
                NetImage(
                    url = content.coverHeadUrl,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the NetImage, so it sits on top of it; the colour stops step down in
                // alpha (1, 0.97, 0.12, then transparent), so the tint fades out and the cover
                // shows through toward the last stop.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            listOf(
                                ColorA(0xffab52),
                                ColorA(0xffb45e, 0.97f),
                                ColorA(0xffd58a, 0.12f),
                                Color.Transparent
                            ),
                            shape = RoundedCornerShape(4.dp)
                        )

                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = ColorA(0xffab52),
                            shape = RoundedCornerShape(4.dp)
                        )
                )
            }

            // Position comes only from padding inside the TopStart box: 12dp start plus 28dp width
            // ends at 40dp, leaving a 10dp gap before the text column that starts at 50dp.
            ResImage(
                res = Res.drawable.vector_redpack,
                modifier = Modifier
                    .padding(top = 15.dp, start = 12.dp)
                    .size(28.dp, 34.dp)
            )

            // The 44dp height with spacedBy and CenterVertically centres the greeting and status
            // line as a group; when no status line is emitted, the greeting alone is centred in
            // that band.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp, start = 50.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                // An empty packContent falls back to the built-in greeting, so the first line is
                // never blank.
                val text = content.packContent.ifEmpty { "恭喜发财，大吉大利" }
                // The annotated string and the inline content map both come from EmojiManager, so
                // the emoji placeholders in the text match entries in the map; maxLines 1 with
                // ellipsis cuts long greetings.
                val annotatedString = EmojiManager.emojiContent(text)

                Text(
                    text = annotatedString,
                    inlineContent = EmojiManager.emojiInlineContentMap(),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontSize = 14.sp,
                    style = TextStyle(
                        shadow = Shadow(color = ColorA(0x7f4a12), blurRadius = 1f)
                    )
                )

                // Only 1, 2 and 3 add a line; 0 and any other value add nothing here, although
                // every non-zero value still dims the card.
                when (receiveStatus) {
                    1 -> {
                        Text(
                            text = stringResource(Res.string.me_rong_rank_received),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }

                    2 -> {
                        Text(
                            text = stringResource(Res.string.redPack_all_received),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }

                    3 -> {
                        Text(
                            text = stringResource(Res.string.notification_friendship_status_expired),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                }
            }

            // The caption is aligned inside the inner Box, so it is dimmed together with the rest
            // of the card.
            val coverTitle: String = stringResource(Res.string.damie_redPack)

            Text(
                text = coverTitle,
                modifier = Modifier
                    .padding(bottom = 5.dp, start = 8.dp)
                    .align(Alignment.BottomStart),
                color = ColorA(0x000fff, 0.7f),
                fontSize = 10.sp,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Renders with a default-constructed RedPackContent, so the preview shows whatever that
    // class's default field values produce.
    RedPackContentLayout(RedPackContent())
}
