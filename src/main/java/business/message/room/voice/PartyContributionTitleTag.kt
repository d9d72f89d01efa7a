/*
 * Draws a party room contribution title badge, either as a standalone image or as an inline
 * element inside text. A title code picks both the drawable and the aspect ratio. The three known
 * codes get a wide image, and any other non-empty code falls back to a square badge. The inline
 * path sizes a text placeholder from the same height and ratio, then draws the same composable
 * inside it.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_contribution_title_contributor
import and.composeapp.generated.resources.ic_contribution_title_guardian
import and.composeapp.generated.resources.ic_contribution_title_officer
import and.composeapp.generated.resources.ic_me_badge
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.PartyContributionTitleItem
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

/**
 * Width divided by height for the three title images; at the 20dp default height a badge is about
 * 51.5 wide.
 */
private const val ContributionTitleImageAspectRatio = 2.5748427f
private val ContributionTitleDisplayHeight = 20.dp

/**
 * The codes here must match the wide drawables in contributionTitleDrawable; any other code gets
 * 1f, matching the square fallback image.
 */
private fun contributionTitleAspectRatio(code: String): Float = when (code) {
    "shouhuzhe", "gongxianguan", "gongxianyuan" -> ContributionTitleImageAspectRatio
    else -> 1f
}

@Composable
fun PartyContributionTitleTag(
    item: PartyContributionTitleItem?,
    modifier: Modifier = Modifier,
    displayHeight: Dp = ContributionTitleDisplayHeight,
) {
    val titleCode = item?.titleCode.orEmpty()
    // A null item or empty code draws nothing.
    if (titleCode.isEmpty()) return
    ResImage(
        res = contributionTitleDrawable(titleCode),
        modifier = modifier
            .height(displayHeight)
            .aspectRatio(contributionTitleAspectRatio(titleCode)),
        contentScale = ContentScale.Fit,
    )
}

fun contributionTitleDrawable(code: String): DrawableResource = when (code) {
    "shouhuzhe" -> Res.drawable.ic_contribution_title_guardian
    "gongxianguan" -> Res.drawable.ic_contribution_title_officer
    "gongxianyuan" -> Res.drawable.ic_contribution_title_contributor
    else -> Res.drawable.ic_me_badge
}

fun contributionTitleInlineWidth(code: String, holderSize: Int): TextUnit {
    // Height is holderSize raised to at least 20; for example, holderSize 14 gives 20 × 2.5748 ≈
    // 51.5sp, and 30 gives about 77.2sp.
    val displayHeight = maxOf(holderSize, ContributionTitleDisplayHeight.value.toInt())
    return (displayHeight * contributionTitleAspectRatio(code)).sp
}

fun contributionTitleInlineContent(
    title: PartyContributionTitleItem?,
    holderSize: Int,
): Map<String, InlineTextContent> {
    val titleCode = title?.titleCode.orEmpty()
    if (titleCode.isEmpty()) return emptyMap()
    // Same clamp as the width, so the placeholder's height and width come from one height, with
    // the dp value reused as sp.
    val displayHeight = holderSize.dp.coerceAtLeast(ContributionTitleDisplayHeight)
    // Text must refer to this key as its inline content id for the badge to appear.
    return mapOf(
        "ContributionTitleTag" to InlineTextContent(
            Placeholder(
                width = contributionTitleInlineWidth(titleCode, holderSize),
                height = displayHeight.value.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
            )
        ) {
            PartyContributionTitleTag(
                item = title,
                displayHeight = displayHeight,
            )
        }
    )
}
