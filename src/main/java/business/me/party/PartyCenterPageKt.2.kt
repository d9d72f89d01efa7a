package business.me.party

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.me.model.GiftSenderRank
import business.me.model.bean.AgencyInfoBean
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import library.extension.toIntCeil

/**
 * Scaffold content of the party centre page: the account header, the data
 * tabs and grid, and, when enabled, the management and menu sections.
 */
@Composable
private fun ColumnScope.PartyCenterPageBody(
    account: Account?,
    showManagement: Boolean,
    showMenu: Boolean,
    agencyInfo: MutableState<AgencyInfoBean?>,
    rankTabPosition: MutableState<Int>,
    tabColor: Color,
    scope: CoroutineScope,
    keepMode: MutableState<Boolean>,
    btnDate: MutableState<Boolean>,
    online: MutableState<String>,
    pair: SnapshotStateList<GiftSenderRank>,
    connectId: String,
) {
    // A null account falls back to the one held by AccountManager.
    AccountInfoSection(
        account ?: AccountManager.account, agencyInfo.value
    )
    val tabs = getPartyCenterTabs()
    Column(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp)).padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DataSectionHeader(tabs, rankTabPosition.value)
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A tab is selected when its index equals rankTabPosition. The click hands over the
            // shared states so partyCenterTabClick can update them.
            tabs.forEachIndexed { index, tab ->
                DataTabItem(tab, tabColor, rankTabPosition.value == index, onClick = {
                    partyCenterTabClick(
                        index,
                        scope,
                        rankTabPosition,
                        pair,
                        connectId,
                        agencyInfo,
                        keepMode, btnDate, online
                    )
                })
            }
        }
        // The data values and the voice room rows use the same combined flag, which is true only
        // when both keepMode and btnDate are set.
        val dataList = getPartyCenterData(
            keepMode.value && btnDate.value,
            online.value
        )
        // Data grid, three cells per row
        val rows = (dataList.size / 3f).toIntCeil()
        // An empty list gives zero rows, so only the header and tabs are drawn.
        repeat(rows) { rowIndex ->
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                repeat(3) {
                    // getOrNull pads the last row with null cells so every row keeps three
                    // columns. For example, 7 items give 3 rows, and indices 7 and 8 pass null.
                    val item = dataList.getOrNull(rowIndex * 3 + it)
                    DataGridCell(item)
                }
            }
        }
    }
    if (showManagement) {
        Column(
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp)).padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty string stands in for the id until agency info is loaded.
            ManagementSectionHeader(
                keepMode.value,
                btnDate.value, agencyInfo.value?.id ?: ""
            )
            pair.forEach { user ->
                MyVoiceRoomUser(user, keepMode.value && btnDate.value)
            }
        }
        // The menu, task and activity sections sit inside the management check, so showMenu has no
        // effect when showManagement is false.
        if (showMenu) {
            Column(
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(horizontal = 15.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val items = getPartyCenterMenuItems()
                // Menu grid, five items per row
                val menuRows = (items.size / 5f).toIntCeil()
                repeat(menuRows) { rowIndex ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        repeat(5) {
                            // Padding cells beyond the list are null, so the click does nothing
                            // for them. It also does nothing for an item whose action is null.
                            val menuItem = items.getOrNull(rowIndex * 5 + it)
                            MenuItemRow(menuItem, onClick = { menuItem?.second?.invoke() })
                        }
                    }
                }
            }
            TaskSection()
            ActivitySection()
        }
    }
}
