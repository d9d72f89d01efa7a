/*
 * Uploads the chosen image paths, turns the upload results into Photo objects, and sends them with
 * the form's field values to createAgency. The suspend function must be called from a coroutine,
 * and the outcome is reported by toast on the main dispatcher.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.createAgency
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.thirdparty.uploader.WelbelioUploader
import platform.pop
import platform.util.log
import platform.util.toast

suspend fun uploadAndCreateAgency(
    pics: List<String>,
    checkedCategories: SnapshotStateList<Int>,
    agencyName: MutableState<String?>,
    typeIndex: MutableState<Int>,
    phone: MutableState<String?>,
    wechat: MutableState<String?>,
    experience: MutableState<String?>,
    joinIndex: MutableState<Int>,
    recommendPerson: MutableState<String?>,
    companyName: MutableState<String?>,
    platform: MutableState<String?>,
    income: MutableState<Long>,
    streamerNumber: MutableState<Int>,
    roomNumber: MutableState<Int>,
    modeIndex: MutableState<Int>,
    location: MutableState<String?>,
    onDone: () -> Unit,
) {
    // The trailing lambda only logs; the upload result, which may be null, flows into let as
    // optional.
    WelbelioUploader.uploadImageSync("dmpub", pics, null, "feed/img", true) {
        log("CreatePlanetQuestionPage: cancel upload pics")
    }.let { optional ->
        val agencyNameStr = agencyName.value!!
        // Indices are zero-based, so typeIndex 0 sends type 1; joinWay and settlementMode are
        // shifted the same way.
        val typeNumber = typeIndex.value + 1
        val phoneStr = phone.value!!
        val wechatStr = wechat.value!!
        // Category indices go as they are: createAgency shifts them, so checked [0, 2] sends [1, 3].
        val languagePrefs: List<Int> = checkedCategories.toList()
        val experienceStr = experience.value!!
        // If the upload result or its data is null, photos is null and createAgency still runs.
        val photos = optional?.data?.map {
            Photo().apply {
                url = it.url
                width = it.width
                height = it.height
                type = it.type
            }
        }
        val joinWay = joinIndex.value + 1
        val recommendPersonStr = recommendPerson.value ?: ""
        val companyNameStr = companyName.value!!
        val platformStr = platform.value!!
        val incomeLong = income.value
        val streamerNumberInt = streamerNumber.value
        val roomNumberInt = roomNumber.value
        val settlementMode = modeIndex.value + 1
        val locationStr = location.value!!

        val success = createAgency(agencyNameStr, typeNumber, phoneStr, wechatStr, languagePrefs, experienceStr, photos, joinWay, recommendPersonStr, companyNameStr, platformStr, incomeLong, streamerNumberInt, roomNumberInt, settlementMode, locationStr)

        // onDone runs in both branches, while pop runs only after a successful create.
        withContext(Dispatchers.Main) {
            if (success) {
                toast("发布成功")
                onDone()
                pop()
            } else {
                toast("发布失败")
                onDone()
            }
        }
    }
}
