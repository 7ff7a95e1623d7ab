// Stand-in for the Batch SDK's configuration (see Batch.kt): holds the API key.
package com.batch.android

class Config(val apiKey: String)
