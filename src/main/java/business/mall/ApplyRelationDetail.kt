/*
 * Stores a relation detail on the mall model, leaving the model unchanged for null input.
 */
package business.mall

import business.message.model.bean.CPRelationDetail

internal fun applyRelationDetail(model: MallPage.Model, detail: CPRelationDetail?) {
    detail?.let {
        model.relationDetail = it
    }
}
