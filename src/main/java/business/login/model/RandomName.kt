/*
 * Serializable model holding one word; the field may be missing when decoding.
 */
package business.login.model

import kotlinx.serialization.Serializable

@Serializable
class RandomName {
    var word: String = ""
}
