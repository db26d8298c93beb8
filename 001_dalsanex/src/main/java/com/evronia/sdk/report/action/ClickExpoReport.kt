/*
 * Declares a report class that has no members or constructor parameters.
 */
package com.evronia.sdk.report.action

class ClickExpoReport
