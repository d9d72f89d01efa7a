/*
 * A shareable link whose single path is set through ShareMedia.setPath, with an optional image
 * thumbnail.
 */
package library.thirdparty.social

import kotlinx.serialization.Serializable

@Serializable
class ShareLink : ShareMedia {
    var thumbnail: ShareImage? = null

    constructor(path: String) : super() {
        setPath(path)
    }

    constructor(path: String, thumbnail: ShareImage) : super() {
        setPath(path)
        this.thumbnail = thumbnail
    }
}
