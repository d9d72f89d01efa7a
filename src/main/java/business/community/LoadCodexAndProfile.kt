/*
 * Loads a person page's data in two concurrent parts after a short pause: the profile load runs in
 * a child coroutine while the codex detail is fetched inline.
 */
package business.community

import androidx.compose.runtime.MutableState
import business.me.status.ProfileStatusSnapshot
import business.model.api.getCodexDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadCodexAndProfile(
    accountId: String,
    profile: PersonMainPage.Model,
    isIllegal: MutableState<Boolean>,
    scope: CoroutineScope,
    model: PersonMainPage.Model,
    profileStatus: MutableState<ProfileStatusSnapshot?>,
    isBlocked: MutableState<Boolean>,
) {
    delay(300)
    // The profile loads in parallel while the codex detail is fetched here
    launch {
        loadProfileFromPage(accountId, profile, isIllegal, scope, model, profileStatus, isBlocked)
    }
    // A null response or null data keeps the previous codexDetail on the model.
    getCodexDetail(accountId)?.data?.let {
        model.codexDetail = it
    }
}
