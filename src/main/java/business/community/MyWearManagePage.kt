package business.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import platform.RouteScreen

/** 我的穿搭页。 */
class MyWearManagePage : RouteScreen() {

  override val route: String get() = ROUTE

  @Composable
  override fun Content() {
    // The factory runs only when no model exists for this owner, so recomposition reuses it.
    val model = viewModel { MyWearManageViewModel() }
    MyWearManageContent(model = model)
  }

  companion object {
    const val ROUTE = "myWearManagePage"
  }
}
