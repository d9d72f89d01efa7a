package business.friendship

import business.message.model.bean.ApplyRelationDetail

import kotlinx.serialization.builtins.nullable

import library.extension.jsonUtil

val ApplyRelationDetailRestorer:((Any)->ApplyRelationDetail?)={ value->
    if(value !is String || value.isEmpty()){
      null
    }else {
      try {
          jsonUtil.decodeFromString(ApplyRelationDetail.serializer().nullable, value)
      }catch (e:Exception){
          e.printStackTrace()
          null
      }
    }
}
