package business.friendship

import androidx.compose.runtime.MutableState

import business.message.model.bean.ApplyRelationDetail
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProposeDetailPageModel.loadRelationDetail(applyId:String,relationDetail: MutableState<ApplyRelationDetail?>){
    val rst = UserApi.getRelationApplyDetail(applyId)
    withContext(Dispatchers.Main){
        rst?.let {
             relationDetail.value = rst.data
        }
    }
}

/**
 * Loads the relation detail of one apply and hands it to onLoaded on the main thread; a failed
 * request hands nothing on.
 */
suspend fun loadRelationDetail(id: String, onLoaded: (ApplyRelationDetail?) -> Unit) {
    val rst = UserApi.getRelationApplyDetail(id) ?: return
    withContext(Dispatchers.Main) {
        onLoaded(rst.data)
    }
}
