/*
 * Exception recording which dialog type's parameter failed to parse.
 */
package business.home

internal class DialogParseParameterException(val type: DialogType, val paramName:String) : Exception("parse parameter error : type =${type}, param  $paramName")
