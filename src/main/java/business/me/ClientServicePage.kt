package business.me

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel

import business.me.model.TagTab

import library.polymer.PolymerModel

import platform.RouteScreen

class ClientServicePage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when no Model is stored yet, so tabs and init survive
        // recomposition.
        val model = viewModel(modelClass = Model::class) { Model() }
        ClientServicePageContent(model)
    }


    companion object {
        const val ROUTE = "clientServicePage"
    }

    class Model : PolymerModel() {
        val tabs = mutableStateListOf<TagTab>()
        var init by mutableStateOf(false)
    }
}
