/*
 * Holds the composable lambdas for the voice-like rank page: a back icon that pops the screen, a
 * grid layout with a fixed span of 3 for the polymer list, and a row renderer for each
 * IntimacyRank entry.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_gift
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import business.me.model.IntimacyRank
import business.me.rongrongrank.Item
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * Back icon whose click calls pop through a function reference.
 */
@Suppress("UNCHECKED_CAST")
internal val voiceLikeNavIconLambda: @Composable () -> Unit = {
    NavigationIcon(
        drawableResource = Res.drawable.navigate_back_white,
        onClick = ::pop
    )
}


/**
 * Sets the PolymerScope layout to GridLayout with GridSpan.Fixed(3).
 */
@Suppress("UNCHECKED_CAST")
internal val voiceLikeGridLambda: @Composable PolymerScope.() -> Unit = {
    GridLayout(GridSpan.Fixed(3))
}


/**
 * Passes each rank entry to Item together with the voice-gift icon, a fixed label and a fixed
 * accent color.
 */
internal val voiceLikeItemLambda: @Composable (IntimacyRank) -> Unit = {
    Item(it, Res.drawable.ic_voice_gift, "心动值", Color(0xFFFBD45A))
}
