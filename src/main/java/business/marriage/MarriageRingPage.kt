/*
 * Shows the rings bound to one relation as a paged three-column grid and opens a detail dialog
 * when a ring is tapped. The request lambda fetches 20 items per page by page token, then attaches
 * each item's RingProduct from the response map. On page 1 it marks the first ring checked, then
 * wraps everything in a ListPage. Each BindProp is drawn by MarriageRingCommodityItem, whose
 * dialog stacks the four Ring* composables below. The first load is triggered by calling
 * startRefreshing on the page's PolymerModel from OnFirstLaunch.
 */
package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.marriage_ring_page_title
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.model.bean.BindProp
import business.model.api.UserApi
import library.extension.OnFirstLaunch
import library.extension.orFalse
import library.polymer.Polymer
import library.polymer.PolymerModel
import library.request.ListPage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.common_date_format_text_to_minute
import and.composeapp.generated.resources.marriage_ring_item_add_info
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import business.message.model.bean.RingProduct
import library.extension.orZero
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import platform.util.time2Date
import platform.widget.HeadNetImage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import platform.util.showComposeDialog


/**
 * relationId is fixed per screen instance and is sent with every page request.
 */
class MarriageRingPage(private val relationId: String) : RouteScreen() {
    companion object {
        const val ROUTE = "MarriageRingPage"
    }

    /**
     * Returns the companion constant, so every instance reports the same route.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The initializer runs only when no PolymerModel is stored yet, so polymerState survives
        // recomposition.
        val polymerModel = viewModel<PolymerModel> {
            PolymerModel()
        }
        Scaffold(
            title = stringResource(Res.string.marriage_ring_page_title),
            content = {
                Polymer(
                    modifier = Modifier.fillMaxSize(),
                    polymerState = polymerModel.polymerState,
                    contentPadding = PaddingValues(7.5.dp),
                    onRequest = remember(this@MarriageRingPage) {
                        { pageNum, pageToken ->
                            val ringList = UserApi.getRelationRingList(
                                20,
                                pageToken,
                                relationId
                            )
                            // Items arrive without their ring; ring details come in a separate map
                            // keyed by propId. A propId missing from the map leaves ring null, and
                            // that cell then renders nothing.
                            ringList.data?.items?.forEach {
                                it.ring = ringList.data?.map?.get(it.propId)
                            }
                            // A null data block becomes an empty page instead of an error.
                            val items = ringList.data?.items ?: emptyList()
                            // Preselect the first ring on the first page
                            if (pageNum == 1) {
                                // getOrNull keeps an empty first page from throwing, and a null
                                // ring there is skipped.
                                items.getOrNull(0)?.ring?.checked = true
                            }
                            // When the response lacks them, the next token falls back to an empty
                            // string and page_more falls back to false.
                            ListPage.create(
                                items,
                                ringList.data?.next_page_token ?: "",
                                ringList.data?.page_more.orFalse()
                            )
                        }
                    },
                    layout = { GridLayout(GridSpan.Fixed(3)) },
                ) {
                    // Binds every BindProp item in the grid to the ring cell composable.
                    register(BindProp::class) { prop ->
                        MarriageRingCommodityItem(prop)
                    }
                }
            }
        )

        // The lambda is remembered per model, so recomposition hands OnFirstLaunch the same
        // instance each time.
        OnFirstLaunch(block = remember(polymerModel) {
            {
                polymerModel.startRefreshing()
            }
        })
    }
}


/** One ring bound to the relation; a tap shows the ring's details in a dialog. */
@Composable
private fun MarriageRingCommodityItem(prop: BindProp) {
    // Without a ring the composable returns early and emits no UI.
    val ring = prop.ring ?: return
    RingItem(
        product = ring,
        type = 1,
        onClick = {
            // Shows the ring's details in a dialog
            showComposeDialog {
                // Light grey card with 4dp corners. Child order sets the top-to-bottom order in
                // the dialog: image, name, description, then the added-by line.
                Column(
                    modifier = Modifier.background(
                        color = Color(0xFFFAFAFA),
                        shape = RoundedCornerShape(
                            size = 4.dp
                        )
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RingImage(product = ring)
                    RingName(ring)
                    RingDescription(product = ring)
                    RingAdditionalInfo(product = ring)
                }
            }
        }
    )
}

/**
 * Centres a 130dp box and draws a 100dp circular, cropped image in its middle, leaving (130 - 100)
 * / 2 = 15dp of space on each side. A null ringSmallBgImg is passed as an empty string, and the
 * placeholder drawable is supplied for the image.
 */
@Composable
fun ColumnScope.RingImage(product: RingProduct) = Box(
    modifier = Modifier
        .padding(top = 25.dp)
        .size(130.dp)
        .align(Alignment.CenterHorizontally),
    contentAlignment = Alignment.TopStart
) {
    HeadNetImage(
        product.ringSmallBgImg.orEmpty(),
        placeholder = Res.drawable.avatar_placeholder,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .align(Alignment.Center)
            .size(100.dp)
            .clip(CircleShape),
    )
}

/**
 * Centred bold name with 15dp of space above it, separating it from the image box.
 */
@Composable
fun ColumnScope.RingName(product: RingProduct) = Text(
    product.name, modifier = Modifier
        .padding(
            top = 15.dp,
            bottom = 2.dp,
        )
        .align(Alignment.CenterHorizontally), color = darkTextColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold
)


/**
 * Centred secondary text; its 9dp bottom padding is the gap above the added-by strip.
 */
@Composable
fun ColumnScope.RingDescription(product: RingProduct) = Text(
    product.describe, modifier = Modifier
        .padding(bottom = 9.dp)
        .align(Alignment.CenterHorizontally),
    color = middleTextColor,
    fontSize = 12.sp
)

/**
 * Unlike its siblings it needs no ColumnScope and spans the full width as a tinted strip. It fills
 * the resource template with addUser and with addTime.updatedAt formatted to the minute. A null
 * addUser becomes an empty string, and a null addTime or updatedAt becomes 0 before formatting.
 */
@Composable
fun RingAdditionalInfo(product: RingProduct) = Text(
    stringResource(
        Res.string.marriage_ring_item_add_info,
        product.addUser.orEmpty(),
        time2Date(
            product.addTime?.updatedAt.orZero(),
            stringResource(Res.string.common_date_format_text_to_minute)
        )
    ), modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .padding(vertical = 8.dp),
    color = lightTextColor,
    fontSize = 12.sp,
    textAlign = TextAlign.Center,
)
