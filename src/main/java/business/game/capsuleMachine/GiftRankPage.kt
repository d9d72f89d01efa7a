/*
 * Shows a route screen that ranks who obtained one capsule product most in a chosen period.
 * GiftRankPage carries the product's code, icon, name and obtained count, and hands them to
 * GiftRankPageContent. That function remembers the selected period and the last reply. A change of
 * product code or period fetches again through CapsuleApi.giftRank. The reply's rankList becomes
 * CapsuleRankData rows through toCapsuleRankData, and each row is drawn by CapsuleRankList in
 * SingleGiftRank mode.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.scaffold.Scaffold

/**
 * 扭蛋机礼物排行榜页面
 */
class GiftRankPage(
    val productCode: String = "",
    val productIcon: String = "",
    val productName: String = "",
    val obtainedCount: Int = 0,
) : RouteScreen() {

    /**
     * Comes from the companion constant, so every instance reports the same route.
     */
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "giftRankPage"
    }

    @Composable
    override fun Content() {
        // Passes the constructor values on unchanged.
        GiftRankPageContent(
            productCode = productCode,
            productIcon = productIcon,
            productName = productName,
            obtainedCount = obtainedCount
        )
    }
}

/** RankItem rows as CapsuleRankData; ranks follow the list order, starting at 1. */
internal fun List<RankItem>.toCapsuleRankData(drawType: String = ""): List<CapsuleRankData> =
    mapIndexed { index, item ->
        CapsuleRankData(
            rank = index + 1,
            avatarUrl = item.avatarUrl,
            nickname = item.name,
            isInRoom = item.roomId.isNotEmpty(),
            roomId = item.roomId,
            accountId = item.accountId,
            score = item.score.toInt(),
            drawType = drawType,
        )
    }

/**
 * Who obtained one capsule prize most, this week or this month: the prize on top, a period switch,
 * the ranking and the account's own place below.
 */
@Composable
fun GiftRankPageContent(
    productCode: String,
    productIcon: String = "",
    productName: String = "",
    obtainedCount: Int = 0,
) {
    // Starts on the first entry of giftRankOptions. The tabs below iterate the same list, so
    // equality with an option marks the selected tab.
    var period by remember { mutableStateOf(CapsuleRankPeriod.giftRankOptions.first()) }
    // Stays null until a fetch completes, and also when giftRank itself returns null. Null shows
    // an empty list and 未上榜.
    var reply by remember { mutableStateOf<CapsuleGiftRankReply?>(null) }
    // Keyed on productCode and period, so a change cancels the running fetch and starts another.
    // The previous reply stays on screen until the new one is assigned.
    LaunchedEffect(productCode, period) {
        reply = CapsuleApi.giftRank(productCode, period.apiType)?.data
    }
    Scaffold(
        title = productName.ifEmpty { "礼物排行" },
        actions = {},
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProductItem("", productName, size = 56.dp, icon = productIcon)
            Text(
                text = "已获得 $obtainedCount",
                modifier = Modifier.padding(start = 12.dp).weight(1f),
                color = Color(0xFF666666),
                fontSize = 13.sp,
            )
            // Each option becomes a pill tab. Tapping one sets period, which re-keys the
            // LaunchedEffect above and triggers a refetch.
            CapsuleRankPeriod.giftRankOptions.forEach { option ->
                Text(
                    text = option.tabLabel,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .background(
                            if (option == period) Color(0xFFFF73AC) else Color(0xFFF3F3F5),
                            RoundedCornerShape(12.dp),
                        )
                        .noIndicationClickable { period = option }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    color = if (option == period) Color.White else Color(0xFF666666),
                    fontSize = 12.sp,
                )
            }
        }
        // Ranks come from list order, so the server's order is taken as the ranking. For example,
        // the third item becomes rank 3. drawType is left at its empty default.
        val rows = reply?.rankList.orEmpty().toCapsuleRankData()
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            items(rows) { row ->
                CapsuleRankList(row, showType = RankShowType.SingleGiftRank, onDismissSheet = {})
            }
        }
        // -1 stands in when there is no reply. Any value of 0 or below reads 未上榜. For example,
        // myRank 4 with myCount 12 reads 第4名 · 12个, while myRank 0 reads 未上榜.
        val myRank = reply?.myRank ?: -1
        Text(
            text = if (myRank > 0) "我的排名 第${myRank}名 · ${reply?.myCount ?: 0}个" else "我的排名 未上榜",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = Color(0xFF333333),
            fontSize = 14.sp,
        )
    }
}
