/*
 * Holds observable settings for an empty-list placeholder: enabled flag, idle and busy drawables
 * and texts, header/footer visibility flags and top padding.
 */
package library.polymer

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.empty_place_holder_busy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource

class EmptyState(
    enabled: Boolean = true,
    emptyIdleDrawable: DrawableResource? = Res.drawable.empty_place_holder,
    emptyIdleText: String? = "还没有内容哦",
    emptyBusyDrawable: DrawableResource? = Res.drawable.empty_place_holder_busy,
    emptyBusyText: String? = "努力加载中…",
    topPadding: Dp = 200.dp,
) {
    /**
     * Each property is Compose snapshot state, so writes recompose readers; constructor arguments
     * only seed the initial values.
     */
    var enabled by mutableStateOf(enabled)

    var emptyIdleDrawable by mutableStateOf(emptyIdleDrawable)
    var emptyIdleText by mutableStateOf(emptyIdleText)
    var emptyBusyDrawable by mutableStateOf(emptyBusyDrawable)
    var emptyBusyText by mutableStateOf(emptyBusyText)

    /**
     * Both flags start false and have no constructor parameter; set them after construction.
     */
    var showEmptyWithHeaders by mutableStateOf(false)
    var showEmptyWithFooter by mutableStateOf(false)

    var topPadding by mutableStateOf(topPadding)
}
