/*
 * Builds the chat bubble decoration page: a header preview, a paged grid of bubbles, and the
 * dialogs that open when an item is tapped. DecorationChatBubblePager gives Polymer a request that
 * picks the voice-room or IM endpoint by model.kind. transformChatBubbleResult turns each response
 * into a ListPage and writes the selected bubble's cover and font colour into the model, which
 * DecorationChatBubbleHeaderPreview reads. Taps go through clickChatBubbleItem, which ends in
 * model.select or, after a gift, a new refresh. model.wearId is written after each response and
 * read on tap so the bubble already worn is not worn again.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_decoration_no_use_chat_bubble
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
import androidx.lifecycle.viewModelScope
import business.h5.WebViewPage
import business.model.api.UserApi
import business.model.bean.ChatBubbleDecoration
import business.model.bean.ChatBubbleDecorationListPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.colorMessageSend
import library.extension.noIndicationClickable
import library.extension.orZero
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.BigButton
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.orangeColor
import library.widget.image.NinePatchImage
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.NetImage

/** 聊天气泡预览的默认文案。 */
const val MallChatBubblePreviewText = "你好，欢迎来到达咩！"

/** 聊天气泡装扮页头部预览：渲染当前选中气泡的预览卡片。 */
@Composable
fun DecorationChatBubbleHeaderPreview(
    model: DecorationChatBubblePageViewModel,
) {
    // Shows whatever previewImage and previewFontColor transformChatBubbleResult last stored, so
    // the header follows the list's selected item.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        ChatBubblePreview(
            cover = model.previewImage,
            fontColorInt = model.previewFontColor,
        )
    }
}

/**
 * 聊天气泡预览组件：
 * - 有 9-slice 背景图时使用自定义气泡图；
 * - 无背景图时显示默认发送气泡；
 * - 文字均居中显示。
 */
