/*
 * State for the add-ring screen: relation data and bindId set by the page, hasWearNew set after a
 * wear, and the selected ring as Compose state.
 */
package business.message

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import business.message.model.bean.CPRelationDetail
import business.message.model.bean.RingProduct
import business.model.bean.BagGiftModel

import library.polymer.PolymerModel

class AddLoversRingViewModel : PolymerModel() {
    var cpRelationDetail: CPRelationDetail? = null
    var hasWearNew: Boolean = false
    var bindId: String = ""

    //当前选中是信物
    var selectedModel by mutableStateOf<BagGiftModel<RingProduct>?>(null)
}
