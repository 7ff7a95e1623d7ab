/*
 * Lets a Worker declare properties backed by its input data by returning an InputDataDelegate.
 */
@file:JvmName("WorkerUtil")

package com.gardenor.util.work

import androidx.work.Worker
import kotlin.properties.ReadOnlyProperty

fun <T> data(name: String? = null, defaultValue: T): ReadOnlyProperty<Worker, T> =
    InputDataDelegate(name, defaultValue)
