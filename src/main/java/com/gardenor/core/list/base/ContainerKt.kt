/*
 * Builds a row with null content, marked only by its view type.
 */
@file:JvmName("ContainerKt")

package com.gardenor.core.list.base

fun emptyContainer(type: Int): Container<Unit?> = Container(content = null, type = type)
