/*
 * Holds the diagnostic page's run status, progress fraction and log text as Compose state, so
 * writes redraw readers.
 */
package business.setting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class NetworkDiagnosticPageModel : ViewModel() {
    var status by mutableStateOf(0)
    var progress by mutableStateOf(0f)
    var diagnosis by mutableStateOf("")
}
