/*
 * Runs a six-step sign-up flow from one view model. Each step gets its own number and the current
 * page number. Its callback writes into model.basicInformation and then moves currentPageNumber
 * forward. Back presses move the number down by one. Step 2 asks the server to check the birthday
 * on the IO dispatcher before it stores anything. The final step opens a progress dialog and hands
 * the model to registerSubmit.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_registing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.AuthDataTrack
import business.common.RegisterBackPressed
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.widget.dialog.showProgressDialog
import platform.RouteScreen
import platform.pop

class RegisterBasicInformationPage : RouteScreen() {
    override val route: String get() = RegisterBasicInformationPage.ROUTE
    companion object { const val ROUTE = "registerBasicInformationPage" }
    @Composable
    override fun Content() {
        RegisterBasicInformationPageContent()
    }
}

/**
 * 注册资料: 1 nickname, 2 gender and birthday (checked by the server), 3 avatar, 4 location, 5 tags,
 * 6 done and submit. Every step is composed and shows itself only while it is the current page.
 */
@Composable
internal fun RegisterBasicInformationPageContent(
    model: RegisterBasicInformationPageModel = viewModel { RegisterBasicInformationPageModel() }
) {
    // This scope is tied to the composition, so a birthday check still running is cancelled when
    // this content leaves it.
    val scope = rememberCoroutineScope()
    RegisterBackPressed {
        // Back on step 1 leaves the page.
        if (model.currentPageNumber > 1) {
            // For example, back on page 4 shows page 3 and keeps what was already entered there.
            model.currentPageNumber -= 1
        } else {
            pop()
        }
        true
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Steps 1, 3, 5 and 6 get the page number as a lambda, so they read it themselves. Steps 2
        // and 4 get the value read here.
        RegisterEnterName(1, { model.currentPageNumber }, model.basicInformation.name, back = { pop() }) {
            model.basicInformation.name = it
            model.currentPageNumber = 2
        }

        RegisterEnterGenderAndBirthDay(2, model.currentPageNumber, back = { model.currentPageNumber = 1 }) { gender, year, month, day ->
            scope.launch(Dispatchers.IO) {
                // A birthday the server refuses keeps the page where it is.
                if (UserApi.checkBirthday(getBirthdayTimeMillis(year, month, day))) {
                    // The check ran on IO, so the state writes and tracking switch to Main first.
                    withContext(Dispatchers.Main) {
                        AuthDataTrack.trackRegisterStepComplete(AuthDataTrack.STEP_NAME_BASIC, 1)
                        // A null gender keeps the earlier value. currentGender mirrors it so that
                        // step 3 picks avatars for the stored gender.
                        model.basicInformation.gender = gender ?: model.basicInformation.gender
                        model.currentGender = model.basicInformation.gender
                        model.basicInformation.birthYear = year
                        model.basicInformation.birthMonth = month
                        model.basicInformation.birthDay = day
                        model.currentPageNumber = 3
                    }
                }
            }
        }

        // currentGender is the value saved in step 2, not whatever the gender step shows at the
        // moment.
        RegisterSelectAnonymousAvatar(model.currentGender, 3, { model.currentPageNumber },
            back = { model.currentPageNumber = 2 }) { url, id ->
            model.basicInformation.avatar = url
            model.basicInformation.avatarId = id
            model.currentPageNumber = 4
        }

        RegisterEnterLocation(4, model.currentPageNumber, back = { model.currentPageNumber = 3 }, next = { province, city, district ->
            // Each pair is (id, name); the ids are what the register request sends.
            model.basicInformation.province = province.first
            model.basicInformation.city = city.first
            model.basicInformation.district = district.first
            model.currentPageNumber = 5
        })

        RegisterSelectTag(5, { model.currentPageNumber }, back = { model.currentPageNumber = 4 }) {
            // The tracking step indexes count finished groups, not pages: the basic-info group is
            // 1 after page 2, and tags are 2 after page 5.
            AuthDataTrack.trackRegisterStepComplete(AuthDataTrack.STEP_NAME_TAG, 2)
            // The selected tags are copied into a new mutable list before they are stored on the
            // model.
            model.basicInformation.tagIds = it.toMutableList()
            model.currentPageNumber = 6
        }

        RegisterComplete(6, { model.currentPageNumber }, back = { model.currentPageNumber = 5 }) {
            showProgressDialog(Res.string.login_registing) { dismiss ->
                registerSubmit(model, dismiss)
            }
        }
    }
}
