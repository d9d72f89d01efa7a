/*
 * Sends status 3 for the item's id through UserApi. Then, on the main thread, it clears the fail
 * flag, removes the item from the model list and moves the play index back by one.
 */
package business.me.verify

import androidx.compose.runtime.MutableState
import business.me.verify.model.AuditBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeFailedMusicItem(
    model: VerifyMusicPage.Model,
    auditBean: AuditBean,
    onUpdatePlayIndex: (Int) -> Unit,
    playIndex: Int,
    clickFail: MutableState<Boolean>
) {
    UserApi.verifyMusic(auditBean.id, 3)
    withContext(Dispatchers.Main) {
        clickFail.value = false
        model.verifyProfileBean.remove(auditBean)
        onUpdatePlayIndex(playIndex - 1)
    }
}
