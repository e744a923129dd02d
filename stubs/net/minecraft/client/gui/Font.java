// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font: a small java.awt font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final FontMetrics metrics =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

    /**
     * Widths come from the AWT SansSerif 9-point metrics, not Minecraft's glyph widths, so values
     * differ from the game's.
     */
    public int width(String text) { return metrics.stringWidth(text); }
}
