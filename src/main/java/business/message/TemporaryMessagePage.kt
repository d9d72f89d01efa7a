package business.message

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import androidx.compose.ui.tooling.preview.Preview
import platform.util.log

class TemporaryMessagePage : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when no model exists yet for this owner.
        val model: TemporaryMessagePageModel = viewModel { TemporaryMessagePageModel() }
        TemporaryMessagePageContent(model)
    }


    companion object {
        const val ROUTE = "temporaryMessagePage"
    }
}

@Composable
fun TemporaryMessagePageContent(model: TemporaryMessagePageModel) {
    log("compose business.message.TemporaryMessagePageContent")

}

@Preview
@Composable
private fun Preview() {
    // The preview builds the model directly, outside any ViewModel store.
    TemporaryMessagePageContent(TemporaryMessagePageModel())
}
