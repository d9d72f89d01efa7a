/*
 * Holds Compose state for a bottom area shared by the soft keyboard and named panels, and animates
 * panelOffset between them. showPanel, hidePanel and togglePanel launch coroutines on the scope
 * set from outside: they hide the keyboard through imeController and drive panelOffset, and
 * panelRealHeight reports the larger of that offset and imeHeight. While scope or imeController is
 * null, launches and keyboard calls are skipped, though showPanel still changes currentPanelName.
 * stableImeHeight sits in the companion object, so every instance shares it. Saver keeps only
 * contentBehavior and currentPanelName.
 */
package business.common.widget

import androidx.compose.animation.core.animate
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 底部内容区域状态管理器
 *
 * 管理软键盘和底部面板的状态。
 *
 */
@Stable
class BottomPanelLayoutState {

    /** 面板刷新版本号 */
    var panelRefreshVersion by mutableStateOf(0)

    /** 内容区域行为，取值为 CONTENT_BEHAVIOR_* 常量 */
    var contentBehavior by mutableStateOf(CONTENT_BEHAVIOR_RESIZE)

    // ==================== 面板状态 ====================

    /** 当前显示的面板名称（空字符串表示无面板） */
    var currentPanelName by mutableStateOf("")
        internal set

    /** 面板高度 */
    internal var panelHeight = 0.dp

    // ==================== 键盘状态 ====================

    /** 键盘控制器 */
    internal var imeController: SoftwareKeyboardController? = null

    /** 协程作用域 */
    internal var scope: CoroutineScope? = null

    /** 正在执行的隐藏面板任务 */
    private var hideJob: Job? = null

    /** 键盘收起时的底部高度 */
    var imeHeightIdle = 0.dp
        internal set

    /** 当前键盘高度 */
    var imeHeight by mutableStateOf(0.dp)
        internal set

    // ==================== 布局计算状态 ====================

    /** 面板偏移量 */
    internal var panelOffset by mutableStateOf(0.dp)

    /** 面板实际显示高度 */
    internal val panelRealHeight by derivedStateOf {
        // The maximum keeps the height from dropping while panel and keyboard hand over: an offset
        // of 0dp with a 300dp keyboard gives 300dp.
        maxOf(panelOffset, imeHeight)
    }

    // ==================== 计算属性 ====================

    /** 面板是否正在显示 */
    val isPanelShowing: Boolean
        get() = currentPanelName.isNotEmpty()

    /** 键盘是否正在显示 */
    val isImeShowing: Boolean
        get() = imeHeight > imeHeightIdle

    /** 键盘是否可见 */
    val isKeyboardVisible: Boolean
        get() = imeHeight > 0.dp

    /** 是否等待弹出键盘（内部使用） */
    internal var imePendingShow by mutableStateOf(false)

    // ==================== 方法 ====================

    /**
     * 显示指定面板
     */
    fun showPanel(panelName: String) {
        // Asking again for the panel already shown does nothing, so the animation is not
        // restarted.
        if (currentPanelName != panelName) {
            // Cancels a pending hide so its final clearing of currentPanelName cannot undo the
            // panel chosen here.
            hideJob?.cancel()
            currentPanelName = panelName

            // With the keyboard up, the animation starts from the cached stableImeHeight rather
            // than the live imeHeight; otherwise it starts from the current offset, so switching
            // panels continues from where the last one stood.
            val currentHeight = if (isImeShowing) {
                // 键盘弹出时：延迟后收起键盘，面板从稳定键盘高度开始动画
                scope?.launch {
                    // The keyboard is hidden 100 ms after the panel name has already changed.
                    delay(100)
                    imeController?.hide()
                }
                stableImeHeight
            } else {
                panelOffset
            }
            scope?.launch {
                delay(100)
                // Runs after the same 100 ms delay, moving the offset from, for example, 280dp to
                // panelHeight frame by frame.
                animate(currentHeight.value, panelHeight.value) { value,_->
                    panelOffset = value.dp
                }
            }
        }
    }

    /**
     * 隐藏面板
     */
    fun hidePanel() {
        if (currentPanelName.isEmpty()) return

        // Kept in hideJob so that a later showPanel can cancel it.
        hideJob = scope?.launch {
            if (!imePendingShow) {
                if (isImeShowing) {
                    // While the keyboard still covers the area, the offset drops to 0 after 200 ms
                    // without animating, because panelRealHeight takes imeHeight whenever it is
                    // larger.
                    delay(200)
                    panelOffset = 0.dp
                }else{
                    animate(panelOffset.value,0f) { value, _ ->
                        panelOffset = value.dp
                    }
                }
            } else {
                // 等待弹出键盘时：先动画过渡到键盘高度，再重置偏移
                animate(panelOffset.value,stableImeHeight.value) { value, _ ->
                    panelOffset = value.dp
                }
                // After the offset reaches the keyboard height, it is reset 200 ms later so the
                // height follows the keyboard alone.
                delay(200)
                panelOffset = 0.dp
            }
            // The name is cleared only at the end, so isPanelShowing stays true during the
            // animation.
            currentPanelName = ""
        }
    }

    /**
     * 切换面板显示状态
     */
    fun togglePanel(panelName: String) {
        if (currentPanelName == panelName) {
            hidePanel()
        } else {
            showPanel(panelName)
        }
    }

    /**
     * 显示键盘
     */
    fun showIme() {
        imeController?.show()
    }

    /**
     * 隐藏键盘
     */
    fun hideIme() {
        imeController?.hide()
    }

    /**
     * 重置状态
     */
    fun reset() {
        if (isPanelShowing) hidePanel()
        if (isImeShowing) hideIme()
    }


    /**
     * stableImeHeight starts at 280dp and is shared by every instance.
     */
    companion object {
        /** 内容区域行为：停留在原地 */
        const val CONTENT_BEHAVIOR_STAY = 0

        /** 内容区域行为：调整大小 */
        const val CONTENT_BEHAVIOR_RESIZE = 1

        /** 内容区域行为：平移 */
        const val CONTENT_BEHAVIOR_TRANSLATE = 2

        /** 默认键盘高度 */
        private val DefaultImeHeight = 280.dp

        /** 缓存的稳定键盘高度 */
        internal var stableImeHeight by mutableStateOf(DefaultImeHeight)

        /**
         * 创建 Saver 用于状态保存
         */
        val Saver: Saver<BottomPanelLayoutState, Any> = listSaver(
            save = { state ->
                listOf(
                    state.contentBehavior,
                    state.currentPanelName
                )
            },
            restore = { list ->
                BottomPanelLayoutState().apply {
                    // The indices follow the save order: 0 is contentBehavior and 1 is
                    // currentPanelName.
                    contentBehavior = list[0] as Int
                    currentPanelName = list[1] as String
                }
            }
        )
    }
}
