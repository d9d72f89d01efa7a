/*
 * Holds the state of a claw-machine game page and runs its network calls, with the game scene
 * built lazily through Korge. Each request runs on the IO dispatcher, and its results are written
 * to Compose state on the Main dispatcher, so the UI observes a single set of fields. Creating the
 * model starts refreshCoins and refreshRewardList. The pay, draw, chestDraw and setCount methods
 * report back through caller callbacks. Any code that starts a paid round must wait until the
 * scene callbacks have set sceneState to Ready, because pay checks it first.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_model_reward_best_lucky
import and.composeapp.generated.resources.dollMachine_model_reward_text_1
import and.composeapp.generated.resources.dollMachine_model_reward_text_2
import and.composeapp.generated.resources.dollMachine_model_reward_text_normal_prize
import and.composeapp.generated.resources.dollMachine_model_reward_text_rate_prize
import and.composeapp.generated.resources.dollMachine_model_reward_text_super_rate_prize

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.game.dollMachine.model.bean.DollMachineDetail
import business.game.dollMachine.model.bean.DollMachineDrawResult
import business.game.dollMachine.model.bean.DollMachinePayResult
import business.game.dollMachine.model.bean.DollMachineRewardsData
import business.model.api.BaseAPI

import java.util.concurrent.CancellationException

import korlibs.korge.Korge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject

import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result

import org.jetbrains.compose.resources.getString

import platform.util.log
import platform.util.toast

class DollMachinePageModel : ViewModel() {
    companion object
    {
        const val STICK_MAX_DEGREE=30f
    }

    /**
     * This is assigned only inside the korge builder, so it stays null until korge is first read.
     */
    var playScene: PlayScene? = null
        private set

    /**
     * The scene is built on the first access and then reused. Its ready and failed callbacks post
     * to Main, so sceneState changes only on the UI thread.
     */
    val korge: Korge by lazy {
        dollMachine {
            playScene = this

            onSceneReady = {
                viewModelScope.launch(Dispatchers.Main) {
                    sceneState = DollMachineSceneState.Ready
                }
            }
            onSceneLoadFailed = {
                viewModelScope.launch(Dispatchers.Main) {
                    sceneState = DollMachineSceneState.Failed
                }
            }
        }
    }

    /**
     * This starts as Loading and changes only through the scene callbacks above. pay refuses to
     * proceed in any state other than Ready.
     */
    var sceneState by mutableStateOf(DollMachineSceneState.Loading)
        internal set

    var rotation by mutableStateOf(0f)
    var catching by mutableStateOf(false)

    /**
     * With neverEqualPolicy, every assignment notifies observers, even when the new detail equals
     * the old one.
     */
    var detail by mutableStateOf(DollMachineDetail(), neverEqualPolicy())
        internal set

    /**
     * These three lists are cleared and refilled together by refreshCoins. They mirror the draw
     * section of the latest detail.
     */
    val singleDraws = mutableStateListOf<DollMachineDetail.Draw.DrawItem>()
    val accumulateDraws = mutableStateListOf<DollMachineDetail.Draw.AccumulateDraw>()
    val chestDraws = mutableStateListOf<DollMachineDetail.Draw.DrawItem>()

    /**
     * The values set to -1 keep that value until the first successful refreshCoins replaces them.
     */
    var coins by mutableStateOf(-1)
        internal set
    /** 剩余抓取次数 */
    var remainCount by mutableStateOf(-1)
        internal set

    var monthCount by mutableStateOf(-1)
        internal set
    var isVip by mutableStateOf<Boolean?>(null)
        internal set
    /** 是否使用了优惠卡 */
    var isDiscount by mutableStateOf<Boolean?>(null)
        internal set
    var cardAmount by mutableIntStateOf(0)
        internal set

    var rewardText by mutableStateOf(buildAnnotatedString { })

    /**
     * Both requests start in parallel on creation. Their completion order is not fixed.
     */
    init {
        refreshCoins()
        refreshRewardList()
    }

    /**
     * A failed request is logged and toasted, then treated as an empty list. In that case
     * rewardText is replaced with empty text, not kept from before.
     */
    fun refreshRewardList()
    {
        viewModelScope.launch(Dispatchers.IO) {
            val r = try {
                HttpManager.parseObjectResult<DollMachineRewardsData>(BaseAPI.path("v1/play/doll/list_draw_dot").requestAsString(false), false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            val list = r?.data?.transform() ?: emptyList()
            // Each winner becomes one run of text: an optional best-lucky prefix, the name in
            // orange, a prize phrase chosen by level, and the product name in orange brackets.
            val text = buildAnnotatedString {
                for (it in list)
                {
                    // Only level 3 gets the best-lucky wording. Every other level passes an empty
                    // string into the first template.
                    append("${getString(Res.string.dollMachine_model_reward_text_1,if (it.level == 3) getString(Res.string.dollMachine_model_reward_best_lucky) else "")}")
                    withStyle(SpanStyle(color = Color(0xFFFFA62F))) {
                        append(it.account?.showName ?: "")
                    }
                    append(getString(Res.string.dollMachine_model_reward_text_2))
                    // For example, level 2 gives the rate-prize phrase and level 3 the super-rate
                    // phrase. Any other level, including 1 or 0, falls to the normal-prize phrase.
                    append("${when(it.level){
                        2->{
                            getString(Res.string.dollMachine_model_reward_text_rate_prize)
                        }
                        3->{
                            getString(Res.string.dollMachine_model_reward_text_super_rate_prize)
                        }
                        else->{
                            getString(Res.string.dollMachine_model_reward_text_normal_prize)
                        }
                    }}")
                    withStyle(SpanStyle(color = Color(0xFFFFA62F))) {
                        append("【")
                        append(it.product?.name ?: "")
                        append("】")
                    }
                    // The full-width spaces keep consecutive entries apart when they are shown in
                    // one line.
                    append("　　　　　　　　")
                }
            }
            // The text is built on IO because getString suspends. Only the finished value is
            // assigned on Main.
            withContext(Dispatchers.Main) {
                rewardText=text
            }

        }

    }

    /**
     * A failure or a missing data field returns early, so all state fields keep their earlier
     * values.
     */
    fun refreshCoins()
    {
        viewModelScope.launch(Dispatchers.IO) {
            val r = try {
                HttpManager.parseObjectResult<DollMachineDetail>(BaseAPI.path("v1/play/doll/detail").requestAsString(false), false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            val model = r?.data ?: return@launch
            // transform is called on the IO thread before the model is published, so observers
            // never see it untransformed.
            model.transform()

            withContext(Dispatchers.Main) {
                detail = model

                // The shown coin count is the sum of both coin kinds, for example 50 charged plus
                // 20 free gives 70.
                coins = detail.coin.chargeCoin + detail.coin.freeCoin
                remainCount = detail.remainCount

                // A negative count from the server is shown as 0, for example -3 becomes 0.
                monthCount = detail.monthCount.coerceAtLeast(0)
                isVip = detail.isVip
                isDiscount = detail.isDiscount
                cardAmount = detail.dollCardAmount
                singleDraws.clear()
                singleDraws.addAll(detail.draw.singleDraws)
                accumulateDraws.clear()
                accumulateDraws.addAll(detail.draw.accumulateDraws)
                chestDraws.clear()
                chestDraws.addAll(detail.draw.chestDraws)

            }
        }
    }

    /**
     * @param onFailure 支付失败或场景没有加载好
     * @param onRecharge 币数量不足
     */
    fun pay(
        onSuccess: (data: DollMachinePayResult) -> Unit,
        onFailure: () -> Unit,
        onRecharge: (goldCount: Int) -> Unit
    ) {
        // The pay request is sent only after the scene has loaded. Otherwise onFailure runs at
        // once and nothing is sent.
        if (sceneState == DollMachineSceneState.Ready) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val r = HttpManager.parseObjectResult<DollMachinePayResult>(BaseAPI.path("v1/play/doll/pay").addBody(
                            "pay_type", 1,
                        ).requestAsString(false), false)
                    // A response without data throws here. The catch below then sends it to
                    // handlePayFailure.
                    val data = r.data!!
                    withContext(Dispatchers.Main) {
                        onSuccess(data)
                        // The extra-tries toast appears after onSuccess has run, and only when the
                        // count is above zero.
                        if(data.addCountLeft>0)
                        {
                            "已获赠${data.addCountLeft}次抓取机会".toast()
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // Too few coins (30001) goes to recharge; any other failure is told and ends in onFailure.
                        handlePayFailure(e, onRecharge, onFailure)
                    }
                }
            }
        } else {
            onFailure()
        }
    }

    /**
     * payDotId must parse as a Long. A non-numeric id throws inside the try, so the error is
     * logged and toasted and the callback never runs.
     */
    fun draw(payDotId:String,callback:(result:DollMachineDrawResult)->Unit)
    {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val r = HttpManager.parseObjectResult<DollMachineDrawResult>(BaseAPI.path("v1/play/doll/draws").addBody("pay_dot_id", payDotId.toLong())
                        .requestAsString(false), false)
                // This starts a separate coroutine on Main instead of switching context, so the IO
                // coroutine does not wait for the callback.
                viewModelScope.launch(Dispatchers.Main) {
                    (r.data)?.let {
                        if(it.product.id.isEmpty()) {
                            "很遗憾什么都没有抓到".toast()
                        }
                    }
                    // After a successful request the callback always gets a result. If data is
                    // null it gets a placeholder with no product, but the empty-catch toast above
                    // shows only when data is present.
                    callback(r.data?:DollMachineDrawResult())
                }
            } catch (e: Exception) {
                log(e)
                e.toast()

            }
        }
    }

    /**
     * When the request fails or returns no data, the callback is not called and only the error
     * toast (if any) is shown.
     */
    fun chestDraw(callback:(result:DollMachineDrawResult)->Unit)
    {
        viewModelScope.launch(Dispatchers.IO) {
            val r = try {
                HttpManager.parseObjectResult<DollMachineDrawResult>(BaseAPI.path("v1/play/doll/chests_draws")
                        .requestAsString(false), false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            val data = r?.data ?: return@launch
            withContext(Dispatchers.Main) {

                // An empty product id means the grab won nothing. The toast shows before the
                // result is applied.
                if(data.product.id.isEmpty()) {
                    "很遗憾什么都没有抓到".toast()
                }
                applyChestDrawResult(data, callback)
            }
        }
    }


    /**
     * The response body is parsed only to detect errors. Its data is discarded.
     */
    fun setCount(count:Int,callback:()->Unit)
    {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                HttpManager.parseObjectResult<DollMachineDrawResult>(BaseAPI.path("v1/play/doll/accumulate").addBody("num", count.toLong())
                        .requestAsString(false), false)
                // The callback runs on the IO dispatcher, not on Main. It is skipped when the
                // request throws.
                callback()

            } catch (e: Exception) {
                log(e)
                e.toast()

            }
        }
    }

}
