/*
 * Backs a single meet story page, holding its state in Compose state so the UI recomposes when
 * fields change. `init` registers a listener on the shared media player once, and `onCleared`
 * removes it and clears the `hasSet` guard. `requestData` loads the story off the main thread and
 * copies its like, comment, keyword and music fields into state on the main thread.
 * `likeOrCancelLike` is the entry point for toggling a like: it routes to `like` or `dislike`, and
 * both share the `isReqesting` flag so only one request runs at a time.
 */
package business.home.meetComment

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_like_block
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.home.DialogType
import business.home.DialogsManager
import business.me.model.MeetListItem
import business.meet.validAccountStatus
import business.meet.model.Meet
import business.model.api.RecommendApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.suspendGetKeywords
import business.report.AppealAccountPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import platform.platform
import platform.navigate
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.thinkingTrackDataParam
import platform.util.toast

class MyMeetPageViewModel : ViewModel() {
    var meetListItem: MeetListItem? by mutableStateOf<MeetListItem?>(null)
    var meet: Meet? by mutableStateOf<Meet?>(null)
    var user by mutableStateOf(AccountDetail())
    var keywordsTxt by mutableStateOf("")
    var musicUrl by mutableStateOf("")
    var doubleThumbsScale by mutableStateOf(false)
    var totalPlayStatus by mutableStateOf(true)
    var hasHorizontalDragged by mutableStateOf(false)
    var hasInitShowOut by mutableStateOf(false)
    var showMusicPanel by mutableStateOf(false)

    var lastPlayStatus by mutableStateOf(false)
    var isPlaying by mutableStateOf(false)
    var autoSliding by mutableStateOf(true)
    val showAskTaPanel by mutableStateOf(false)
    var isMusicPanelControlled by mutableStateOf(false)
    var slideShowCount by mutableStateOf(0)
    var likeStatus by mutableStateOf(0)// 1 已赞，0 未赞
    var likeCount by mutableStateOf(0)
    var page by mutableStateOf(0)
    var showMutualLikeAnim by mutableStateOf(false)
    var showLikeAnim by mutableStateOf(false)
    var horizontalDrag by mutableStateOf(false)
    var isFriend by mutableStateOf(false)
    var commentsCount by mutableStateOf(0)
    /**
     * Guard so `init` adds `mediaListener` to the player at most once per ViewModel; `onCleared`
     * resets it.
     */
    var hasSet = false
   private var likeCounter = LikeCounter()
    var meetId = ""

    /**
     * Mirrors the shared player's playing state into `isPlaying`, so the UI can follow playback
     * started or stopped elsewhere.
     */
    val mediaListener = object : MediaPlayerListener {
        override fun onReady() {
        }

        override fun onAudioCompleted() {
        }

        override fun onPlayProgress(curPos: Int, totalDuration: Int) {
            isPlaying = MediaPlayerController.instance().isPlaying()
        }

        override fun onError() {
        }

        override fun onStatus(status: Int) {
            // Only a status value of 2 is treated as playing; every other status sets `isPlaying`
            // to false.
            isPlaying = status == 2
        }
    }

    fun init(){
        if(hasSet){
            return
        }

        hasSet = true
        MediaPlayerController.instance().addListener(mediaListener)
        // Seeds `isPlaying` immediately, because the listener only updates it when the player next
        // reports a status or progress.
        isPlaying = MediaPlayerController.instance().isPlaying()
    }

