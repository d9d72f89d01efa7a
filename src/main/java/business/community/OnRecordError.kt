/*
 * Handles a failed recording by showing the record-failure toast and clearing the recording flag.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.record_fail

import platform.util.toast

internal fun onRecordError(err: Throwable, model: PublishFeedPageModel) {
    toast(err, Res.string.record_fail)
    model.isRecording = false
}