@Composable
fun ChatBubblePreview(
    cover: String,
    fontColorInt: Int,
    text: String = MallChatBubblePreviewText,
) {
    // An empty cover means no custom bubble, so a fixed 70%-width, 48dp rounded box in the send
    // colour is drawn and fontColorInt is ignored.
    if (cover.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(48.dp)
                .background(
                    colorMessageSend,
                    RoundedCornerShape(topStart = 6.dp, topEnd = 18.dp, bottomEnd = 18.dp, bottomStart = 6.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                color = ColorA(0xFBF9FC),
                fontSize = 14.sp,
            )
        }
    } else {
        // The outer Box is sized by the text plus its 17dp padding, and the nine-patch uses
        // matchParentSize, so the image stretches to the text rather than setting the size.
        Box(
            contentAlignment = Alignment.Center,
        ) {
            NinePatchImage(
                cover,
                ChatBubbleCapInsets,
                modifier = Modifier.matchParentSize(),
            )
            Box(
                modifier = Modifier.padding(17.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = text,
                    color = ColorA(fontColorInt),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/** 聊天气泡装扮页的 Polymer 列表内容。 */
@Composable
fun DecorationChatBubblePager(
    model: DecorationChatBubblePageViewModel,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Item spacing is 15dp across and 16dp down, inside 15dp horizontal and 12dp vertical
        // content padding.
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            orientation = rememberOrientationVertical(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ),
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
            onRequest = { _, s ->
                val result = when (model.kind) {
                    // Both endpoints get the same s and the fixed 100, and only kind chooses the
                    // call; wearId is stored from this response and again in
                    // transformChatBubbleResult.
                    BubbleDressKind.VoiceRoom -> UserApi.getChatBubbleDecoration(s, 100)
                    BubbleDressKind.ImChat -> UserApi.getImChatBubbleDecoration(s, 100)
                }
                val data = result.data
                model.wearId = data?.wearId.orEmpty()
                result
            },
            onRecognize = { result ->
                transformChatBubbleResult(result, model)
            },
            emptyLayout = {},
            polymeeBuilder = {
                register<ChatBubbleDecoration> {
                    ChatBubbleDecorationItemView(it) {
                        // An entry with a null or empty dress id is the "no bubble" entry, and
                        // tapping it selects an empty ChatBubbleDecoration straight away without a
                        // dialog.
                        if (!it.chatBubbleDress?.id.isNullOrEmpty()) {
                            clickChatBubbleItem(it, model.wearId, model.kind, { item ->
                                model.select(item)
                            }) {
                                // A successful gift restarts the refresh so the list is requested
                                // again.
                                model.startRefreshing()
                            }
                        } else {
                            model.select(ChatBubbleDecoration())
                        }
                    }
                }
            },
        )
    }

    OnLaunch {
        model.viewModelScope.launch(Dispatchers.IO) {
        }
        // Starts the first load when the page is launched.
        model.startRefreshing()
    }
}

/** 转换列表结果，同步当前佩戴气泡的预览与配置。 */
private fun transformChatBubbleResult(
    result: Any?,
    model: DecorationChatBubblePageViewModel,
): ListPage<Any>? {
    // A result that is not a Result gives a null page, and null data also gives a null page, so
    // null is returned and the model keeps its preview.
    val raw = (result as? Result<*>)
    val pageRaw = raw?.data as ChatBubbleDecorationListPage?
    val page = pageRaw?.transform()
    var usedDecoration: ChatBubbleDecoration? = null
    // Only items that are selected and have a non-empty dress id update the preview; if several
    // match, the last one in the list wins.
    page?.items?.forEach { item ->
        val decoration = item as? ChatBubbleDecoration ?: return@forEach
        if (decoration.selected && !decoration.chatBubbleDress?.id.isNullOrEmpty()) {
            model.previewImage = decoration.chatBubbleDress?.cover.orEmpty()
            // A missing font colour falls back to 0xFFFFFF, the same default the dialog header
            // uses.
            model.previewFontColor = decoration.chatBubbleDress?.fontColorInt ?: 0xFFFFFF
            usedDecoration = decoration
        }
    }
    val wearId = pageRaw?.wearId
    model.wearId = wearId.orEmpty()
    val used = usedDecoration
    // Three cases: a selected item is synced; with none selected and an empty wearId, null is
    // synced; with none selected but wearId "7", nothing is synced.
    if (used != null) {
        syncChatBubbleDressToAppConfig(used, model.kind)
    } else if (wearId.isNullOrEmpty()) {
        syncChatBubbleDressToAppConfig(null, model.kind)
    }
    return page
}

/**
 * Draws one grid cell: a square card with an orange border when selected, an image or placeholder,
 * optional tags and expiry label, and a one-line name.
 */
@Composable
private fun ChatBubbleDecorationItemView(
    decoration: ChatBubbleDecoration,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().noIndicationClickable {
            onClick()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .aspectRatio(1.0f)
                .background(DecorationItemCardBg, DecorationItemCardShape)
                .border(
                    1.dp,
                    if (decoration.selected) orangeColor else Color.Transparent,
                    DecorationItemCardShape,
                )
        ) {
            // Entries without a cover show the no_frame resource instead of a network image.
            if (decoration.chatBubbleDress?.cover.isNullOrEmpty()) {
                ResImage(
                    Res.drawable.no_frame,
                    modifier = Modifier.align(Alignment.Center).padding(12.dp),
                )
            } else {
                NetImage(
                    decoration.chatBubbleDress?.cover,
                    modifier = Modifier.padding(10.dp).fillMaxSize(),
                )
            }
            // 未拥有时覆盖半透明遮罩
            if (!decoration.have) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x99FFFFFF), DecorationItemCardShape)
                )
            }
            // The new-product icon and rarity tag appear only when a cover exists; missing
            // firstLiveAt and level become 0.
            if (decoration.chatBubbleDress?.cover.orEmpty().isNotEmpty()) {
                NewProductIcon(decoration.chatBubbleDress?.time?.firstLiveAt.orZero())
                MallRarityLevelCornerTag(decoration.chatBubbleDress?.level ?: 0)
            }
        }
        // The expiry label is shown only for owned items and is pulled up 6dp so it overlaps the
        // card's bottom edge.
        if (decoration.have) {
            AvatarDecorationExpireLabel(
                expireAt = decoration.expireAt,
                modifier = Modifier.offset(y = (-6).dp),
            )
        }
        Text(
            text = if (decoration.chatBubbleDress?.id.isNullOrEmpty()) {
                stringResource(Res.string.mall_decoration_no_use_chat_bubble)
            } else {
                decorationDisplayName(
                    decoration.chatBubbleDress?.name.orEmpty(),
                    decoration.expireAt,
                    decoration.count,
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (decoration.have && formatAvatarDecorationExpireText(decoration.expireAt) != null) {
                    2.dp
                } else {
                    8.dp
                }),
            color = when {
                // Colour priority is selected, then owned, then the light colour, so a selected
                // owned item is orange.
                decoration.selected -> orangeColor
                decoration.have -> darkTextColor
                else -> lightTextColor
            },
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
    }
}

