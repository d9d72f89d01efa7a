/*
 * Shows a vertical grid of one kind of effect decoration (voice print, mic connect or tail light,
 * chosen by model.kind), with a separate header composable that previews the currently selected
 * one. Polymer calls onRequest with a token; the kind's UserApi endpoint is queried and its wearId
 * is stored on the model. onRecognize then turns the raw result into a ListPage and copies the
 * selected entry's cover into model.previewImage, which the header reads. Each registered item
 * builder draws a card with EffectDressItemView and sends clicks to clickEffectDressItem, which
 * opens either the owned gift/wear dialog or a detail dialog. A refresh starts at launch and again
 * after a successful gift.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_decoration_no_use_mic_connect
import and.composeapp.generated.resources.mall_decoration_no_use_tail_light
import and.composeapp.generated.resources.mall_decoration_no_use_voice_print
import and.composeapp.generated.resources.no_frame

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.h5.WebViewPage
import business.model.api.UserApi
import business.model.bean.MicConnectDecoration
import business.model.bean.MicConnectDecorationListPage
import business.model.bean.TailLightDecoration
import business.model.bean.TailLightDecorationListPage
import business.model.bean.VoicePrintDecoration
import business.model.bean.VoicePrintDecorationListPage

import library.extension.noIndicationClickable
import library.extension.OnLaunch
import library.extension.orZero
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.BigButton
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.orangeColor
import library.widget.backgroundColor
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.currentTimeMillis
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.NetImage

/**
 * Reads model.previewImage, which the transform functions below set only when they find a selected
 * entry with a non-empty dress id; they never clear it.
 */
@Composable
fun DecorationEffectDressHeaderPreview(model: DecorationEffectDressPageViewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center,
    ) {
        // An empty preview string shows the smaller 72dp placeholder drawable instead of the 96dp
        // network image.
        if (model.previewImage.isEmpty()) {
            ResImage(Res.drawable.no_frame, modifier = Modifier.size(72.dp))
        } else {
            NetImage(model.previewImage, modifier = Modifier.size(96.dp))
        }
    }
}

