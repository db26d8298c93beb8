package app.event

/**
 * Posted on the EventBus when a download task has ended.
 */
class DownloadTaskEndEvent
