/*
 * An empty interface that declares nothing for implementers to provide.
 */
package com.evronia.sdk.base.report.service

interface ILrReport {

}
