/*
 * Creates shared plain and bold medium monospace fonts once, at class initialization, for any code
 * to read.
 */
package app;

import javax.microedition.lcdui.Font;

public final class FontHolder {
    public static Font plainFont;
    public static Font boldFont;
    
    static {
        plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }
}
