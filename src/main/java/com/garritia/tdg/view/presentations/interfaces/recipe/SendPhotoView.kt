/*
 * Marker interface: it declares no members beyond those inherited from ScreenView.
 */
package com.garritia.tdg.view.presentations.interfaces.recipe

import com.garritia.tdg.view.presentations.base.ScreenView

interface SendPhotoView:ScreenView {
}
