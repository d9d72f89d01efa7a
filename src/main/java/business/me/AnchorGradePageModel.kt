/*
 * Holds the grade screen's state: the five tab titles, the selected tab and the per-grade
 * privilege table, read by AnchorGradePageContent. On construction it copies the account's grade
 * once and preselects the matching tab; nothing here refreshes gradeInfo afterwards.
 */
package business.me

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.account.model.singleton.AccountManager
import business.me.model.bean.AnchorGradeBean
import business.model.bean.HeptaData

class AnchorGradePageModel : ViewModel() {

    /**
     * The order C, B, A, S, SS must match gradeIndex, levelRight and the badge mapping in
     * SelectedGradeInfo.
     */
    val tabs = listOf("C级主播", "B级主播", "A级主播", "S级主播", "SS级主播")


    var selectedIndex by mutableStateOf(0)

    /**
     * One tuple per tab, in the same order; fields are read by position in RightItem and
     * getRightAlpha.
     */
    val levelRight = listOf(
        HeptaData(
            false,
            100,
            180,
            100,
            0,
            false,
            false
        ),
        HeptaData(
            true,
            150,
            240,
            150,
            0,
            false,
            false
        ),
        HeptaData(
            true,
            200,
            300,
            200,
            1,
            true,
            false
        ),
        HeptaData(
            true,
            300,
            300,
            250,
            1,
            true,
            false
        ),
        HeptaData(
            true,
            300,
            300,
            300,
            2,
            true,
            false
        ),
    )

    var gradeInfo by mutableStateOf<AnchorGradeBean?>(null)

    init {
        // Read once here; a null grade leaves every score text showing --.
        gradeInfo = AccountManager.account.grade
        selectedIndex = gradeIndex(gradeInfo?.totalGrade)
    }

    /**
     * Exact, case-sensitive match: "SS" gives 4, while null, "C" or any other text gives 0, the C
     * tab.
     */
    private fun gradeIndex(grade: String?): Int = when (grade) {
        "B" -> 1
        "A" -> 2
        "S" -> 3
        "SS" -> 4
        else -> 0
    }
}
