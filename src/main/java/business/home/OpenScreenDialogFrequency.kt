/*
 * Keeps a per-process decision, read once, on whether this launch may show the open-screen dialog,
 * backed by a stored timestamp. isAllowedThisLaunch reports false until evaluateForLaunch has run.
 * If skipForPropertyBag is called first, evaluateForLaunch returns early and neither reads nor
 * writes storage.
 */
package business.home

import platform.util.currentTimeMillis
import platform.util.readLong
import platform.util.writeLong

/**
 * 首页开屏弹窗的启动频控：距上次允许弹窗不足 1 小时的冷启动不弹。
 * 每个进程只判定一次，防止 Activity 重建重复触发。
 */
object OpenScreenDialogFrequency {

    private const val ONE_HOUR_MS = 60 * 60 * 1000L

    /** 从磁盘读到的本次启动结果；未读前为 null */
    private var launchSlotAllowed: Boolean? = null

    /**
     * - **距上次记录 < 1 小时**：本次不弹开屏弹窗（[launchSlotAllowed]=false）。
     * - **≥ 1 小时或无记录**：本次允许一次弹窗，并写入当前时间为下一次比较基准。
     */
    fun evaluateForLaunch() {
        if (launchSlotAllowed != null) return
        val last = readLong("KV_OPEN_SCREEN_DIALOG_LAUNCH_SLOT")
        val now = currentTimeMillis()
        // Example: a last slot 30 minutes ago gives 1,800,000 ms, under ONE_HOUR_MS, so the launch
        // is denied. No new time is written, so the hour keeps counting from the last allowed
        // launch.
        val allowed = if (last <= 0L) {
            true
        } else {
            (now - last) >= ONE_HOUR_MS
        }
        launchSlotAllowed = allowed
        if (allowed) {
            writeLong("KV_OPEN_SCREEN_DIALOG_LAUNCH_SLOT", now)
        }
    }

    /** 本次启动不允许开屏弹窗 */
    fun skipForPropertyBag() {
        launchSlotAllowed = false
    }

    fun isAllowedThisLaunch(): Boolean = launchSlotAllowed == true
}
