package com.gardenor.food.util

/**
 * A work or flow ended in a state that the caller does not handle.
 */
class UnknownStateException : IllegalStateException()
