/*
 * Maps underscore-style locale codes to hyphenated tags, giving bare language codes a fixed
 * region, e.g. "en" becomes "en-US". Region-qualified keys such as "pt_BR" only swap the
 * separator. Unlisted codes look up as null.
 */
package com.misalia;

import java.util.HashMap;

public final class LocaleTagMap extends HashMap {
    public LocaleTagMap() {
        put("zh_CN", "zh-CN");
        put("zh_HK", "zh-HK");
        put("en", "en-US");
        put("vi", "vi-VN");
        put("tr", "tr-TR");
        put("ar", "ar-SA");
        put("es", "es-ES");
        put("th", "th-TH");
        put("pt_BR", "pt-BR");
        put("ms", "ms-MY");
        put("hi", "hi-IN");
        put("ur", "ur-IN");
        put("ru", "ru-RU");
        put("ko_KR", "ko-KR");
        put("fa", "fa-IR");
        put("az", "az-AZ");
    }
}
