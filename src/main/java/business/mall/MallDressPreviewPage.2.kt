package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.coin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.mall.dresspreview.isDressPreviewable

import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage

import platform.widget.HeadNetImage

private const val PreviewBottomPanelFraction = 0.4f

@Composable
internal fun MallDressPreviewGridItem(
    item: MallCartItem,
    checked: Boolean,
    onToggleCheck: () -> Unit,
    onFocus: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onFocus),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFF5F6FF))
                ,
            contentAlignment = Alignment.TopStart
        ) {
            HeadNetImage(
                item.icon,
                Modifier.fillMaxSize().padding(8.dp).clip(RoundedCornerShape(6.dp)),
                Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )
        }

        // This row has its own click handler, so tapping the name or checkbox toggles the check.
        // Taps on the image and price reach onFocus instead.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .noIndicationClickable(onClick = onToggleCheck),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets a long name ellipsize while the checkbox stays pinned at the row's
            // end.
            Text(
                text = item.name,
                color = darkTextColor,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            MallPurpleCheckbox(checked, Modifier.padding(start = 4.dp), 16.dp)
        }

        Row(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(res = Res.drawable.coin, modifier = Modifier.size(12.dp))
            Text(
                text = "${item.price}",
                color = lightTextColor,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 3.dp),
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * 选中时取消同类型的其它已选商品，已选中的再次点击则取消。
 */
internal fun Set<String>.toggleOnePerType(
    allItems: List<MallCartItem>,
    item: MallCartItem,
): Set<String> {
    // A second tap on a checked item unchecks it and leaves its type with nothing selected. It
    // does not fall back to another item of that type.
    if (item.productId in this) {
        return this - item.productId
    }

    val sameCategoryIds = allItems
        .asSequence()
        .filter { it.productType == item.productType }
        .map { it.productId }
        .toSet()

    // Dropping every id of this productType before adding the item keeps at most one checked item
    // per type. With a1 and a2 of type A and {a1, b1} checked, tapping a2 gives {b1, a2}.
    return (this - sameCategoryIds) + item.productId
}

/**
 * 每种可预览类型默认选中第一件商品。
 */
internal fun List<MallCartItem>.defaultCheckedOnePerType(): Set<String> {
    // Only previewable types get a default, and groupBy keeps list order, so the earliest item of
    // each type wins. An empty list gives an empty set.
    return filter { isDressPreviewable(it.productType) }
        .groupBy { it.productType }
        .mapNotNull { (_, items) -> items.firstOrNull()?.productId }
        .toSet()
}
