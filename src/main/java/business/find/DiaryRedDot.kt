/*
 * Serializable holder for one show_dot flag, false unless set or decoded otherwise.
 */
package business.find

import kotlinx.serialization.Serializable

@Serializable
class DiaryRedDot {
    var show_dot: Boolean = false
}
