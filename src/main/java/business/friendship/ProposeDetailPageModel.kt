package business.friendship

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import imlib.model.content.notification.ProposeContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Model of the proposal and divorce detail pages: reads the ProposeContent of one local
 * notification. Once the notification is read, onApplyIdLoaded gets its apply id; the page loads
 * the relation detail for the apply id of content.
 */
class ProposeDetailPageModel(
    val notificationId: ULong,
    private val onApplyIdLoaded: (String) -> Unit = {},
) : ViewModel() {

    /** The notification's content; null until it is read from the local database. */
    var content: ProposeContent? by mutableStateOf(null)

    /**
     * 0 pending, 1 agreed, 2 refused, 3 expired, as in ProposeContent.status. -1 until the
     * notification is read, so no status or action shows before then.
     */
    var applyStatus: Int by mutableIntStateOf(-1)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val notification = WelbelioClient.runOrNull {
                config.notificationDB.getById(notificationId)
            } ?: return@launch
            val propose = notification.content as? ProposeContent ?: return@launch
            withContext(Dispatchers.Main) {
                content = propose
                applyStatus = propose.status
                onApplyIdLoaded(propose.applyId)
            }
        }
    }
}
