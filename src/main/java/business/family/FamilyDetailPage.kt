package business.family

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.color999
import library.extension.noIndicationClickable
import platform.RouteScreen

/**
 * 宗族详情页。
 */
class FamilyDetailPage(
    val familyId: String = "1"
) : RouteScreen() {

    companion object {
        const val ROUTE = "familyDetailPage"
    }
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keying by familyId gives each family its own model, so another id never reuses this one.
        val model = viewModel(key = "family_detail_$familyId") { FamilyDetailPageModel(familyId) }
        val detail = model.detail

        when {
            // Order matters: loaded detail stays visible during a reload; only a first load shows
            // the blank box.
            model.loading && detail == null -> FamilyDetailStatusBox { }
            detail == null -> FamilyDetailStatusBox {
                Text("加载失败", modifier = Modifier.noIndicationClickable { model.refresh() }, color = color999)
            }
            else -> FamilyDetailPageContent(detail, model)
        }
    }
}
