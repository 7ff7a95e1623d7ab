package com.gardenor.util.resource.internal

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.imagecapture.ImageCaptureViewModel
import app.imagecapture.captureInit
import app.imagecapture.processResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A simple [Activity] used to run the open capture activity intent and return the results
 */
internal class ImageCaptureForwardingActivity : AppCompatActivity() {
    private val viewModel by viewModels<ImageCaptureViewModel>()
    /**
     * Registered as a property initializer so it exists before the activity starts, as
     * registerForActivityResult requires. A picked or taken picture is handed to processing, whose
     * work id then closes this activity; a cancel just closes it.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) viewModel.viewModelScope.launch { viewModel.processResult(it.data) } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            launch {
                viewModel.workIdFlow.collect { workId ->
                    withContext(Dispatchers.Main.immediate) {
                        // Callers read the work id from this extra key, so it must stay in step
                        // with theirs.
                        setResult(RESULT_OK, Intent().putExtra("com.gardenor.core.util.IMAGE_WORK_ID", workId))
                        finish()
                    }
                }
            }
            launch {
                viewModel.initFlow.collect {
                    // Any emission on initFlow ends the activity with a cancelled result.
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
            launch {
                viewModel.intentFlow.collect { intent ->
                    resultLauncher.launch(intent)
                }
            }

            // Runs in the view model's scope, so init keeps going if this activity is destroyed.
            // It is started after the collectors above are launched.
            viewModel.viewModelScope.launch {
                viewModel.captureInit()
            }
        }
    }
}
