/*
 * Holds the Compose state for a PK page: a profile list compared through two indices, paging token
 * and flag, round and click flags, gifts and the gift-send result. Fields delegated to
 * mutableStateOf trigger recomposition when set; pkRequesting is a plain field and does not.
 */
package business.meet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.me.model.ProfileModel
import business.model.bean.ProductModel
import library.extension.mutableStateListOf

class  PKPageViewModel : ViewModel() {
    val users = mutableStateListOf<ProfileModel>()
    var roundOver by mutableStateOf(false) // 一轮结束
    var pageToken: String? by mutableStateOf(null)
    var pageMore by mutableStateOf(true)
    var leftIndex by mutableStateOf(0)
    var rightIndex by mutableStateOf(1)
    /**
     * Reads leftIndex once, at construction, so it starts at 0 and does not follow later changes
     * to leftIndex.
     */
    var finalWinner by mutableStateOf(leftIndex)
    var currentIndex by mutableStateOf(1)
    var clickLeft by mutableStateOf(false)
    var clickRight by mutableStateOf(false)
    // A pk request for the pending choice is in flight; PKDetail sends no other until it returns.
    var pkRequesting = false

    val gifts = mutableStateListOf<ProductModel>()

    var sendGiftSuccess by mutableStateOf(false)
}
