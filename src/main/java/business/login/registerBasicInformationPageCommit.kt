/*
 * Records completion of the first registration step and copies the nickname, gender and birth date
 * from UI state into the shared form model. It then moves the page counter to 2.
 */
package business.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import business.common.AuthDataTrack

/** 性别选择完成后：提交埋点、写入表单、跳下一页 */
internal fun registerBasicInformationPageCommit(
    model: RegisterBasicInformationPageModel,
    genderAndBirthdayViewModel: GenderAndBirthdayViewModel,
    name: MutableState<TextFieldValue>,
    currentGender: MutableState<Int>,
    currentPageNumber: MutableState<Int>
) {
    AuthDataTrack.trackRegisterStepComplete("头像+昵称+性别+生日", 1)
    // Only the text is kept; cursor and selection are dropped.
    model.basicInformation.name = name.value.text
    model.basicInformation.gender = genderAndBirthdayViewModel.genderState
    // Mirrors the gender into the caller's state so that it matches the model.
    currentGender.value = genderAndBirthdayViewModel.genderState
    model.basicInformation.birthYear = genderAndBirthdayViewModel.birthYear
    model.basicInformation.birthMonth = genderAndBirthdayViewModel.birthMonth
    model.basicInformation.birthDay = genderAndBirthdayViewModel.birthDay
    currentPageNumber.value = 2
}
