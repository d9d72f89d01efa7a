/*
 * Serializable set of notification switches whose snake_case property names serve directly as the
 * serialized keys; any switch missing from the input stays off.
 */
package business.find.bean

import kotlinx.serialization.Serializable

@Serializable
class MatePermission {
    var is_open_wake_up_notify: Boolean = false
    var is_open_mission_complete_notify: Boolean = false
    var is_open_mission_publish_notify: Boolean = false
    var is_open_screen_time_notify: Boolean = false
    var is_open_unlock_count_notify: Boolean = false
    var is_open_app_time_notify: Boolean = false
    var is_open_damie_notify: Boolean = false
}
