/*
 * Sends the fun-chat invite to targetId and reports the outcome to the model. On success it calls
 * handleSendDiceGame as a self-sent item. Error 26001 is handed to startQAGameResult1 on the main
 * dispatcher with no toast, while other ResultException errors are toasted. requesting is cleared
 * afterwards for every caught outcome.
 */
package business.message.conversation.member

import androidx.lifecycle.viewModelScope
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResult
import library.request.ResultException
import platform.util.syncCurrentTime
import platform.util.toast

/**
 * [MemberIMPageModel.startQAGame]的moudle层
 * 这是其中的固定步骤
 */
internal class MemberIMPageModelStartQAGame2(
    private val targetId: String,
    private val model: MemberIMPageModel,
) {
    suspend fun execute() {
        var success = false
        try {
            //发送"邀请"
            BaseAPI.path("v1/relation/fun_chat/invite").addBody(
                "account_id", targetId
            ).requestAsSuccessResult()

            //标记"成功"
            success = true
        } catch (e: Exception) {
            // The safe cast gives null for errors that are not ResultException, so they go to the
            // else branch, where they are dropped without a toast.
            if ((e as? ResultException)?.errorCode == 26001) {
                //错误码26001: 在主线程另行处理, 当前函数"不Toast提示错误"
                model.viewModelScope.launch(Dispatchers.Main) {
                    startQAGameResult1(model = model, targetId = targetId)
                }
            } else {
                //常规错误提示
                if (e is ResultException) {
                    toast(e)
                }
            }
        }
        if (success) {
            model.handleSendDiceGame(content = syncCurrentTime(), isSelf = true)
        }
        model.requesting = false
    }
}
