/*
 * Serializable publish record pairing an id with tags, a voice clip, a text declaration and
 * photos; @SerialName maps several Kotlin names to different serialized keys.
 */
package business.find.bean

import business.find.MatePublishPage
import business.model.bean.Photo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MatePublish {
    var id: String = ""
    @SerialName("labels")
    var tags: MutableList<MatePublishPage.MateTag>? = null
    @SerialName("voice_url")
    var voiceUrl:String = ""
    @SerialName("voice_time")
    var voiceDuration:Long = 0
    @SerialName("declaration")
    var word:String = ""
   /**
    * Like tags, this stays null rather than empty when absent from the input.
    */
   var pictures: MutableList<Photo>? = null
}
