package business.me

import business.account.model.singleton.AccountManager
import business.model.bean.Tag
import platform.popWithResult
import platform.setResult
import platform.util.currentTimeMillis

internal fun finishTagSave(
    onNextStep: (() -> Unit)?,
    result: List<Tag>,
) {
    // Profile tags and the update timestamp are stored before the result is handed on, so later
    // steps see the saved tags.
    AccountManager.updateProfile { tags = result }
    AccountManager.updateAccount { tagIdsUpdatedAt = currentTimeMillis() }
    // In a guided flow the result is handed on before moving to the next step; otherwise the page pops with it
    if (onNextStep != null) {
        setResult(EditTagPage.ROUTE, result)
        onNextStep()
    } else {
        popWithResult(EditTagPage.ROUTE, result)
    }
}
