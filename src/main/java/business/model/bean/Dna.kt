/*
 * Models a serializable tag entry with a vote count, either created from a tag string and count or
 * converted from Tag objects by the companion helpers.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.random.Random
import platform.JavaSerializable

@Serializable
class Dna : JavaSerializable {
    var id: String = ""

    @SerialName("config_id")
    var configId: String = ""

    var time: Time? = null

    // Falls back to the word when no content is set
    @SerialName("content")
    var tag: String? = null
        get() {
            // An empty string also counts as unset, and the word is written into the backing
            // field, so the first read fixes the value even if word changes later.
            if (field.isNullOrEmpty()) {
                field = word
            }
            return field
        }

    var word: String? = null

    @SerialName("count")
    var votes: Int = 0

    var sort = 0

    @SerialName("type_id")
    var typeId: String? = null

    @SerialName("type_name")
    var typeName: String? = null

    companion object {
        fun create(tag: String, votes: Int): Dna {
            val dna = Dna()
            // Random.nextInt can be negative, giving ids such as dna_-57.
            dna.id = "dna_" + Random.nextInt()
            dna.tag = tag
            dna.votes = votes
            return dna
        }
        /**
         * Only id, time and content carry over, and votes, word, sort and the type fields keep
         * their defaults.
         */
        fun Tag.toDna(): Dna{
            return Dna().also {
                it.id = this.id
                it.time = this.time
                it.tag = this.content
            }
        }
        fun List<Tag>?.toDnas(): List<Dna>?{
            // A null list maps to null, not to an empty list.
            if(this == null) return null
            return map { it.toDna() }
        }
    }
}
