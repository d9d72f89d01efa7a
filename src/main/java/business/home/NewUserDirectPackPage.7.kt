package business.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.model.PackExtra
import business.home.model.PackageDetailBean
import business.model.bean.ProductModel
import library.extension.noIndicationClickable
import platform.widget.NetImage

data class DirectPackRewardItem(
    val product: ProductModel,
    val durationDays: Int,
    val genderType: Int,
    val subType: Int,
    val sort: Int,
)

/**
 * A null item still draws an empty slot with no badge, an empty title and no click.
 */
@Composable
fun NewUserDirectPackPropCell(
    item: DirectPackRewardItem?,
    modifier: Modifier = Modifier,
    cellSizeDp: Int = 80,
    onClick: ((DirectPackRewardItem, String) -> Unit)? = null,
) {
    val cellSize = cellSizeDp.dp
    /**
     * Computed once, so a click reports the same title the cell shows.
     */
    val rewardTitle = formatDirectPackRewardTitle(item)
    Column(
        modifier = modifier.then(
            if (item != null && onClick != null) {
                // The cell is only clickable when both an item and a handler exist.
                Modifier.noIndicationClickable(onClick = { onClick(item, rewardTitle) })
            } else {
                Modifier
            }
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(cellSize)
                .clip(RoundedCornerShape(8.dp))
                .background(PropSlotBgColor),
            contentAlignment = Alignment.Center
        ) {
            NetImage(
                url = item?.product?.icon,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp),
                backgroundColor = Color.Transparent,
                contentScale = ContentScale.Fit,
            )
            formatDurationBadge(item?.durationDays ?: 0)?.let { badgeText ->
                Text(
                    text = badgeText,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(3.dp)
                        .background(DurationBadgeBg, RoundedCornerShape(10.dp))
                        .padding(horizontal = 3.dp, vertical = 1.dp),
                    color = DurationBadgeText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = rewardTitle,
            modifier = Modifier.width(cellSize),
            color = RewardNameColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Splits the pack rewards into avatars (subType 4, at most two, ordered by gender)
 * and the remaining props (frames first), limited to [propSlotCount].
 */
fun resolveDirectPackRewards(
    detail: PackageDetailBean?,
    propSlotCount: Int,
): Pair<List<DirectPackRewardItem>, List<DirectPackRewardItem>> {
    if (detail == null) return emptyList<DirectPackRewardItem>() to emptyList()
    val productMap = detail.product_map.orEmpty()
    val rewards = buildDirectPackRewardItems(productMap, detail.pack?.packExtras.orEmpty())
    // At most two avatars: gender 1 first, then 2, then unknown, with ties broken by sort.
    val avatars = rewards
        .filter { it.subType == 4 }
        .sortedWith(
            compareBy<DirectPackRewardItem> { avatarGenderOrder(it) }
                .thenBy { it.sort }
        )
        .take(2)
    // Frames (subType 3) lead, then the rest by sort; propSlotCount must not be negative, since
    // take throws on a negative count.
    val props = rewards
        .filter { it.subType != 4 }
        .sortedWith(
            compareBy<DirectPackRewardItem> { if (it.subType == 3) 0 else 1 }
                .thenBy { it.sort }
        )
        .take(propSlotCount)
    return avatars to props
}

private fun buildDirectPackRewardItems(
    productMap: Map<String, ProductModel>,
    extras: List<PackExtra>,
): List<DirectPackRewardItem> {
    return if (extras.isNotEmpty()) {
        // Extras with no code, or a code missing from the product map, are dropped.
        extras.mapNotNull { extra ->
            val code = extra.code?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            val product = productMap[code] ?: return@mapNotNull null
            // An extra's positive subType overrides the product's own.
            DirectPackRewardItem(
                product = product,
                durationDays = resolveDurationDays(extra.duration, product.amount),
                genderType = resolveGenderType(extra.genderType, product.name),
                subType = if (extra.subType > 0) extra.subType else product.subType,
                sort = extra.sort,
            )
        }
    } else {
        // Without pack extras every product is shown, in map order.
        productMap.values.mapIndexed { index, product ->
            DirectPackRewardItem(
                product = product,
                durationDays = resolveDurationDays(0, product.amount),
                genderType = resolveGenderType(0, product.name),
                subType = product.subType,
                sort = index,
            )
        }
    }
}

internal fun directPackRewardTrackType(subType: Int): String {
    return when (subType) {
        1 -> "badge"
        3 -> "frame"
        4 -> "avatar"
        6 -> "theme"
        13, 18 -> "bubble"
        else -> "ticket"
    }
}

private fun resolveDurationDays(packDuration: Int, productAmount: Int): Int {
    return when {
        // A positive pack duration always wins over the product amount.
        packDuration > 0 -> packDuration
        // Only amounts from 1 to 366 count as days, so amount 30 gives a 30-day badge, while 500
        // or 0 gives 0 and no badge.
        productAmount in 1..366 -> productAmount
        else -> 0
    }
}

private fun resolveGenderType(packGender: Int, name: String): Int {
    return when {
        // An explicit pack gender of 1 or 2 wins; otherwise the name decides, and "男" is checked
        // first, so a name holding both gets 1.
        packGender == 1 || packGender == 2 -> packGender
        name.contains("男") -> 1
        name.contains("女") -> 2
        else -> 0
    }
}

private fun avatarGenderOrder(item: DirectPackRewardItem): Int {
    return when (item.genderType) {
        1 -> 0
        2 -> 1
        else -> 2
    }
}

internal fun formatDurationBadge(days: Int): String? {
    return if (days > 0) "${days}天" else null
}

@Composable
private fun formatDirectPackRewardTitle(item: DirectPackRewardItem?): String {
    val product = item?.product ?: return ""
    if (item.subType == 4) {
        return formatAvatarRewardTitle(product, item.genderType)
    }
    // An empty name falls back to names.
    return product.name.ifEmpty { product.names }
}

@Composable
private fun formatAvatarRewardTitle(product: ProductModel, genderType: Int): String {
    val productName = product.name.ifEmpty { product.names }
    if (productName.isEmpty()) return ""
    // Gender words are stripped and re-added as a label; if nothing is left, the full name is
    // kept, so "小哥哥" with gender 1 becomes "小哥哥(男)".
    val roleName = productName
        .replace("小哥哥", "")
        .replace("小妹妹", "")
        .replace("男", "")
        .replace("女", "")
        .replace(" ", "")
        .trim()
        .ifEmpty { productName }
    val genderLabel = when (genderType) {
        1 -> "男"
        2 -> "女"
        else -> ""
    }
    // Unknown gender (0) adds no suffix.
    return if (genderLabel.isNotEmpty()) "$roleName($genderLabel)" else roleName
}
