package com.evronia.sdk.base.storage

/**
 * Relative subdirectory names that initFilePath resolves under the private files directory.
 */
const val path_cache_audio = "audio/cache"

const val path_file_log = "log/file"

const val path_cache_log = "log/cache"

const val path_file_event = "event"
