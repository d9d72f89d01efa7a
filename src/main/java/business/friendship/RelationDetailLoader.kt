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
