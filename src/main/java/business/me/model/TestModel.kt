/*
 * Mutable holder for one test entry, decoded by kotlinx.serialization; any key missing from the
 * input keeps its default, so hot starts true.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class TestModel() {
    var id: String = ""

    var time: Time? = null
    var title: String = ""
    var completed: Int = 0
    var hot: Boolean = true
    var bg_images: Map<String, String>? = null
    var type: Int = 0
    var extra: Extra? = null

    /**
     * Unlike TestModel itself, Extra also implements JavaSerializable.
     */
    @Serializable
    class Extra: JavaSerializable {
        var url: String = ""
    }
}
