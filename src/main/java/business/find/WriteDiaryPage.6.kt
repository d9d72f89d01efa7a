package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_publish_feed_del_img
import and.composeapp.generated.resources.ic_vip1
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.model.bean.Photo
import business.picture.SelectPicturePage
import business.vip.VipDetailPage
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.AddButton
import library.widget.image.ResImage
import platform.RouteScreen
import platform.navigate
import platform.widget.NetImage

data class WriteDiaryPage(
    private val groupId: Long? = null, private val groupName: String? = null
) : RouteScreen() {

    @Composable
    internal fun PictureItem(
        photo: Photo,
        onPictureClick: () -> Unit,
        onPictureRemoved: (Photo) -> Unit
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1F).padding(5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            NetImage(
                // Prefer the local file, fall back to the remote url
                imageUrl = photo.localPath.takeUnless { it.isNullOrEmpty() } ?: photo.url.orEmpty(),
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)).noIndicationClickable(clickAction = { onPictureClick() }),
                contentScale = ContentScale.Crop
            )
            // Declared after the image so it draws on top, and a tap on the corner icon removes
            // the photo instead of opening it.
            Box(
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp)
                    .noIndicationClickable(clickAction = { onPictureRemoved(photo) }),
                contentAlignment = Alignment.Center
            ) {
                ResImage(
                    resPath = Res.drawable.ic_publish_feed_del_img,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }

    /**
     * Square tile that opens the picture picker. The first pick is open to everyone; adding to a
     * non-empty list needs a valid VIP card. The total stays capped at 6 photos.
     */
    @Composable
    private fun AddPictureButton(
        list: SnapshotStateList<Photo>,
        model: WriteDiaryViewModel
    ) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1F), contentAlignment = Alignment.TopStart) {
            AddButton(
                25.dp,
                3.dp,
                3.dp,
                Color(0xFFE9CFAC),
                modifier = Modifier.padding(5.dp).fillMaxSize().background(
                    color = Color(0xFFFAF1E5),
                    shape = RoundedCornerShape(8.dp)
                ).noIndicationClickable {
                    if (list.isEmpty()) {
                        // The flag is set before navigating, so it is already in place when the
                        // picker returns its result.
                        model.setAddPictures(true)
                        // Only the remaining slots are offered. An empty list allows 6; with 2
                        // photos already chosen, the picker allows 4.
                        navigate(SelectPicturePage(maxCount = 6 - list.size, false, returnResult = true))
                    } else {
                        // Adding to a non-empty list needs a valid VIP card
                        val isVip = AccountManager.profile.vipCard?.validVip().orFalse()
                        if (isVip) {
                            model.setAddPictures(true)
                            navigate(SelectPicturePage(maxCount = 6 - list.size, false, returnResult = true))
                        } else {
                            navigate(VipDetailPage())
                        }
                    }
                }
            )
            // The VIP badge appears only once a photo exists, which is when further additions need
            // VIP.
            if (list.isNotEmpty()) {
                ResImage(
                    resPath = Res.drawable.ic_vip1,
                    modifier = Modifier.size(22.dp).align(Alignment.TopEnd)
                )
            }
        }
    }
}
