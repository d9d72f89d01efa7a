/*
 * Shows a screen for picking a ring from the user's bag and adding and wearing it on a couple
 * relation. The route screen decodes relationJson into a shared AddLoversRingViewModel, and the
 * content shows a header, a paged three-column ring grid loaded by getBagProperty, and a bottom
 * button. The button checks for a ring and a relation id, then opens wearRingDialog. Its confirm
 * button runs addAndChangeRing, which calls add_ring and then change_ring with the returned
 * prop_id. Only when both succeed does the dialog close and the page toast, reload and set
 * hasWearNew, after which leaving returns a true result instead of a plain pop.
 */
package business.message

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.model.bean.CPRelationDetail
import library.extension.jsonUtil
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.empty_ring
import and.composeapp.generated.resources.ic_ring_dialog_close
import and.composeapp.generated.resources.marriage_propose_add_ring
import and.composeapp.generated.resources.marriage_propose_buy_ring_hint
import and.composeapp.generated.resources.marriage_propose_choose_ring
import and.composeapp.generated.resources.marriage_propose_choose_ring_hint
import and.composeapp.generated.resources.marriage_propose_to_buy
import and.composeapp.generated.resources.mall_buy_ring
import and.composeapp.generated.resources.propose_add_and_wear
import and.composeapp.generated.resources.propose_add_and_wear_toast
import and.composeapp.generated.resources.propose_more_think
import and.composeapp.generated.resources.propose_no_ring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.marriage.ProposeRingPage
import business.message.model.bean.RingProduct
import business.model.api.UserApi
import business.model.bean.BagGiftModel
import business.report.BottomLongButton
import library.extension.OnLaunch
import library.extension.WidthSpace
import library.extension.background
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.polymer.Polymer
import library.request.ListPage
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.pop
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.ThumbnailNetImage
import business.model.api.BaseAPI
import kotlinx.coroutines.withContext
import library.extension.getString
import library.extension.requestAsJsonObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan

/**
 * relationJson holds a serialized CPRelationDetail and may be empty; the page still opens, but the
 * wear button then stops after its ring check.
 */
class AddLoversRingPage(val relationJson: String) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "addLoversRingPage"
    }

    @Composable
    override fun Content() {
        // viewModel keeps one AddLoversRingViewModel across recompositions, so selectedModel and
        // hasWearNew survive while the fields below are reassigned on every pass.
        val sharedViewModel = viewModel { AddLoversRingViewModel() }

        // An empty string and a decode failure both give null; the exception is printed and not
        // rethrown, so a malformed payload still opens the page.
        val cpRelationDetail = if (relationJson.isNotEmpty()) {
            try {
                jsonUtil.decodeFromString<CPRelationDetail?>(relationJson)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        sharedViewModel.cpRelationDetail = cpRelationDetail
        // bindId is stored here, but ActionButtonSection reads the id again from cpRelationDetail
        // rather than from this field.
        sharedViewModel.bindId = sharedViewModel.cpRelationDetail?.relationBind?.id ?: ""

        AddLoversRingPageContent(
            model = sharedViewModel
        )
    }
}

@Composable
fun AddLoversRingPageContent(model: AddLoversRingViewModel) {

    // Consume the back press and report the result once a new ring has been worn
    RegisterBackPressed {
        if (model.hasWearNew) {
            // The key string equals ROUTE, and the true value marks that a ring was worn during
            // this visit.
            popWithResult("addLoversRingPage", true)
            true
        } else {
            false
        }
    }

    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding(), contentAlignment = Alignment.TopStart) {

        Scaffold(
            title = stringResource(Res.string.marriage_propose_add_ring),
            onNavigationClick = {
                if (model.hasWearNew) {
                    // The navigation icon follows the same rule as the back press: it returns a
                    // result only after a successful wear and otherwise does a plain pop.
                    popWithResult("addLoversRingPage", true)
                } else {
                    pop()
                }
            },
        ) {
            HeaderSection()

            // this@Scaffold is passed as the ColumnScope so the list can take weight(1f) and fill
            // the height left under the header.
            RingListSection(this@Scaffold, model)
        }

        // It is drawn after the Scaffold inside the same Box, so the button is layered over the
        // scaffold content.
        ActionButtonSection(model)

    }

    // It sets the bar style, then starts the model's refresh of the ring list.
    OnLaunch(null) {
        setStatusAndNavigationBar(false)
        model.startRefreshing()
    }
}

