package business.gift.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.not_enough_gift
import and.composeapp.generated.resources.number_coin
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.relation.isRelationTokenGift
import business.community.relation.matchesBondGiftFilter
import business.gift.SendGiftModel
import business.model.bean.BagGiftModel
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

// Bag gift picker: binds the bag items to their view model, filters them and keeps the
// selection within the filtered list.
@Composable
fun BagGiftPanel(
    isActive: Boolean,
    scope: CoroutineScope,
    sendGiftModel: SendGiftModel,
    subType: Int,
    accountId: String,
    defaultGiftId: String,
    canNote: Boolean,
    bagFilterMode: Int = 0,
    filterBondType: Int = 0,
    onSelect: (BagGiftModel<ProductModel>) -> Unit,
    onNoteClick: (BagGiftModel<ProductModel>) -> Unit,
    onSendGift: (Int) -> Boolean,
    onCombo: (Offset, Int, Long) -> Unit
) {
    val isRoomQuickEntry = subType == 4
    // The initializer runs only on first creation, so later changes to subType, accountId or
    // defaultGiftId are ignored.
    val bagGiftPanelModel: BagGiftPanelModel =
        viewModel {
            BagGiftPanelModel(
                subType,
                accountId,
                defaultGiftId,
            )
        }
    // Routes consumed bag gifts to this view model so counts drop after sending. The hook is
    // cleared on dispose so the send model never calls into a panel that has left composition.
    DisposableEffect(sendGiftModel) {
        sendGiftModel.onBagGiftConsumed = { bagGiftId, amount ->
            bagGiftPanelModel.consumeGift(bagGiftId, amount.toInt())
        }
        onDispose {
            sendGiftModel.onBagGiftConsumed = null
        }
    }
    // Selection changes are forwarded only while active. Leaving the active state cancels the
    // collector, and becoming active again re-emits the current selection first.
    LaunchedEffect(isActive) {
        if(!isActive) return@LaunchedEffect
        snapshotFlow {
            bagGiftPanelModel.selectedGift
        }.collect {
            it?.let(onSelect)
        }
    }

    val filteredItems =
        bagGiftPanelModel.items.filter { item ->
            val product = item.productInfo
            // Items without productInfo pass the bond filter but are dropped in mode 1.
            val bondMatches = product == null || product.matchesBondGiftFilter(filterBondType)
            // Mode 1 keeps only relation token gifts
            val modeMatches =
                bagFilterMode != 1 ||
                    (product != null && product.isRelationTokenGift())
            bondMatches && modeMatches
        }
    // Falls back to the first visible item when the stored selection is filtered out, or to null
    // when nothing is left.
    val displaySelected =
        bagGiftPanelModel.selectedGift?.takeIf { selected ->
            filteredItems.any { item -> item.id == selected.id }
        } ?: filteredItems.firstOrNull()

    // Writes the shown fallback back into the view model, so the stored selection always matches
    // the highlighted item. The size key makes an emptied list reset the selection to null.
    LaunchedEffect(bagFilterMode, filterBondType, displaySelected?.id, filteredItems.size) {
        val currentSelection = bagGiftPanelModel.selectedGift
        when {
            currentSelection?.id != displaySelected?.id ->
                bagGiftPanelModel.selectedGift = displaySelected
        }
    }

    GiftPanel(
        isRoomQuickEntry,
        filteredItems,
        displaySelected?.productInfo?.giftExtra?.intimacy
    ) {giftModel->
        val product = giftModel.productInfo?:return@GiftPanel
        GiftPanelItem(
            scope,
            3,
            null,
            product,
            displaySelected?.productId == product.id,
            canNote,
            stringResource(Res.string.number_coin, product.price),
            { bagGiftPanelModel.selectedGift = giftModel },
            { onNoteClick(giftModel) },
            onSendGift,
            isRoomQuickEntry,
            giftModel.count,
            true to giftModel.count,
            onCombo,
            { _ ->
                toast(Res.string.not_enough_gift)
            },
            giftModel.expireAt,
            singleCount = giftModel.count
        )
    }
}
