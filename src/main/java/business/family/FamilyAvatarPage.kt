package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class FamilyAvatarPage(val familyId: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keying by familyId gives each family its own model rather than reusing one cached
        // instance.
        val model = viewModel(key = "family_avatar_$familyId") { FamilyAvatarPageModel(familyId) }
        FamilyAvatarPageContent(model)
    }

    companion object {
        const val ROUTE = "familyAvatarPage"
    }
}
