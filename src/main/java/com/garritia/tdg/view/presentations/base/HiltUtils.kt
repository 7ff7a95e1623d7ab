/*
 * Lets any Context reach the repository bound in Hilt's singleton component, without field
 * injection.
 */
@file:JvmName("HiltUtils")

package com.garritia.tdg.view.presentations.base

import android.content.Context
import com.garritia.tdg.data.repository.SpecialChannelRepository
import dagger.hilt.android.EntryPointAccessors

/**
 * Each read asks the application's entry point again, so the Context's application must be a Hilt
 * application.
 */
val Context.specialChannelRepository : SpecialChannelRepository
get() = EntryPointAccessors.fromApplication(this, PresentationEntryPoint::class.java).specialChannelRepository
