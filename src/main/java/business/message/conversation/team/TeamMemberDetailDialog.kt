/*
 * Shows a bottom-sheet card for one team member. It has a report link, the avatar and name (both
 * open the member's personal page), a location and number line, a gift-wall link, four gift-rank
 * slots, and a chat or follow button. showTeamMemberDetailDialog opens the sheet and supplies
 * TeamMemberDetailDialogModel. TeamMemberDetailContent reads teamMember, myTeamMember, profile,
 * rankList and isFriend from that model and redraws as they change. Most actions call dismiss next
 * to navigate. The chat action first gets or creates a member conversation inside
 * WelbelioClient.work, then hops to the Main dispatcher in navigateToMemberIM to close the sheet
 * and open the chat.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.back_num_right_arrows_ic
import and.composeapp.generated.resources.ic_team_member_detail_gift_rank_empty
import and.composeapp.generated.resources.me_page_ip_loc
import and.composeapp.generated.resources.me_person_empty_value
import and.composeapp.generated.resources.me_person_to_send_gift
import and.composeapp.generated.resources.number_coin
import and.composeapp.generated.resources.person_home_num
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.team_gift_worth
import and.composeapp.generated.resources.team_other_gift_list
import and.composeapp.generated.resources.team_to_chat
import and.composeapp.generated.resources.unknown
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.contact.addFollow
import business.im.WelbelioClient
import business.me.GiftWallPage
import business.me.model.GiftSenderRank
import business.message.widget.TeamTitleLayout
import business.model.bean.Account
import business.model.bean.TeamMember
import business.report.ReportPage
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.colorFFABB2_FF6083
import library.extension.consumeClick
import library.extension.indent
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.orZero
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.button.PlaneButton
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.toast
import platform.widget.CircleNetImage
import business.message.conversation.member.MemberIMPage
import imlib.IMClient
import imlib.model.bean.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The sheet's lambda argument is the dismiss callback handed to the content. viewModel runs its
 * initializer only when the current store owner has no model of this type yet, so these two
 * members are used only on first creation.
 */
fun showTeamMemberDetailDialog(teamMember: TeamMember, myTeamMember: TeamMember?) {
    showBottomDialog {
        TeamMemberDetailContent(
            model = viewModel {
                TeamMemberDetailDialogModel(teamMember, myTeamMember)
            }, it
        )
    }
}

/**
 * Renders the card from the model; dismiss must close the surrounding sheet, because every
 * navigating action calls it.
 */
