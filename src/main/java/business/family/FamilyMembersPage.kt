/*
 * Shows one family's members as a route screen with a search box and sort button above the list.
 * The route gets a per-family FamilyMembersPageModel and passes it to the content composable. That
 * composable keeps the keyword and sort mode as local state and rebuilds the shown list from the
 * model's members whenever any of the three changes. A spinner shows while the model is loading,
 * and a centered message shows when the list is empty. Otherwise each member gets a row, and
 * tapping it opens that member's profile page.
 */
package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_detail_member_activity
import and.composeapp.generated.resources.family_detail_members
import and.composeapp.generated.resources.family_detail_role_chief
import and.composeapp.generated.resources.family_detail_role_elder
import and.composeapp.generated.resources.family_detail_search_member
import and.composeapp.generated.resources.ic_pre_search
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.model.bean.Account
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.navigate


class FamilyMembersPage(
    val familyId: String,
) : RouteScreen() {
    companion object {
        /**
         * Every instance returns this same route string through the override below, whatever its
         * familyId.
         */
        const val ROUTE = "familyMembersPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keyed per family so each family gets its own model instance
        val viewModel =
            viewModel(key = "family_members_$familyId") {
                // The factory runs only when no model with this key exists yet, so the load
                // started in the model's init is not repeated on recomposition.
                FamilyMembersPageModel(familyId)
            }
        FamilyMembersPageContent(viewModel)
    }
}

@Composable
internal fun FamilyMembersPageContent(model: FamilyMembersPageModel) {
    // Keyword and sort mode are held in plain remember, so they reset when this content leaves
    // composition; the model never sees them.
    var keyword by remember { mutableStateOf("") }
    var sortMode by remember { mutableStateOf(FamilyMemberSortMode.Total) }
    // Recomputed only when the members list, keyword or sort mode changes. A blank keyword such as
    // two spaces skips filtering. Otherwise matching is a case-insensitive substring test, so "an"
    // keeps "Dan" and "ANNA". Sorting runs on the filtered result.
    val displayMembers = remember(model.members, keyword, sortMode) {
        val searched = if (keyword.isBlank()) model.members else model.members.filter { it.name.contains(keyword, true) }
        searched.sortedForFamilyMembers(sortMode)
    }
    Scaffold(stringResource(Res.string.family_detail_members), contentBackgroundColor = Color.White) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the search field all the width the sort button leaves over.
                Row(
                    modifier = Modifier.weight(1f).roundCornerShape(colorBg, 8.dp).padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(Res.drawable.ic_pre_search, modifier = Modifier.size(16.dp))
                    BasicTextField(
                        value = keyword,
                        onValueChange = { keyword = it },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(color = color333, fontSize = 14.sp),
                        singleLine = true,
                        cursorBrush = SolidColor(themeColorPurple),
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.TopStart) {
                                // The hint is tied to isEmpty while filtering uses isBlank, so a
                                // keyword of only spaces hides the hint yet still lists everyone.
                                if (keyword.isEmpty()) Text(text = stringResource(Res.string.family_detail_search_member), color = color999, fontSize = 14.sp)
                                innerTextField()
                            }
                        }
                    )
                }
                FamilyMemberSortButton(sortMode = sortMode, onSortModeChange = { sortMode = it })
            }
            when {
                // Loading is checked first, so the spinner covers the list during a refresh.
                model.loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = themeColorPurple) }
                // Reached both when the family has no members and when the keyword matches nobody.
                displayMembers.isEmpty() -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(text = "暂无成员", color = color999, fontSize = 14.sp) }
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Ids act as item keys and must be unique in the list, because LazyColumn
                    // rejects duplicate keys. Each row's activity text comes from the current sort
                    // mode instead of the row's default.
                    items(displayMembers, key = { it.id }) { member ->
                        FamilyMembersListRow(
                            member = member,
                            activityText = member.activityTextFor(sortMode),
                            onClick = remember(member) {
                                {
                                    // A member with an empty id gets a row, but tapping it does
                                    // nothing.
                                    if (member.id.isNotEmpty()) {
                                        navigate(PersonMainPage(member.id))
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * One member row with avatar, role badge, name, profile icons and optional activity text. The
 * activityText default is used only when the caller passes nothing, which the list above never
 * does.
 */
@Composable
private fun FamilyMembersListRow(
    member: FamilyDetailMember,
    onClick: () -> Unit,
    activityText: String = member.activityText,
) {
    // Members without an account get a stand-in built from their own fields
    val account = remember(member.id, member.account, member.avatarUrl, member.name, member.inParty) {
        val memberAccount = member.account ?: Account().apply {
            id = member.id
            name = member.name
            avatar = member.avatarUrl
        }
        // This sets isInRoom on member.account itself when that object exists, and runs again each
        // time any remember key changes.
        memberAccount.isInRoom = member.inParty
        memberAccount
    }
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().noIndicationClickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The ring decoration receives the member's inParty flag and the same 48dp size as the
            // avatar.
            AccountAvatar(account = account, size = 48.dp, waveRingDecoration = { avatarWithFrame -> WaveRingDecoration(member.inParty, themeColorCyan, listOf(themeColorCyan), 48.dp, avatarWithFrame) })
            WidthSpace(10.dp)
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only Chief and Elder get a coloured badge and a 6dp gap before the name;
                    // other roles show just the name.
                    when (member.role) {
                        FamilyMemberRole.Chief -> {
                            Text(text = stringResource(Res.string.family_detail_role_chief), modifier = Modifier.roundCornerShape(FamilyColors.Chief, 4.dp).padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 10.sp)
                            WidthSpace(6.dp)
                        }
                        FamilyMemberRole.Elder -> {
                            Text(text = stringResource(Res.string.family_detail_role_elder), modifier = Modifier.roundCornerShape(FamilyColors.Elder, 4.dp).padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 10.sp)
                            WidthSpace(6.dp)
                        }
                        else -> Unit
                    }
                    // The single line with ellipsis and weight keeps a long name from pushing the
                    // badge or the icons out of the row.
                    Text(text = member.name, modifier = Modifier.weight(1f), color = color333, fontSize = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
                HeightSpace(6.dp)
                FamilyMemberProfileIcons(member.gender, member.richLevel, member.richSmallLevel, member.charmLevel, member.charmSmallLevel, member.activeLevel)
            }
            // The activity label and its 8dp gap appear only for non-empty text, which is inserted
            // into the formatted activity string resource.
            if (activityText.isNotEmpty()) {
                WidthSpace(8.dp)
                Text(text = stringResource(Res.string.family_detail_member_activity, activityText), modifier = Modifier.padding(top = 4.dp), color = color999, fontSize = 12.sp)
            }
        }
        // The 74dp start inset equals 16dp row padding plus the 48dp avatar plus the 10dp spacer,
        // so the divider lines up with the text column.
        Box(modifier = Modifier.fillMaxWidth().padding(start = 74.dp).height(0.5.dp).background(ColorA(0xEEEEEE)))
    }
}

/**
 * Pushes a new members page for the given family onto navigation.
 */
fun openFamilyMembersPage(familyId: String) {
    navigate(FamilyMembersPage(familyId))
}
