/*
 * Renders ranking badges ("tail lights") for party hosts, from either a network icon URL or a
 * bundled drawable chosen by a code string or by ranking period and rank. Bundled drawables go
 * through a per-resource metrics lookup that sets the box's aspect ratio and a zoom factor. The
 * image is then drawn larger than its box and clipped. Network icons skip that lookup and use the
 * shared default ratio without zoom. The inline-content helpers size a text placeholder with the
 * same ratio lookup the composables use, so the reserved width matches what PartyHostTailLightTag
 * later draws inside it.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_host_rank_tail_day_champion
import and.composeapp.generated.resources.ic_host_rank_tail_day_top10
import and.composeapp.generated.resources.ic_host_rank_tail_day_top3
import and.composeapp.generated.resources.ic_host_rank_tail_month_top10
import and.composeapp.generated.resources.ic_host_rank_tail_week_top10
import and.composeapp.generated.resources.ic_host_rank_tail_week_top3
import and.composeapp.generated.resources.ic_me_badge
import and.composeapp.generated.resources.ic_tail_light_month_star
import and.composeapp.generated.resources.ic_tail_light_month_top3
import and.composeapp.generated.resources.ic_tail_light_week_champion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.model.bean.PartyHostTailLightItem

import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

import platform.widget.NetImage

/**
 * Aspect ratio of every image frame, of every network icon box, and of any drawable that has no
 * entry in the metrics table.
 */
private const val TailLightImageAspectRatio = 2.5748427f
/**
 * Default display height, and the minimum height the inline helpers allow when given a smaller
 * holder size.
 */
private val TailLightDisplayHeight = 20.dp

// Visible content aspect ratio of each drawable and the zoom needed so that content fills the clipped box.
private fun tailLightImageMetrics(resource: DrawableResource): TailLightImageMetrics = when (resource) {
    // Cases match by DrawableResource equality. Every listed zoom is above 1, so these images
    // overflow their box and are cropped. Unlisted resources, such as ic_me_badge, get zoom 1 and
    // the frame's own ratio, so nothing is cropped.
    Res.drawable.ic_host_rank_tail_day_champion -> TailLightImageMetrics(
        contentAspectRatio = 3.0554528f,
        contentZoom = 1.4695009f
    )
    Res.drawable.ic_host_rank_tail_day_top3 -> TailLightImageMetrics(
        contentAspectRatio = 3.051756f,
        contentZoom = 1.4695009f
    )
    Res.drawable.ic_host_rank_tail_day_top10 -> TailLightImageMetrics(
        contentAspectRatio = 3.0574074f,
        contentZoom = 1.4722222f
    )
    Res.drawable.ic_host_rank_tail_week_top3 -> TailLightImageMetrics(
        contentAspectRatio = 2.7345576f,
        contentZoom = 1.327212f
    )
    Res.drawable.ic_host_rank_tail_week_top10 -> TailLightImageMetrics(
        contentAspectRatio = 2.73f,
        contentZoom = 1.325f
    )
    Res.drawable.ic_host_rank_tail_month_top10 -> TailLightImageMetrics(
        contentAspectRatio = 2.6538463f,
        contentZoom = 1.2740384f
    )
    Res.drawable.ic_tail_light_week_champion -> TailLightImageMetrics(
        contentAspectRatio = 2.7391305f,
        contentZoom = 1.3294314f
    )
    Res.drawable.ic_tail_light_month_star -> TailLightImageMetrics(
        contentAspectRatio = 2.9856887f,
        contentZoom = 1.4221824f
    )
    Res.drawable.ic_tail_light_month_top3 -> TailLightImageMetrics(
        contentAspectRatio = 2.6666667f,
        contentZoom = 1.2801932f
    )
    else -> TailLightImageMetrics(
        contentAspectRatio = TailLightImageAspectRatio,
        contentZoom = 1f
    )
}

