package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.RouteScreen

/**
 *
 * 数据审核页面
 *
 */
class VerifyCenterPage(
    val type: Int = 0
) : RouteScreen() {
    override fun getRoute(): String = ROUTE

    companion object {
        const val ROUTE = "verifyCenterPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when the store holds no Model yet, so type is read once and
        // recompositions reuse the loaded counts.
        val viewModel =
            viewModel(modelClass = Model::class) { Model(type) }

        VerifyCenterPageContent(
            type = type,
            viewModel = viewModel
        )
    }

    class Model(
        val type: Int,
    ) : ViewModel() {
        /**
         * Compose state, so setting a count recomposes its readers.
         */
        private val totalCountState = mutableStateOf(0)
        var totalCount: Int
            get() = totalCountState.value
            set(value) {
                totalCountState.value = value
            }

        private val correctCountState = mutableStateOf(0)
        var correctCount: Int
            get() = correctCountState.value
            set(value) {
                correctCountState.value = value
            }

        // 审核池中的任务
        private val leftCountState = mutableStateOf(0)
        var leftCount: Int
            get() = leftCountState.value
            set(value) {
                leftCountState.value = value
            }

        init {
            viewModelScope.launch(Dispatchers.IO) {
                delay(300L)
                // A null response leaves the counts at 0; null data sets each to 0. Fetched once
                // per Model.
                UserApi.getVerifyCount(type)?.run {
                    // State is written on Main rather than on the request's IO thread.
                    withContext(Dispatchers.Main) {
                        totalCount = this@run.data?.audit_count ?: 0
                        correctCount = this@run.data?.audit_correct_count ?: 0
                        leftCount = this@run.data?.audit_pool_count ?: 0
                    }
                }
            }
        }
    }
}
