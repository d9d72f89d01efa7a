/*
 * Renders a team's members as a scrolling Polymer list with an optional "everyone" row, letter
 * section headers and a letter index bar overlaid on the right. TeamContactList reads its rows,
 * scroll state and multi-select set from TeamContactListModel and draws each TeamMember with Item
 * and the optional header with ItemAll. Taps are only forwarded to the caller's callbacks;
 * selection is shown from model.selectedIds and is never changed here. Picking a letter in the
 * index bar finds that letter's row with the same key rule the section headers use and scrolls the
 * model's polymerState to it.
 */
package business.message.widget

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.everyone
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_check_pay_type_uncheck
import and.composeapp.generated.resources.ic_team_contact_list
import and.composeapp.generated.resources.vector_common_checkbox_forbit
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import business.model.bean.TeamMember
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.widget.AlphabetIndexBar
import library.widget.alphabetIndexAllLetters
import library.widget.layoutIndexForMemberLetter
import library.widget.normalizeMemberSortLetter
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.widget.CircleNetImage
import androidx.compose.ui.text.style.TextAlign
import library.extension.color999
import library.extension.colorBg

/**
 * 团队成员列表
 *
 * @param singleSelect 是否为单选模式;
 * true,不展示勾选框;
 * false,展示多选勾选框;
 * @param forbidSelectAdmins 禁止选中管理员与群主。
 */
@Composable
fun TeamContactList(
    model: TeamContactListModel,
    setTitle: Boolean=false, singleSelect: Boolean = true,
    forbidSelectAdmins: Boolean = false,
    includingAll: Boolean = false,
    onAllMemberClick: () -> Unit = {},
    onMemberClick: (TeamMember) -> Unit
) {
    // This scope belongs to this composition and is cancelled when the list leaves it; the index
    // bar's scroll jumps are launched in it.
    val coroutineScope = rememberCoroutineScope()

    // 当前选中的字母
    val currentLetterState = remember {
        // Set only from the index bar's onSelect here, so scrolling the list by hand does not move
        // the highlighted letter.
        mutableStateOf<String?>(null)
    }

    // The Box lets the index bar sit on top of the list, aligned to its centre-right edge.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            onRequest = model::onRequest
        ) {
            // 全部群成员
            if (includingAll) {
                // This adds exactly one row ahead of all members, which is why onSelect passes an
                // offset of 1 when includingAll is true. In single-select mode the row is never
                // drawn checked.
                header {
                    ItemAll(
                        singleSelect,
                        if (singleSelect) false else model.selectedIds.contains(""),
                        onAllMemberClick
                    )
                }
            }

            // Only members with roleType below 1 get a letter key; admins and the owner (roleType
            // 1 or 2 in the previews) return null and so get no letter header. The same rule is
            // repeated in onSelect and both copies must change together.
            stickyHeader({
                if (it is TeamMember && it.roleType < 1) {
                    normalizeMemberSortLetter(it.firstLetter, it.showName)
                } else {
                    null
                }
            }) {
                // The check is repeated here because a null key must draw nothing; otherwise a
                // non-member item would reach normalizeMemberSortLetter.
                if (it is TeamMember && it.roleType < 1) {

                    WidthSpace(16.dp)

                    Text(
                        text = normalizeMemberSortLetter(it.firstLetter, it.showName),
                        style= POLYMER_LIST_HEADER_TEXT_STYLE
                    )
                }
            }

            register(TeamMember::class) {
                // In single-select mode selected is always false, whatever selectedIds holds. In
                // multi-select mode it is looked up by the member's account id.
                Item(
                    member = it,
                    singleSelect = singleSelect,
                        forbidSelectAdmins = forbidSelectAdmins,
                        selected = if(singleSelect) false else model.selectedIds.contains(it.member?.id ?: ""),
                    setTitle = setTitle
                ) {
                    // Only the TeamMember is passed on; the caller must update model.selectedIds
                    // for the checkbox to change.
                    onMemberClick(it)
                }
            }

            footer {
                WidthSpace(16.dp)
            }
        }

        // With no rows and no "everyone" header there is nothing to index, so the bar is hidden.
        if ( model.polymerItems.isNotEmpty()||includingAll) {
            // 右侧字母索引
            AlphabetIndexBar(
                letters = alphabetIndexAllLetters,
                selectedLetter = currentLetterState.value ?: alphabetIndexAllLetters.firstOrNull(),
                onSelect = remember(model, includingAll, coroutineScope) {
                    { letter ->
                        currentLetterState.value = letter
                        // 当前项的下标
                        val index = layoutIndexForMemberLetter(
                            model.polymerItems.toList(),
                            letter,
                        if (includingAll) 1 else 0
                        ) {
                            // This key must match the stickyHeader key above, or letters would map
                            // to rows without a header. Example: in PreviewMulti only ghi and 群成员1
                            // (roleType 0) have keys, so abc and def can never be scrolled to from
                            // the bar.
                            if (it is TeamMember && it.roleType < 1) {
                                normalizeMemberSortLetter(it.firstLetter, it.showName)
                            } else {
                                null
                            }
                        }

                        // A negative index means no row was found for the letter. The letter is
                        // still highlighted, but the list does not move.
                        if (index >= 0) {
                            coroutineScope.launch {
                                // 滑动到对应项
                                model.polymerState.scrollToItem(index)
                            }
                        }
                    }
                },
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }

}