@Composable
private fun TailLightScaledImage(
    resource: DrawableResource,
    modifier: Modifier = Modifier,
    displayHeight: Dp = TailLightDisplayHeight,
) {
    val metrics = tailLightImageMetrics(resource)
    // Example for ic_host_rank_tail_day_champion at 20dp: the box is 20 high and about 61.1 wide
    // (20 × 3.0554528). The image is about 29.4 high (20 × 1.4695009) and 75.7 wide (29.4 ×
    // 2.5748427). Centering and the clip trim about 4.7dp top and bottom and 7.3dp on each side.
    Box(
        modifier = modifier
            .height(displayHeight)
            .aspectRatio(metrics.contentAspectRatio)
            .clip(RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The image keeps the default frame ratio, and Fit scales the drawable inside that
        // oversized frame.
        ResImage(
            res = resource,
            modifier = Modifier
                .height(displayHeight * metrics.contentZoom)
                .aspectRatio(TailLightImageAspectRatio),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun TailLightNetworkImage(
    iconUrl: String,
    modifier: Modifier = Modifier,
    displayHeight: Dp = TailLightDisplayHeight,
) {
    // The box and the image share the same height and ratio, so nothing is cropped here. The clip
    // only keeps drawing inside the box.
    Box(
        modifier = modifier
            .height(displayHeight)
            .aspectRatio(TailLightImageAspectRatio)
            .clip(RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        NetImage(
            url = iconUrl,
            modifier = Modifier
                .height(displayHeight)
                .aspectRatio(TailLightImageAspectRatio),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Gives the same ratio the tag will use when drawn: the default ratio for a network icon,
 * otherwise the metrics of the code's drawable.
 */
private fun tailLightAspectRatio(code: String, hasNetworkIcon: Boolean): Float {
    if (hasNetworkIcon) return TailLightImageAspectRatio
    return tailLightImageMetrics(tailLightDrawable(code)).contentAspectRatio
}

@Composable
fun PartyHostTailLightTag(
    tailLight: PartyHostTailLightItem?,
    modifier: Modifier = Modifier,
    displayHeight: Dp = TailLightDisplayHeight,
) {
    val tailLightCode = tailLight?.tailLightCode.orEmpty()
    val icon = tailLight?.icon.orEmpty()
    // A null item, or one with both fields empty, composes nothing and takes no space.
    if (tailLightCode.isEmpty() && icon.isEmpty()) return
    // A non-empty icon URL takes priority even when a code is also present.
    if (icon.isNotEmpty()) {
        TailLightNetworkImage(iconUrl = icon, modifier = modifier, displayHeight = displayHeight)
        return
    }
    // Unrecognized codes still draw, using the ic_me_badge fallback.
    TailLightScaledImage(resource = tailLightDrawable(tailLightCode), modifier = modifier, displayHeight = displayHeight)
}

/**
 * Any code not listed here maps to ic_me_badge.
 */
fun tailLightDrawable(code: String): DrawableResource = when (code) {
    "paiduizhouguan" -> Res.drawable.ic_tail_light_week_champion
    "paiduiyueduzhixing" -> Res.drawable.ic_tail_light_month_star
    "party_host_tail_month_top3" -> Res.drawable.ic_tail_light_month_top3
    else -> Res.drawable.ic_me_badge
}

fun hostRankTailLightDrawable(periodType: Int, rank: Int): DrawableResource? {
    // Ranks outside 1 to 10 give null, and HostRankTailLightTag then draws nothing.
    if (rank !in 1..10) return null
    // periodType 0 and 1 each pick their own set of drawables, and any other value uses the third
    // set. For example, periodType 1 with rank 5 gives ic_host_rank_tail_week_top10, and
    // periodType 7 with rank 2 gives ic_tail_light_month_top3.
    return when (periodType) {
        0 -> when (rank) {
            1 -> Res.drawable.ic_host_rank_tail_day_champion
            in 2..3 -> Res.drawable.ic_host_rank_tail_day_top3
            else -> Res.drawable.ic_host_rank_tail_day_top10
        }
        1 -> when (rank) {
            1 -> Res.drawable.ic_tail_light_week_champion
            in 2..3 -> Res.drawable.ic_host_rank_tail_week_top3
            else -> Res.drawable.ic_host_rank_tail_week_top10
        }
        else -> when (rank) {
            1 -> Res.drawable.ic_tail_light_month_star
            in 2..3 -> Res.drawable.ic_tail_light_month_top3
            else -> Res.drawable.ic_host_rank_tail_month_top10
        }
    }
}

@Composable
fun HostRankTailLightTag(
    periodType: Int,
    rank: Int,
    modifier: Modifier = Modifier,
    displayHeight: Dp = TailLightDisplayHeight,
) {
    val resource = hostRankTailLightDrawable(periodType, rank) ?: return
    TailLightScaledImage(resource = resource, modifier = modifier, displayHeight = displayHeight)
}

/**
 * Example: holderSize 14 with code "party_host_tail_month_top3" is raised to 20, giving 20 ×
 * 2.6666667 ≈ 53.3sp. holderSize 24 with a network icon gives 24 × 2.5748427 ≈ 61.8sp.
 */
fun tailLightInlineWidth(
    code: String,
    holderSize: Int,
    hasNetworkIcon: Boolean = false,
): TextUnit =
    (holderSize.coerceAtLeast(TailLightDisplayHeight.value.toInt()) * tailLightAspectRatio(code, hasNetworkIcon)).sp

fun tailLightInlineContent(
    tailLight: PartyHostTailLightItem?,
    holderSize: Int,
): Map<String, InlineTextContent> {
    val tailLightCode = tailLight?.tailLightCode.orEmpty()
    val icon = tailLight?.icon.orEmpty()
    // Returning an empty map means the text gets no placeholder, matching the empty tag.
    if (tailLightCode.isEmpty() && icon.isEmpty()) return emptyMap()
    // Uses the same 20 floor as the width. Its numeric value is then passed as the placeholder
    // height in sp.
    val displayHeight = holderSize.dp.coerceAtLeast(TailLightDisplayHeight)
    // An annotated string must reference the key "TailLightTag" as its inline content id for this
    // content to be placed.
    return mapOf(
        "TailLightTag" to InlineTextContent(
            placeholder = Placeholder(
                width = tailLightInlineWidth(tailLightCode, holderSize, hasNetworkIcon = icon.isNotEmpty()),
                height = displayHeight.value.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
            )
        ) {
            // Passes the whole item so the composable makes the same icon-or-code choice inside
            // the placeholder.
            PartyHostTailLightTag(tailLight = tailLight, displayHeight = displayHeight)
        }
    )
}
