/*
 * Checks the chosen birth date with the user API and commits the basic-information step on the
 * main thread only when that check returns true. A false result does nothing here, so the page
 * does not advance. The commit reads its values from the same view model and states that are
 * passed in.
 */
package business.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 性别完成后：校验生日，通过则提交 */
internal suspend fun registerBasicInformationPageCheckBirthday(
    genderAndBirthdayViewModel: GenderAndBirthdayViewModel,
    model: RegisterBasicInformationPageModel,
    name: MutableState<TextFieldValue>,
    currentGender: MutableState<Int>,
    currentPageNumber: MutableState<Int>
) {
    // Converts the view model's year, month and day into a millisecond timestamp for the check.
    val birthdayTimeMillis = getBirthdayTimeMillis(
        genderAndBirthdayViewModel.birthYear,
        genderAndBirthdayViewModel.birthMonth,
        genderAndBirthdayViewModel.birthDay
    )
    if (UserApi.checkBirthday(birthdayTimeMillis)) {
        withContext(Dispatchers.Main) {
            registerBasicInformationPageCommit(
                model, genderAndBirthdayViewModel, name, currentGender, currentPageNumber
            )
        }
    }
}
