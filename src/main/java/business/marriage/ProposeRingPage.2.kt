package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.propose_ring_type_limit
import and.composeapp.generated.resources.propose_ring_type_rare
import and.composeapp.generated.resources.propose_ring_type_super_rare
import and.composeapp.generated.resources.propose_ring_wear

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.mall.canJumpToDecorationSource
import business.mall.getButtonText
import business.message.model.bean.RingProduct

import library.extension.background
import library.extension.noIndicationClickable
import library.widget.girlColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.widget.ThumbnailNetImage

/**
 * Indexed by level - 1: level 1 is the limited tag, 2 rare, 3 super rare; each pairs a label with
 * two background colors.
 */
val ringTags = listOf(
    Res.string.propose_ring_type_limit to listOf(Color(0xfff76b1c), Color(0xfffad961)),
    Res.string.propose_ring_type_rare to listOf(Color(0xff3023ae), Color(0xffc86dd7)),
    Res.string.propose_ring_type_super_rare to listOf(Color(0xff3023ae), Color(0xffc86dd7))
)

/**
 * 充值入口（"+"图标）
 */
@Composable
fun ChargeCoin(onClick: () -> Unit) {
    // Both bars align to Center themselves, so the TopStart content alignment has no effect on the
    // plus sign.
    Box(
        modifier = Modifier
            .size(14.dp)
            .background(Color(0xfffbd45a), CircleShape)
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // 水平线
        Box(
            modifier = Modifier
                .size(width = 8.dp, height = 2.dp)
                .align(Alignment.Center)
                .background(Color(0xff5e4b11), RoundedCornerShape(1.dp))
        )
        // 垂直线
        Box(
            modifier = Modifier
                .size(width = 2.dp, height = 8.dp)
                .align(Alignment.Center)
                .background(Color(0xff5e4b11), RoundedCornerShape(1.dp))
        )
    }
}


/**
 * 单个戒指项
 */
@Composable
fun RingItem(
    product: RingProduct,
    type: Int = 0,
    onClick: () -> Unit
) {
    // type 0 is the pickable list (may show a buy or jump button); type 1 shows which ring is
    // being worn.
    Column(
        modifier = Modifier
            .padding(7.5.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 戒指图片和标签
        RingImageAndTags(product, type)
        // 戒指名称
        RingName(product)
        // 按钮（仅在type为0时显示）
        if (type == 0 && (product.sourceType == 1 || canJumpToDecorationSource(product.sourceType))) {
            // Only sourceType 1 (coin price) or a source that canJumpToDecorationSource accepts
            // gets a button.
            RingActionButton(product, onClick)
        }
    }
}

/**
 * 戒指图片和标签部分
 */
@Composable
private fun RingImageAndTags(product: RingProduct, type: Int) {
    // The square box keeps the level tag and the wearing badge on the image corners whatever the
    // column width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
    ) {
        // 戒指缩略图
        ThumbnailNetImage(
            product.ringSmallBgImg,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp)),
            scale = ContentScale.Crop
        )
        // 等级标签
        if (product.level > 0) {
            // Passes this BoxScope so the tag can call align(TopEnd) outside the Box lambda.
            RingLevelTag(this, product)
        }
        // 佩戴中标识
        if (type == 1 && product.checked) {
            WearingIndicator(this)
        }
    }
}

@Composable
private fun RingLevelTag(scope: BoxScope, product: RingProduct) {
    with(scope) {
        // A level above ringTags' size gives an empty label here and transparent colors below, but
        // the Text is still laid out with its padding.
        val tag = ringTags.getOrNull(product.level - 1)?.first?.let {
            stringResource(it)
        } ?: ""

        // Both colors come from the same entry, so a known level always yields its full pair.
        val colors = listOf(
            ringTags.getOrNull(product.level - 1)?.second?.get(0) ?: Color.Transparent,
            ringTags.getOrNull(product.level - 1)?.second?.get(1) ?: Color.Transparent,
        )
        Text(
            text = tag,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .background(
                    colors,
                    RoundedCornerShape(
                        topEnd = 4.dp, bottomStart = 4.dp
                    )
                )
                .padding(horizontal = 6.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun WearingIndicator(scope: BoxScope) {
    with(scope) {
        Text(
            text = stringResource(Res.string.propose_ring_wear),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .background(
                    color = girlColor,
                    shape = RoundedCornerShape(
                        topEnd = 4.dp, bottomStart = 4.dp
                    )
                )
                .padding(horizontal = 1.dp, vertical = 3.dp),
            color = Color.White,
            fontSize = 11.sp
        )
    }
}

@Composable
private fun RingName(product: RingProduct) {
    Text(
        text = product.name,
        modifier = Modifier
            .padding(top = 6.dp, bottom = 8.dp),
        color = middleTextColor,
        fontSize = 13.sp,
        maxLines = 1
    )
}

@Composable
private fun RingActionButton(product: RingProduct, onClick: () -> Unit) {
    // Padding comes after border, so the border wraps the padding and the 75dp minimum width.
    val modifier = Modifier
        .widthIn(min = 75.dp)
        .height(25.dp)
        .border(1.dp, themeColor, RoundedCornerShape(15.dp))
        .padding(horizontal = 10.dp)

    Box(
        modifier = modifier.noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // sourceType 1 means the ring is bought with coins, so the price replaces a text label.
        if (product.sourceType == 1) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(
                    resId = Res.drawable.coin,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp)
                )

                Text(
                    text = product.price.toString(),
                    color = themeColor,
                    fontSize = 12.sp
                )
            }
        } else {
            // When getButtonText returns null, the bordered box still shows and stays clickable
            // but is empty.
            val text = getButtonText(product.sourceType)
            text?.let {
                Text(
                    text = stringResource(it),
                    color = themeColor,
                    fontSize = 12.sp
                )
            }
        }
    }
}