@Composable
fun TeamMemberDetailContent(model: TeamMemberDetailDialogModel, dismiss: () -> Unit) {
    // The member account may be null; id-based actions then either fall back to an empty id or do
    // nothing.
    val teamMemberInfo = model.teamMember.member
    val myTeamMemberInfo = model.myTeamMember?.member
    val detailProfile = model.profile

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp, 8.dp))
            .consumeClick()
            .padding(vertical = 15.dp)
    ) {
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
            Text(
                text = stringResource(Res.string.report),
                modifier = Modifier
                    .roundCornerShape(Color.White, 10.dp)
                    .border(1.dp, 13.ColorA(), RoundedCornerShape(10.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .noIndicationClickable {
                        // Dismisses before navigating; with no member account, ReportPage receives
                        // an empty id rather than being skipped.
                        dismiss()
                        navigate(ReportPage(teamMemberInfo?.id ?: ""))
                    }.padding(),
                color = color666,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            Column(
                modifier = Modifier.padding(vertical = 12.dp).align(Alignment.TopCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Uses the team member's avatar, treating an empty string like null, and falls
                // back to the profile account's avatar; if both are missing or empty the image
                // gets null.
                CircleNetImage(
                    model = teamMemberInfo?.avatar?.ifEmpty { null }
                        ?: detailProfile?.account?.avatar?.ifEmpty { null }, size = 64.dp,
                    Modifier.noIndicationClickable {
                        // Taps do nothing when the member account is null, so the sheet stays open
                        // in that case.
                        if (teamMemberInfo != null) {
                            navigate(PersonMainPage(teamMemberInfo.id))
                            dismiss()
                        }
                    },
                )
                HeightSpace(15.dp)
                // The name row repeats the avatar's click behaviour so either target opens the
                // same personal page.
                Row(
                    modifier = Modifier.noIndicationClickable {
                        if (teamMemberInfo != null) {
                            navigate(PersonMainPage(teamMemberInfo.id))
                            dismiss()
                        }
                    },
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        model.teamMember.showName,
                        color = color333,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // A null title is passed as an empty string; roleType is passed through
                    // unchanged.
                    TeamTitleLayout(model.teamMember.title.orEmpty(), model.teamMember.roleType)
                }
                HeightSpace(8.dp)
                // The whole location and number row is left out until the model's profile is
                // non-null.
                detailProfile?.let { profileDetail ->
                    val accountOn = profileDetail.account
                    // A status above 1 counts as banned here; a null account or status is read as
                    // 0, which is not banned.
                    val isSafeBan = (accountOn?.status ?: 0) > 1
                    // Locked when the ban expiry lies in the future or equals -1. Example: an
                    // expiry of -1 locks, while 0 or any past time does not; a null accountAuth
                    // yields false via orFalse.
                    val isAppLocked = profileDetail.accountAuth?.let {
                        it.appBanExpireTime > currentTimeMillis() || it.appBanExpireTime == -1L
                    }.orFalse()
                    // A banned or locked account shows the "unknown" string instead of its
                    // province; otherwise a missing region or province shows as an empty string.
                    val province =
                        if (isSafeBan || isAppLocked) {
                            stringResource(Res.string.unknown)
                        } else {
                            profileDetail.region?.province ?: ""
                        }
                    // A missing number is shown as 0.
                    val earId = accountOn?.number.orZero()
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(Res.string.me_page_ip_loc, province),
                            color = 0x7D7D7E.ColorA(),
                            fontSize = 12.sp
                        )
                        Text(
                            text = stringResource(
                                Res.string.person_home_num,
                                earId.toString()
                            ),
                            color = 0x7D7D7E.ColorA(),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
        // Opens the member's gift wall, again with an empty id when the member account is null.
        PlaneButton(
            stringResource(Res.string.team_other_gift_list),
            paddings = PaddingValues(15.dp, 18.dp),
            onClick = {
                navigate(GiftWallPage(teamMemberInfo?.id ?: ""))
                dismiss()
            },
            iconLayout = {
                ResImage(Res.drawable.back_num_right_arrows_ic, modifier = Modifier.size(14.dp))
            }
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Always draws exactly four slots. Example: with two ranks in rankList, slots 0 and 1
            // show GiftRankItem and slots 2 and 3 show the empty placeholder; ranks past index 3
            // are not shown. Both click handlers are empty.
            for (index in 0 until 4) {
                model.rankList.getOrNull(index)?.let {
                    GiftRankItem(it) {

                    }
                } ?: GiftRankItemEmpty {

                }
            }
        }
        // animateContentSize smooths the height change when the button appears after isFriend is
        // set.
        Box(
            modifier = Modifier.fillMaxWidth().animateContentSize()
        ) {
            // The button appears only when both accounts are known and the shown member is not the
            // viewer.
            if (teamMemberInfo != null && myTeamMemberInfo != null && teamMemberInfo.id != myTeamMemberInfo.id) {
                // isFriend decides the button: true shows chat, false shows follow, and null shows
                // nothing.
                when (model.isFriend) {
                    true -> {
                        Text(
                            text = stringResource(Res.string.team_to_chat),
                            modifier = Modifier.padding(15.dp).fillMaxWidth().roundCornerShape(
                                appButtonColors, 24.dp
                            ).noIndicationClickable {
                                // Navigation and dismissal sit inside WelbelioClient.work's block,
                                // so they happen only when that block runs (navigateToMemberIM
                                // switches to Main for both).
                                WelbelioClient.work {
                                    // Opens the one-to-one chat with the selected member
                                    navigateToMemberIM(
                                        getOrCreateMemberConversationSync(
                                            teamMemberInfo.toMemberSync(false),
                                            myTeamMemberInfo.toMemberSync(false)
                                        ).first,
                                        dismiss
                                    )
                                }
                            }.padding(vertical = 13.dp),
                            color = Color.White,
                            fontSize = 17.sp,
                            textAlign = TextAlign.Center,
                        )
                    }

                    // The follow button dismisses the sheet first, then calls addFollow with the
                    // current account from AccountManager, running in the model's viewModelScope;
                    // the trailing lambda shows a toast.
                    false -> {
                        Text(
                            text = "关注",
                            modifier = Modifier.padding(15.dp).fillMaxWidth().roundCornerShape(
                                colorFFABB2_FF6083, 24.dp
                            ).noIndicationClickable {
                                dismiss()
                                addFollow(
                                    teamMemberInfo.toMemberSync(false),
                                    AccountManager.account.toMemberSync(false),
                                    model.viewModelScope,
                                ) {
                                    toast("关注成功")
                                }
                            }.padding(vertical = 13.dp),
                            color = Color.White,
                            fontSize = 17.sp,
                            textAlign = TextAlign.Center,
                        )
                    }

                    // Nothing is drawn while isFriend is null.
                    null -> {

                    }
                }
            }
        }
    }
}

/**
 * One gift-rank slot: the sender's avatar, a caption, and the score inside the number_coin string.
 */
@Composable
private fun GiftRankItem(rank: GiftSenderRank, onClick: () -> Unit) {
    Column(
        modifier = Modifier.noIndicationClickable {
            onClick()
        }.padding(horizontal = 8.dp, vertical = 3.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AccountAvatar(rank.account, 48.dp)
        HeightSpace(13.dp)
        Text(text = stringResource(Res.string.team_gift_worth), color = color333, fontSize = 12.sp)
        HeightSpace(9.dp)
        // remember is keyed on the score, so the formatted text is rebuilt only when the score
        // changes.
        val score = remember(rank.score) {
            when {
                // Branches are tested from largest to smallest. Example: 12500 takes the "W"
                // branch, 5240 takes the "K" branch, and 999 falls through to its plain digits,
                // since the test is strictly greater than 999.
                rank.score > 9999 -> {
                    rank.score.indent(9999, "W")
                }

                rank.score > 999 -> {
                    rank.score.indent(999, "K")
                }

                else -> {
                    rank.score.toString()
                }
            }
        }
        Text(
            text = stringResource(Res.string.number_coin, score)
            , color = color999, fontSize = 11.sp
        )
    }
}

/**
 * Placeholder for an empty rank slot. Its 48dp image and its 13dp and 9dp spacers match
 * GiftRankItem, so filled and empty slots line up in the row.
 */
@Composable
private fun GiftRankItemEmpty(onClick: () -> Unit) {
    Column(
        modifier = Modifier.noIndicationClickable {
            onClick()
        }.padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(
            res = Res.drawable.ic_team_member_detail_gift_rank_empty,
            modifier = Modifier.size(48.dp)
        )
        HeightSpace(13.dp)
        Text(
            text = stringResource(Res.string.me_person_empty_value),
            color = color999,
            fontSize = 12.sp
        )
        HeightSpace(9.dp)
        Text(
            text = stringResource(Res.string.me_person_to_send_gift),
            color = 0xFB9C21.ColorA(),
            fontSize = 11.sp
        )
    }
}

/**
 * Builds the model directly instead of through viewModel. It adds two ranks, 12500 and 5240, which
 * hit the "W" and "K" branches, and leaves the other two slots empty.
 */
@Preview
@Composable
private fun PreviewTeamMemberDetail() {
    Box(modifier = Modifier.fillMaxSize().background(color = Color.Black), contentAlignment = Alignment.TopStart){
        // The preview passes a no-op dismiss, so tapping actions only navigate.
        TeamMemberDetailContent(
            model = TeamMemberDetailDialogModel(
                TeamMember().apply {
                    member = Account().apply {
                        name = "abc"
                    }
                },
                TeamMember().apply {
                    member = Account().apply {
                        name = "def"
                    }
                },
            ).apply {
                rankList.add(
                    GiftSenderRank().apply {
                        account = Account().apply {
                            name = "abc"
                        }
                        score = 12500
                    }
                )
                rankList.add(
                    GiftSenderRank().apply {
                        account = Account().apply {
                            name = "def"
                        }
                        score = 5240
                    }
                )
            }, dismiss = {

            })
    }
}

/**
 * Previews a single rank slot with the score left at its default value.
 */
@Preview
@Composable
private fun PreviewItem() {
    GiftRankItem(
        rank = GiftSenderRank().apply {
            account = Account().apply {
                name = "abc"
            }
        },
        onClick = {

        })
}

/**
 * Switches to the Main dispatcher for dismiss and navigate, so callers such as the
 * WelbelioClient.work block may invoke it from any dispatcher.
 */
private suspend fun navigateToMemberIM(conversation: Conversation, dismiss: () -> Unit) {
    withContext(Dispatchers.Main) {
        dismiss()
        navigate(MemberIMPage(conversation.id))
    }
}

/**
 * Resolves the one-to-one conversation between the two accounts, keeping only the first component
 * of the result, and then closes the sheet and opens that chat through navigateToMemberIM.
 */
private suspend fun IMClient.createMemberConversation(
    member: Account,
    myMember: Account,
    dismiss: () -> Unit
) {
    val (conversation) = getOrCreateMemberConversationSync(
        member.toMemberSync(false),
        myMember.toMemberSync(false)
    )
    navigateToMemberIM(conversation, dismiss)
}
