/*
 * Shows the profile audit history as a paged list of cards, and a tap on a card opens the audited
 * account's detail page. VerifyProfileHistoryPage obtains a PolymerModel and hands it to
 * VerifyProfileHistoryPageContent. That content's Polymer list fetches pages of 20 from UserApi,
 * joins each item to its audit and account through the response maps, and draws each
 * VerifyProfileHistoryBean with HistoryItemCard. Every card takes its status from audit.status:
 * the values 2, 3 and 4 pick a named outcome, and any other value shows as pending. Of the three
 * outcome boxes, the one matching audit.status is highlighted, and the one matching bean.result
 * carries the current account's avatar.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import library.polymer.polymerModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.checking
import and.composeapp.generated.resources.me_verifycenter_audit_history
import and.composeapp.generated.resources.me_verifyposthistory_audit_time
import and.composeapp.generated.resources.me_verifyposthistory_num_count
import and.composeapp.generated.resources.me_verifyposthistory_recommend
import and.composeapp.generated.resources.me_verifyprofilehistory_common
import and.composeapp.generated.resources.me_verifyprofilehistory_no_pass
import and.composeapp.generated.resources.me_verifyprofilehistory_pending
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.me.verify.model.VerifyProfileHistoryBean
import business.model.api.UserApi
import library.extension.BorderStyle
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.PolymerModel
import library.request.Result
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.redDotColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.util.time2Date
import platform.widget.ThumbnailNetImage

/**
 * Route screen for the history list; navigation refers to it by ROUTE.
 */
class VerifyProfileHistoryPage : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "verifyProfileHistoryPage"
    }

    @Composable
    override fun Content() {
        // Obtains the list model with startRefreshing in its setup block, so a refresh is started
        // for the first page, then renders the content with it.
        polymerModel { startRefreshing() }.run {
            VerifyProfileHistoryPageContent(this)
        }
    }
}

/**
 * 资料审核历史记录页面
 */
@Composable
internal fun VerifyProfileHistoryPageContent(model: PolymerModel) {
    // The header stays above the list rather than scrolling with it, and statusBarsPadding keeps
    // both below the system status bar.
    Column(
        modifier = Modifier.statusBarsPadding().fillMaxSize().background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeader()
        // Each request asks for 20 items after the token Polymer passes back. A null response
        // yields an empty page with pageMore false, which ends paging.
        Polymer(
            onRequest = { _, nextPageToken ->
                val profileHistory = UserApi.getVerifyProfileHistory(nextPageToken, 20)
                val profileHistoryItems = profileHistory?.data?.items?.toMutableList()
                // Attach audit and account details; drop entries without an audit
                profileHistoryItems?.iterator()?.let { iterator ->
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        // The audit is found by audit_id, then the account by that audit's
                        // account_id, so a missing audit also leaves the account null.
                        item.audit = profileHistory?.data?.auditMap?.get(item.audit_id)
                        item.account = profileHistory?.data?.accountMap?.get(item.audit?.account_id)
                        // Removal can shorten a page: 20 fetched items with 2 audit ids absent
                        // from auditMap give 18 cards, while nextPageToken and pageMore still come
                        // from the response.
                        if (item.audit == null) iterator.remove()
                    }
                }
                Result.createListPage(
                    profileHistoryItems ?: emptyList(),
                    profileHistory?.data?.nextPageToken,
                    profileHistory?.data?.pageMore ?: false
                )
            },
            polymerState = model.polymerState,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // Maps the history bean type to the card that draws it.
            register(VerifyProfileHistoryBean::class) {
                HistoryItemCard(it)
            }
        }
    }
}

/**
 * White title bar with the back icon at the start and the title centered across the full width.
 */
