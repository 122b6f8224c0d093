/*
 * Stand-in for ML Kit's code scanner options (the scanner runs only inside Google Play
 * services). The stand-in scanner reads every format that zxing reads, whatever is set here.
 */
package com.google.mlkit.vision.codescanner;

public final class GmsBarcodeScannerOptions {
    public static final class Builder {
        public Builder setBarcodeFormats(int format, int... moreFormats) { return this; }

        public Builder enableAutoZoom() { return this; }

        public GmsBarcodeScannerOptions build() { return new GmsBarcodeScannerOptions(); }
    }
}
