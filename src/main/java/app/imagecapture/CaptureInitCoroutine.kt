/*
 * Signals initFlow without capture image info, otherwise forwards that info's intent to
 * intentFlow.
 */
package app.imagecapture

import app.coroutines.emitSuspend

internal suspend inline fun ImageCaptureViewModel.captureInit() {
	val captureInfo = captureInput?.imageInfo
	if (captureInfo == null) {
		initFlow.emitSuspend()
	} else {
		intentFlow.emit(captureInfo.intent)
	}
}
