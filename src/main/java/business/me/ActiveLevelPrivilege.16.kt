package business.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import business.model.bean.ActiveInfoBean
import library.extension.ColorA

private val ActivePageBg = ColorA(0x0F1018)

// ================================================================
// 预览
// ================================================================

/**
 * 假数据 [ActiveFriendRank] 列表（30 条）。
 */
private fun mockActiveFriendRanks(): List<ActiveFriendRank> = buildList {
    add(ActiveFriendRank(rank = 1, userId = "id1", nickname = "好友一", avater = "", voiceType = 5, isOnline = true, levelType = 1))
    add(ActiveFriendRank(rank = 2, userId = "id2", nickname = "好友二", avater = "", voiceType = 4, isOnline = false, levelType = 2))
    add(ActiveFriendRank(rank = 3, userId = "id3", nickname = "好友三", avater = "", voiceType = 4, isOnline = true, levelType = 2))
    // Ranks 4 to 30 add 27 entries, giving 30 in all. voiceType cycles 0 to 4, every third rank is
    // online, and levelType alternates.
    for (i in 4..30) {
        add(
            ActiveFriendRank(
                rank = i,
                userId = "id$i",
                nickname = "好友$i",
                avater = "",
                voiceType = i % 5,
                isOnline = i % 3 == 0,
                levelType = if (i % 2 == 0) 1 else 2,
            )
        )
    }
}

/**
 * 构造用于预览的玩家数据。
 */
private fun previewActiveAccount(): Account {
    val account = Account()
    account.active_value = 1406
    // active_value 1406 sits between the bottom bound 1000 and the top bound 2000, 406 above the
    // bottom.
    account.activeInfo = ActiveInfoBean().apply {
        activeLevel = 2
        activeBottomLevel = 1000
        activeTopLevel = 2000
    }
    return account
}

/**
 * 活跃 tab 内容
 */
@Composable
private fun PreviewActiveLevelPage() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ActivePageBg),
    ) {
        ActiveLevel(account = previewActiveAccount())
    }
}

/**
 * 活跃 tab 好友排名预览。
 */
@Composable
private fun PreviewActiveFriendRank() {
    // The mock list is built in rank order, so take(12) keeps exactly ranks 1 to 12.
    val mockList = remember { mockActiveFriendRanks().take(12) }
    // Keyed on mockList so both filtered lists are rebuilt only when the source list changes.
    val topThree = remember(mockList) {
        mockList.filter { it.rank in 1..3 }.sortedBy { it.rank }
    }
    val listData = remember(mockList) {
        // Ranks from 4 up go to the list box; the top three are drawn separately above.
        mockList.filter { it.rank >= 4 }.sortedBy { it.rank }
    }
    // 第 4 名起按名次排列，至少到第 8 名；缺失的名次为 null
    val left4To8 = remember(listData) {
        val byRank = listData.associateBy { it.rank }
        // Worked example: take(12) leaves ranks 4 to 12 here, so maxR is 12 and the list has 9
        // entries. With an empty listData, maxR stays 8 and the list holds 5 nulls.
        val maxR = maxOf(8, listData.maxOfOrNull { it.rank } ?: 8)
        (4..maxR).map { byRank[it] }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ActivePageBg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 8.dp),
        ) {
            Text(
                text = "好友排名",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            ActiveFriendTopThree(top = topThree)
        }
        ActiveFriendRankListBox(
            list = left4To8,
            modifier = Modifier.padding(horizontal = 15.dp),
        )
        ActiveMyRankBottomBar(
            rank = 12,
            nickname = "我自己",
            avatar = "",
            activeValue = 2,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            isOnline = false,
        )
    }
}
