package com.ralrino

/**
 * matcherValue may be null; each implementation decides what null matches.
 */
interface ValueMatcher<T> {
    /**
     * 是否匹配当前JS的请求参数
     *
     * @param matcherValue 设置的匹配值
     * @param context 当前JS的请求出入参
     */
    fun matches(matcherValue: T?, context: BridgeContext): Boolean
}
