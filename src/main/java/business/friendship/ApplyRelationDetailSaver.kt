package business.friendship

import androidx.compose.runtime.saveable.SaverScope

import business.message.model.bean.ApplyRelationDetail

import kotlinx.serialization.builtins.nullable

import library.extension.jsonUtil

val ApplyRelationDetailSaver:(SaverScope.(ApplyRelationDetail?)->Any?)={ value->
    if(value == null){
        null
    }else {
        try {
            jsonUtil.encodeToString(ApplyRelationDetail.serializer().nullable, value)
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }
}
