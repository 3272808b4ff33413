/*
 * Declares TitleHandlerImpl, a concrete subclass of TitleBridge with no members.
 */
package com.ralrino

class TitleHandlerImpl : TitleBridge()
