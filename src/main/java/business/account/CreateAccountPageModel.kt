/*
 * Holds the form state for creating a member, and runs the two requests that create it and make it
 * current. request first posts name and avatar_id to the create endpoint and decodes the returned
 * data as an AccountDetail. It then asks the switch endpoint to make that member current. It
 * returns the member only when both calls succeed, and null otherwise.
 */
package business.account

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.account_select_create_failure
import and.composeapp.generated.resources.account_select_switch_failure
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class CreateAccountPageModel : ViewModel() {
    /**
     * Compose snapshot state, so UI that reads step, name or the avatar fields recomposes when
     * they change. step starts at 1.
     */
    var step by mutableStateOf(1)
    var name by mutableStateOf("")
    var avatarId by mutableStateOf<String?>(null)
    var avatarUrl by mutableStateOf<String?>(null)

    /**
     * Runs on Dispatchers.IO and suspends the caller. An exception during creation is logged and
     * toasted, and then the create-failure toast also shows, because the null result falls through
     * to the elvis branch. If the member is created but the switch reports false, only the
     * switch-failure toast shows and the result is null, even though the member now exists.
     */
    suspend fun request() = withContext(Dispatchers.IO) {
        val member = try {
            HttpManager.parseResult(
                BaseAPI.path("v1/member/create")
                    .addBody("name", name)
                    .addBody("avatar_id", avatarId).requestAsString(false),
                false,
                null
            ) { data: JsonElement -> jsonUtil.decodeFromJsonElement<AccountDetail>(data) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the generic Exception
            // branch below, which would turn it into a null result.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }?.data ?: run { Res.string.account_select_create_failure.toast(); return@withContext null }
        // Switch to the newly created member
        return@withContext BaseAPI.path("v1/member/switch").addBody("member_id", member.id)
            .requestAsSuccessResultSafe()
            .takeIf { it }
            ?.let { member }
            ?: run { Res.string.account_select_switch_failure.toast(); null }
    }
}
