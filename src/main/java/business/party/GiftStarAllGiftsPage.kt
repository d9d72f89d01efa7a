/*
 * Shows every gift from the gift-star ranking model as a three-column grid of cards, each of which
 * opens that gift's own rank page. The route class only hands its selectedGiftId to the content
 * composable. The content obtains a shared VoiceRoomRankPageModel and asks it once to ensure the
 * exhibitions are present. On every recomposition it then rebuilds the gift list from the model's
 * exhibitions. Each card receives a selected flag from an id comparison and a click handler that
 * navigates with the gift's id, name and icon.
 */
package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_rank_gift_star
import and.composeapp.generated.resources.detail_introduction
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.GiftStarGiftInfo
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.Action
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.defaultTitleStyleInverse
import platform.navigate
import platform.pop
import platform.widget.NetImage

/**
 * Route entry for the all-gifts grid; selectedGiftId is kept only so the matching card can be
 * outlined.
 */
class GiftStarAllGiftsPage(private val selectedGiftId: String = "") : RouteScreen() {
    override val route: String get() = ROUTE
    @Composable override fun Content() = GiftStarAllGiftsPageContent(selectedGiftId = selectedGiftId)
    companion object { const val ROUTE = "giftStarAllGiftsPage" }
}

/**
 * Every gift of the gift-star ranking as a grid; a card opens that gift's rank page. The gift
 * given as selectedGiftId is outlined.
 */
@Composable
fun GiftStarAllGiftsPageContent(selectedGiftId: String = "") {
    // The fixed key makes every open of this page under the same ViewModelStoreOwner reuse one
    // model instance; the factory lambda runs only when no instance exists yet for that key.
    val model: VoiceRoomRankPageModel = viewModel(key = "gift_star_all_gifts") {
        VoiceRoomRankPageModel(3, 2)
    }
    // Keyed on Unit, so the effect runs once each time the content enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) {
        model.ensureGiftStarExhibitions()
    }
    // Exhibitions whose gift is null are dropped. For example, five exhibitions with one null gift
    // give four cards.
    val gifts = model.giftStarExhibitions.mapNotNull { it.gift }
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first inside the Box, so it sits beneath the Scaffold; the transparent title-bar
        // and content colours let it show through.
        ResImage(
            res = Res.drawable.bg_rank_gift_star,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Scaffold(
            title = "全部礼物",
            titleStyle = defaultTitleStyleInverse,
            titleBarBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(colorFilter = ColorFilter.tint(Color.White), onClick = { pop() })
            },
            actions = {
                Action(Res.drawable.detail_introduction, ColorFilter.tint(Color.White)) {
                    navigate(VoiceRoomRankRulePage())
                }
            },
            contentBackgroundColor = Color.Transparent,
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Cards are keyed by gift id, and Compose's lazy grid rejects duplicate keys, so
                // every id in the list must be distinct. The name and icon are passed along so the
                // rank page can draw its header from them.
                items(gifts, key = { it.id }) { gift ->
                    GiftStarAllGiftCard(
                        gift = gift,
                        selected = gift.id == selectedGiftId,
                        onClick = { navigate(GiftStarGiftRankPage(gift.id, gift.name, gift.icon)) },
                    )
                }
            }
        }
    }
}

/** One gift: icon, name and price, on a translucent card. */
@Composable
private fun GiftStarAllGiftCard(
    gift: GiftStarGiftInfo,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // Modifier order matters. The background and border are applied before the padding, so they
    // cover the whole card, and the click area also includes the padding. When the card isn't
    // selected, then(Modifier) leaves the chain unchanged.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x33FFFFFF), RoundedCornerShape(8.dp))
            .then(if (selected) Modifier.border(1.dp, Color.White, RoundedCornerShape(8.dp)) else Modifier)
            .noIndicationClickable(onClick = onClick)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is shown at a fixed 56dp whatever the source image size.
        NetImage(
            url = gift.icon,
            modifier = Modifier.size(56.dp),
        )
        // The name is limited to one line and ends in an ellipsis, so long names can't make cards
        // in the same row differ in height.
        Text(
            text = gift.name,
            modifier = Modifier.padding(top = 6.dp, start = 4.dp, end = 4.dp),
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The price is turned into text by plain string interpolation, with no formatting.
        Text(
            text = "${gift.price}",
            modifier = Modifier.padding(top = 2.dp),
            color = Color(0xCCFFFFFF),
            fontSize = 11.sp,
        )
    }
}
