/*
 * Shows an operating-position item as a padded, rounded cover image shaped by the item's own
 * aspect ratio, and turns a tap into navigation based on the link's prefix.
 */
package business.community

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import business.common.parseMediator
import business.community.model.OperatePosItem
import business.h5.WebViewPage
import platform.widget.NetImage
import library.extension.noIndicationClickable
import platform.navigate

/**
 * 动态流中的运营位广告：封面图，点击按链接跳转（http(s) 打开网页，其余交给 parseMediator）
 */
@Composable
fun OperatePosAdCard(item: OperatePosItem) {
    // Without a size the cover keeps the 23:8 shape of the discover banners.
    val ratio = if (item.width > 0 && item.height > 0) item.width.toFloat() / item.height else 23f / 8f
    // For example, width 750 and height 300 give a ratio of 2.5. If either side is zero or
    // negative, 23/8 is used instead.
    NetImage(
        item.cover,
        Modifier
            .padding(horizontal = 14.dp, vertical = 8.dp)
            .fillMaxWidth()
            .aspectRatio(ratio)
            .clip(RoundedCornerShape(8.dp))
            .noIndicationClickable {
                val url = item.url.trim()
                if (url.startsWith("http", ignoreCase = true)) {
                    navigate(WebViewPage(url = url))
                } else {
                    parseMediator(url)
                }
            },
    )
}