    fun requestData(id:String){
        meetId = id;
         viewModelScope.launch(Dispatchers.IO){
             val response = RecommendApi.getMeet(AccountManager.accountId, id)
             // Any other payload type, or a null response, leaves every state field untouched.
             val meetListItem = response?.data as MeetListItem?
             if(meetListItem!=null) {
                 withContext(Dispatchers.Main) {
                     this@MyMeetPageViewModel.meetListItem = meetListItem
                     likeStatus = if(this@MyMeetPageViewModel.meetListItem?.is_like==true) 1 else 0
                     likeCount =  this@MyMeetPageViewModel.meetListItem?.work_story?.likeCount?:0
                     // Snapshot of the server's count at load time; `like` and `dislike` later
                     // change only `likeCount`.
                     originLikeCount = likeCount
                     // Keywords are joined with a middle dot, so ["a", "b"] becomes "a·b"; a
                     // missing account gives "".
                     keywordsTxt = this@MyMeetPageViewModel.meetListItem?.account_profile?.account?.suspendGetKeywords().orEmpty().joinToString("·")
                     commentsCount =  this@MyMeetPageViewModel.meetListItem?.work_story?.commentCount?:0
                     musicUrl =  this@MyMeetPageViewModel.meetListItem?.music?.url?:""
                 }
             }
         }
    }
    override fun onCleared() {
        super.onCleared()
        // The listener is removed here because the player is a singleton that would otherwise keep
        // calling into this ViewModel after it is cleared.
        hasSet = false
        MediaPlayerController.instance().removeListener(mediaListener)
    }

    var isReqesting = false
    fun like(){
        if(isReqesting)return
        isReqesting = true
        // When the counter refuses this meet, the flag must be released before returning, or every
        // later like or dislike would be ignored.
        if(!likeCounter.checkLikeAccount(meetId)) {
            toast(Res.string.home_meet_like_block)
            isReqesting = false
            return
        }

        if(platform.os == "Android") {
            showLikeAnim = true
        }

        viewModelScope.launch(Dispatchers.IO){
            RecommendApi.likeWorkStory(meetId)
            // The meet is recorded in the counter only after the request call returns, so the next
            // `checkLikeAccount` sees it.
            likeCounter.updateLikeAccount(meetId)
            withContext(Dispatchers.Main){
                likeStatus  = 1
               meetListItem?.is_like = true
               likeCount += 1
               // Keeps the item's own count in step with `likeCount`; a null count becomes 1,
               // while 4 becomes 5.
               meetListItem?.work_story?.likeCount = meetListItem?.work_story?.likeCount?.let{it + 1} ?: 1
            }
            withContext(Dispatchers.Main) {
                isReqesting = false
            }
        }

    }

    var originLikeCount = 0
    /**
     * Decrements mirror `like`: `likeCount` 5 becomes 4, and a null item count becomes 0. The flag
     * is released in the same main-thread block.
     */
    private fun dislike(){
        if(isReqesting)return
        isReqesting = true
        viewModelScope.launch(Dispatchers.IO){
            RecommendApi.dislikeWorkStory(meetId)
            withContext(Dispatchers.Main){
                likeStatus  = 0
                meetListItem?.is_like = false
                likeCount -= 1
                meetListItem?.work_story?.likeCount = meetListItem?.work_story?.likeCount?.let{it - 1} ?: 0
                isReqesting = false
            }
        }
    }

    fun likeOrCancelLike(){//喜欢或者取消喜欢
        // A like state of 1 means the story is already liked, so this call cancels the like
        // instead.
        if(likeStatus == 1) dislike()
        else {
            // When this check is true, the user sees the account dialog, whose action opens the
            // appeal page, and no like is sent.
            if(validAccountStatus()){
                DialogsManager.showDialog(DialogType.AccountUnnormalDialog, {navigate(AppealAccountPage())})
                return
            }
            like()

            //自定义事件
            val eventName = "like_story"
            val eventDesc = "喜欢某个故事"
            val myGender = if(AccountManager.account.gender == Account.GENDER_MALE) "男" else "女"
            val targetGender = if(meetListItem?.work_story?.gender == 1) "男" else "女"
            // A male user viewing a story whose gender is 1 gets "男_男"; any other story gender
            // value maps to "女".
            val params = baseEventParams { put("gender_target_gender", "${myGender}_${targetGender}") }


            onEvent(eventName, eventDesc, params)
            thinkingTrackDataParam(eventName, null)
        }
    }
}
