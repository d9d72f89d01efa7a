/*
 * Serializable open subclass of FeedContent adding no members; FeedMentionContent extends it.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
open class FeedNotifyContent : FeedContent()
