package business.mall

import platform.util.toast
import library.widget.dialog.showAlertDialog
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bind_relationship_hint
import and.composeapp.generated.resources.mall_decoration_title
import and.composeapp.generated.resources.propose_add_and_wear
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.RingProduct
import business.model.api.UserApi
import business.model.bean.BagGiftModel
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.rememberPolymerState
import library.request.ListPage
import library.widget.darkTextColor
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun RingPagerView(
    selectRingPreview: String,
    scope: CoroutineScope,
    onPreviewChange: (previewUrl: String) -> Unit
) {

    // Kept saveable so the selected productId survives recreation.
    var recentlyAndWear by rememberSaveableMutableStateOf("")
    val state = rememberPolymerState()
    // Strings are resolved here because stringResource is composable, while the dialog and
    // page-loader callbacks run outside composition.
    val proposeAddAndWear = stringResource(Res.string.propose_add_and_wear)
    val bindRelationshipHint = stringResource(Res.string.bind_relationship_hint)
    val mallDecorationTitle = stringResource(Res.string.mall_decoration_title)

    // Starts the first load when this view enters composition.
    OnLaunch {
        state.startRefreshing()
    }
    Polymer(
        modifier = Modifier.fillMaxSize(),
        polymerState = state,
        orientation = rememberOrientationVertical(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ),
        contentPadding = PaddingValues(vertical = 12.dp, horizontal = 16.dp),
        onRequest = { page, pageToken ->
            val list = UserApi.getBagProperty(pageToken, 24, 9)?.data?.apply {
                // Attaches productInfo by productId. An item with no map entry keeps a null
                // productInfo and is skipped when rendered.
                items?.forEach { item ->
                    item.productInfo = productsMap?.get(item.productId)
                }
                // Only page 1 sets the preview and selection, so later pages never override them.
                // The first item of page 1 becomes selected and its bg the preview; an empty bg
                // leaves both unchanged.
                if (page == 1) {
                    items?.firstOrNull()?.run {
                        productInfo?.bg.orEmpty().takeIf(String::isNotEmpty)?.let {
                            onPreviewChange(it)
                            recentlyAndWear = items?.firstOrNull()?.productId.orEmpty()
                        }
                    }
                }
            }
            ListPage.create(list?.items.orEmpty(), list?.nextPageToken, list?.pageMore.orFalse())
        },
        polymeeBuilder = {
            register<BagGiftModel<RingProduct>> { value ->
                val productInfo = value.productInfo as? RingProduct ?: return@register
                // The empty check keeps items with an empty productId from showing as selected
                // while nothing is worn.
                val isSelected = value.productId == recentlyAndWear && recentlyAndWear.isNotEmpty()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DecorationRingGridItem(
                        productInfo,
                        value.count,
                        isSelected
                    ) {
                        // The confirm dialog wears this bag item through v1/prop/wear.
                        showAlertDialog(
                            title = proposeAddAndWear,
                            message = bindRelationshipHint,
                            okText = bindRelationshipHint,
                            onOkClick = { dismiss ->
                                scope.launch {
                                    // Selection, preview, toast and dismiss run only after this
                                    // call returns, in that order.
                                    UserApi.wearProduct(productId = value.productId)
                                    recentlyAndWear = value.productId
                                    // The preview uses this grid item's bg, not a value read back
                                    // from the dialog.
                                    onPreviewChange(productInfo.bg.orEmpty())
                                    toast(mallDecorationTitle)
                                    dismiss()
                                }
                            }
                        )
                    }

                    Text(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = 8.dp).basicMarquee(),
                        text = productInfo.name,
                        color = darkTextColor,
                        textAlign = TextAlign.Start,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }
    )
}