@Composable
fun DecorationEffectDressPager(model: DecorationEffectDressPageViewModel) {
    // Resolved here during composition because stringResource is composable, while the onRecognize
    // and click lambdas that use emptyName run outside composition.
    val emptyName = when (model.kind) {
        EffectDressKind.VoicePrint -> stringResource(Res.string.mall_decoration_no_use_voice_print)
        EffectDressKind.MicConnect -> stringResource(Res.string.mall_decoration_no_use_mic_connect)
        EffectDressKind.TailLight -> stringResource(Res.string.mall_decoration_no_use_tail_light)
    }
    // Used only when a non-owned item's sourceType is 1, where MallPage.pagerIndexOfCategory turns
    // it into the mall pager index to open.
    val mallIndex = when (model.kind) {
        EffectDressKind.VoicePrint -> 7
        EffectDressKind.MicConnect -> 8
        EffectDressKind.TailLight -> 6
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Polymer owns the paging state: it calls onRequest for data, passes the raw response to
        // onRecognize, and renders each returned item with the builder registered for its class.
        Polymer(
            polymerState = model.polymerState,
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
            orientation = rememberOrientationVertical(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ),
            onRequest = { pageNumber, token ->
                when (model.kind) {
                    // Each branch passes the paging token and a second argument of 100. As a side
                    // effect it records the response's wearId, with a missing value becoming an
                    // empty string, so click handlers can compare it with an item id.
                    EffectDressKind.VoicePrint -> {
                        UserApi.getVoicePrintDecoration(token, 100).also {
                            model.wearId = it.data?.wearId.orEmpty()
                        }
                    }
                    EffectDressKind.MicConnect -> {
                        UserApi.getMicConnectDecoration(token, 100).also {
                            model.wearId = it.data?.wearId.orEmpty()
                        }
                    }
                    EffectDressKind.TailLight -> {
                        UserApi.getTailLightDecoration(token, 100).also {
                            model.wearId = it.data?.wearId.orEmpty()
                        }
                    }
                }
            },
            onRecognize = { raw ->
                when (model.kind) {
                    // emptyName is passed along so the kind's list page can build its placeholder
                    // entry with the localized "not using" label.
                    EffectDressKind.VoicePrint -> transformVoicePrintResult(raw, model, emptyName)
                    EffectDressKind.MicConnect -> transformMicConnectResult(raw, model, emptyName)
                    EffectDressKind.TailLight -> transformTailLightResult(raw, model, emptyName)
                }
            },
            polymeeBuilder = {
                register<VoicePrintDecoration> { item ->
                    val dress = item.voicePrintDress
                    // An entry with no dress id is the "not using" slot and is labelled emptyName;
                    // any other entry gets decorationDisplayName built from its name, expiry and
                    // count.
                    val label = if (dress?.id.isNullOrEmpty()) emptyName else decorationDisplayName(
                        dress?.name ?: "", item.expireAt, item.count
                    )
                    EffectDressItemView(
                        cover = dress?.cover,
                        name = label,
                        have = item.have,
                        selected = item.selected,
                        expireAt = item.expireAt,
                        firstLiveAt = dress?.time?.firstLiveAt.orZero(),
                        level = dress?.level ?: 0,
                        onClick = {
                            if (!dress?.id.isNullOrEmpty()) {
                                // Only real dresses open a dialog; tapping the "not using" slot
                                // calls selectVoicePrint with a fresh empty VoicePrintDecoration,
                                // with no confirmation. productType 15 is forwarded to
                                // decorationAsMarketProduct for the gift dialog.
                                clickEffectDressItem(
                                    cover = dress?.cover,
                                    name = dress?.name ?: "",
                                    intro = dress?.intro ?: "",
                                    have = item.have,
                                    expireAt = item.expireAt,
                                    count = item.count,
                                    productType = 15,
                                    sourceType = dress?.sourceType ?: 0,
                                    sourceUrl = dress?.sourceUrl ?: "",
                                    activityStart = dress?.activityStart.orZero(),
                                    activityEnd = dress?.activityEnd.orZero(),
                                    itemId = dress?.id.orEmpty(),
                                    wearId = model.wearId,
                                    mallIndex = mallIndex,
                                    onUse = { model.selectVoicePrint(item) },
                                    onGiftSuccess = { model.startRefreshing() },
                                )
                            } else model.selectVoicePrint(VoicePrintDecoration())
                        },
                    )
                }
                register<MicConnectDecoration> { item ->
                    val dress = item.micConnectDress
                    // Same labelling rule as the voice-print branch, reading the dress from
                    // micConnectDress.
                    val label = if (dress?.id.isNullOrEmpty()) emptyName else decorationDisplayName(
                        dress?.name ?: "", item.expireAt, item.count
                    )
                    EffectDressItemView(
                        cover = dress?.cover,
                        name = label,
                        have = item.have,
                        selected = item.selected,
                        expireAt = item.expireAt,
                        firstLiveAt = dress?.time?.firstLiveAt.orZero(),
                        level = dress?.level ?: 0,
                        onClick = {
                            if (!dress?.id.isNullOrEmpty()) {
                                // Mirrors the voice-print click path with productType 16; the "not
                                // using" slot selects an empty MicConnectDecoration.
                                clickEffectDressItem(
                                    cover = dress?.cover,
                                    name = dress?.name ?: "",
                                    intro = dress?.intro ?: "",
                                    have = item.have,
                                    expireAt = item.expireAt,
                                    count = item.count,
                                    productType = 16,
                                    sourceType = dress?.sourceType ?: 0,
                                    sourceUrl = dress?.sourceUrl ?: "",
                                    activityStart = dress?.activityStart.orZero(),
                                    activityEnd = dress?.activityEnd.orZero(),
                                    itemId = dress?.id.orEmpty(),
                                    wearId = model.wearId,
                                    mallIndex = mallIndex,
                                    onUse = { model.selectMicConnect(item) },
                                    onGiftSuccess = { model.startRefreshing() },
                                )
                            } else model.selectMicConnect(MicConnectDecoration())
                        },
                    )
                }
                register<TailLightDecoration> { item ->
                    val dress = item.tailLight
                    // Same labelling rule, reading the dress from the tailLight field.
                    val label = if (dress?.id.isNullOrEmpty()) emptyName else decorationDisplayName(
                        dress?.name ?: "", item.expireAt, item.count
                    )
                    EffectDressItemView(
                        cover = dress?.cover,
                        name = label,
                        have = item.have,
                        selected = item.selected,
                        expireAt = item.expireAt,
                        firstLiveAt = dress?.time?.firstLiveAt.orZero(),
                        level = dress?.level ?: 0,
                        onClick = {
                            if (!dress?.id.isNullOrEmpty()) {
                                // Mirrors the voice-print click path with productType 14; the "not
                                // using" slot selects an empty TailLightDecoration.
                                clickEffectDressItem(
                                    cover = dress?.cover,
                                    name = dress?.name ?: "",
                                    intro = dress?.intro ?: "",
                                    have = item.have,
                                    expireAt = item.expireAt,
                                    count = item.count,
                                    productType = 14,
                                    sourceType = dress?.sourceType ?: 0,
                                    sourceUrl = dress?.sourceUrl ?: "",
                                    activityStart = dress?.activityStart.orZero(),
                                    activityEnd = dress?.activityEnd.orZero(),
                                    itemId = dress?.id.orEmpty(),
                                    wearId = model.wearId,
                                    mallIndex = mallIndex,
                                    onUse = { model.selectTailLight(item) },
                                    onGiftSuccess = { model.startRefreshing() },
                                )
                            } else model.selectTailLight(TailLightDecoration())
                        },
                    )
                }
            },
        )
    }

    // Starts the first load when the pager enters composition; Polymer then calls onRequest
    // through model.polymerState.
    OnLaunch { model.startRefreshing() }
}

