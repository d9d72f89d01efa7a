/*
 * Stores the recorded file path, then resets the model when recordTime is under 1000.
 */
package business.community

import platform.util.toast

internal fun onRecordSuccess(model: PublishFeedPageModel, filename: String) {
    model.recordLocalPath = filename
    if (model.recordTime < 1000) {
        toast("时间太短啦")
        model.reset()
    }
}
