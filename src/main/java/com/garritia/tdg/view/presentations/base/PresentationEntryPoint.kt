package com.garritia.tdg.view.presentations.base

import com.garritia.tdg.data.repository.SpecialChannelRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dagger access point to get repositories in non @AndroidEntryPoint classes
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PresentationEntryPoint {
    /**
     * Comes from SingletonComponent, so every caller shares the application-wide instance.
     */
    val specialChannelRepository : SpecialChannelRepository
}