/**
 * Returns null when raw is not a Result or its data is null. Polymer receives exactly what this
 * returns.
 */
private fun transformVoicePrintResult(
    raw: Any?,
    model: DecorationEffectDressPageViewModel,
    emptyName: String,
): ListPage<Any>? {
    // Because of type erasure, the cast checks only that raw is a Result; the declared page type
    // is simply assumed for data.
    @Suppress("UNCHECKED_CAST")
    val transformed = (raw as? Result<VoicePrintDecorationListPage>)?.data?.transform(emptyName)
    // Every selected entry with a dress id overwrites previewImage, so if several are flagged
    // selected, the last one in list order sets the preview.
    transformed?.items?.forEach { item ->
        val select = item as? VoicePrintDecoration
        if (select?.selected == true && !select.voicePrintDress?.id.isNullOrEmpty()) {
            // A selected entry whose cover is null sets previewImage to empty, which makes the
            // header show the placeholder.
            model.previewImage = select.voicePrintDress?.cover.orEmpty()
        }
    }
    return transformed
}

/**
 * Same flow as transformVoicePrintResult, for MicConnectDecorationListPage and its micConnectDress
 * field.
 */
private fun transformMicConnectResult(
    raw: Any?,
    model: DecorationEffectDressPageViewModel,
    emptyName: String,
): ListPage<Any>? {
    @Suppress("UNCHECKED_CAST")
    val transformed = (raw as? Result<MicConnectDecorationListPage>)?.data?.transform(emptyName)
    transformed?.items?.forEach { item ->
        val select = item as? MicConnectDecoration
        if (select?.selected == true && !select.micConnectDress?.id.isNullOrEmpty()) {
            model.previewImage = select.micConnectDress?.cover.orEmpty()
        }
    }
    return transformed
}

/**
 * Same flow as transformVoicePrintResult, for TailLightDecorationListPage and its tailLight field.
 */
private fun transformTailLightResult(
    raw: Any?,
    model: DecorationEffectDressPageViewModel,
    emptyName: String,
): ListPage<Any>? {
    @Suppress("UNCHECKED_CAST")
    val transformed = (raw as? Result<TailLightDecorationListPage>)?.data?.transform(emptyName)
    transformed?.items?.forEach { item ->
        val select = item as? TailLightDecoration
        if (select?.selected == true && !select.tailLight?.id.isNullOrEmpty()) {
            model.previewImage = select.tailLight?.cover.orEmpty()
        }
    }
    return transformed
}

/**
 * Draws one grid cell: a square card holding the cover, then an optional expiry label, then a
 * one-line name.
 */
@Composable
private fun EffectDressItemView(
    cover: String?,
    name: String,
    have: Boolean,
    selected: Boolean,
    expireAt: Long,
    firstLiveAt: Long,
    level: Int = 0,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // aspectRatio(1f) keeps the card square at whatever width the grid column gives it. The
        // 1dp border is always drawn but is transparent unless the item is selected.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .background(DecorationItemCardBg, DecorationItemCardShape)
                .border(
                    width = 1.dp,
                    color = if (selected) orangeColor else Color.Transparent,
                    shape = DecorationItemCardShape,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // With no cover, the placeholder is centred with 12dp padding; a cover fills the card
            // inside a 10dp inset.
            if (cover.isNullOrEmpty()) {
                ResImage(
                    Res.drawable.no_frame,
                    modifier = Modifier.align(Alignment.Center).padding(12.dp)
                )
            } else {
                NetImage(cover, modifier = Modifier.padding(10.dp).fillMaxSize())
            }
            // Unowned items get a semi-transparent white layer over the image, using the card
            // shape so the rounded corners still match.
            if (!have) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x99FFFFFF), DecorationItemCardShape)
                )
            }
            // The new-product badge and rarity corner tag are drawn last so they sit above the dim
            // overlay, and they only appear for items that have a cover.
            if (!cover.isNullOrEmpty()) {
                NewProductIcon(firstLiveAt)
                MallRarityLevelCornerTag(level)
            }
        }

        // The expiry label appears only for owned items; the -6dp offset pulls it up toward the
        // card.
        if (have) {
            AvatarDecorationExpireLabel(
                expireAt = expireAt,
                modifier = Modifier.offset(y = (-6).dp),
            )
        }

        // The top gap shrinks to 2dp only when an owned item's expiry text is non-null, because
        // the label above already adds space. For example, have = true with a null expiry text
        // gives 8dp, as does have = false.
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth().padding(
                top = if (have && formatAvatarDecorationExpireText(expireAt) != null) 2.dp else 8.dp
            ),
            color = if (selected) orangeColor else if (have) darkTextColor else lightTextColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
    }
}

