/*
 * Tracks one gift combo on top of a product: current is Compose state, so raising the click count
 * recomposes its readers, while the plain fields do not.
 */
package business.model.bean

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ComboGift : ProductModel() {
    /**
     * 当前是第几次点击
     */
    var current by mutableStateOf(1)

    /**
     * 是不是自己点的
     */
    var isMyself = false

    /**
     * 该次连击是否结束
     */
    var finish = false

    /**
     * 赠送者
     */
    var sender: Member? = null

    /**
     * 接收者名称
     */
    var receiverName = ""
}
