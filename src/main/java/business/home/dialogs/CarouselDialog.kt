/*
 * Shows a modal carousel of banner images, optionally with the new-user gift pack as its first
 * page, and routes each banner tap to a purchase, a web page or a mediator link. The banner list
 * is copied into Compose state when the dialog opens, and removing the gift page shrinks the
 * pager, moves it back to page 0 if it now points past the end, and closes the dialog once nothing
 * is left. While the dialog is composed, DialogsManager.showingOutCarouselDialog stays true.
 * onDismiss clears that flag and calls DialogsManager.notifyNext so the next queued dialog can
 * appear. Exposure is tracked each time the pager settles on a page.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_basic_gift_dialog_buyed
import and.composeapp.generated.resources.ic_act_dialog_close

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import business.common.ActivityDataTrack
import business.common.parseMediator
import business.h5.WebViewPage
import business.home.DialogsManager
import business.home.NewUserGiftPackPromo
import business.home.showPayChannels
import business.me.model.BannerItem

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import library.extension.noIndicationClickable
import library.widget.image.ResImage

import platform.navigate
import platform.platform
import platform.util.showComposeDialog
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.widget.LargeNetImage

/**
 * 轮播弹窗是否已通过关闭按钮关闭过。
 */
var hasShowoutCarouselDialog = false

/**
 * 轮播弹窗，支持新用户礼包弹窗作为第一页。
 *
 * @param banners banner 列表。
 * @param onPurchaseClick 点击无链接的 banner 购买时触发，参数为 banner 与所选支付渠道。
 * @param canPurchase 是否允许点击购买，不允许时仅弹出 toast 提示。
 * @param newUserPackConfig 新用户礼包配置，非 null 表示插入新用户礼包页。
 */
