/*
 * Sends a video_tag tracking event whose tag parameter is assembled from the tag names.
 */
package business.me.verify

import business.me.model.StoryTag
import platform.util.assembleSource
import platform.util.thinkingTrackDataParam

fun trackVideoTags(tags: List<StoryTag>) = thinkingTrackDataParam(
    "video_tag",
    mapOf("tag" to tags.map { it.name }.assembleSource())
)
