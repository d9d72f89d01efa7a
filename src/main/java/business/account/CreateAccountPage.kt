/*
 * Runs a three-step account creation flow: entering a name, picking an avatar, then submitting.
 * The route screen hosts the composable, which keeps the step, name and avatar choice in a view
 * model. Each step composable receives its own index and a lambda that reads the current step, and
 * completing a step stores its value and advances the step. Back presses step down until step one,
 * then leave the screen. Submitting runs the model's request inside showProgressDialog and pops
 * this route with a success flag and the result.
 */
package business.account

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.redPack_apply_submitting
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.login.RegisterComplete
import business.login.RegisterEnterName
import business.login.RegisterSelectAnonymousAvatar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.widget.dialog.showProgressDialog
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.RouteScreen
import platform.pop
import platform.popWithResult

class CreateAccountPage : RouteScreen() {

    companion object {

        const val ROUTE = "createAccountPage"

    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        CreateAccountPageContent()
    }

}

@Composable
fun CreateAccountPageContent(model: CreateAccountPageModel = viewModel { CreateAccountPageModel() }) {
    // Returning true marks the back press as handled: on step 2 it goes to step 1, and on step 1
    // the screen pops.
    RegisterBackPressed {
        if (model.step > 1) {
            model.step -= 1
        } else {
            pop()
        }
        true
    }

    Box(modifier = Modifier.fillMaxSize()) {

        RegisterEnterName(1, { model.step }, model.name, back = { pop() }) {
            model.name = it
            model.step += 1
        }

        RegisterSelectAnonymousAvatar(AccountManager.account.gender, 2, { model.step },
            back = { model.step -= 1 }) { url, id ->
            model.avatarUrl = url
            model.avatarId = id
            model.step += 1
        }

        RegisterComplete(3, { model.step }, back = { model.step -= 1 }) {
            showProgressDialog(Res.string.redPack_apply_submitting) { dismiss ->
                val result = model.request()
                // Navigation and dismissal switch to the main dispatcher after the request, and a
                // null result is reported as Pair(false, null).
                withContext(Dispatchers.Main) {
                    if (result != null) {
                        popWithResult(CreateAccountPage.ROUTE, Pair(true, result))
                    } else {
                        popWithResult(CreateAccountPage.ROUTE, Pair(false, null))
                    }
                    dismiss()
                }
            }
        }

    }
}

@Preview
@Composable
private fun Preview() {
    CreateAccountPageContent()
}
