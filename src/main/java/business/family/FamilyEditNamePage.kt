package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

/** 家族名称页 */
class FamilyEditNamePage(val familyId: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keying by familyId gives each family its own model instead of reusing another family's
        // state.
        val model: FamilyEditNamePageModel = viewModel(key = "family_edit_name_$familyId") {
            FamilyEditNamePageModel(familyId)
        }
        FamilyEditNamePageContent(model)
    }

    companion object {
        const val ROUTE = "familyEditNamePage"
    }
}
