/*
 * Serializable pair of author and letter strings, each defaulting to empty.
 */
package business.find.bean

import kotlinx.serialization.Serializable

@Serializable
class MusicAuthor {
    var author = ""
    var letter = ""
}
