package business.community.relation

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.community.relation.model.BondCard
import business.community.relation.model.BondDailyTaskItem
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.widget.dialog.showAlertDialog
import platform.RouteScreen
import platform.navigate
import platform.util.toast

/**
 * What the "去完成" button of a daily task leads to (RelationDailyTaskPage's row handles each case).
 */
sealed class TaskAction {
    /** Close the task sheet, then open [target]. */
    class Navigate(val target: RouteScreen, val dismissSheet: () -> Unit) : TaskAction()

    /** Ask to share with the partner of [bond]; the sheet stays open. */
    class ConfirmSharePartner(val bond: BondCard) : TaskAction()

    /** Close the sheet and offer to create a party room; [onCreated] runs from the dialog's create button. */
    class ConfirmCreateRelationRoom(val dismissSheet: () -> Unit, val onCreated: () -> Unit) : TaskAction()

    /** Nothing left to do. */
    object Completed : TaskAction()
}

/**
 * Maps a daily task to its action. The server gives a task only as type and name, so the mapping goes
 * by the name: share tasks ask to share with the partner, party/room tasks offer to create a party
 * room, any other open task opens the partner's homepage.
 */
fun RelationDailyTaskViewModel.performTask(task: BondDailyTaskItem): TaskAction {
    if (task.completed) return TaskAction.Completed
    val bond = detail?.bond
    val partner = partner
    return when {
        task.name.contains("分享") && bond != null -> TaskAction.ConfirmSharePartner(bond)
        task.name.contains("派对") || task.name.contains("房") ->
            TaskAction.ConfirmCreateRelationRoom(dismissSheet) { createPartyRoom(viewModelScope) }
        partner != null && partner.id.isNotEmpty() -> TaskAction.Navigate(PersonMainPage(partner.id), dismissSheet)
        else -> TaskAction.Completed
    }
}

/**
 * Offers to share with the partner of [bond]: confirming opens the private chat with the partner.
 */
fun showPartnerContentListDialog(bond: BondCard) {
    val partner = bond.partner
    if (partner == null || partner.id.isEmpty()) {
        toast("暂无关系好友")
        return
    }
    showAlertDialog(
        null,
        "去和${partner.name.ifEmpty { "TA" }}私聊，分享给TA吧",
        "去私聊",
        onOkClick = { dismiss ->
            dismiss()
            WelbelioClient.work {
                val partnerMember = partner.toMemberSync(false)
                val selfMember = AccountManager.account.toMemberSync(false)
                val conversation = it.getOrCreateMemberConversationSync(partnerMember, selfMember).first
                withContext(Dispatchers.Main) { navigate(MemberIMPage(conversation.id)) }
            }
        },
        cancelText = "取消",
    )
}
