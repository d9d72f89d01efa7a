/*
 * Carries one picture's url, local path, description, crop flag and status, and is serializable
 * both by kotlinx.serialization and as JavaSerializable.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class UpdatePictureModel : JavaSerializable{
    var url: String = ""
    var path: String = ""
    /**
     * The JSON key content fills desc.
     */
    @SerialName("content")
    var desc: String? = null
    var isCropped: Boolean = false
    var status = 0

    /**
     * Leaves out isCropped and status.
     */
    override fun toString(): String {
        return "UpdatePictureModel(url='$url', path='$path', desc=$desc)"
    }
}
