/*
 * Serializable image media type that inherits its paths from ShareMedia unchanged.
 */
package library.thirdparty.social

import kotlinx.serialization.Serializable

@Serializable
class ShareImage : ShareMedia()
