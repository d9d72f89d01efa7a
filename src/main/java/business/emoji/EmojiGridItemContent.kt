/*
 * Renders one emoji grid cell, the image for the item at position i above a small grey label, and
 * handles taps on the image. A cell is dimmed to half opacity when it is disabled or locked, and
 * only a cell that is neither passes its content string to onClick.
 */
package business.emoji

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.isSeatEmoji
import business.vip.VipDetailPage

import kotlin.Pair

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

import platform.navigate

internal class EmojiGridItemContent(
    private val items: MutableList<Pair<String, Pair<DrawableResource, String>>>,
    private val takeSeat: Boolean,
    private val needVip: Boolean,
    private val isVip: Boolean,
    private val onClick: (String) -> Unit,
    private val index: Int,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope, i: Int) {
        // The first string of the item pair is what gets clicked and labelled.
        val (emojiContent, emojiPair) = items[i]
        // Disabled applies only to seat emojis, and taps on a disabled cell do nothing at all.
        val disable = !takeSeat && isSeatEmoji(emojiContent)
        // Locked does not depend on the item, so it affects every cell in the grid alike.
        val lock = needVip && !isVip
        Column(
            modifier = Modifier.alpha(if (disable || lock) 0.5f else 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ResImage(
                emojiPair.first,
                modifier =
                    Modifier.padding(bottom = 6.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .noIndicationClickable {
                            // Disabled wins over locked: a disabled seat emoji never opens the VIP
                            // page, even when it is also locked.
                            if (!disable) {
                                if (!lock) {
                                    onClick(emojiContent)
                                } else {
                                    navigate(VipDetailPage())
                                }
                            }
                        },
            )
            Text(
                text =
                    if (index == 0) {
                        extractTagText(emojiContent) ?: ""
                    } else {
                        extractVipTagText(emojiContent) ?: ""
                    },
                fontSize = 10.sp,
                color = ColorA(0x7D7D7D),
            )
        }
    }
}
