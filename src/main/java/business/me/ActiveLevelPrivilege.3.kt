package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orZero

@Composable
fun ActiveLevel(account: Account?) {
    var ranks by remember { mutableStateOf(listOf<ActiveFriendRank>()) }
    var myRank by remember { mutableIntStateOf(0) }
    var myRankItem by remember { mutableStateOf<ActiveFriendRank?>(null) }
    var benefitItemsByLevel by remember {
        mutableStateOf<Map<Int, List<GrowthLevelBenefitItem>>>(emptyMap())
    }
    val activeLevel = account?.let { activeGrowthDisplayLevel(it) } ?: 0
    // Keyed on activeLevel, so a change in the account's level resets the selection to the new
    // level; otherwise the user's pick survives recomposition.
    var selectedMedalLevel by remember(activeLevel) { mutableIntStateOf(activeLevel) }

    // Keyed on Unit, so this loads once per entry into composition and does not reload when the
    // account changes.
    LaunchedEffect(Unit) {
        val loaded = withContext(Dispatchers.IO) { loadFriendRanks() }
        // A null result leaves ranks, myRank and myRankItem at their defaults; benefits are still
        // loaded after it.
        loaded?.let { result ->
            ranks = result.items.orEmpty().map { it.toUi() }.take(30)
            myRank = result.myRank
            myRankItem = result.myItem?.toUi()
        }
        benefitItemsByLevel = withContext(Dispatchers.IO) { loadBenefitItemsByLevel() }
    }

    // Ranks outside 1..30, such as 0, appear in neither topThree nor restRanks.
    val topThree = remember(ranks) {
        ranks.filter { it.rank in 1..3 }.sortedBy { it.rank }
    }
    val restRanks = remember(ranks) {
        ranks.filter { it.rank in 4..30 }.sortedBy { it.rank }
    }
    // One slot per rank from 4 up to max(8, highest rank); missing ranks stay null.
    val rankList = remember(restRanks) {
        val byRank = restRanks.associateBy { it.rank }
        // Example: if the highest rank is 6 and only ranks 4 and 6 exist, the list is [r4, null,
        // r6, null, null] for ranks 4..8.
        val maxRank = maxOf(8, restRanks.maxOfOrNull { it.rank } ?: 8)
        (4..maxRank).map { byRank[it] }
    }

    val bottomLevel = account?.activeInfo?.activeBottomLevel ?: 0
    // A missing or non-positive top level falls back to one above the bottom level, so bottom 3
    // with top 0 gives 4.
    val topLevel = account?.activeInfo?.activeTopLevel
        ?.takeIf { it > 0 }
        ?: (bottomLevel + 1)
    val weekEarned = account?.activeInfo?.weekEarned.orZero()
    val weekNeed = account?.activeInfo?.weekNeed.orZero()
    val currentAccount = AccountManager.account
    // Prefers the rank entry's name, then the signed-in account's name, then a placeholder.
    val displayMyNickname = myRankItem?.name.orEmpty().ifEmpty {
        currentAccount.name.ifEmpty { "用户昵称" }
    }
    val displayMyAvatar = myRankItem?.avatar.orEmpty().ifEmpty {
        currentAccount.avatar ?: ""
    }
    // A missing or non-positive level from the rank entry falls back to the account's derived
    // level.
    val displayMyLevel = myRankItem?.activeLevel?.takeIf { it > 0 } ?: activeLevel
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ActiveLevelMedalSection(
                activeLevel = activeLevel,
                activeValue = account?.active_value ?: 0,
                selectedLevel = selectedMedalLevel,
                onSelectLevel = { selectedMedalLevel = it },
                bottomLevel = bottomLevel,
                topLevel = topLevel,
                weekEarned = weekEarned,
                weekNeed = weekNeed,
                maxActiveLevel = account?.activeInfo?.maxActiveLevel ?: 0,
            )
            ActiveLevelBenefitsSection(
                selectedLevel = selectedMedalLevel,
                itemsByLevel = benefitItemsByLevel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(top = 8.dp),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                GrowthLevelSectionTitle(
                    title = "好友排名",
                    titleColor = Color.White,
                )
                ActiveFriendTopThree(topThree = topThree)
            }
            ActiveFriendRankListBox(
                ranks = rankList,
                modifier = Modifier.padding(horizontal = 15.dp),
                shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
            )
            ActiveMyRankBottomBar(
                myRank = myRank,
                nickname = displayMyNickname,
                avatar = displayMyAvatar,
                level = displayMyLevel,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
