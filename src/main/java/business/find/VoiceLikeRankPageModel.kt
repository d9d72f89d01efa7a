/*
 * Holds Compose-observable playback state for the like rank page; VoiceLikeRankPageContentListener
 * writes it, and recomposition reads it.
 */
package business.find

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class VoiceLikeRankPageModel : ViewModel() {

    var current by mutableStateOf(0)

    /**
     * -1 marks that no column, top column or index is selected.
     */
    var playColumn by mutableStateOf(-1)
    var playColumnTop by mutableStateOf(-1)
    var playIndex by mutableStateOf(-1)
    var isPlaying by mutableStateOf(false)

}
