/*
 * Serializable wrapper around RandomName entries; the list stays null when the key is missing.
 */
package business.login.model

import kotlinx.serialization.Serializable

@Serializable
class RandomNameList {
    var words: List<RandomName>? = null
}
