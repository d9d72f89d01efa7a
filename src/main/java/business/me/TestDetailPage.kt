package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class TestDetailPage(
    private val testId: String,
    private var outAnswer: String? = null,
    private var isMySelf: Boolean = false,
) : RouteScreen() {
    companion object {
        const val ROUTE = "testDetailPage"
    }

    /**
     * Every instance reports the same route. testId and the answer flags travel through the
     * constructor.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        TestDetailPageContent(testId = testId, outAnswer = outAnswer, isMySelf = isMySelf)
    }
}
