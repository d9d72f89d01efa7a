package business.redpack

import androidx.compose.runtime.Composable
import business.model.bean.Member
import platform.RouteScreen

class RedPackDetailPage(
  val messageId: ULong,
  val redPackId: String,
  val redPackContent: String,
  val sender: Member
) : RouteScreen() {
  @Composable
  override fun Content() {
    RedPackDetailPageContent(messageId, redPackId, redPackContent, sender)
  }

  companion object {
    const val ROUTE = "redPackDetailPage"
  }

  /**
   * The companion constant lets callers name this route without building a page instance.
   */
  override val route: String = ROUTE
}
