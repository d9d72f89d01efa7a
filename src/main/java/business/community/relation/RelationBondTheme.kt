/*
 * Maps an integer bond type to a relationship's visuals: invite dialog palettes, avatar ring
 * colors, a relation icon and tab gradient brushes. Each public function picks its values for the
 * type with a when expression, and unlisted types fall to an else branch. Private helpers supply
 * the color pairs that the public functions unpack. No state is kept, so the functions can be
 * called in any order.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_relation_bro
import and.composeapp.generated.resources.ic_relation_company
import and.composeapp.generated.resources.ic_relation_cp
import and.composeapp.generated.resources.ic_relation_sis
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

/** 邀请弹窗配色：2 闺蜜 / 3 伙伴 / 4 兄弟，其余按 CP */
fun bondInviteTheme(bondType: Int): BondInviteTheme {
    // A new theme is built on every call from eight positional colors. Types 2, 3 and 4 have their
    // own sets, and every other value, type 1 included, takes the else set.
    return when (bondType) {
        2 -> BondInviteTheme(
            Color(0xFFFF5A9B),
            Color(0xFFFFF5F9),
            Color(0xFFFFE4EF),
            Color(0xFFFFC0D4),
            Color(0xFFFFC0D4),
            Color(0xFFFFD6E8),
            Color(0xFFFFEAF2),
            Color(0xFFFF5A9B),
        )

        3 -> BondInviteTheme(
            Color(0xFFFF9A3D),
            Color(0xFFFFF8F0),
            Color(0xFFFFEBD6),
            Color(0xFFFFD5B1),
            Color(0xFFFFD5B1),
            Color(0xFFFFE4C4),
            Color(0xFFFFF1E0),
            Color(0xFFFF9A3D),
        )

        4 -> BondInviteTheme(
            Color(0xFF6BA3FF),
            Color(0xFFF4F8FF),
            Color(0xFFDCE9FF),
            Color(0xFFC1D4FF),
            Color(0xFFC1D4FF),
            Color(0xFFD6E6FF),
            Color(0xFFEAF2FF),
            Color(0xFF6BA3FF),
        )

        else -> BondInviteTheme(
            Color(0xFFFF7AA2),
            Color(0xFFFFF8FB),
            Color(0xFFFFE6EE),
            Color(0xFFFFC1CE),
            Color(0xFFFFC3C9),
            Color(0xFFFFE4ED),
            Color(0xFFFFE6EE),
            Color(0xFFFF7295),
        )
    }
}

/** 头像双层描边（外圈 / 内圈颜色随关系类型变化） */
fun Modifier.bondAvatarDoubleBorder(bondType: Int): Modifier {
    // The outer ring is drawn at full size first. The 2dp padding then moves the inner ring inward
    // by exactly the outer ring's width, so the two rings sit side by side; without it the inner
    // border would paint over the outer one.
    val (outer, inner) = bondAvatarBorderColors(bondType)
    return this.border(width = 2.dp, color = outer, shape = CircleShape).padding(2.dp).border(
        width = 2.dp, color = inner, shape = CircleShape
    )
}

fun bondTypeRelationIcon(bondType: Int): DrawableResource = when (bondType) {
    2 -> Res.drawable.ic_relation_sis
    3 -> Res.drawable.ic_relation_company
    4 -> Res.drawable.ic_relation_bro
    else -> Res.drawable.ic_relation_cp
}

@Composable
fun BondTypeRelationIcon(
    bondType: Int,
    modifier: Modifier = Modifier,
    width: Dp = 37.dp,
    height: Dp = 30.dp,
) {
    ResImage(
        bondTypeRelationIcon(bondType),
        modifier.size(width, height),
    )
}

private fun bondAvatarBorderColors(bondType: Int): Pair<Color, Color> {
    // The keys here are 1, 2 and 3, so type 4 lands in the else pair. The first color of each pair
    // is the outer ring.
    return when (bondType) {
        1 -> ColorA(0xFFE19A) to ColorA(0xFF7295)
        2 -> ColorA(0xFFB2E3) to ColorA(0xFF82AD)
        3 -> ColorA(0xFFD573) to ColorA(0xFF9D5C)
        else -> ColorA(0x78DBFF) to ColorA(0x7493F0)
    }
}

/** 选中态：竖向渐变 */
fun bondTypeTabSelectedBrush(bondType: Int): Brush {
    val (deep, light) = bondTypeTabGradientColors(bondType)
    // The pair unpacks as deep then light. Listing light first puts it at the top of the gradient
    // and deep at the bottom.
    return Brush.verticalGradient(listOf(light, deep))
}

/** 未选态：渐变色混白 50% */
fun bondTypeTabUnselectedBrush(bondType: Int): Brush {
    val (deep, light) = bondTypeTabGradientColors(bondType)
    // The stops keep the selected brush's top-to-bottom order, and each is lightened at
    // mixWithWhite's default ratio of 0.5.
    return Brush.verticalGradient(
        listOf(
            light.mixWithWhite(),
            deep.mixWithWhite(),
        )
    )
}

private fun bondTypeTabGradientColors(bondType: Int): Pair<Color, Color> {
    return when (bondType) {
        2 -> Color(0xFFFF678D) to Color(0xFFFF97B9)
        3 -> Color(0xFFFF8858) to Color(0xFFFFB286)
        4 -> Color(0xFF78A9FF) to Color(0xFF66CCFF)
        else -> Color(0xFFFD6D74) to Color(0xFFFFBBB7)
    }
}

/**
 * Each RGB channel moves the given fraction toward 1 and alpha is kept. For example, red 0.2 at
 * ratio 0.5 gives 0.2 + 0.8 × 0.5 = 0.6.
 */
private fun Color.mixWithWhite(ratio: Float = 0.5f): Color {
    return Color(
        red = red + (1f - red) * ratio,
        green = green + (1f - green) * ratio,
        blue = blue + (1f - blue) * ratio,
        alpha = alpha,
    )
}
