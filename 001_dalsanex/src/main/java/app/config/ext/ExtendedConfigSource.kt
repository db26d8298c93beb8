/*
 * Declares no members of its own; it only extends ExtensionMarker.
 */
package app.config.ext

interface ExtendedConfigSource : ExtensionMarker {

}
