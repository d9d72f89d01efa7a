/*
 * Sets up the feedback SDK and then opens its feedback screen. The userInfo string is parsed as
 * JSON and attached as extra app info. The camera, album and audio_record permission requests are
 * each intercepted with a confirmation dialog. Confirming lets the request go on, and cancelling
 * stops it.
 */
package library.thirdparty.feedback

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.welbelio.and.R
import library.widget.dialog.showAlertDialog
import org.json.JSONObject
import platform.util.log

fun openFeedBackPage(userInfo: String) {
    // JSONObject throws a JSONException when userInfo is not valid JSON, so the feedback page is
    // never opened.
    FeedbackAPI.setAppExtInfo(JSONObject(userInfo))
    FeedbackAPI.setBackIcon(R.drawable.navi_back)
    FeedbackAPI.setTranslucent(true)
    FeedbackAPI.setPermissionInterrupt(
        "camera"
    ) { context, permissionInfo, flags, callback ->
        showAlertDialog("即将进行敏感权限授权",
            "为了获取问题照片进行反馈，需要开启相机权限",
            "确定", {
                callback.goOnRequest();
            }, "取消") {
            callback.stopRequest();
        }
    }

    FeedbackAPI.setPermissionInterrupt(
        "album"
    ) { context, permissionInfo, flags, callback ->
        showAlertDialog("即将进行敏感权限授权",
            "为了选择问题照片进行反馈，需要开启相册权限",
            "确定", {
                callback.goOnRequest();
            }, "取消") {
            callback.stopRequest();
        }
    }

    FeedbackAPI.setPermissionInterrupt("audio_record") { context, groupName, msg, callback ->
        showAlertDialog("即将进行敏感权限授权",
            "为了录制语音描述进行反馈，需要开启录音权限",
            "确定", {
                callback.goOnRequest();
            }, "取消") {
            callback.stopRequest();
        }
    }
    // This comes after all three interceptors are registered, so their dialogs are in place once
    // the page is open.
    FeedbackAPI.openFeedbackActivity({
        log("openFeedbackPage", "success")
    }) {
        log("openFeedbackPage", "success")
    }
}
