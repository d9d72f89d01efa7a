/*
 * Serializable holder for an optional share title, text and media item.
 */
package library.thirdparty.social

import kotlinx.serialization.Serializable

@Serializable
data class SocialShare(
    var title: String? = null,
    var text: String? = null,
    var media: ShareMedia? = null
)
