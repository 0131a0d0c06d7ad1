package app.upload

import android.content.Context

/** Where the files the user picks to upload are read from. */
class UploadFileResourceProvider(val context: Context)
