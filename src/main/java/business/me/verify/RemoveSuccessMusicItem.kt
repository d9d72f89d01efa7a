/*
 * Does the same as the failed-item removal but sends status 2. On the main thread it clears the
 * success flag, removes the item and moves the play index back by one.
 */
package business.me.verify

import androidx.compose.runtime.MutableState
import business.me.verify.model.AuditBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeSuccessMusicItem(
    model: VerifyMusicPage.Model,
    auditBean: AuditBean,
    onUpdatePlayIndex: (Int) -> Unit,
    playIndex: Int,
    clickSuccess: MutableState<Boolean>
) {
    UserApi.verifyMusic(auditBean.id, 2)
    withContext(Dispatchers.Main) {
        clickSuccess.value = false
        model.verifyProfileBean.remove(auditBean)
        onUpdatePlayIndex(playIndex - 1)
    }
}
