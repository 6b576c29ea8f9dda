package app;

import javax.microedition.lcdui.Font;

public final class FontHolder {
    public static Font plainFont;
    public static Font boldFont;
    
    static {
        Font.getFont(32, 1, 16);
        Font.getFont(32, 0, 16);
        plainFont = Font.getFont(32, 0, 0);
        boldFont = Font.getFont(32, 1, 0);
    }
}
