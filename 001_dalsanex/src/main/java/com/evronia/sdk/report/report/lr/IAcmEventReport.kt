/*
 * Declares an empty event-report interface with no methods to implement.
 */
package com.evronia.sdk.report.report.lr

interface IAcmEventReport
