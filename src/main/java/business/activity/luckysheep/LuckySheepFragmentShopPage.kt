/*
 * Shows the fragment shop as a routed screen whose content reads everything from
 * LuckySheepPageModel. On first composition it asks the model to load the shop, then shows at most
 * one pending dialog: the win dialog if one is pending, otherwise the missed-fragment dialog. The
 * page draws a top bar with the fragment balance and a link to the exchange record, then a
 * three-column grid of exchange cards. Tapping a card's exchange button compares the balance with
 * the item's cost on the spot. If the balance is short it shows a toast; otherwise it opens a
 * confirm dialog whose confirm action calls model.exchangeFragment with the item's code, expiry
 * days and type label.
 */
package business.activity.luckysheep

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_lucky_fragment
import and.composeapp.generated.resources.bg_miemie_lucky_basic3
import and.composeapp.generated.resources.ic_btn_exchange
import and.composeapp.generated.resources.ic_lucky_fragment
import and.composeapp.generated.resources.ic_lucky_frame_1
import and.composeapp.generated.resources.ic_lucky_limit_tag
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.pop
import platform.util.toast
import platform.widget.ThumbnailNetImage


/**
 * Routed entry point for the shop; Content only delegates, so the page's behaviour lives in
 * LuckySheepFragmentShopPageContent.
 */
class LuckySheepFragmentShopPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        LuckySheepFragmentShopPageContent()
    }

    companion object {
        /**
         * Route key that the navigation layer matches for this screen.
         */
        const val ROUTE = "luckySheepFragmentShopPage"
    }
}

/**
 * Fixed size of one exchange card; every element inside a card is laid out within this 109 by 179
 * dp box.
 */
private val FRAGMENT_ITEM_WIDTH = 109.dp
private val FRAGMENT_ITEM_HEIGHT = 179.dp
/**
 * Size of the "limited" tag drawn at a card's top-start corner.
 */
private val FRAGMENT_LIMIT_TAG_WIDTH = 17.dp
private val FRAGMENT_LIMIT_TAG_HEIGHT = 39.dp
/**
 * Size of the exchange button image, which is the only tappable part of a card.
 */
private val FRAGMENT_EXCHANGE_BTN_WIDTH = 82.dp
private val FRAGMENT_EXCHANGE_BTN_HEIGHT = 27.dp
private val FRAGMENT_EXPIRE_TAG_CORNER = 6.dp
/**
 * Only the top-end and bottom-start corners are rounded. The 6 dp radius matches the 6 dp clip of
 * the icon box the tag sits in, so the tag follows that box's rounded top-end corner.
 */
private val FragmentExpireTagShape = RoundedCornerShape(
    topStart = 0.dp,
    topEnd = FRAGMENT_EXPIRE_TAG_CORNER,
    bottomEnd = 0.dp,
    bottomStart = FRAGMENT_EXPIRE_TAG_CORNER
)

/**
 * The model defaults to one obtained through viewModel, so it survives recomposition; a caller may
 * pass its own instance instead.
 */
