/*
 * Stand-in for the ESC/POS printer library's printer (that library is not served). It connects
 * at once and prints formatted text through escpos-coffee: a line <img>HEX</img> sends the image
 * command that PrinterTextParserImg made, any other line is text, aligned by a leading [L], [C]
 * or [R] and bold when it holds <b>.
 */
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.EscPosConst;
import com.github.anastaciocintra.escpos.Style;

import java.io.IOException;
import java.util.HexFormat;

public class EscPosPrinter {
    public final EscPos escpos;
    public final int widthPx;

    public EscPosPrinter(BluetoothConnection connection, int dpi, float widthMm, int charsPerLine) throws IOException {
        this.escpos = new EscPos(connection.connect());
        this.widthPx = Math.round(widthMm * dpi / 25.4f);
    }

    public void printFormattedText(String text) throws IOException {
        for (String line : text.split("\n")) {
            EscPosConst.Justification justification = line.startsWith("[C]") ? EscPosConst.Justification.Center
                    : line.startsWith("[R]") ? EscPosConst.Justification.Right : EscPosConst.Justification.Left_Default;
            String plain = line.replaceAll("\\[[LCR]\\]", "");
            if (plain.startsWith("<img>")) {
                byte[] image = HexFormat.of().parseHex(plain.substring(5, plain.indexOf("</img>")));
                escpos.write(image, 0, image.length);
            } else {
                Style style = new Style().setJustification(justification).setBold(plain.contains("<b>"));
                escpos.writeLF(style, plain.replaceAll("</?b>", ""));
            }
        }
        escpos.flush();
    }
}
