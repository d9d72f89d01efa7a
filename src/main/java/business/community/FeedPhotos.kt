/*
 * Lays out a feed's images through NineGridPhotos, giving each cell a clipped, clickable network
 * image; a feed with no images draws nothing. The isDetail flag picks both the outer padding and
 * which image URL is tried first.
 */
package business.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import business.community.model.Feed
import business.community.widget.NineGridPhotos
import business.model.bean.Photo
import library.extension.noIndicationClickable
import platform.widget.NetImage

/**
 * 动态的图片九宫格；点一张图回调它的序号与图片。
 *
 * @param isDetail 详情页显示原图并留出左右边距，列表里显示缩略图
 */
@Composable
fun FeedPhotos(feed: Feed, isDetail: Boolean, itemClick: (Int, Photo) -> Unit) {
    val photos = feed.images.orEmpty()
    if (photos.isEmpty()) return
    Box(modifier = if (isDetail) Modifier.fillMaxWidth().padding(horizontal = 15.dp) else Modifier.fillMaxWidth()) {
        NineGridPhotos(photos) { index, photo ->
            NetImage(
                url = if (isDetail) photo.url ?: photo.thumbnail else photo.thumbnail ?: photo.url,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(4.dp))
                    .noIndicationClickable { itemClick(index, photo) },
            )
        }
    }
}
