/*
 * Adds nothing to ExtendedConfigSource and only extends it by one level.
 */
package app.config.ext

interface ExtendedConfigSourceV2 : ExtendedConfigSource
