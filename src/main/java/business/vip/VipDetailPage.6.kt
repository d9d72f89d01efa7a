package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_validity
import and.composeapp.generated.resources.damie_vip
import and.composeapp.generated.resources.vip_detail_buy_vip
import and.composeapp.generated.resources.vip_detail_renewal_immediately
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.getVipSubTitleTextColor
import business.me.vipBackgroundLarge
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.time2Date

/**
 * Every state holder is passed as a MutableState so the buy handler can update loading, purchase
 * status, product and expiry, and this item recomposes from those values.
 */
@Composable
private fun PagerScope.PageBuyVipItemView(
    aspectRatio: Float,
    coroutineScope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo>,
    page: Int,
    currentPage: MutableState<Int>,
    loadingStartTime: MutableState<Long>,
    showLoading: MutableState<Boolean>,
    isBuyVip: MutableState<Boolean>,
    currentProductId: MutableState<Long>,
    endTimestamp: MutableState<Long>,
) {
    // The caller's aspectRatio fixes the item height. The padding comes before fillMaxWidth, so
    // the width is measured inside the 5dp side margins.
    Box(
        modifier = Modifier
            .padding(start = 5.dp, top = 10.dp, end = 5.dp)
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
    ) {
        // This Box is sized by the background image, so centring the Column places it relative to
        // the image rather than the outer box.
        Box {
            ResImage(
                vipBackgroundLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.8559322f),
            )
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 1.VIP标志
                ResImage(Res.drawable.damie_vip, modifier = Modifier.size(80.dp, 20.dp))

                // 2.VIP有效期
                if (isBuyVip.value) {
                    // The expiry date is shown only after a purchase, formatted from endTimestamp.
                    Text(
                        modifier = Modifier.padding(top = 12.dp),
                        text = stringResource(Res.string.common_validity, endTimestamp.value.time2Date()),
                        fontSize = 12.sp,
                        color = Color(getVipSubTitleTextColor(11)),
                    )
                }


                // 3.购买VIP按钮
                val buttonText = stringResource(
                    if (isBuyVip.value) {
                        Res.string.vip_detail_renewal_immediately
                    } else {
                        Res.string.vip_detail_buy_vip
                    }
                )
                // The top padding comes before the click handler, so the 12dp gap is not
                // clickable. The background and inner padding come after it, so the whole pill,
                // padding included, takes the tap.
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .noIndicationClickable(onClick = {
                            vipDetailPageContentBuyVip(
                                coroutineScope,
                                vipProductInfoList,
                                page,
                                loadingStartTime,
                                currentPage,
                                showLoading,
                                isBuyVip,
                                currentProductId,
                                endTimestamp
                            )
                        })
                        .background(
                            brush = Brush.verticalGradient(listOf(Color(0xff000000), Color(0xff3f1010))),
                            shape = RoundedCornerShape(20.dp),
                        )
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    fontSize = 12.sp,
                    color = Color(0xffffdda5),
                    text = buttonText,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
