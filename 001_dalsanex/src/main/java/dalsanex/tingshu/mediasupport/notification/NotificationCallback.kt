/*
 * Single hook that MediaControllerCallback invokes whenever playback state or metadata changes.
 */
package dalsanex.tingshu.mediasupport.notification

interface NotificationCallback {
    fun update()
}
