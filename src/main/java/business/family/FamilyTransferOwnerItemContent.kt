package business.family

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import platform.popWithResult

// Lists the owner candidates; picking one asks for confirmation and,
// once the transfer succeeds, pops back with a result.
internal fun LazyListScope.FamilyTransferOwnerItemContent(
    items: List<FamilyDetailMember>,
    model: FamilyTransferOwnerPageModel
) {
    items(items) { member ->
        FamilyTransferOwnerMemberRow(member, !model.transferring) {
            showFamilyTransferConfirmDialog(member) {
                model.transfer(member.id) { success ->
                    if (success) {
                        popWithResult(FamilyTransferOwnerPage.ROUTE, true)
                    }
                }
            }
        }
    }
}
