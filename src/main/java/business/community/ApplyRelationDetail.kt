/*
 * Assigns a non-null detail to relationDetail; a null detail keeps the existing value.
 */
package business.community

import business.message.model.bean.CPRelationDetail

internal fun PersonMainPage.Model.applyRelationDetail(detail: CPRelationDetail?) {
    if (detail != null) {
        relationDetail = detail
    }
}
