package com.gardenor.core.list.common

/**
 * A failure that a list's load hands on instead of showing it as the list's error.
 */
class UnhandledLoadException(cause: Throwable) : RuntimeException(cause)
