// Stand-in for the Batch SDK's in-app message (see Batch.kt).
package com.batch.android

class BatchMessage(val identifier: String?)
