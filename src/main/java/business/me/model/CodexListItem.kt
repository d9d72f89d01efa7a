/*
 * Plain serializable data holders: a list entry wraps an optional Collection that lists Items,
 * each with an optional ProductModel, beside progress and status fields. Every property is a
 * mutable var with a default, so kotlinx.serialization treats each one as optional when decoding.
 */
package business.me.model

import business.model.bean.ProductModel
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class CodexListItem : JavaSerializable {
    var collection: Collection? = null
    var progress: CodexProgress? = null
    var finished_status: Int = 0
    var prop_status_map: MutableMap<String, Int>? = null

    @Serializable
    class Collection : JavaSerializable {
        var id: String = ""
        var name: String = ""
        var prop_type: Int = 0
        var gender_type: Int = 0
        var level: Int = 0
        var status: Int = 0
        var award_type: Int = 0
        var award_num: Int = 0
        var award_receive_times: Int = 0
        /**
         * Null and an empty list are different states here, so callers must check for both.
         */
        var items: List<Item>? = null
    }

    @Serializable
    class Item : JavaSerializable {
        var name: String = ""
        var code: String = ""
        var level: Int = 0
        var award_type: Int = 0
        var award_num: Int = 0
        var award_receive_times: Int = 0
        var product: ProductModel? = null
    }

}
