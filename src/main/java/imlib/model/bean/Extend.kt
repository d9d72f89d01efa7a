package imlib.model.bean

import kotlinx.serialization.Serializable

@Serializable
class Extend : IExtend {
    override var id: String = ""
    override var name: String = ""
    override var avatar: String? = null
    override var extras: MutableMap<String, String>? = null

    companion object {
        /**
         * A bare Extend() starts with empty id and name, and create always overwrites both, while
         * avatar and extras may stay null.
         */
        fun create(id: String, name: String, avatar: String?, extras: Map<String, String>? = null): Extend {
            val extend = Extend()
            extend.id = id
            extend.name = name
            extend.avatar = avatar
            // Keeps a copy so later changes to the caller's map are not seen here
            extend.extras = extras?.let { HashMap(it) }
            return extend
        }
    }
}
