/*
 * Waits for the registration request, then handles its boolean result on the main thread.
 */
package business.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 注册提交 */
internal suspend fun registerSubmit(
    model: RegisterBasicInformationPageModel,
    dismiss: () -> Unit
){
    val result = model.request()
    withContext(Dispatchers.Main) {
        registerSubmitResult(result, dismiss)
    }
}