@Composable
internal fun LuckySheepFragmentShopPageContent(
    model: LuckySheepPageModel = viewModel { LuckySheepPageModel() }
) {
    BindLuckySheepWinDialogActivityPage()

    // Keyed on Unit, so this runs once when the content enters composition, not on every
    // recomposition. The dialog checks run only after loadFragmentShop returns.
    LaunchedEffect(Unit) {
        model.loadFragmentShop()
        // A true result means the win dialog was shown, and returning skips the missed-fragment
        // check, so both dialogs never open together on one entry.
        if (tryShowPendingLuckySheepWinDialog()) {
            return@LaunchedEffect
        }
        tryShowPendingLuckySheepMissFragmentDialog()
    }
    Box(modifier = Modifier.fillMaxSize()) {
        ResImage(
            res = Res.drawable.bg_miemie_lucky_basic3,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // The balance shown here is the same model value the exchange check below compares
            // against.
            LuckySheepFragmentShopTopBar(
                fragmentBalance = model.fragmentBalance,
                onBack = { pop() },
                onRecordClick = { showLuckySheepExchangeRecordDialog() }
            )

            // Three fixed columns with 10 dp gaps between them and 12 dp between rows; the 20 dp
            // bottom padding keeps the last row clear of the navigation bar inset.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                contentPadding = PaddingValues(top = 8.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
            ) {
                // Each key joins code and expiry days, for example "A1_7", so one product offered
                // with two durations gets two cells. Compose requires keys to be unique, so two
                // items with the same code and the same expiry days cannot both be in this list.
                items(
                    items = model.fragmentExchangeItems,
                    key = { it.code + "_" + it.expireDays }
                ) { item ->
                    LuckySheepFragmentExchangeItemCard(
                        item = item,
                        onExchangeClick = {
                            if (model.fragmentBalance < item.fragmentCost) {
                                // The check is strict: a balance of 5 with a cost of 8 shows this
                                // toast, while a balance equal to the cost goes on to the confirm
                                // dialog.
                                toast("碎片不足")
                            } else {
                                // The exchange request only fires from the dialog's confirm
                                // action, not from the button tap itself.
                                showLuckySheepFragmentExchangeConfirmDialog(
                                    item = item,
                                    onConfirm = { model.exchangeFragment(item.code, item.expireDays, item.typeLabel()) }
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Stateless bar: it only renders the balance it is given and forwards the two taps.
 */
@Composable
private fun LuckySheepFragmentShopTopBar(
    fragmentBalance: Int,
    onBack: () -> Unit,
    onRecordClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clickable is applied before the inner padding, so the whole 36 dp square is tappable
        // while the arrow draws at 24 dp.
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier
                .size(36.dp)
                .noIndicationClickable(onClick = onBack)
                .padding(6.dp)
        )

        // Weight 1 takes all width left after the back button, and End arrangement pushes the
        // balance and record link to the right edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                res = Res.drawable.ic_lucky_fragment,
                modifier = Modifier.size(21.dp),
                contentScale = ContentScale.Fit
            )
            WidthSpace(2.dp)
            // Renders as, for example, ":  12个", the count followed by its unit character.
            Text(
                text = ":  ${fragmentBalance}个",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
            WidthSpace(20.dp)
            Text(
                text = "兑换记录",
                color = Color(0xFFFFF2D2),
                fontSize = 14.sp,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.noIndicationClickable(onClick = onRecordClick)
            )
        }
    }
}

/**
 * Draws one shop item inside a fixed-size box; children are drawn in order, so later ones paint
 * over earlier ones.
 */
@Composable
private fun LuckySheepFragmentExchangeItemCard(
    item: LuckySheepFragmentExchangeItemDto,
    onExchangeClick: () -> Unit
) {
    Box(
        modifier = Modifier.size(FRAGMENT_ITEM_WIDTH, FRAGMENT_ITEM_HEIGHT)
    ) {
        // Stretched background for the card, drawn first so everything else sits on top.
        ResImage(
            res = Res.drawable.bg_lucky_fragment,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // The tag is shown only for items flagged limitedExchange, and it is drawn before the
        // Column so the card's text and images paint over it where they overlap.
        if (item.limitedExchange) {
            ResImage(
                res = Res.drawable.ic_lucky_limit_tag,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 4.dp)
                    .size(FRAGMENT_LIMIT_TAG_WIDTH, FRAGMENT_LIMIT_TAG_HEIGHT),
                contentScale = ContentScale.FillBounds
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The type label is cut to one line with an ellipsis, so long labels cannot push the
            // rest of the card down.
            Text(
                text = item.typeLabel(),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            HeightSpace(4.dp)

            // 72 dp icon area, clipped to 6 dp corners with a faint white fill that shows behind
            // transparent or missing images.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.White.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                // A blank or whitespace-only icon URL falls back to the local frame image at 44
                // dp; any other value is loaded from the network and fills the 72 dp area.
                if (item.productIcon.isBlank()) {
                    ResImage(
                        res = Res.drawable.ic_lucky_frame_1,
                        modifier = Modifier.size(44.dp),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    ThumbnailNetImage(
                        model = item.productIcon,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                // Added after the image, so the expiry tag draws on top of it at the top-end
                // corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color(0xFFFFE7A1), FragmentExpireTagShape)
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                ) {
                    Text(
                        text = item.expireLabel(),
                        color = Color(0xFF5C3A1E),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1
                    )
                }
            }

            HeightSpace(7.dp)
            // The product name is also limited to one line with an ellipsis.
            Text(
                text = item.name,
                color = Color(0xFFFFDCB3),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            HeightSpace(4.dp)

            Row(verticalAlignment = Alignment.CenterVertically) {
                ResImage(
                    res = Res.drawable.ic_lucky_fragment,
                    modifier = Modifier.size(14.dp),
                    contentScale = ContentScale.Fit
                )
                WidthSpace(2.dp)
                // Shows the raw fragment cost, the same value compared with the balance when
                // exchanging.
                Text(
                    text = item.fragmentCost.toString(),
                    color = Color(0xFFFFE7B0),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            HeightSpace(3.dp)
            // Only this button image carries the click handler, so taps elsewhere on the card do
            // nothing.
            ResImage(
                res = Res.drawable.ic_btn_exchange,
                modifier = Modifier
                    .size(width = FRAGMENT_EXCHANGE_BTN_WIDTH, height = FRAGMENT_EXCHANGE_BTN_HEIGHT)
                    .noIndicationClickable(onClick = onExchangeClick),
                contentScale = ContentScale.Fit
            )
        }
    }
}