/** The letter over each group of ordinary members (as the contact list's letter headers). */
private val POLYMER_LIST_HEADER_TEXT_STYLE = TextStyle(color = color999, fontSize = 13.sp, fontWeight = FontWeight.Medium)

/**
 * Draws the "everyone" row: a checkbox in multi-select mode, the group icon on a circular tinted
 * background, then the localized label.
 */
@Composable
private fun ItemAll(
    singleChoose: Boolean,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(
                onClick =onClick
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 单选不需要CheckBox
        if (!singleChoose) {
            // The checkbox is drawn only in multi-select mode, matching Item.
            ResImage(
                res = if (selected) {
                    Res.drawable.ic_check_pay_type_checked
                } else {
                    Res.drawable.ic_check_pay_type_uncheck
                },
                modifier = Modifier.size(16.dp)
            )
        }

        // 全部成员图标
        ResImage(
            res = Res.drawable.ic_team_contact_list,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .size(40.dp)
                .background(ColorA(0xF4), CircleShape)
                .padding(8.dp)
        )

        Text(
            text = stringResource(Res.string.everyone),
            color = color333,
            fontSize = 15.sp
        )
    }
}

/**
 * Draws one member row: an optional checkbox, avatar, display name and role or title badge. It
 * also blocks taps on admins when forbidSelectAdmins is set.
 */
@Composable
private fun Item(
    member: TeamMember,
    singleSelect: Boolean,
    forbidSelectAdmins: Boolean,
    selected: Boolean,
    setTitle: Boolean,
    onClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable {
                // When forbidSelectAdmins is set, taps on rows with roleType above 0 are dropped.
                // This also applies in single-select mode, where no forbidden icon is shown to
                // explain why.
                if (!forbidSelectAdmins || member.roleType <= 0) {
                    onClick()
                }
            }.padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // 单选不需要CheckBox
        if (!singleSelect) {
            ResImage(
                res = when {
                    // This case is checked before selected, so an admin already present in
                    // selectedIds still shows the forbidden icon rather than a checked one.
                    forbidSelectAdmins && member.roleType > 0 -> {
                        // 管理员与群主不可选
                        Res.drawable.vector_common_checkbox_forbit
                    }

                    selected -> {
                        Res.drawable.ic_check_pay_type_checked
                    }

                    else -> {
                        Res.drawable.ic_check_pay_type_uncheck
                    }
                },
                modifier = Modifier.size(16.dp)
            )
        }

        // 成员信息
        member.member?.let {
            // If member.member is null, no avatar, name or title is drawn. The row keeps its
            // padding, checkbox and click handling.
            CircleNetImage(
                model=it.avatar,
                modifier = Modifier.padding(horizontal = 12.dp),
                size = 40.dp
            )

            // The name stays on one line and is ellipsized, so long names cannot push the title
            // badge onto another line.
            Text(
                text = member.showName,
                color = color333,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            WidthSpace(4.dp)

            // 群内角色信息
            TeamTitleLayout(
                userTitle = member.title.orEmpty(),
                userAdmin = member.roleType,
                setTitle=setTitle,
            )
        }
    }
}

// 预览单选
@Preview
@Composable
private fun PreviewSingle() {

    // The model starts with no items, so this preview shows an empty list and no index bar.
    val model = TeamContactListModel(teamId = "")
    // remember keeps the same no-op lambda across recompositions instead of creating a new one
    // each time.
    val empty: (TeamMember) -> Unit = remember {{}}

    TeamContactList(
        model = model,
        singleSelect = true,
        forbidSelectAdmins = false,
        includingAll = false,
        onMemberClick = empty
    )
}

// 预览多选
@Preview
@Composable
private fun PreviewMulti() {
    // The rows are added straight into polymerItems: two admins (roleType 2 and 1) and two
    // ordinary members. This shows unchecked checkboxes because forbidSelectAdmins is false, with
    // letter headers only over the roleType 0 members.
    val model = TeamContactListModel(teamId = "")

    model.polymerItems.add(TeamMember().apply {
        member = Account().apply {
            this.name = "abc"
        }
        roleType = 2
    })
    model.polymerItems.add(TeamMember().apply {
        member = Account().apply {
            this.name = "def"
        }
        roleType = 1
    })
    model.polymerItems.add(TeamMember().apply {
        member = Account().apply {
            this.name = "ghi"
        }
        roleType = 0
    })
    model.polymerItems.add(TeamMember().apply {
        member = Account().apply {
            this.name = "群成员1"
        }
        roleType = 0
    })

    val empty: (TeamMember) -> Unit = remember {{}}

    TeamContactList(
        model = model,
        singleSelect = false,
        forbidSelectAdmins = false,
        includingAll = true,
        onMemberClick = empty
    )
}

/**
 * Holds two prebuilt composable slot lambdas as vals, so the same instances can be passed to list
 * headers and footers.
 */
@Suppress("FunctionName")
object ComposableSingletonsTeamContactList {

    // Section header: only string items are rendered, as an upper-cased title
    internal val sectionHeader: @Composable (Any) -> Unit = {
        if (it is String) {
            // Full-width text with a background colour, so each section header spans the row as a
            // band.
            Text(
                text = it.uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorBg)
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                color = color999,
                fontSize = 12.sp
            )
        }
    }

    /**
     * Centred closing marker text with 19 dp of space above it.
     */
    internal val endFooter: @Composable () -> Unit = {
        Text(
            text = "- THE END -",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 19.dp),
            color = color999,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
