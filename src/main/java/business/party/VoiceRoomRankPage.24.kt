package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_intimacy_no_account_avatar
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import business.model.bean.GiftStarExhibitionItem
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.ColumnHorizontal
import library.widget.darkTextColor
import library.widget.image.ResImage
import platform.widget.NetImage

@Composable
private fun Preview(){
    VoiceRoomRankPageContent()
}

private val GiftStarCarouselCenterSize = 104.dp
private val GiftStarCarouselCenterOffset = 14.dp
private val GiftStarCarouselNameGap = 6.dp
/**
 * Scale applied to an entry at centerFraction 0; a side entry comes out at about 77dp against
 * 104dp at the center.
 */
private const val GiftStarSideCenterDistance = 0.74038464f

// Gift icon and name of one carousel entry; size, offset and ring color follow how close it is to the center
@Composable
private fun GiftStarExhibitionTopItem(
    item: GiftStarExhibitionItem?,
    centerFraction: Float,
    onClick: () -> Unit = {}
) {
    // The lerp does not clamp, so a centerFraction outside 0..1 gives a size outside the 77–104dp
    // range.
    val scale = lerp(GiftStarSideCenterDistance, 1f, centerFraction)
    val avatarSize = GiftStarCarouselCenterSize * scale
    val borderColor = lerp(ColorA(0xC5D4FF), ColorA(0xFED530), centerFraction)

    ColumnHorizontal(modifier = Modifier.noIndicationClickable(onClick = onClick)) {
        Box(
            modifier = Modifier
                .padding(top = GiftStarCarouselCenterOffset * centerFraction)
                .size(avatarSize)
                .border(1.dp, borderColor, CircleShape)
                .padding(6.dp)
                .border(2.dp, borderColor, CircleShape)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.85f)),
            contentAlignment = Alignment.Center
        ) {
            // A null item shows the placeholder avatar; an item without a gift still uses
            // NetImage, with an empty URL.
            if (item != null) {
                NetImage(item.gift?.icon ?: "", modifier = Modifier.fillMaxSize().padding(4.dp))
            } else {
                ResImage(
                    Res.drawable.ic_intimacy_no_account_avatar,
                    modifier = Modifier.fillMaxSize().clip(CircleShape)
                )
            }
        }
        val giftName = item?.gift?.name
        Text(
            text = if (giftName.isNullOrEmpty()) "礼物名称" else giftName,
            modifier = Modifier.padding(top = GiftStarCarouselNameGap),
            color = darkTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