@Composable
private fun PageHeader() {
    Box(modifier = Modifier.fillMaxWidth().background(Color.White), contentAlignment = Alignment.TopStart) {
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier.padding(10.dp).size(24.dp).align(Alignment.CenterStart).noIndicationClickable {
                // Leaves the history page through the shared header back action.
                PageHeaderPopAction()
            }
        )
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(Res.string.me_verifycenter_audit_history),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * One history entry: a header row with the status and audit time, then the profile photo beside
 * the three outcome boxes. Tapping anywhere on the card opens the audited account's detail page.
 */
@Composable
fun HistoryItemCard(bean: VerifyProfileHistoryBean) {
    Column(
        modifier = Modifier.padding(vertical = 6.dp)
            .background(Color.White, RoundedCornerShape(6.dp))
            .padding(15.dp)
            .noIndicationClickable {
                // Falls back to an empty id when the audit is missing, though the request step
                // already drops such entries.
                val accountId = bean.audit?.account_id ?: ""
                VerifyProfileDetailPage(accountId).navigate()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /* 历史卡片头部 */
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing audit or status counts as 0, which both status helpers treat as pending.
            val reviewStatus = bean.audit?.status ?: 0
            StatusIcon(reviewStatus)
            StatusText(reviewStatus)
            VerticalDivider(
                modifier = Modifier.padding(horizontal = 6.dp).height(7.dp),
                thickness = 1.dp,
                color = Color(0xffdddddd)
            )
            // Takes the remaining row width through its weight, so a long time text does not push
            // the status aside.
            AuditTimeText(bean)
        }
        /* 历史卡片主体 */
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The photo is 146dp tall, the same as the outcome box beside it, so the three boxes
            // span its height.
            ProfileImage(bean)
            /* 审核内容 */
            Box(
                modifier = Modifier.fillMaxWidth().height(146.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // All three are drawn into one 146dp box, and each places itself at the top,
                // center or bottom through its own align modifier.
                RecommendedStatusContent(bean)
                CommonStatusContent(bean)
                RejectStatusContent(bean)
            }
        }
    }
}

@Composable
private fun StatusIcon(status: Int) {
    // The icon appears only for pending statuses outside 2..4; statuses 2, 3 and 4 show text
    // alone.
    if (status !in 2..4) {
        ResImage(
            res = Res.drawable.checking,
            colorFilter = ColorFilter.tint(Color(0xfffb9c21)),
            modifier = Modifier.padding(end = 4.dp).size(16.dp)
        )
    }
}

@Composable
private fun StatusText(status: Int) {
    // Example: 3 gives the no-pass label in dark text, while 0, 1 or 5 give the pending label in
    // the same tint as the status icon.
    val statusName = when (status) {
        2 -> stringResource(Res.string.me_verifyposthistory_recommend)
        3 -> stringResource(Res.string.me_verifyprofilehistory_no_pass)
        4 -> stringResource(Res.string.me_verifyprofilehistory_common)
        else -> stringResource(Res.string.me_verifyprofilehistory_pending)
    }
    Text(
        text = statusName,
        color = if (status in 2..4) darkTextColor else Color(0xfffb9c21),
        fontSize = 14.sp
    )
}

@Composable
private fun RowScope.AuditTimeText(bean: VerifyProfileHistoryBean) {
    // A missing createdAt is passed as 0 and formatted, rather than hiding the label.
    val timeText = stringResource(
        Res.string.me_verifyposthistory_audit_time,
        time2Date(bean.time?.createdAt ?: 0, "yyyy/MM/dd HH:mm:ss")
    )
    Text(
        text = timeText,
        modifier = Modifier.weight(1f),
        color = lightTextColor,
        fontSize = 13.sp
    )
}

@Composable
private fun ProfileImage(bean: VerifyProfileHistoryBean) {
    // Uses the joined account's first picture, or an empty url when the account or its pictures
    // are missing; Crop fills the 110x146 frame.
    ThumbnailNetImage(
        model = bean.account?.pictureUrls?.getOrNull(0)?.url.orEmpty(),
        modifier = Modifier.padding(end = 15.dp).size(width = 110.dp, height = 146.dp)
            .clip(RoundedCornerShape(6.dp)),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun BoxScope.RecommendedStatusContent(bean: VerifyProfileHistoryBean) {
    // The highlight follows audit.status, while the avatar below follows bean.result; the two
    // values are read independently.
    val isRecommend = bean.audit?.status == 2//审核通过
    Box(
        modifier = Modifier.fillMaxWidth().align(Alignment.TopStart)
            .background(
                if (isRecommend) Color(0x261DCE6C) else backgroundColor,
                RoundedCornerShape(6.dp)
            )
            .padding(start = 12.dp, end = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The count is recommend_count, 0 when absent, inserted into the shared count template.
        StatusBoxContent(
            text = stringResource(Res.string.me_verifyposthistory_recommend),
            textColor = if (isRecommend) Color(0xff1dce6c) else lightTextColor,
            showAvatar = bean.result == 2,
            countText = stringResource(
                Res.string.me_verifyposthistory_num_count,
                (bean.audit?.recommend_count ?: 0).toString()
            )
        )
    }
}

@Composable
private fun BoxScope.CommonStatusContent(bean: VerifyProfileHistoryBean) {
    // The center box takes the pass tint only for status 4, and its count comes from pass_count.
    val isPass = bean.audit?.status == 4
    Box(
        modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart)
            .background(
                if (isPass) Color(0x263662EC) else backgroundColor,
                RoundedCornerShape(6.dp)
            )
            .padding(start = 12.dp, end = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        StatusBoxContent(
            text = stringResource(Res.string.me_verifyprofilehistory_common),
            textColor = if (isPass) Color(0xff3662ec) else lightTextColor,
            showAvatar = bean.result == 4,
            countText = stringResource(
                Res.string.me_verifyposthistory_num_count,
                (bean.audit?.pass_count ?: 0).toString()
            )
        )
    }
}

@Composable
private fun BoxScope.RejectStatusContent(bean: VerifyProfileHistoryBean) {
    // Status 3 tints the bottom box and its label red; its count is un_pass_count.
    val isUnpass = bean.audit?.status == 3 //审核不通过
    Box(
        modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart)
            .background(
                if (isUnpass) Color(0x26F85050) else backgroundColor,
                RoundedCornerShape(6.dp)
            )
            .padding(start = 12.dp, end = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        StatusBoxContent(
            text = stringResource(Res.string.me_verifyprofilehistory_no_pass),
            textColor = if (isUnpass) redDotColor else lightTextColor,
            showAvatar = bean.result == 3,
            countText = stringResource(
                Res.string.me_verifyposthistory_num_count,
                (bean.audit?.un_pass_count ?: 0).toString()
            )
        )
    }
}

/**
 * Shared body of the outcome boxes: the label at the top-left, and an optional avatar plus the
 * count aligned to the box's center end. The BoxScope receiver is what gives access to align.
 */
@Composable
private fun BoxScope.StatusBoxContent(
    text: String,
    textColor: Color,
    showAvatar: Boolean,
    countText: String,
) {
    Text(
        modifier = Modifier.padding(vertical = 10.dp),
        text = text,
        color = textColor,
        fontSize = 16.sp
    )
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is the current account from AccountManager, not the audited one. It marks the
        // outcome that equals the entry's result.
        if (showAvatar) {
            AccountAvatar(
                account = AccountManager.account,
                size = 20.dp,
                borderStyle = BorderStyle(1.dp, Color.White),
                modifier = Modifier.padding(end = 6.dp).clip(CircleShape)
            )
        }
        Text(
            text = countText,
            color = lightTextColor,
            fontSize = 13.sp
        )
    }
}

/**
 * Previews the page with a fresh PolymerModel, without the startRefreshing call that the route
 * screen adds.
 */
@Preview
@Composable
private fun VerifyProfileHistoryPreview() {
    VerifyProfileHistoryPageContent(model = PolymerModel())
}
