/*
 * Contract for a host that can launch a barcode scan and report whether one is running.
 */
package com.alsabex.selfcare.v2.login

interface BarcodeScanCallbacks {

    fun startBarcodeScan()

    val isBarcodeScanning: Boolean
}
