/*
 * Gives an item a stable id, which list diffing uses to match rows.
 */
package com.gardenor.core.list.base

interface Indexed<I> {
    val id: I
}
