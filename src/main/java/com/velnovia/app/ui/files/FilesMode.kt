package com.velnovia.app.ui.files

/** Which sub-flow the Files feature is in. */
internal enum class FilesMode { HOME, ENCRYPT, DECRYPT, INSPECT, MIGRATE }
