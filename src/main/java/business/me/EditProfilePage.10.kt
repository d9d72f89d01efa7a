package business.me

import business.login.getItemWithDefaultValue
import business.model.singleton.LocalLocationManager

// Resolves the location ids level by level and reports each resolved area name to the callback.
fun transformLocationIdToName(
    locationIds: List<String>,
    callback: (String) -> Unit
) {
    // Always fires first, passing an empty string when no first id exists or the area is unknown.
    callback(LocalLocationManager.getAreaById(locationIds.getItemWithDefaultValue(0, "")) ?: "")

    // With a second id of "90" the two-id lookup is skipped and only the three-id name is
    // reported.
    if(locationIds.getItemWithDefaultValue(1, "") == "90") {
        callback(
            LocalLocationManager.getAreaById(
                locationIds.getItemWithDefaultValue(0, ""),
                locationIds.getItemWithDefaultValue(1, ""),
                locationIds.getItemWithDefaultValue(2, "")
            ) ?: ""
        )
    } else {
        // Elvis binds tighter than !=, so missing, non-numeric or zero ids are skipped.
        if(locationIds.getOrNull(1)?.toIntOrNull() ?: 0 != 0) {
            callback(
                LocalLocationManager.getAreaById(
                    locationIds.getItemWithDefaultValue(0, ""),
                    locationIds.getItemWithDefaultValue(1, "")
                ) ?: ""
            )
        }

        // Checked independently of the second id.
        if(locationIds.getOrNull(2)?.toIntOrNull() ?: 0 != 0) {
            callback(
                LocalLocationManager.getAreaById(
                    locationIds.getItemWithDefaultValue(0, ""),
                    locationIds.getItemWithDefaultValue(1, ""),
                    locationIds.getItemWithDefaultValue(2, "")
                ) ?: ""
            )
        }
    }
}
