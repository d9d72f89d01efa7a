package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.toggle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.me.withdraw.DropDownMenuString
import business.model.api.BaseAPI

import kotlinx.coroutines.launch

import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.databox.rememberTokenDataBoxState
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResult
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import library.widget.lightTextColor

// Draws the follow count header, the sort dropdown and the paged list of follow entries.
@Composable
private fun FollowPager(followTotalCount: Int, onFollow: (Boolean) -> Unit) {
    val followList = rememberSaveableMutableStateListOf<FollowItem>()

    val selectedFollowType =
        rememberSaveableMutableStateOf(0)
    // Index 0 sends sort "desc" and index 1 sends "asc", so this order must match the sort mapping
    // in the request below.
    val followTypeList = listOf("最近关注", "最早关注")
    val followTypeDropDown = rememberSaveableMutableStateOf(false)
    val state = rememberTokenDataBoxState()
    val scope = rememberCoroutineScope()
    // The first refresh does not reload the own profile.
    val skipNextRefresh = remember { mutableStateOf(true) }
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "我关注的（$followTotalCount）",
                modifier = Modifier.weight(1f),
                color = lightTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Box(
                modifier = Modifier
                    .noIndicationClickable {
                        followTypeDropDown.value = true
                    }) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        followTypeList[selectedFollowType.value],
                        color = lightTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    ResImage(
                        Res.drawable.toggle, modifier = Modifier
                            .padding(start = 3.dp)
                            .size(16.dp)
                    )
                }
                DropDownMenuString(
                    expanded = followTypeDropDown.value,
                    modifier = Modifier
                        .width(110.dp)
                        .background(Color(0xFFF5F5F5)),
                    menus = followTypeList,
                    currentValue = selectedFollowType.value,
                    offset = DpOffset((-30).dp, 30.dp),
                ) { it, i ->
                    followTypeDropDown.value = false
                    // Only a confirmed pick changes the sort; the refresh then reloads from the
                    // first page so the list is never mixed across two orders.
                    if (it) {
                        selectedFollowType.value = i
                        state.requestRefresh()
                    }
                }
            }
        }
        ListDataBox(
            followList,
            Modifier.fillMaxSize(),
            state = state,
            onRefresh = {
                if (it.isNullOrEmpty()) {
                    // A null or empty token means a full reload. The first one skips the profile
                    // refresh, and every later full reload, such as pull-to-refresh or a sort
                    // change, runs it.
                    val current = skipNextRefresh.value
                    if (!current) {
                        refreshSelfProfileOnListRefresh()
                    }
                    skipNextRefresh.value = false
                }
                BaseAPI.path("v1/relation/follow_account/list_following")
                    .addQuery("account_id", AccountManager.accountId)
                    .addQuery("last_modify_time", 0L)
                    .addQuery("page_size", 20)
                    .addQuery("page_token", it)
                    .addQuery(
                        "sort", if (selectedFollowType.value == 0) {
                            "desc"
                        } else {
                            "asc"
                        }
                    )
                    .requestAsObjectResult<FollowListPage>().data!!.let { result ->
                        result.transform()
                        // On a first-page load the old entries are cleared; later pages, with a
                        // token, are appended.
                        if (it.isNullOrEmpty()) {
                            followList.clear()
                        }
                        followList.addAll(result.items)
                        // pageMore and nextPageToken decide whether another page is asked for and
                        // which token it sends.
                        TokenDataBoxResult(
                            result.pageMore, result.nextPageToken
                        )
                    }
            }) {
            // Each row keeps its own saved state, and followed starts true because every entry
            // here is an account being followed.
            val followEach = rememberSaveableMutableStateOf(it.isFollowEachOther)
            val followed = rememberSaveableMutableStateOf(true)
            // "互相关注" wins over "已关注". Tapping the detail first passes the current mutual flag to
            // onFollow and then clears both flags, so a second tap offers follow again.
            User(
                it.targetAccountInfo,
                if (followEach.value) "互相关注" else if (followed.value) "已关注" else "关注",
                onFollow = if (!followed.value) {
                    {
                        // The follow button exists only while followed is false, and it reports
                        // onFollow(true) before the flags are updated.
                        scope.launch {
                            onFollow(true)
                            followEach.value = !followEach.value
                            followed.value = true
                        }
                    }
                } else null,
                onDetailClick = {
                    onFollow(followEach.value)
                    followEach.value = false
                    followed.value = false
                }
            )
        }
    }
}
