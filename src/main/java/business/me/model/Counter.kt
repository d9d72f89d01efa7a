/*
 * Serializable holder of a single like count.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class Counter {
    /**
     * The property name is used directly as its serial key.
     */
    var story_like_count = 0
}
