/*
 * Shows the login_regist_custom_tag_pending string resource as a toast, with no format arguments.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_regist_custom_tag_pending
import platform.util.toast

internal fun showPendingToast() {
    toast(Res.string.login_regist_custom_tag_pending)
}
