// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft: the client singleton, drawing the HUD layers into an image.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    static { System.setProperty("java.awt.headless", "true"); }
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    private final List<LayeredDraw.Layer> layers = new ArrayList<>();

    public static Minecraft getInstance() { return INSTANCE; }

    // HUD layers in drawing order (RegisterGuiLayersEvent adds to it).
    public List<LayeredDraw.Layer> layers() { return layers; }

    // One HUD frame: every layer drawn in order onto a transparent image.
    public BufferedImage renderGui(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        for (LayeredDraw.Layer layer : layers) layer.render(g, DeltaTracker.ZERO);
        return image;
    }
}