/**
 * Decides which dialog to show for a tapped real dress. onUse is never called when itemId already
 * equals wearId, so choosing the worn item again does nothing.
 */
private fun clickEffectDressItem(
    cover: String?,
    name: String,
    intro: String,
    have: Boolean,
    expireAt: Long,
    count: Int,
    productType: Int,
    sourceType: Int,
    sourceUrl: String,
    activityStart: Long,
    activityEnd: Long,
    itemId: String,
    wearId: String?,
    mallIndex: Int,
    onUse: () -> Unit,
    onGiftSuccess: () -> Unit = {},
) {
    // Owned items for which isPermanentDecorationMultiCount is true go to the gift/wear dialog.
    // The early return keeps the detail dialog from opening as well.
    if (have && isPermanentDecorationMultiCount(expireAt, count)) {
        // giftableCount passes the raw count through; the product name uses the same
        // decorationDisplayName text the grid label shows.
        showOwnedDecorationGiftWearDialog(
            product = decorationAsMarketProduct(
                id = itemId,
                name = decorationDisplayName(name, expireAt, count),
                icon = cover,
                productType = productType,
            ),
            giftableCount = count,
            onWear = {
                if (itemId != wearId) {
                    onUse()
                }
            },
            onGiftSuccess = onGiftSuccess,
        )
        return
    }
    // The detail dialog is built in composition, so string resources are read inside it and
    // captured for the button lambda.
    showComposeDialog(PaddingValues(42.dp)) { dismiss ->
        Column(
            modifier = Modifier
                .background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            EffectDressDialogHeader(this, cover)
            EffectDressDialogBody(name, intro)
            // Read here because toast is called from the click lambda, where stringResource cannot
            // be used.
            val endActivity = stringResource(Res.string.mall_decoration_end_activity)
            // The source button text is kept only when getButtonText returns a resource and
            // canJumpToDecorationSource allows this sourceType; otherwise it becomes empty.
            val buttonText = getButtonText(sourceType)?.takeIf { canJumpToDecorationSource(sourceType) }
                ?.let { stringResource(it) }.orEmpty()
            // When the item is not owned and there is no usable source text, no button is shown
            // and the dialog is read-only.
            if (have || buttonText.isNotBlank()) {
                BigButton(
                    Modifier.padding(15.dp),
                    if (have) stringResource(Res.string.mall_decoration_immediate_use) else buttonText,
                    true,
                ) {
                    // The dialog is closed before any navigation or toast, so it does not stay
                    // above the destination page.
                    dismiss()
                    if (have) {
                        if (itemId != wearId) onUse()
                    } else {
                        // sourceType 1 opens the mall at the category mapped from mallIndex. Any
                        // sourceType other than 1 or 2 just closes the dialog.
                        if (sourceType == 1) navigate(MallPage(MallPage.pagerIndexOfCategory(mallIndex)))
                        else if (sourceType == 2) {
                            // Both bounds are strict: with activityStart 1000, activityEnd 2000
                            // and current time 2000, the ended-activity toast is shown instead of
                            // the web page.
                            if (currentTimeMillis() < activityEnd && currentTimeMillis() > activityStart) navigate(
                                WebViewPage(sourceUrl)
                            ) else toast(endActivity)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top band of the detail dialog; only its top corners are rounded so it joins the dialog
 * background below.
 */
@Composable
private fun EffectDressDialogHeader(scope: ColumnScope, cover: String?) {
    Box(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .background(
                backgroundColor,
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Uses the same 72dp placeholder and 96dp cover sizes as
        // DecorationEffectDressHeaderPreview.
        if (cover.isNullOrEmpty()) {
            ResImage(Res.drawable.no_frame, modifier = Modifier.size(72.dp))
        } else {
            NetImage(cover, modifier = Modifier.size(96.dp))
        }
    }
}

/**
 * Emits two Texts straight into the caller's Column: a semibold name and a smaller intro, with
 * 24dp of space below it before the optional button.
 */
@Composable
private fun EffectDressDialogBody(name: String, intro: String) {
    Text(
        text = name,
        modifier = Modifier.padding(top = 14.dp, bottom = 2.dp),
        color = darkTextColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
    )
    Text(
        text = intro,
        modifier = Modifier.padding(bottom = 24.dp),
        color = middleTextColor,
        fontSize = 12.sp,
    )
}
