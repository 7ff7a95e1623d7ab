/*
 * Pairs a load failure with the target that can refresh the list.
 */
package com.gardenor.core.list.common

class ErrorItem(val exception: Throwable, val actionListener: Refreshable)
