package com.bytedance.ugame.framework.module.util

// "tob" is the flavor name compiled into this build
fun isCnFlavor(): Boolean {
    // With the flavor fixed to "tob", only isTobFlavor returns true; the other two always return
    // false.
    return "tob".startsWith("cn")
}

fun isTobFlavor(): Boolean {
    return "tob".startsWith("tob")
}

fun isI18nFlavor(): Boolean {
    return "tob".startsWith("i18n")
}
