// Stand-in for the Didomi consent SDK's error for calls made before it is ready (see Didomi.kt).
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("Didomi SDK is not ready")
