/*
 * Base type for list entries, where each subclass fixes its view type id.
 */
package com.garritia.tdg.view.activities.adapters

sealed class Item(val viewType: Int)
