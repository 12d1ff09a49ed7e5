/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client.gui;

public class Font {
    /** 5x7 pixel glyphs for ASCII 32..126, 7 rows each, one base-32 digit per row (bit 4 = left column). */
    private static final String GLYPHS = "00000004444404AA00000AVAAVA04FKE5U4OP248J3CIK8LID44800002488842842224804LEL40044V4400000C48000V000"
            + "00000CC01248G0EHJLPHE4C4444EEH1248VV2421HE26AIV22VGU11HE68GUHHEV124888EHHEHHEEHHF12C0CC0CC00CC0C48"
            + "248G84200V0V008421248EH12404EH1DLLEEHHVHHHUHHUHHUEHGGGHESIHHHISVGGUGGVVGGUGGGEHGNHHFHHHVHHHE44444E"
            + "72222ICHIKOKIHGGGGGGVHRLLHHHHHPLJHHEHHHHHEUHHUGGGEHHHLIDUHHUKIHFGGE11UV444444HHHHHHEHHHHHA4HHHLLLA"
            + "HHA4AHHHHA4444V1248GVE88888E0G84210E22222E4AH0000000000V840000000E1FHFGGMPHHU00EGGHE11DJHHF00EHVGE"
            + "698S8880FHHF1EGGMPHHH40C444E20622ICGGIKOKIC44444E00QLLHH00MPHHH00EHHHE00UHUGG00DJF1100MPGGG00EGE1U"
            + "88S889600HHHJD00HHHA400HHLLA00HA4AH00HHF1E00V248V344C4434444444O44344O008L200";
    public final int lineHeight = 9;
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public int width(String text) {
        return m_92895_(text);
    }

    /** Whether the glyph of c has a pixel in column col (0..4) of row row (0..6); unknown characters use '?'. */
    static boolean pixel(char c, int col, int row) {
        int index = c >= 32 && c <= 126 ? c - 32 : '?' - 32;
        return (Character.digit(GLYPHS.charAt(index * 7 + row), 32) >> (4 - col) & 1) != 0;
    }
}