@Composable
private fun HeaderSection() {
    // sidePadding is shared by the title row and the hint line below, so their text starts at the
    // same inset.
    val sidePadding = 12.dp
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(start = sidePadding, top = 15.dp, end = sidePadding, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(Res.string.marriage_propose_choose_ring),
            color = darkTextColor,
            fontSize = 16.sp
        )

        // The buy link sits in the same Box as the title and is aligned to the end; it and the
        // empty-state button both open ProposeRingPage.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd).noIndicationClickable {
                navigate(ProposeRingPage())
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.mall_buy_ring),
                color = middleTextColor,
                fontSize = 13.sp
            )
            ResImage(
                modifier = Modifier.padding(start = 4.dp).size(16.dp),
                res = Res.drawable.arrow_right
            )
        }
    }

    Text(
        modifier = Modifier.padding(horizontal = sidePadding),
        text = stringResource(Res.string.marriage_propose_choose_ring_hint),
        color = lightTextColor,
        fontSize = 12.sp
    )
}

@Composable
private fun RingListSection(scope: ColumnScope, model: AddLoversRingViewModel) {

    // Polymer is fed by model.polymerItems and polymerState, asks for pages through onRequest, and
    // uses EmptyRingLayout as its empty layout.
    Polymer(
        modifier = scope.run {
            // weight needs ColumnScope, which is why scope.run is used to build the modifier.
            Modifier.padding(top = 12.dp).fillMaxWidth().weight(1f)
        },
        items = model.polymerItems,
        polymerState = model.polymerState,
        emptyLayout = { EmptyRingLayout() },
        contentPadding = PaddingValues(15.dp),
        onRequest = { page, pageToken -> getBagProperty(page, pageToken, model) },
        // Rings sit in a grid of three columns.
        layout = { GridLayout(GridSpan.Fixed(3)) },
        polymeeBuilder = {
            register<BagGiftModel<*>> { item ->
                val ringSmallBgImg = (item.productInfo as? RingProduct)?.ringSmallBgImg
                val count = item.count

                // isSelect is recomputed on each composition from selectedModel; since
                // selectedModel is Compose state, a tap recomposes the grid and moves the themed
                // border to the tapped item.
                val isSelect = model.selectedModel == item
                RingItem(ringSmallBgImg.orEmpty(), count, isSelect) {
                    // Safe at runtime because generics are erased. Null productInfo is treated as
                    // no ring by the action button.
                    @Suppress("UNCHECKED_CAST")
                    model.selectedModel = item as BagGiftModel<RingProduct>
                }
            }
        },
    )
}

/**
 * Loads one page of bag entries with page size 10 and type 9. Server paging goes only by
 * pageToken; page is used only to decide whether to preselect.
 */
private suspend fun getBagProperty(
    page: Int, pageToken: String, model: AddLoversRingViewModel
): ListPage<BagGiftModel<RingProduct>> {
    val data =
        UserApi.getBagProperty(pageToken = pageToken, pageSize = 10, type = 9)
    data?.data?.items?.forEach {
        // Items arrive without product info and are joined to productsMap by productId. An item
        // with no matching entry keeps null productInfo, which RingListSection shows without an
        // image.
        it.productInfo = data?.data?.productsMap?.get(it.productId)
    }
    // The first page preselects its first ring
    if (page == 1) {
        // On page 1, a null response or an empty list sets selectedModel to null, so a reload
        // after wearing resets the selection to the new first item or clears it.
        model.selectedModel = data?.data?.items?.getOrNull(0)
    }
    // Any null along data?.data yields an empty item list, a null token and pageMore false, which
    // ends paging.
    return ListPage.create(
        data?.data?.items ?: emptyList(),
        data?.data?.nextPageToken,
        data?.data?.pageMore.orFalse()
    )
}

