/*
 * Holds shared composable lambdas for the gift star all-gifts page. One is a white-tinted back
 * icon that pops the current page. One is a white-tinted title bar action that opens the rank rule
 * page. One is a grid item renderer that shows a gift card and opens that gift's rank page when
 * tapped.
 */
package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import business.model.bean.GiftStarGiftInfo
import library.widget.titlebar.Action
import library.widget.titlebar.NavigationIcon
import platform.navigate
import platform.pop

internal object `ComposableSingletons$GiftStarAllGiftsPageKt` {
    internal val `lambda$-1710101259`: @Composable () -> Unit = {
        NavigationIcon(
            colorFilter = ColorFilter.tint(Color.White),
            onClick = { pop() }
        )
    }
    internal val `lambda$1407217054`: @Composable RowScope.() -> Unit = {
        Action(Res.drawable.detail_introduction, ColorFilter.tint(Color.White)) {
            navigate(VoiceRoomRankRulePage())
        }
    }
    /**
     * The gift passed to this item is captured, so each card's tap opens the rank page for that
     * same gift's id, name and icon.
     */
    internal val `lambda$541496821`: @Composable LazyGridItemScope.(GiftStarGiftInfo) -> Unit = { gift ->
        GiftStarAllGiftCard(
            gift = gift,
            onClick = { navigate(GiftStarGiftRankPage(gift.id, gift.name, gift.icon)) },
        )
    }
}