/** 点击聊天气泡：已拥有的多件永久装扮弹出赠送/佩戴弹窗，否则弹出详情弹窗。 */
private fun clickChatBubbleItem(
    item: ChatBubbleDecoration,
    wearId: String,
    kind: BubbleDressKind,
    onUse: (ChatBubbleDecoration) -> Unit,
    onGiftSuccess: () -> Unit = {},
) {
    // Only owned items that isPermanentDecorationMultiCount accepts take the gift/wear path; every
    // other tap opens the detail dialog below.
    if (item.have && isPermanentDecorationMultiCount(item.expireAt, item.count)) {
        val chatBubbleDress = item.chatBubbleDress
        // The kind picks productType 13 for VoiceRoom or 18 for ImChat.
        val sourceKind = when (kind) {
            BubbleDressKind.VoiceRoom -> 13
            BubbleDressKind.ImChat -> 18
        }
        showOwnedDecorationGiftWearDialog(
            product = decorationAsMarketProduct(
                id = chatBubbleDress?.id.orEmpty(),
                name = decorationDisplayName(
                    chatBubbleDress?.name.orEmpty(),
                    item.expireAt,
                    item.count,
                ),
                icon = chatBubbleDress?.cover,
                productType = sourceKind,
            ),
            giftableCount = item.count,
            onWear = {
                if (item.chatBubbleDress?.id != wearId) onUse(item)
            },
            onGiftSuccess = onGiftSuccess,
        )
        // Returning here keeps the detail dialog from also opening.
        return
    }
    showComposeDialog(contentPadding = PaddingValues(42.dp)) { dismiss ->
        Column(
            modifier = Modifier.background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ChatBubbleDialogHeader(item)
            ChatBubbleDialogBody(item)
            // The unavailable text is read during composition because the toast runs in the click
            // lambda, where stringResource cannot be called.
            val unavailable = stringResource(Res.string.mall_decoration_end_activity)
            val sourceType = item.chatBubbleDress?.sourceType
            // A source button label exists only when getButtonText gives a resource and
            // canJumpToDecorationSource allows the jump; otherwise it is empty.
            val buttonText = getButtonText(sourceType)?.takeIf { canJumpToDecorationSource(sourceType) }?.let { stringResource(it) }
                .orEmpty()
            // An unowned item with no jumpable source gets no button, and the dialog shows only
            // the preview, name and intro.
            if (item.have || buttonText.isNotBlank()) {
                BigButton(
                    Modifier.padding(15.dp),
                    if (item.have) {
                        stringResource(Res.string.mall_decoration_immediate_use)
                    } else {
                        buttonText
                    },
                    true,
                ) {
                    // The dialog is dismissed before any action, so navigation and toasts happen
                    // after it closes.
                    dismiss()
                    if (item.have) {
                        // Tapping use on the bubble already worn (id "7", wearId "7") only closes
                        // the dialog.
                        if (item.chatBubbleDress?.id != wearId) onUse(item)
                    } else {
                        when (sourceType) {
                            // Source type 1 opens the mall at the category picked by kind (4 or
                            // 5), type 2 opens the source URL, and any other type does nothing
                            // after dismissing.
                            1 -> {
                                val targetIndex = when (kind) {
                                    BubbleDressKind.VoiceRoom -> 4
                                    BubbleDressKind.ImChat -> 5
                                }
                                navigate(MallPage(initPageIndex = MallPage.pagerIndexOfCategory(targetIndex)))
                            }

                            2 -> {
                                // Both bounds are strict and missing times become 0, so a missing
                                // activityEnd makes the first check false and always shows the
                                // toast.
                                if (currentTimeMillis() < item.chatBubbleDress?.activityEnd.orZero()
                                    && currentTimeMillis() > item.chatBubbleDress?.activityStart.orZero()
                                ) {
                                    navigate(WebViewPage(item.chatBubbleDress?.sourceUrl.orEmpty()))
                                } else {
                                    toast(unavailable)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ColumnScope.ChatBubbleDialogHeader(
    decoration: ChatBubbleDecoration,
) {
    // The 120dp header uses only top rounded corners so it joins the column's 4dp-rounded
    // background.
    Box(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Uses the same empty-cover and 0xFFFFFF fallbacks as the page header, so the dialog
        // preview matches what would be shown after wearing.
        ChatBubblePreview(
            cover = decoration.chatBubbleDress?.cover.orEmpty(),
            fontColorInt = decoration.chatBubbleDress?.fontColorInt ?: 0xFFFFFF,
        )
    }
}

@Composable
private fun ChatBubbleDialogBody(
    decoration: ChatBubbleDecoration,
) {
    // The name and intro fall back to empty strings, so missing text leaves blank rows that still
    // keep their padding.
    Text(
        modifier = Modifier.padding(
            top = 14.dp,
            bottom = 2.dp,
        ),
        text = decoration.chatBubbleDress?.name.orEmpty(),
        color = darkTextColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
    )
    Text(
        modifier = Modifier.padding(
            bottom = 24.dp,
        ),
        text = decoration.chatBubbleDress?.intro.orEmpty(),
        color = middleTextColor,
        fontSize = 12.sp,
    )
}
