/*
 * Registers the profile and privacy settings screen under ROUTE and shows
 * ProfileAndPrivacySettingPageContent as its content.
 */
package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen

class ProfileAndPrivacySettingPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        ProfileAndPrivacySettingPageContent()
    }

    companion object {
        const val ROUTE = "profileAndPrivacySettingPage"
    }
}
