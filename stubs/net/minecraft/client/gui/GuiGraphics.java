// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: draws into a BufferedImage, alpha blended.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    public int guiWidth() { return image.getWidth(); }


    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY));
    }

    // (x, y) is the top left of the 9-pixel line; glyphs sit on row 7. The shadow is the colour at 1/4, one pixel down-right.
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        g.setFont(font.awt);
        if (dropShadow) {
            g.setColor(new Color(color & 0xFF000000 | (color & 0xFCFCFC) >> 2, true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }
}
