/*
 * Compose UI for the gift dialog. A pager page feeds the dialog's state into GiftPanelSection.
 * That panel's send callback goes to sendGiftContentSendGift and its combo-finished callback goes
 * to sendGiftContentUpdateCombo. An optional banner image runs its link through parseMediator when
 * tapped. Small helpers read or write MutableState values.
 */
package business.gift

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import business.common.parseMediator
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.Account
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.extension.orFalse
import platform.widget.NetImage

/**
 * Returns the state's current coordinates, which can be null.
 */
private fun firstCoordinates(state: MutableState<LayoutCoordinates?>): LayoutCoordinates? {
    return state.value
}

/**
 * Does the same as firstCoordinates: returns the current, possibly null, value.
 */
private fun secondCoordinates(state: MutableState<LayoutCoordinates?>): LayoutCoordinates? {
    return state.value
}

// Content of a single tab page of the gift pager.
@Composable
private fun sendGiftPagerPage(
    model: SendGiftModel,
    maxPrice: Int,
    mine: Account,
    myId: String,
    fansInfo: AnchorFansInfo?,
    isAnchor: Boolean,
    selectUid: Int,
    onSelectUid: (Int) -> Unit,
    onSelectPosition: (Offset, Int, Long, ProductModel) -> Unit,
    lastClickTimestamp: List<Any?>,
    giftModel: SendGiftModel,
    guestUid: SendGiftModel,
    canShowInlineCombo: Boolean,
    comboType: String,
    isChooseCombo: Boolean,
    coroutineScope: CoroutineScope,
    guestRoomId: String,
    showBundleRule: Boolean,
    giftNum: Int,
    effectPresetId: String,
    currentEffects: List<Any?>,
    delayPlaySvga: Boolean,
    setDelayPlaySvga: () -> Unit,
    onSendAction: () -> Unit,
    dismiss: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    pagerScope: PagerScope,
    page: Int,
) {
    // The page counts as selected only when settledPage equals this page's index.
    val target = sendGiftContentLambda2(giftModel).settledPage == page
    // The panel's count comes from selectUid and is written back through onSelectUid. A send
    // passes the panel's num and tag to sendGiftContentSendGift together with the dialog state. A
    // finished combo passes its position, final count, type and gift on to
    // sendGiftContentUpdateCombo.
    GiftPanelSection(
        isSelected = target,
        tabTitle = sendGiftContentLambda1(guestUid).get(page),
        model = model,
        maxPrice = maxPrice,
        myId = mine.id,
        myInlineComboId = myId,
        fansInfo = fansInfo,
        isAnchor = isAnchor,
        giftNum = selectUid,
        onSend = { num, tag ->
            sendGiftContentSendGift(
                lastClickTimestamp, canShowInlineCombo, model, comboType, selectUid, guestUid, giftModel, isChooseCombo, coroutineScope, mine,
                guestRoomId, showBundleRule, giftNum, effectPresetId, currentEffects, delayPlaySvga, setDelayPlaySvga, onSendAction, onSelectUid, dismiss, num, tag
            )
        },
        onGiftNumChange = onSelectUid,
        onComboFinished = { position, finalNum, type, gift ->
            sendGiftContentUpdateCombo(onSelectPosition, lastClickTimestamp, model, position, finalNum, type, gift)
        }
    )
}

/**
 * Reads an Int state.
 */
private fun intStateValue(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Writes an Int state, which causes readers of it to recompose.
 */
private fun setIntStateValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * bannerUrl is a pair: first is the image URL and second is the link given to parseMediator.
 */
@Composable
internal fun BannerSection(model: SendGiftModel, onBannerClick: () -> Unit) {
    // orFalse turns a null bannerUrl or a null first into false, so a missing or empty URL shows
    // nothing.
    val isBannerNotEmpty = model.bannerUrl?.first?.isNotEmpty().orFalse()
    if (isBannerNotEmpty) {
        // Padding comes before fillMaxWidth, so a 372dp container gives a 352dp image, and 7.04f
        // makes it 50dp tall. On a click, onBannerClick runs before the link is parsed.
        NetImage(
            url = model.bannerUrl?.first,
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .aspectRatio(7.04f)
                .clip(RoundedCornerShape(8.dp))
                .noIndicationClickable(onClick = {
                    onBannerClick()
                    parseMediator(model.bannerUrl?.second)
                }),
            contentScale = ContentScale.Crop
        )
    }
}
