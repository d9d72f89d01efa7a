/*
 * Builds member objects for the chosen account and the signed-in account, makes sure a
 * conversation between them exists, then refreshes the member card dialog on the main dispatcher.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

import business.account.model.singleton.AccountManager
import business.model.bean.Account

import imlib.IMClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun memberCardDialogCoroutine(client: IMClient, memberState: MutableState<Account>, model: VoiceRoomIMPageModel) {
    val member = memberState.value.toMemberSync()
    val selfMember = AccountManager.account.toMemberSync(false)
    client.getOrCreateMemberConversationSync(member, selfMember)
    // Only the dialog update is moved to Main; the member and conversation calls above run on
    // whatever dispatcher called this function.
    withContext(Dispatchers.Main) {
        updateMemberCardDialog(model, member)
    }
}
