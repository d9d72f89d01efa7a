@file:JvmName("LoginPageKt")

package business.login

import androidx.compose.runtime.MutableState
import business.Business
import business.model.api.UserApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.requestAppleIdentityTokenAsync
import platform.util.requestQqAuthCodeAsync

// QQ and Apple login launchers: they check the login precondition and the in-progress flag,
// then run the login request in a coroutine and clear the flag when it ends.
private fun loginWithQq(scope: CoroutineScope, agreedState: MutableState<Boolean>, loginInProgress: MutableState<Boolean>) {
    if (!loginPageContentLambda8(agreedState) || loginPageContentLambda15_1_65(loginInProgress)) return

    // Set before launching so a second tap, rejected by the check above, cannot start another
    // request.
    loginPageContentLambda15_1_66(loginInProgress, true)
    Business.init()
    scope.launch(Dispatchers.IO) {
        try {
            val authCode = requestQqAuthCodeAsync()
            val response = UserApi.qqLogin(authCode)
            val data = response?.data ?: run {
                withContext(Dispatchers.Main) { qqLoginEmpty() }
                // Leaving launch here still runs the finally block, so the flag is cleared on a
                // null response too.
                return@launch
            }

            withContext(Dispatchers.Main) {
                qqLoginSucceeded(data)
            }
        } catch (error: CancellationException) {
            // Rethrown so a cancelled job is not reported through the failure path.
            throw error
        } catch (error: Exception) {
            withContext(Dispatchers.Main) {
                qqLoginFailed(error)
            }
        } finally {
            // Without NonCancellable, this call would throw at once in a cancelled coroutine and
            // the flag would stay set.
            withContext(NonCancellable) {
                loginPageContentLambda15_1_66(loginInProgress, false)
            }
        }
    }
}

private fun loginWithApple(scope: CoroutineScope, agreedState: MutableState<Boolean>, loginInProgress: MutableState<Boolean>) {
    if (!loginPageContentLambda8(agreedState) || loginPageContentLambda15_1_65(loginInProgress)) return

    loginPageContentLambda15_1_66(loginInProgress, true)
    Business.init()
    scope.launch(Dispatchers.IO) {
        try {
            val identityToken = requestAppleIdentityTokenAsync()
            val response = UserApi.appleLogin(identityToken)
            val data = response?.data ?: run {
                withContext(Dispatchers.Main) { appleLoginEmpty() }
                return@launch
            }

            withContext(Dispatchers.Main) {
                appleLoginSucceeded(data)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            withContext(Dispatchers.Main) {
                appleLoginFailed(error)
            }
        } finally {
            // Runs on every exit path, including cancellation, as in the QQ flow.
            withContext(NonCancellable) {
                loginPageContentLambda15_1_66(loginInProgress, false)
            }
        }
    }
}
