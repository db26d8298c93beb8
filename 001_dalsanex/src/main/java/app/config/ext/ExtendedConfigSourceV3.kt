/*
 * Empty extension of ExtendedConfigSourceV2, so any implementation is also an
 * ExtendedConfigSource.
 */
package app.config.ext

interface ExtendedConfigSourceV3 : ExtendedConfigSourceV2
