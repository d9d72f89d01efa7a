/*
 * Shows the members of one circle category as a searchable list, opened through
 * openCircleMembersPage. CircleMembersPage builds a CircleMembersPageModel keyed by the category,
 * and CircleMembersPageContent hands it to ListDataBox. Typed text is held locally and only passed
 * to model.updateKeyword after a pause. Each CircleMemberRow shows the avatar, name, days since
 * joining and a follow toggle. The toggle keeps a local followed flag and writes the result back
 * onto the CircleMember itself, so the row stays in step when it is recomposed.
 */
package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.circle_member_joined_days
import and.composeapp.generated.resources.circle_members
import and.composeapp.generated.resources.family_detail_search_member
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.topic_follow
import and.composeapp.generated.resources.topic_followed
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.community.model.CircleMember
import business.contact.addFollow
import business.contact.deleteFollow
import business.contact.showCancelFollowDialog
import business.model.bean.Account
import kotlinx.coroutines.delay
import library.databox.ListDataBox
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.SearchField
import library.widget.scaffold.Scaffold
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.toast

class CircleMembersPage(val category: Int) : RouteScreen() {
    /**
     * The category is part of the route, so member pages for different categories get distinct
     * routes.
     */
    override val route = "${ROUTE}_${category}"

    @Composable
    override fun Content() {
        // The key includes the category, so each category gets its own model instance instead of
        // sharing one across pages.
        val model = viewModel(
            key = "circle_members_${category}",
            initializer = { CircleMembersPageModel(category) }
        )
        CircleMembersPageContent(model)
    }

    companion object {
        const val ROUTE = "circleMembersPage"
    }
}

@Composable
private fun CircleMembersPageContent(model: CircleMembersPageModel) {
    var searchKeyword by remember { mutableStateOf("") }

    // Debounce keyword changes before updating the list
    LaunchedEffect(searchKeyword) {
        // A keyword change restarts this effect and cancels the pending delay, so only text left
        // unchanged for 300 ms reaches the model. On first composition it runs with the empty
        // string, which matches the model's initial keyword, so no extra refresh starts.
        delay(300)
        model.updateKeyword(searchKeyword)
    }

    Scaffold(
        stringResource(Res.string.circle_members),
        contentBackgroundColor = Color.White,
    ) {
        SearchField(
            query = searchKeyword,
            onQueryChanged = { searchKeyword = it },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .fillMaxWidth()
                .roundCornerShape(color = colorBg, size = 20.dp)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            textStyle = TextStyle(color = color333, fontSize = 14.sp),
            hint = stringResource(Res.string.family_detail_search_member),
            hintTextStyle = TextStyle(color = color999, fontSize = 14.sp),
            searchIcon = Res.drawable.ic_pre_search,
            tintColor = themeColorPurple
        )

        ListDataBox<CircleMember>(
            model = model,
            emptyLayout = {},
            itemContent = { item ->
                CircleMemberRow(item)
            },
            itemKey = {
                it.accountId.ifEmpty { it.account?.id.orEmpty() }.ifEmpty { it.hashCode().toString() }
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp)
        )
    }
}

