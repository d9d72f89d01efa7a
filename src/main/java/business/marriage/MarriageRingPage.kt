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

/**
 * Lists the rings for one relation, loaded 20 per request with the page token.
 */
class MarriageRingPage(private val relationId: String) : RouteScreen() {
    companion object {
        const val ROUTE = "MarriageRingPage"
    }

    override fun getRoute() = ROUTE

    @Composable
    override fun Content() {
        // Held in a view model so the list state outlives recomposition of this screen.
        val polymerModel = viewModel<PolymerModel> {
            PolymerModel()
        }
        Scaffold(
            title = stringResource(Res.string.marriage_ring_page_title),
            body = {
                Polymer<BindProp>(
                    modifier = Modifier.fillMaxSize(),
                    polymerState = polymerModel.polymerState,
                    contentPadding = PaddingValues(7.5.dp),
                    loader = remember(this@MarriageRingPage) {
                        { pageNum, pageToken ->
                            val ringList = UserApi.getRelationRingList(
                                20,
                                pageToken,
                                relationId
                            )
                            // Each item's ring is looked up in the response map by propId, so an
                            // item with no matching entry is left with a null ring.
                            ringList.data?.items?.forEach {
                                it.ring = ringList.data?.map?.get(it.propId)
                            }
                            val items = ringList.data?.items ?: emptyList()
                            // Preselect the first ring on the first page
                            if (pageNum == 1) {
                                // An empty first page, or a first item with no ring, leaves
                                // nothing preselected.
                                items.getOrNull(0)?.ring?.checked = true
                            }
                            // A missing next_page_token is passed on as an empty string.
                            ListPage.create(
                                items,
                                ringList.data?.next_page_token ?: "",
                                ringList.data?.page_more.orFalse()
                            )
                        }
                    },
                    withHeadItemSlot = { },
                    withItemSlot = remember {
                        {
                            register(BindProp::class) { model ->
                                MarriageRingCommodityItem(this, model.ring, model.content as BindProp)
                            }
                        }
                    }
                )
            }
        )

        // Starts the initial load once, when the screen first appears.
        OnFirstLaunch(block = remember(polymerModel) {
            {
                polymerModel.startRefreshing()
            }
        })
    }
}
