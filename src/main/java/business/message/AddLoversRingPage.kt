package business.message

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.message.model.bean.CPRelationDetail

import library.extension.getJsonUtil

import platform.RouteScreen

class AddLoversRingPage(val relationJson: String) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "addLoversRingPage"
    }

    @Composable
    override fun Content() {
        val sharedViewModel = viewModel { AddLoversRingViewModel() }

        // An empty or unparseable relationJson leaves cpRelationDetail null, so bindId below
        // becomes an empty string.
        val cpRelationDetail = if (relationJson.isNotEmpty()) {
            try {
                getJsonUtil().decodeFromString<CPRelationDetail?>(relationJson)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // This reruns on every recomposition and overwrites these fields, while the viewModel
        // instance itself is kept.
        sharedViewModel.cpRelationDetail = cpRelationDetail
        sharedViewModel.bindId = sharedViewModel.cpRelationDetail?.relationBind?.id ?: ""

        AddLoversRingPageContent(
            viewModel = sharedViewModel
        )
    }
}
