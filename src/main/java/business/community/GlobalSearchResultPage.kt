package business.community

import androidx.compose.runtime.Composable

import platform.RouteScreen

class GlobalSearchResultPage(
  val keyword: String,
) : RouteScreen() {
  /**
   * Every instance has the same route; the keyword lives only on the instance.
   */
  override val route: String = ROUTE

  @Composable
  override fun Content() {
    GlobalSearchResultPageContent(keyword = keyword)
  }

  companion object {
    const val ROUTE = "globalSearchResultPage"
  }
}
