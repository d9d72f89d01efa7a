/*
 * Draws a badge of a bundled frame image with a network icon layered on it, and wraps it as inline
 * text content for use inside a line of text. The inline builder picks one square size, applying
 * it in sp to the placeholder and in dp to the badge.
 */
package business.message.room.voice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.widget.image.ResImage

import platform.widget.NetImage

private val GiftStarBadgeSize = 20.dp
private val GiftStarIconInset = 3.dp

/** Badge: frame image with the icon drawn on top, inset on every side. Draws nothing for an empty url. */
@Composable
fun GiftStarMonthTag(iconUrl: String, modifier: Modifier = Modifier, size: Dp = GiftStarBadgeSize) {
    if (iconUrl.isEmpty()) return
    Box(modifier.size(size), contentAlignment = Alignment.Center) {
        ResImage("bg_gift_star_month.webp", Modifier.matchParentSize(), contentScale = ContentScale.Fit)
        // The icon is shrunk by twice the inset so it fits inside the padding: at the default 20dp
        // it is 14dp.
        NetImage(iconUrl, Modifier.padding(GiftStarIconInset).size(size - GiftStarIconInset * 2))
    }
}

/** 按占位尺寸生成的等大内联徽章，最小为徽章默认尺寸。 */
fun giftStarMonthInlineContent(iconUrl: String?, holderSize: Int): Map<String, InlineTextContent> {
    if (iconUrl.isNullOrEmpty()) return emptyMap()
    // For example, a holderSize of 14 becomes 20, while 28 stays 28.
    val badge = holderSize.coerceAtLeast(GiftStarBadgeSize.value.toInt())
    return mapOf("GiftStarMonthTag" to InlineTextContent(Placeholder(badge.sp, badge.sp, PlaceholderVerticalAlign.TextCenter)) {
        GiftStarMonthTag(iconUrl, size = badge.dp)
    })
}
