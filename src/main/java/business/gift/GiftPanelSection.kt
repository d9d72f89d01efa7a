/*
 * Chooses a gift panel from the selected tab title and gives it the shared SendGiftModel plus a
 * set of callbacks. Selection callbacks write the chosen gift, its count and a banner pair into
 * the model. Send, note and combo callbacks forward to the caller's onSendGift and
 * onComboGiftShow, and the combo callbacks read the current selection back from the model. Mall
 * tabs store their choice in selectedGiftMall and the bag tab stores it in selectedGiftBag, so
 * each kind of panel reports only its own choice.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bag
import and.composeapp.generated.resources.fans
import and.composeapp.generated.resources.hot
import and.composeapp.generated.resources.interact
import and.composeapp.generated.resources.relation
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import business.gift.widget.BagGiftPanel
import business.gift.widget.MallGiftPanel
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.BagGiftModel
import business.model.bean.ProductModel
import org.jetbrains.compose.resources.stringResource

// Builds the gift panel for the selected tab: a mall panel for the interact, hot, relation
// and fans tabs, or a bag panel, and wires its selection, note, send, combo and recharge
// callbacks. An unknown tab shows nothing.
@Composable
internal fun GiftPanelSection(
    isVisible: Boolean,
    selectedTab: String,
    model: SendGiftModel,
    tabContentId: Int,
    currentUserId: String,
    defaultGiftCode: String,
    fansInfo: AnchorFansInfo?,
    comboEnabled: Boolean,
    groupAnchorRelation: Int = 0,
    onSendGift: (comboCnt: Int, note: String?) -> Boolean,
    onRechargeClick: (initialTabIndex: Int) -> Unit,
    onComboGiftShow: (startOffset: Offset, comboCnt: Int, comboTime: Long, selectedGift: ProductModel) -> Unit,
) {
    // Tabs are matched by comparing these localized strings, so selectedTab must be resolved from
    // the same resources and equal one of them exactly.
    val interactTab = stringResource(Res.string.interact)
    val hotTab = stringResource(Res.string.hot)
    val relationTab = stringResource(Res.string.relation)
    val fansTab = stringResource(Res.string.fans)
    val bagTab = stringResource(Res.string.bag)
    // All four mall tabs share this callback. The count comes from countForSelectedGift using the
    // gift's id, code and defaultGiftCode. The banner uses a non-empty giftExtra.bannerUrl first,
    // then blind_url, then an empty string. For example, a bannerUrl of "" with a blind_url of "b"
    // gives "b". A null selection sets both halves of the pair to empty strings.
    val onProductGiftSelected: (ProductModel?) -> Unit = {
        model.selectedGiftMall = it
        model.selectedCount = model.countForSelectedGift(
            it?.id,
            it?.code,
            defaultGiftCode
        )
        val bannerUrlInfo =
            it?.giftExtra?.bannerUrl.takeIf { !it.isNullOrEmpty() } ?: it?.blind_url ?: ""
        model.bannerUrl = (bannerUrlInfo) to (it?.sourceUrl ?: "")
    }
    // A send with a note always passes a combo count of 0 along with the entered note.
    val onProductNoteDialog: (ProductModel) -> Unit = { product ->
        showGiftNoteDialog(product) { note ->
            onSendGift(0, note)
        }
    }
    // A plain send carries the combo count and no note, and the panel gets onSendGift's Boolean
    // back.
    val onProductSend: (Int) -> Boolean = { comboCnt ->
        onSendGift(comboCnt, null)
    }

    // The gift is read from the model when the combo fires, not captured here. If there is no mall
    // selection, no combo is shown.
    val onProductCombo: (Offset, Int, Long) -> Unit = { startOffset, comboCnt, comboTime ->
        model.selectedGiftMall?.let {
            onComboGiftShow(startOffset, comboCnt, comboTime, it)
        }
    }

    // The third argument is a different integer per tab: 0 for interact, 1 for hot, 3 for relation
    // and 2 for fans.
    if (selectedTab == interactTab) {
        MallGiftPanel(
            isVisible,
            model,
            0,
            null,
            tabContentId,
            defaultGiftCode,
            comboEnabled,
            groupAnchorRelation,
            onProductGiftSelected,
            onProductNoteDialog,
            onProductSend,
            onProductCombo,
            onRechargeClick
        )
    } else if (selectedTab == hotTab) {
        MallGiftPanel(
            isVisible,
            model,
            1,
            null,
            tabContentId,
            defaultGiftCode,
            comboEnabled,
            groupAnchorRelation,
            onProductGiftSelected,
            onProductNoteDialog,
            onProductSend,
            onProductCombo,
            onRechargeClick
        )
    } else if (selectedTab == relationTab) {
        MallGiftPanel(
            isVisible,
            model,
            3,
            null,
            tabContentId,
            defaultGiftCode,
            comboEnabled,
            groupAnchorRelation,
            onProductGiftSelected,
            onProductNoteDialog,
            onProductSend,
            onProductCombo,
            onRechargeClick
        )
    } else if (selectedTab == fansTab) {
        // Only the fans tab passes fansInfo. The other mall tabs pass null in that slot.
        MallGiftPanel(
            isVisible,
            model,
            2,
            fansInfo,
            tabContentId,
            defaultGiftCode,
            comboEnabled,
            groupAnchorRelation,
            onProductGiftSelected,
            onProductNoteDialog,
            onProductSend,
            onProductCombo,
            onRechargeClick
        )
    } else if (selectedTab == bagTab) {
        // SendGiftModel is a ViewModel, so the bag panel works in the model's own scope.
        val viewModelScope = model.viewModelScope
        val bagFilter = model.bagFilterMode
        // This mirrors onProductGiftSelected, but it reads the id, code and banner fields through
        // productInfo and stores the item in selectedGiftBag. A null item or a null productInfo
        // gives an empty banner pair.
        val onBagGiftSelected: (BagGiftModel<ProductModel>?) -> Unit = {
            model.selectedGiftBag = it
            model.selectedCount = model.countForSelectedGift(
                it?.productInfo?.id,
                it?.productInfo?.code,
                defaultGiftCode
            )
            val bannerUrlInfo =
                it?.productInfo?.giftExtra?.bannerUrl.takeIf { !it.isNullOrEmpty() }
                    ?: it?.productInfo?.blind_url ?: ""
            model.bannerUrl = (bannerUrlInfo) to (it?.productInfo?.sourceUrl ?: "")
        }

        // A bag item without productInfo opens no dialog.
        val onBagNoteDialog: (productInfo: BagGiftModel<ProductModel>) -> Unit = { product ->
            product.productInfo?.let {
                showGiftNoteDialog(it) { note ->
                    onSendGift(0, note)
                }
            }

        }
        val onBagSend: (Int) -> Boolean = { comboCnt ->
            onSendGift(comboCnt, null)
        }

        // This works like the mall combo, but it needs both a bag selection and its productInfo.
        val onBagCombo: (Offset, Int, Long) -> Unit = { startOffset, comboCnt, comboTime ->
            model.selectedGiftBag?.productInfo?.let {
                onComboGiftShow(startOffset, comboCnt, comboTime, it)
            }
        }
        // Unlike MallGiftPanel, the bag panel takes the coroutine scope, currentUserId and the
        // filter mode, and it gets no recharge callback.
        BagGiftPanel(
            isVisible,
            viewModelScope,
            model,
            tabContentId,
            currentUserId,
            defaultGiftCode,
            comboEnabled,
            bagFilter,
            groupAnchorRelation,
            onBagGiftSelected,
            onBagNoteDialog,
            onBagSend,
            onBagCombo
        )
    }
}