@Composable
private fun CircleMemberRow(member: CircleMember) {
    val scope = rememberCoroutineScope()
    val selfId = AccountManager.account.id
    // When the member has no nested account, a fresh Account carrying only member.accountId is
    // used, so the avatar, name and navigation below still have an object to work with.
    val account = member.account ?: Account().apply { id = member.accountId }
    val isInRoom = account.isInRoom
    val avatarAccount = remember(account.id, account.avatar, account.name, account.isInRoom) {
        account.also { it.isInRoom = account.isInRoom }
    }
    // The local follow flag is re-initialised whenever the member's id or its isFollow value
    // changes, for example after the list reloads with new data.
    var followed by remember(member.accountId, member.isFollow) { mutableStateOf(member.isFollow) }
    // The follow button is hidden when either the member's accountId or the resolved account id
    // equals the logged-in account id.
    val isSelf = member.accountId == selfId || account.id == selfId
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .noIndicationClickable {
                    // Navigation prefers member.accountId and falls back to the account's id. The
                    // tap does nothing when both are empty.
                    val targetId = member.accountId.ifEmpty { account.id }
                    if (targetId.isNotEmpty()) {
                        navigate(PersonMainPage(targetId, account))
                    }
                }
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            AccountAvatar(
                avatarAccount,
                48.dp,
                waveRingDecoration = { avatarWithFrame ->
                    WaveRingDecoration(
                        withWaveRing = isInRoom,
                        waveColor = themeColorCyan,
                        bgColors = listOf(themeColorCyan),
                        size = 48.dp,
                    ) {
                        avatarWithFrame()
                    }
                }
            )
            WidthSpace(width = 10.dp)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                // An empty name falls back to a fixed placeholder string.
                Text(
                    text = account.name.ifEmpty { "用户" },
                    color = color333,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                HeightSpace(height = 4.dp)
                Text(
                    text = stringResource(Res.string.circle_member_joined_days, joinedDays(member.joinedAt).toString()),
                    color = color999,
                    fontSize = 12.sp
                )
            }
            if (!isSelf) {
                WidthSpace(width = 8.dp)
                CircleMemberFollowButton(
                    followed = followed,
                    onClick = {
                        if (followed) {
                            // deleteFollow is only called from the callback handed to
                            // showCancelFollowDialog. The unfollow target prefers the account id
                            // here, which is the reverse of the order used for navigation.
                            showCancelFollowDialog {
                                deleteFollow(account.id.ifEmpty { member.accountId }, selfId, scope) {
                                    // Both the local flag and member.isFollow are updated. The
                                    // remember key at the top of the row then changes to false,
                                    // re-initialising to the same false value, so the state does
                                    // not flip back.
                                    followed = false
                                    member.isFollow = false
                                }
                            }
                        } else {
                            addFollow(
                                target = account.toMemberSync(false),
                                selfTarget = AccountManager.account.toMemberSync(false),
                                scope = scope
                            ) {
                                // Mirrors the unfollow path: after a successful follow, setting
                                // member.isFollow keeps the keyed state consistent with the
                                // model's item.
                                followed = true
                                member.isFollow = true
                                toast("关注成功")
                            }
                        }
                    }
                )
            }
        }
        // The 74 dp start inset is 16 dp row padding plus the 48 dp avatar plus the 10 dp spacer,
        // so the divider lines up under the text column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 74.dp)
                .height(0.5.dp)
                .background(ColorA(0xEEEEEE))
        )
    }
}

@Composable
private fun CircleMemberFollowButton(
    followed: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    // Followed is drawn as solid purple with white text, and not followed as a light-bordered
    // white pill with purple text.
    val background = if (followed) {
        Modifier.background(themeColorPurple, shape)
    } else {
        Modifier
            .border(
                width = 1.dp,
                color = Color(0xFFE4D7FF),
                shape = shape
            )
            .background(Color.White, shape)
    }
    Box(
        modifier = Modifier
            .then(background)
            .noIndicationClickable { onClick() }
            .width(57.dp)
            .padding(vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(if (followed) Res.string.topic_followed else Res.string.topic_follow),
            color = if (followed) Color.White else themeColorPurple,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

private fun joinedDays(joinedAt: Long): Int {
    // A missing or non-positive join time shows 1 day.
    if (joinedAt <= 0L) return 1
    // Elapsed whole days plus one, never below 1. For example, a join 36 hours ago gives
    // 129,600,000 / 86,400,000 = 1, plus 1 = 2. A join time in the future gives zero or a negative
    // value, which is raised to 1.
    return ((currentTimeMillis() - joinedAt) / 86_400_000L).toInt().plus(1).coerceAtLeast(1)
}

fun openCircleMembersPage(category: Int) {
    navigate(CircleMembersPage(category))
}
