package business.login

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GenderAndBirthdayViewModel.checkBirthdayAndNext(
    next: (gender: Int, byear: Int, bmobth: Int, bday: Int) -> Unit
) {
    val birthdayMillis = getBirthdayTimeMillis(
        birthYear = birthYear,
        birthMonth = birthMonth,
        birthDay = birthDay
    )

    // next is called only when the birthday check passes, and always on the main dispatcher;
    // otherwise this returns silently.
    if (UserApi.checkBirthday(stamp = birthdayMillis)) {
        withContext(Dispatchers.Main) {
            next(genderState, birthYear, birthMonth, birthDay)
        }
    }
}
