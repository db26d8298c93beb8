/*
 * Abstract report plugin type for memory reports, adding no members.
 */
package com.lordaren.ixvato.memory

import ixvato.report.IxvaToReportPlugin

abstract class MemoryReportPlugin : IxvaToReportPlugin()
