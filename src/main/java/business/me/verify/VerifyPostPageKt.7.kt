package business.me.verify

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import business.me.model.StoryTag
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

private fun commit(model: VerifyPostPage.Model, status: Int, type: Int, addTags: List<StoryTag>, refusedTag: StringResource?, callback: () -> Unit) {
    model.viewModelScope.launch(Dispatchers.IO) {
        val re = when (type) {
            1 -> {
                UserApi.verifyStory(model.verifyStoryBean?.items?.getOrNull(0)?.id ?: "", status)
            }
            2 -> {
                UserApi.verifyVideoFeed(model.verifyPostBean?.items?.getOrNull(0)?.id ?:"", status, refusedTag?.run { getString(this) })
            }
            else -> {
                UserApi.verifyPost(model.verifyPostBean?.items?.getOrNull(0)?.id ?:"", status)
            }
        }
        // When the verify call returns false, the function stops here: no tags are added, no
        // navigation happens and callback is never invoked.
        if (!re) return@launch

        // Tags are attached only for type 1 with status 2 and a non-empty addTags list.
        if (type == 1 && addTags.isNotEmpty() && status == 2) {
            UserApi.addStoryTags(model.verifyStoryBean?.story?.id ?: "", addTags.map { it.name })
            // tags is updated on the main dispatcher, not on the IO worker.
            withContext(Dispatchers.Main) {
                tags = tags.plus(addTags.map { SimpleTag(tag = it) })
            }
        }
        withContext(Dispatchers.Main) {
            // Navigation depends on permission, checked with ADMIN first. Every branch invokes
            // callback only after navigating.
            if(context.hasPermission(ADMIN)){
                model.backTo(AppPages.Menus)
                callback()

            }else if(context.hasPermission(CHANNEL_VERIFY)){
                SheetStore.closeSheet()
                callback()
            }else{
                model.back()
                callback()
            }


        }
    }
}

private fun MutableState<Pair<Int, Int>>.setImageSize(imageSize: Pair<Int, Int>) {
    this.value = imageSize
}

private fun MutableState<Pair<Int, Int>>.setVideoSize(imageSize: Pair<Int, Int>) {
    this.value = imageSize
}
