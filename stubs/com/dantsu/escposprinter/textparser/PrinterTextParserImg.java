/*
 * Stand-in for the ESC/POS printer library's image encoder (that library is not served): the
 * drawable, at most the printer's width, as escpos-coffee's raster image command in hex.
 */
package com.dantsu.escposprinter.textparser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.dantsu.escposprinter.EscPosPrinter;
import com.github.anastaciocintra.escpos.image.BitonalThreshold;
import com.github.anastaciocintra.escpos.image.CoffeeImage;
import com.github.anastaciocintra.escpos.image.EscPosImage;
import com.github.anastaciocintra.escpos.image.RasterBitImageWrapper;

import java.util.HexFormat;

public final class PrinterTextParserImg {
    public static String bitmapToHexadecimalString(EscPosPrinter printer, Drawable drawable) {
        int width = Math.min(drawable.getIntrinsicWidth(), printer.widthPx);
        int height = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        EscPosImage image = new EscPosImage(new BitmapImage(bitmap), new BitonalThreshold());
        return HexFormat.of().formatHex(new RasterBitImageWrapper().getBytes(image));
    }

    /** An Android bitmap as escpos-coffee reads an image. */
    public static final class BitmapImage implements CoffeeImage {
        public final Bitmap bitmap;

        public BitmapImage(Bitmap bitmap) { this.bitmap = bitmap; }

        @Override public int getWidth() { return bitmap.getWidth(); }

        @Override public int getHeight() { return bitmap.getHeight(); }

        @Override public CoffeeImage getSubimage(int x, int y, int w, int h) {
            return new BitmapImage(Bitmap.createBitmap(bitmap, x, y, w, h));
        }

        @Override public int getRGB(int x, int y) { return bitmap.getPixel(x, y); }
    }
}
