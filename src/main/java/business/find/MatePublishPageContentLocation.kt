/*
 * Asks for location permission with the location dialog texts, then hands the answer to the
 * model's location lookup.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_permission_dialog_location_content
import and.composeapp.generated.resources.home_permission_dialog_location_deny_tip
import business.home.takePermission
import kotlinx.coroutines.CoroutineScope

fun requestContentLocationPermission(scope: CoroutineScope, model: MatePublishPage.Model) {
    // The result, granted or denied, goes to model.getLocation with an empty completion callback.
    takePermission(3, scope, alertContent = Res.string.home_permission_dialog_location_content, deniedContent = Res.string.home_permission_dialog_location_deny_tip) { hasPermission ->
        model.getLocation(hasPermission) {}
    }
}