fun showCarouselDialog(
    banners: List<BannerItem>,
    onPurchaseClick: (BannerItem, Int) -> Unit,
    canPurchase: () -> Boolean = { true },
    newUserPackConfig: NewUserPackCarouselConfig? = null,
) {
    // The list is built once per call. When a config is given, the gift page is prepended, so it
    // becomes page 0, the pager's initial page.
    val allBanners = buildList<BannerItem> {
        if (newUserPackConfig != null) {
            // Later steps recognise this page only by its id being local_new_user_gift_pack, both
            // when filtering it out and when choosing what to draw.
            add(NewUserGiftPackPromo.createLocalActivityBanner())
        }
        addAll(banners)
    }

    // Horizontal padding is zero so the pager can use the full dialog width for its side peeks.
    showComposeDialog(
        contentPadding = PaddingValues(horizontal = 0.dp),
        onBackPressed = { false },
        onOutsideClick = { false },
        onDismiss = {
            DialogsManager.showingOutCarouselDialog = false
            // 关闭轮播弹窗后，尝试弹出下一个弹窗
            DialogsManager.notifyNext()
        },
    ) { dismiss ->
        var currentBanners by remember { mutableStateOf(allBanners) }

        // This returns before the pager state is remembered, so an empty list never builds a pager
        // with zero pages.
        if (currentBanners.isEmpty()) {
            dismiss()
            return@showComposeDialog
        }

        // The page-count lambda reads currentBanners, so the pager's size follows every removal.
        val pagerState = rememberPagerState(initialPage = 0) { currentBanners.size }
        val coroutineScope = rememberCoroutineScope()

        // 新用户礼包页存在时，禁止左右滑动
        var scrollEnabled by remember { mutableStateOf(newUserPackConfig == null) }

        // 移除新用户礼包页，没有剩余页面时关闭弹窗
        fun removeNewUserPackPage() {
            // Only the gift page is dropped. For example, [gift, A, B] becomes [A, B], and a list
            // holding only the gift page becomes empty and dismisses.
            currentBanners = currentBanners.filter {
                it.id != "local_new_user_gift_pack"
            }
            if (currentBanners.isEmpty()) {
                dismiss()
            }
        }

        // The page is removed before the caller's success callback runs, so that callback sees the
        // carousel already without the gift page.
        fun onNewUserPackPurchaseSuccess() {
            removeNewUserPackPage()
            newUserPackConfig?.onPurchaseSuccess?.invoke()
        }

        // 标记新用户礼包弹窗已展示
        LaunchedEffect(newUserPackConfig) {
            // The effect is keyed on the config, so the shown mark is set once when the dialog
            // first composes, before the user does anything. A last-chance config uses its own
            // marker instead of hasShowNewUserGiftPackDialog.
            if (newUserPackConfig != null) {
                if (newUserPackConfig.isLastChance) {
                    markLastChanceNewUserPackDialogShown()
                } else {
                    hasShowNewUserGiftPackDialog = true
                }
            }
        }

        // banner 清空后关闭弹窗，当前页越界时回到第一页
        LaunchedEffect(currentBanners.size) {
            // The effect reruns whenever the size changes, which covers a removal that empties the
            // list.
            if (currentBanners.isEmpty()) {
                dismiss()
                return@LaunchedEffect
            }
            // Example: with [A, B] on page 1, removing A leaves size 1, and 1 >= 1 moves the pager
            // to page 0.
            if (pagerState.currentPage >= currentBanners.size) {
                pagerState.scrollToPage(0)
            }
        }

        // settledPage only changes once a scroll has come to rest, so swiping past a page does not
        // report it. The effect is keyed on currentBanners, so the collector restarts after a
        // removal, and the page it settles on is reported again.
        LaunchedEffect(pagerState, currentBanners) {
            snapshotFlow { pagerState.settledPage }
                .distinctUntilChanged()
                .collect { index ->
                    val banner = currentBanners.getOrNull(index) ?: return@collect
                    // The local gift page and banners without a url are never reported as exposed.
                    if (banner.id == "local_new_user_gift_pack") {
                        return@collect
                    }
                    val url = banner.url
                    if (url.isNullOrBlank()) {
                        return@collect
                    }
                    // The first non-blank value wins. For example, title "  ", remark "X" gives
                    // "X", and if all three are blank or null the result is "".
                    val activityId = banner.title?.takeIf { it.isNotBlank() }
                        ?: banner.remark?.takeIf { it.isNotBlank() }
                        ?: banner.desc?.takeIf { it.isNotBlank() }.orEmpty()
                    ActivityDataTrack.trackPopupResourceExposure(
                        linkUrl = url,
                        activityName = activityId,
                    )
                }
        }

        // Keyed on Unit, so the event fires once each time the dialog enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            thinkingTrackDataParam("six_yuan_popup_show")
        }
        // This runs in the composition body, so the flag is set again on every recomposition until
        // onDismiss clears it.
        DialogsManager.showingOutCarouselDialog = true

        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // Example: with maxWidth 400dp, the item is 296dp wide and the side slots total
                // 104dp. Each side then has 52dp of padding, so the neighbours peek in, and the
                // spacing is 26dp. A single page gets no spacing.
                val itemWidth = maxWidth * 0.74f
                val sideSlotWidth = maxWidth - itemWidth
                val horizontalPadding = sideSlotWidth / 2f
                val pageSpacing = if (currentBanners.size <= 1) 0.dp else (horizontalPadding / 2f)

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = horizontalPadding),
                    pageSize = PageSize.Fixed(itemWidth),
                    beyondViewportPageCount = 1,
                    pageSpacing = pageSpacing,
                    userScrollEnabled = scrollEnabled,
                ) { page ->
                    // 计算页面偏移量和缩放比例
                    val pageOffset =
                        (pagerState.currentPage + pagerState.currentPageOffsetFraction - page)
                            .coerceIn(-1f, 1f)
                    // The offset is clamped to [-1, 1], so the scale runs from 1.0 for the centred
                    // page down to 0.92 for a full neighbour. An offset of 0.5 gives 0.96.
                    val scale = 1f - kotlin.math.abs(pageOffset) * 0.08f

                    val pageModifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            scaleX = scale
                            scaleY = scale
                            // 根据偏移方向设置缩放的变换原点
                            transformOrigin = when {
                                // A positive offset means the pager has moved past this page,
                                // which sits to the left. Its right edge, nearest the centre,
                                // stays fixed while it shrinks.
                                pageOffset > 0.01f -> androidx.compose.ui.graphics.TransformOrigin(
                                    1f,
                                    0.5f
                                )
                                // A negative offset means the page sits to the right, so its left
                                // edge stays fixed. Within ±0.01 the page scales from its centre.
                                pageOffset < -0.01f -> androidx.compose.ui.graphics.TransformOrigin(
                                    0f,
                                    0.5f
                                )
                                else -> androidx.compose.ui.graphics.TransformOrigin.Center
                            }
                        }
                        .clip(RoundedCornerShape(12.dp))

                    Box(
                        modifier = pageModifier,
                        contentAlignment = Alignment.Center,
                    ) {
                        val banner = currentBanners[page]
                        // Both conditions must hold. If the config is null, the gift page falls
                        // through to the image branch. Swiping is turned back on only by the gift
                        // page's onDismiss callback.
                        if (banner.id == "local_new_user_gift_pack" && newUserPackConfig != null) {
                            NewUserPackPageContent(
                                isLastChance = newUserPackConfig.isLastChance,
                                isInDialog = false,
                                onPurchaseRejected = {
                                    removeNewUserPackPage()
                                },
                                onPurchaseSuccess = {
                                    onNewUserPackPurchaseSuccess()
                                },
                                onShowPurchaseSuccess = { detail ->
                                    removeNewUserPackPage()
                                    showNewUserPackPurchaseSuccessDialog(detail) {
                                        // In this path the page is removed first, and the config's
                                        // success callback runs only from the success dialog's
                                        // callback. onNewUserPackPurchaseSuccess, by contrast,
                                        // calls it immediately.
                                        newUserPackConfig.onPurchaseSuccess()
                                    }
                                },
                                onDismiss = {
                                    scrollEnabled = true
                                },
                            )
                        } else {
                            // The height follows the width through a fixed aspect ratio. A null
                            // cover is passed as an empty model.
                            LargeNetImage(
                                model = banner.cover ?: "",
                                modifier = Modifier.fillMaxWidth()
                                    .aspectRatio(0.748062f)
                                    .noIndicationClickable(onClick = {
                                        thinkingTrackDataParam(
                                            "click_dialog",
                                            mapOf("remark" to (banner.remark ?: ""))
                                        )
                                        val clickUrl = banner.url?.trim().orEmpty()
                                        ActivityDataTrack.trackPopupResourceClick(
                                            linkUrl = clickUrl.ifEmpty { null },
                                            activityName = ActivityDataTrack.activityNameFromBannerFields(
                                                banner.title,
                                                banner.remark,
                                                banner.desc,
                                            ),
                                        )
                                        if (clickUrl.isEmpty()) {
                                            // 没有 url -> 直接购买
                                            if (!canPurchase()) {
                                                // A rejected purchase only shows the toast, and the
                                                // dialog stays open.
                                                toast(Res.string.home_basic_gift_dialog_buyed)
                                            } else if (platform.os != "iOS") {
                                                // On platforms other than iOS the user first picks a
                                                // channel, and that chosen channel is forwarded with
                                                // the banner.
                                                showPayChannels { selectedChannel ->
                                                    onPurchaseClick(banner, selectedChannel)
                                                }
                                            } else {
                                                // On iOS no picker is shown, and 0 is passed as the
                                                // channel.
                                                onPurchaseClick(banner, 0)
                                            }
                                        } else if (clickUrl.startsWith("http", ignoreCase = true)) {
                                            val route = WebViewPage(
                                                url = clickUrl,
                                                activityName = "活动弹窗",
                                                shareImage = banner.cover ?: "",
                                            )
                                            navigate(route)
                                            // Both link branches close the carousel after
                                            // navigating, while the purchase branch leaves it
                                            // open.
                                            dismiss()
                                        } else {
                                            // 其他自定义链接 -> 直接跳转
                                            parseMediator(clickUrl)
                                            dismiss()
                                        }
                                    }),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                    }
                }
            }

            // The spacer and indicator appear only with two or more pages, matching the zero
            // spacing used for a single page.
            if (currentBanners.size > 1) {
                Spacer(modifier = Modifier.size(21.dp))
                PageIndicator(
                    pageCount = currentBanners.size,
                    currentPage = pagerState.currentPage,
                    onPageClick = { index ->
                        coroutineScope.launch {
                            // Tapping a dot animates the pager there. If the gift page has
                            // disabled swiping, this still moves the pager, because it is a
                            // programmatic scroll.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                )
            }

            Spacer(modifier = Modifier.size(24.dp))

            // Only this close button sets hasShowoutCarouselDialog. The back and outside-click
            // handlers passed above both return false.
            ResImage(
                res = Res.drawable.ic_act_dialog_close,
                modifier = Modifier.size(29.dp)
                    .noIndicationClickable(onClick = {
                        hasShowoutCarouselDialog = true
                        dismiss()
                    }),
            )
        }
    }
}

/**
 * 页面指示器 - 带动画点
 */
@Composable
private fun PageIndicator(
    pageCount: Int,
    currentPage: Int,
    onPageClick: (Int) -> Unit,
) {
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The selected dot is 12×6dp and opaque, animated to 1.3× scale. The other dots are
            // 6×6dp at 0x66 alpha (about 40%). Because scaling happens in graphicsLayer, the row's
            // layout spacing stays the same.
            repeat(pageCount) { index ->
                val isSelected = index == currentPage
                // 使用动画值
                val animatedScale by animateFloatAsState(if (isSelected) 1.3f else 1f)
                Box(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = animatedScale
                            scaleY = animatedScale
                        }
                        .size(if (isSelected) 12.dp else 6.dp, height = 6.dp)
                        .background(
                            color = if (isSelected) Color(0xFFFFFFFF)
                            else Color(0x66FFFFFF),
                            shape = RoundedCornerShape(3.dp),
                        )
                        .noIndicationClickable { onPageClick(index) },
                )
            }
        }
    }
}
