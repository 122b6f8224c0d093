/*
 * Stand-in for ML Kit's Barcode (its code scanner runs only inside Google Play services): a
 * decoded code's text, made by the GmsBarcodeScanning stand-in.
 */
package com.google.mlkit.vision.barcode.common;

public final class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0;

    public final String displayValue;

    public Barcode(String displayValue) { this.displayValue = displayValue; }

    public String getDisplayValue() { return displayValue; }
}
