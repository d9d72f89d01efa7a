/*
 * Holds the list of report reasons for display. It chooses the heart-meet or default set from
 * ReportConfig, using the flag fixed at construction.
 */
package business.report

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource

class ReportModel(
    private var isHeartMeet: Boolean
) : ViewModel() {
  var reportList: SnapshotStateList<Triple<DrawableResource, String, Pair<String, Boolean>>> = mutableStateListOf()
    /**
     * The list is cleared at once and refilled later in a main-dispatcher coroutine, so it stays
     * empty until that coroutine runs.
     */
    fun resetReportList(){
        reportList.clear()
        viewModelScope.launch (Dispatchers.Main){
            reportList.addAll(
                (if (isHeartMeet)  ReportConfig.heartMeetReasons() else ReportConfig.defaultReasons())
            )

        }
    }

}
