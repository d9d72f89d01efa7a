/*
 * Holds the sign-up gender and birthday picks as Compose state. nextStepEnable is not derived, so
 * checkNextStepEnable must run after each edit; it turns true once genderState is nonzero and a
 * birthday has been chosen.
 */
package business.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import platform.util.timeInfo

class GenderAndBirthdayViewModel : ViewModel() {
    var nextStepEnable by mutableStateOf(false)
    var genderState by mutableStateOf(0)
    var birthYear by mutableStateOf(timeInfo().year - 24)
    var birthMonth by mutableStateOf(1)
    var birthDay by mutableStateOf(1)
    var hasChooseBirthDay by mutableStateOf(false)

    fun checkNextStepEnable() {
        nextStepEnable = genderState != 0 && hasChooseBirthDay
    }
}
