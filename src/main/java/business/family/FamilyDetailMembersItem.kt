/*
 * Draws one family member row of a lazy list from its index. The member's activity text comes from
 * the current sort mode, and elder management depends on the viewer's role. The row and both elder
 * callbacks of the info dialog share one remembered confirm action. Kicking a member goes through
 * a confirmation dialog before model.kickMember runs.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_member_info_cancel_elder_confirm
import and.composeapp.generated.resources.family_member_info_set_elder_confirm

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import org.jetbrains.compose.resources.stringResource

class FamilyDetailMembersItem(
    private val items: List<FamilyDetailMember>,
    private val myRole: FamilyMemberRole,
    private val model: FamilyDetailPageModel,
    private val sortModeState: MutableState<FamilyMemberSortMode>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must come from this same list, because an index out of range throws
        // IndexOutOfBoundsException.
        val member = items[index]
        val confirmSetElderMessage = stringResource(Res.string.family_member_info_set_elder_confirm, member.name)
        val confirmCancelElderMessage =
            stringResource(Res.string.family_member_info_cancel_elder_confirm, member.name)
        // Reading sortModeState.value here makes the row recompose when the sort mode changes.
        val activityText = member.activityTextFor(sortModeState.value)
        // This is true only for Chief and Elder, so every other role gets false.
        val canManageElder = myRole == FamilyMemberRole.Chief || myRole == FamilyMemberRole.Elder

        // The action is rebuilt only when a key changes; for example, renaming a member produces
        // new message strings, which are keys.
        val onConfirmElderAction = remember(member, myRole, model, confirmSetElderMessage, confirmCancelElderMessage) {
            FamilyDetailMemberConfirmAction(member,myRole,model,confirmSetElderMessage,confirmCancelElderMessage)
        }
        FamilyDetailMemberRow(
            member = member,
            canManageElder = canManageElder,
            onConfirmElderAction = onConfirmElderAction,
            activityText = activityText,
            onOpenInfo = {
                showFamilyMemberInfoDialog(
                    member, myRole,
                    onKick = { showFamilyKickConfirmDialog { model.kickMember(member.id) } },
                    onSetElder = onConfirmElderAction,
                    onCancelElder = onConfirmElderAction,
                )
            },
        )
    }
}