@Composable
fun EmptyRingLayout() {
    val sidePadding = 12.dp
    Row(
        modifier = Modifier.padding(horizontal = sidePadding)
            .background(backgroundColor, RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            modifier = Modifier.padding(horizontal = sidePadding, vertical = 15.dp).size(71.dp),
            res = Res.drawable.empty_ring
        )
        // The hint takes weight(1f), so it fills the space between the 71 dp image and the buy
        // button and wraps inside it.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(Res.string.marriage_propose_buy_ring_hint),
            color = lightTextColor,
            fontSize = 14.sp
        )

        // The click modifier comes before the background and the inner padding, so the whole pill,
        // padding included, is tappable.
        Text(
            modifier = Modifier.padding(end = 20.dp).noIndicationClickable {
                navigate(ProposeRingPage())
            }.background(appButtonColors, RoundedCornerShape(15.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            text = stringResource(Res.string.marriage_propose_to_buy),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

/**
 * Draws one grid cell: a square thumbnail, a count badge and a border that marks selection.
 */
@Composable
internal fun RingItem(
    ringSmallBgImg: String,
    count: Int,
    isSelect: Boolean,
    onSelect: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .border(
                width = 1.5.dp,
                color = if (isSelect) themeColor else Color.Transparent,
                shape = RoundedCornerShape(6.dp)
            )
            .noIndicationClickable(onClick = onSelect).padding(3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ThumbnailNetImage(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp)),
            model = ringSmallBgImg
        )
        // For count 3 the badge reads ×3, placed 6 dp inside the bottom-end corner.
        Text(
            modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp)
                .background(Color(0xFFFFE3A9), RoundedCornerShape(2.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp),
            text = "×${count}",
            color = Color(0xFF5B3B0A),
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun ActionButtonSection(model: AddLoversRingViewModel) {
    // Strings are resolved here because stringResource is composable and cannot be called inside
    // the click lambda.
    val noRingToast = stringResource(Res.string.propose_no_ring)
    val addAndWearRingSuccess = stringResource(Res.string.propose_add_and_wear_toast)
    val addAndWearRing = stringResource(Res.string.propose_add_and_wear)
    BottomLongButton(true, false, addAndWearRing, roundedCornerSize = 4.dp) {
        val ring = model.selectedModel?.productInfo
        // A missing selection, null productInfo, or a null or empty id all end in the no-ring
        // toast.
        if (ring == null || ring.id.isNullOrEmpty()) {
            toast(noRingToast)
            return@BottomLongButton
        }
        val bindId = model.cpRelationDetail?.relationBind?.id ?: ""
        // With no relation id, the tap ends with neither a toast nor a dialog.
        if (bindId.isEmpty()) return@BottomLongButton
        // The callback runs on the main thread after both requests succeed. It reloads the list
        // from the server and sets hasWearNew, so leaving the page reports the wear.
        wearRingDialog(ring, bindId) {
            toast(addAndWearRingSuccess)
            model.startRefreshing()
            model.hasWearNew = true
        }
    }
}

/**
 * It is not composable: it opens the dialog through showComposeDialog, which supplies the dismiss
 * callback used by the close icon, the first button and addAndChangeRing.
 */
fun wearRingDialog(ring: RingProduct, bindId: String, wearSuccess: () -> Unit) {

    showComposeDialog { dismiss ->
        val scope = rememberCoroutineScope()
        // inFlight is remembered inside the dialog content, so it starts false each time the
        // dialog is opened.
        val inFlight = remember { mutableStateOf(false) }
        // The empty click handler makes taps on the card itself land here instead of on anything
        // beneath it.
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(4.dp))
                .noIndicationClickable {}, contentAlignment = Alignment.TopStart
        ) {
            ResImage(
                Res.drawable.ic_ring_dialog_close,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 20.dp, end = 15.dp)
                    .size(24.dp)
                    .noIndicationClickable(onClick = dismiss),
            )

            Column(
                Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {

                RingDialogContentInfo(ring)

                Row(
                    modifier = Modifier.padding(start = 15.dp, top = 4.dp, end = 15.dp, bottom = 15.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Passing the same colour twice gives a flat fill through the list-based
                    // background.
                    DialogButton(
                        scope = this@Row,
                        text = stringResource(Res.string.propose_more_think),
                        colors = listOf(backgroundColor, backgroundColor)
                    ) {
                        dismiss()
                    }
                    WidthSpace(15.dp)
                    DialogButton(
                        scope = this@Row,
                        text = stringResource(Res.string.propose_add_and_wear),
                        colors = appButtonColors
                    ) {
                        // The scope comes from rememberCoroutineScope inside the dialog, so the
                        // call is cancelled if the dialog leaves composition first. Taps while a
                        // call is running are ignored. Closing the dialog on this path is left to
                        // addAndChangeRing through dismiss.
                        if (inFlight.value) return@DialogButton
                        inFlight.value = true
                        scope.launch(Dispatchers.IO) {
                            try {
                                addAndChangeRing(bindId, ring, dismiss, wearSuccess)
                            } finally {
                                // finally clears the flag after success, failure or cancellation,
                                // so the confirm button works again when the requests fail and the
                                // dialog stays open.
                                inFlight.value = false
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * It takes the RowScope so each button can use weight(1f); two of them in one row split the width
 * left after the 15 dp spacer equally.
 */
@Composable
private fun DialogButton(
    scope: RowScope,
    text: String,
    colors: List<Color>,
    onClick: () -> Unit
) {
    Row(
        modifier = scope.run {
            Modifier.weight(1f)
        }.height(44.dp).background(colors, RoundedCornerShape(4.dp))
            .noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = color333,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Adds the ring to the relation, then wears it. Both requests send relation_id and product_id, and
 * the second also sends the prop_id returned by the first. A null result or nonzero code from
 * add_ring, or a false result from change_ring, returns without calling either callback, so the
 * dialog stays open.
 */
suspend fun addAndChangeRing(
    bindId: String,
    model: RingProduct,
    dismiss: () -> Unit,
    wearSuccess: () -> Unit
) {
    val addRes = BaseAPI.path("v1/relation_bind/cp_relation/add_ring")
        .addBody("relation_id", bindId)
        .addBody("product_id", model.id)
        .requestAsJsonObjectResultSafe()
    if (addRes != null && addRes.code == 0) {
        // A response without prop_id sends an empty bind_prop_id to change_ring.
        val propId = addRes.data?.getString("prop_id") ?: ""
        val changeRes = BaseAPI.path("v1/relation_bind/cp_relation/change_ring")
            .addBody("relation_id", bindId)
            .addBody("product_id", model.id)
            .addBody("bind_prop_id", propId)
            .requestAsSuccessResultSafe()
        if (changeRes) {
            // The caller runs this on the IO dispatcher, so it switches to Main before touching
            // dialog and page state; dismiss runs first, then wearSuccess.
            withContext(Dispatchers.Main) {
                dismiss.invoke()
                wearSuccess.invoke()
            }
        }
    }
}

/**
 * Holds PolymerScope lambdas for the empty ring layout and the three-column grid, the same content
 * RingListSection supplies inline.
 */
object ComposableSingletonsAddLoversRingPageKt {

    internal val emptyRingLayout: @Composable PolymerScope.() -> Unit = {
        EmptyRingLayout()
    }

    internal val threeColumnGridLayout: @Composable PolymerScope.() -> Unit = {
        GridLayout(GridSpan.Fixed(3))
    }
}
