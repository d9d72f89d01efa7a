/*
 * Holds one music entry as a mutable bean that kotlinx.serialization can encode, with usedCount
 * read from and written to the used_count key; fields start empty, null or zero, and clear() puts
 * most of them back to those defaults.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 音乐信息
 */
@Serializable
class Music : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    var name: String = ""
    var author: String = ""
    var url: String? = null
    var status: Int = 0
    var duration: Int = 0
    /**
     * 使用次数
     */
    @SerialName("used_count")
    var usedCount: Int = 0

    constructor()

    /**
     * 清空数据
     */
    fun clear() {
        // Leaves time and usedCount unchanged.
        id = ""
        name = ""
        author = ""
        url = null
        status = 0
        duration = 0
    }

    override fun toString(): String = "Music(id=$id, time=$time, name='$name', author='$author', url=$url, status=$status, duration=$duration, usedCount=$usedCount)"
}
