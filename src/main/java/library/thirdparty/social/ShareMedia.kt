/*
 * Serializable base holding a nullable path list, which each setter replaces before returning this
 * for chaining.
 */
package library.thirdparty.social

import kotlinx.serialization.Serializable

@Serializable
open class ShareMedia(var paths: ArrayList<String>? = null) {

    fun setPath(path: String): ShareMedia {
        paths = arrayListOf(path)
        return this
    }

    fun setPaths(paths: List<String>): ShareMedia {
        // Copies into a fresh list, so later edits to the caller's list don't show here.
        this.paths = arrayListOf<String>().apply { this.addAll(paths) }
        return this
    }
}
