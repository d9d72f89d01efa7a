package business.family

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import library.extension.color999
import library.widget.themeColorPurple

import platform.RouteScreen

class FamilyVisitorIntroPage(val familyId: String) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE: String = "familyVisitorIntroPage"
    }

    @Composable
    override fun Content() {
        // Keying by familyId gives each family its own model, so opening another family never
        // reuses a model already holding a different family's detail.
        val viewModel: FamilyVisitorIntroPageModel = viewModel(
            key = "family_visitor_intro_$familyId"
        ) {
            FamilyVisitorIntroPageModel(familyId)
        }
        val detail = viewModel.detail
        when {
            // Spinner shows only before any detail exists; a reload with detail already present
            // keeps the content on screen.
            viewModel.loading && detail == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VisitorIntroPageBg),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = themeColorPurple)
                }
            }

            // Reached when not loading and no detail arrived, so it is treated as failure.
            detail == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VisitorIntroPageBg),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "加载失败", color = color999)
                }
            }

            else -> FamilyVisitorIntroPageContent(detail = detail, viewModel = viewModel)
        }
    }
}
