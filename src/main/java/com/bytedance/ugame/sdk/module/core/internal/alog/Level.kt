package com.bytedance.ugame.sdk.module.core.internal.alog

/** The levels LogManager.log writes at. */
enum class Level {
    DEBUG, INFO, WARN, ERROR
}
