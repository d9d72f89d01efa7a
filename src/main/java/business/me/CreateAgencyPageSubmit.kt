/*
 * Collects the local file paths of the picked photos and starts the agency upload-and-create work
 * on a background coroutine, passing the form's state holders and the completion callback through
 * unchanged.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Photo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun createAgencyPageSubmit(
    scope: CoroutineScope,
    pictures: SnapshotStateList<Photo>,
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
    onDone: () -> Unit
) {

    // A photo with a null localPath adds an empty string rather than being skipped, so the path
    // list keeps the same count and order as pictures.
    val selectImagePicturePaths: MutableList<String> = mutableListOf()
    pictures.forEach { photo -> selectImagePicturePaths.add(photo.localPath ?: "") }

    // The function returns as soon as the coroutine is launched, and uploadAndCreateAgency runs on
    // the IO dispatcher of the caller's scope, so that work ends if the scope is cancelled.
    scope.launch(Dispatchers.IO) {
        uploadAndCreateAgency(
            selectImagePicturePaths,
            checkedCategories,
            agencyName,
            typeIndex,
            phone,
            wechat,
            experience,
            joinIndex,
            recommendPerson,
            companyName,
            platform,
            income,
            streamerNumber,
            roomNumber,
            modeIndex,
            location,
            onDone
        )
    }
}
