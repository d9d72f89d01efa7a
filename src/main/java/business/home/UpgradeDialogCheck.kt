/*
 * Checks for an app upgrade, shows its dialog if this launch allows it, then updates the upgrade
 * red dot on the main thread.
 */
package business.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.log

class UpgradeDialogCheck {

    suspend fun execute() {
        val (showDialog, upgradeInfo) = validShowUpgradeAppDialog()
        if (showDialog && upgradeInfo != null) {
            if (OpenScreenDialogFrequency.isAllowedThisLaunch()) {
                withContext(Dispatchers.Main) {
                    DialogsManager.showDialog(DialogType.UpgradeAppDialog, upgradeInfo)
                }
            }
        }
        // Runs whether or not the dialog was shown; a null upgrade info is passed on as is.
        withContext(Dispatchers.Main) {
            setUpgradeRedDot(upgradeInfo)
            log("HomePageModel", "showUpgradeRedDot exit = ${HomePageModel.showUpgradeRedDot}")
        }
    }
}
