/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/** Draws into a BufferedImage (ARGB colours, alpha blended). */
public class GuiGraphics {
    private final BufferedImage image;

    /**
     * Draws straight onto the image; unlike Minecraft's GuiGraphics, no pose stack, scissor or GPU
     * buffers apply, so nothing is translated or scaled.
     */
    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage image() {
        return image;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fillGradient(x1, y1, x2, y2, color, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        m_280509_(x1, y1, x2, y2, color);
    }

    /** Vertical gradient from colorFrom (top row) to colorTo (bottom row); corners in any order. */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int left = Math.min(x1, x2), right = Math.max(x1, x2), top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        if (left == right || top == bottom) return;
        Graphics2D g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        for (int y = top; y < bottom; y++) {
            float t = bottom - top <= 1 ? 0F : (y - top + 0.5F) / (bottom - top);
            g.setColor(new Color(lerp(t, colorFrom, colorTo), true));
            g.fillRect(left, y, right - left, 1);
        }
        g.dispose();
    }

    private static int lerp(float t, int from, int to) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 255, b = to >>> shift & 255;
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (shadow) glyphs(text, x + 1, y + 1, (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000);
        glyphs(text, x, y, argb);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        // Only the plain string is drawn, so the component's style colours and formatting are
        // lost, where Minecraft renders its styled text.
        m_280137_(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        m_280653_(font, text, x, y, color);
    }

    private void glyphs(String text, int x, int y, int argb) {
        Graphics2D g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(new Color(argb, true));
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if (Font.pixel(c, col, row)) g.fillRect(x + i * 6 + col, y + row, 1, 1);
                }
            }
        }
        g.dispose();
    }
}
