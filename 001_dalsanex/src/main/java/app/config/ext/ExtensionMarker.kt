package app.config.ext

/**
 * Marks config sources that extend ConfigSource.
 */
interface ExtensionMarker
