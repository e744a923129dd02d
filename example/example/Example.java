// Example start: does the host's part for one op player; each stdin line is a command (/...) or chat.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer(new HashMap<>());
        server.start();
        ServerPlayer p = server.getPlayerList().login("Steve", 4);
        System.out.println("Jugador: " + p.getGameProfile().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int seen = 0;
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            if (line.startsWith("/")) server.getPlayerList().runCommand(p, line.substring(1));
            else server.getPlayerList().chat(p, line);
            // One second at the game's pace of 20 ticks a second, so the HUD's timed fades behave as in play.
            for (int i = 0; i < 20; i++) {
                server.tick();
                Thread.sleep(50);
            }
            for (; seen < p.told.size(); seen++) System.out.println("> " + p.told.get(seen).getString());
        }
        ImageIO.write(Minecraft.getInstance().renderGui(320, 120), "png", new File("hud.png"));
        System.out.println("HUD guardado en hud.png");
        server.stop();
    }
}
