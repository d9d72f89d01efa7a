package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.vip_detail_buy_vip
import and.composeapp.generated.resources.vip_detail_buy_vip_2
import and.composeapp.generated.resources.vip_detail_contact_service
import and.composeapp.generated.resources.vip_detail_present_friend
import and.composeapp.generated.resources.vip_detail_renewal_immediately
import and.composeapp.generated.resources.vip_detail_surplus_days
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.community.widget.LoadingPanel
import business.me.ClientServicePage
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import library.extension.OnLaunchFlow
import library.extension.noIndicationClickable
import library.extension.rememberDerivedStateOf
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.redDotColor
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.rememberSlidePanelState
import org.jetbrains.compose.resources.stringResource
import platform.getPlatform
import platform.navigate
import platform.setStatusAndNavigationBar
import platform.util.currentTimeMillis
import platform.util.defaultPayChannels
import kotlin.math.roundToInt

@Composable
fun VipDetailPageContent(sourceRoute: String) {
    LogCompositions("compose::VipDetailPageContent")
    val vipExpireTime = rememberSaveableMutableStateOf(0L)
    val validVip = rememberSaveableMutableStateOf(false)
    val vipUpdated = rememberSaveableMutableStateOf(false)
    // Both pagers have a single page, so the sync below only has page 0 to work with.
    val topPagerState = rememberPagerState { 1 }
    val bottomPagerState = rememberPagerState { 1 }
    val lastTopCurrentPage = rememberSaveableMutableStateOf(topPagerState.currentPage)
    // This is read during composition, so buyVip() uses the bottom page from the latest
    // recomposition.
    val currentPage = bottomPagerState.currentPage
    val lastBottomCurrentPage = rememberSaveableMutableStateOf(currentPage)
    val scope = rememberCoroutineScope()
    val slidePanelState =
        rememberSlidePanelState { backgroundSlideMode = 0 }
    // Status and navigation bar styling switches as soon as the panel has moved at all from its
    // resting position.
    OnLaunchFlow(null, { slidePanelState.progress > 0f }) {
        setStatusAndNavigationBar(it)
    }

    OnFirstLaunch {
        setStatusAndNavigationBar(true)
        scope.launch(Dispatchers.IO) {
            vipExpireTime.value = currentTimeMillis()
            // VIP validity is derived once, from the expiry time set just above, when the page is
            // first launched.
            validVip.value = vipExpireTime.value > 0
        }
    }

    // Keeps the top and bottom pagers on the same page
    if (lastTopCurrentPage.value != topPagerState.currentPage) {
        // The top pager is checked first, so when both pagers have moved the top page wins.
        // Recording the top page before scrolling stops the next recomposition from launching the
        // same sync again.
        scope.launch {
            lastTopCurrentPage.value = topPagerState.currentPage
            bottomPagerState.scrollToPage(lastTopCurrentPage.value)
            lastBottomCurrentPage.value = lastTopCurrentPage.value
        }
    } else if (lastBottomCurrentPage.value != currentPage) {
        // Mirror of the branch above. The bottom page is recorded before scrolling the top pager,
        // so the change is not treated as a new top-pager move and bounced back.
        scope.launch {
            lastBottomCurrentPage.value = currentPage
            topPagerState.scrollToPage(lastBottomCurrentPage.value)
            lastTopCurrentPage.value = lastBottomCurrentPage.value
        }
    }
    val showLoading = rememberSaveableMutableStateOf(false)
    // The list starts with one default ProductModel, so index 0 exists before any real products
    // are loaded.
    val products = rememberSaveableMutableStateListOf(ProductModel())
    val selectedProductIndex = rememberSaveable { mutableStateOf(0) }
    // The first default pay channel is preselected and survives recreation.
    val channelName = rememberSaveable { mutableStateOf(defaultPayChannels()[0].first) }

    fun back() {
        navigateBack(sourceRoute, vipUpdated.value)
    }

    fun buyVip() {
        // The loading state stays on until payVip returns, whether the payment succeeds or fails.
        showLoading.value = true
        scope.launch {
            // vipUpdated carries the purchase result back to the caller through back().
            payVip(products, currentPage, channelName.value, selectedProductIndex.value, validVip, vipUpdated, vipExpireTime)
            showLoading.value = false
        }
    }

    RegisterBackPressed {
        back()
        // Returning true consumes the back press, so only back() handles navigation.
        true
    }

    val iconTint by rememberDerivedStateOf {
        val progress = slidePanelState.progress
        // All three channels use the same value, so the tint runs from black at progress 0 to
        // white at progress 1.
        Color(progress, progress, progress)
    }
    Box(Modifier.background(Color.White).navigationBarsPadding()) {

        SlidePanel(
            slidePanelState,
            backgroundContent = {
                HorizontalPager(state = topPagerState) { }
            },
            headerContent = {
                Column {
                    Box(
                        Modifier.fillMaxWidth().statusBarsPadding()
                            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = if (getPlatform().os == "iOS") 12.dp else 0.dp)
                    ) {
                        ResImage(
                            Res.drawable.navigate_back,
                            Modifier.size(20.dp).align(Alignment.CenterStart)
                                .noIndicationClickable { back() },
                            colorFilter = ColorFilter.tint(iconTint)
                        )
                        Text(
                            stringResource(Res.string.vip_detail_buy_vip_2),
                            modifier = Modifier.align(Alignment.Center),
                            color = iconTint,
                            fontSize = 17.sp,
                            fontWeight = FontWeight(700)
                        )
                        Text(
                            stringResource(Res.string.vip_detail_contact_service),
                            modifier = Modifier.noIndicationClickable {
                                navigate(ClientServicePage())
                            }.align(Alignment.CenterEnd),
                            color = iconTint,
                            fontSize = 14.sp
                        )
                    }
                    // This is recomputed only when the header recomposes, so the banner does not
                    // count down on its own.
                    val remainingTime = vipExpireTime.value - currentTimeMillis()
                    var surplusDays by rememberSaveable { mutableStateOf(-1) }
                    // Shows the remaining days when fewer than three are left
                    if (remainingTime < 3 * 86400000L && remainingTime > 0L) {
                        // This rounds to the nearest whole day. For example, 138240000 ms is 1.6
                        // days and shows 2, and 0.4 days shows 0. The range is 0 to 3, because 2.5
                        // days rounds up.
                        surplusDays = (remainingTime * 1.0f / 86400000L).roundToInt()
                        Box(Modifier.fillMaxWidth().background(Color(0xFFFFEAEA))) {
                            Text(
                                stringResource(Res.string.vip_detail_surplus_days, surplusDays.toString()),
                                Modifier.padding(top = 5.dp, bottom = 5.dp).align(Alignment.Center),
                                color = redDotColor,
                                fontSize = 13.sp
                            )
                        }
                    }
                }
            }
        ) {
            HorizontalPager(state = bottomPagerState) { }
        }

        Row(
            Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, bottom = 10.dp).align(Alignment.BottomStart)
        ) {
            Text(
                stringResource(Res.string.vip_detail_present_friend),
                Modifier.padding(horizontal = 8.dp)
                    .noIndicationClickable { navigate(GiveVipPage()) }
                    .weight(1f).background(Color.White)
                    .border(1.dp, Color(0xFFAF5F09), RoundedCornerShape(4.dp))
                    .padding(vertical = 15.dp),
                color = Color(0xFF9B5810),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Text(
                stringResource(if (validVip.value) Res.string.vip_detail_renewal_immediately else Res.string.vip_detail_buy_vip),
                Modifier.padding(horizontal = 8.dp).noIndicationClickable {
                    buyVip()
                }.weight(2f).background(
                    darkTextColor,
                    RoundedCornerShape(4.dp)
                ).padding(vertical = 15.dp),
                color = Color(0xFFF4CC84),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }

        // iOS never shows this overlay. Tapping it only hides the overlay and leaves the running
        // payment untouched.
        if (showLoading.value && getPlatform().os != "iOS") {
            LoadingPanel {
                showLoading.value = false
            }
        }

    }
}
