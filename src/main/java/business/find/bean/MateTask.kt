/*
 * Serializable task with an id, mission text, time and status; copy() builds a new instance and
 * sets each field from the source.
 */
package business.find.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable

@Serializable
class MateTask(): ICopyable<MateTask> {
    var id: String = ""
    @SerialName("mission_text") var name: String = ""
    var time: Time? = null
    var status: Int = 0

    override fun copy(): MateTask = MateTask().let {
        it.name = this.name
        it.id = this.id
        // Assigns the same Time reference, so the copy and the source share one Time object.
        it.time = this.time
        it.status = this.status
        it
    }


}
