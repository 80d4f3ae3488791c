// Stand-in host (not Minecraft's or Fabric Loader's code): loads the mod through fabric.mod.json,
// starts a server with three worlds and binds one local client to the first player who joins. It
// does the host's part of ../shared/host.md: entrypoints, language, data reload, commands, ticks,
// joins, and the player's actions.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class StandInHost {
    private static boolean launched;

    public final MinecraftServer server;
    public final class_310 client = class_310.method_1551();
    private final List<Path> extraDataRoots;

    private StandInHost(Path saveDir, List<Path> extraDataRoots) {
        this.server = new MinecraftServer(saveDir);
        this.extraDataRoots = extraDataRoots;
    }

    /** Loads the mod once per process: main entrypoints, then client ones, then the language. */
    public static synchronized void launch() {
        if (launched) return;
        launched = true;
        JsonObject mod = JsonParser.parseString(read("fabric.mod.json")).getAsJsonObject();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
        loadLanguage();
    }

    /** Launches the mod if needed and starts a server saving under saveDir. */
    public static StandInHost start(Path saveDir, Path... extraDataRoots) {
        launch();
        StandInHost host = new StandInHost(saveDir, List.of(extraDataRoots));
        host.reload();
        CommandRegistrationCallback.EVENT.invoker().register(host.server.getCommandDispatcher(), null, null);
        host.client.reset();
        return host;
    }

    /** Runs every SERVER_DATA reload listener over data/ of the classpath and the extra folders. */
    public void reload() {
        PackFiles data = new PackFiles("data", extraDataRoots);
        for (SimpleSynchronousResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14190).listeners()) {
            listener.method_14491(data);
        }
    }

    public class_3218 world(class_5321<class_1937> key) {
        return server.getWorld(key);
    }

    /** A player joins at a position; the first to join is the one the local client plays. */
    public class_3222 join(String name, class_5321<class_1937> worldKey, double x, double y, double z) {
        return join(name, UUID.randomUUID(), worldKey, x, y, z);
    }

    /** A player with a known UUID joins, e.g. the same player again on a later start. */
    public class_3222 join(String name, UUID uuid, class_5321<class_1937> worldKey, double x, double y, double z) {
        class_3218 world = world(worldKey);
        class_3222 player = new class_3222(server, world, name);
        player.setUuid(uuid);
        player.setPosition(x, y, z);
        world.method_8649(player);
        server.method_3760().method_14571().add(player);
        if (client.field_1724 == null) {
            client.field_1724 = new class_746(player);
            player.networkHandler.client = client;
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, null, server);
        return player;
    }

    /** One server tick, then the client runs what reached it. */
    public void tick() {
        server.tick();
        client.tick();
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    /** A command typed by a player (null: the console, at the highest level). */
    public int command(class_3222 player, String line) throws CommandSyntaxException {
        class_2168 source = player == null ? new class_2168(null, 4) : new class_2168(player, player.getPermissionLevel());
        return server.getCommandDispatcher().execute(line, source);
    }

    public class_1269 useEntity(class_3222 player, class_1297 entity) {
        return UseEntityCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808, entity, new class_3966(entity));
    }

    /** Like the game, an item whose cooldown is running is not used at all. */
    public class_1269 useItem(class_3222 player) {
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (player.method_7357().method_7904(stack)) return class_1269.field_5811;
        return stack.getItem().method_7836(player.method_51469(), player, class_1268.field_5808);
    }

    public class_1269 useBlock(class_3222 player, class_2338 pos) {
        return UseBlockCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808, new class_3965(pos));
    }

    /** True when the block was broken (replaced by air). */
    public boolean breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        boolean allowed = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, null);
        if (allowed) world.method_8501(pos, class_2246.field_10124.method_9564());
        return allowed;
    }

    /** The client's render: HUD, then the open screen; its texts joined by lines. */
    public String screenText() {
        return String.join("\n", client.render().texts());
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static String read(String resource) {
        try (InputStream in = StandInHost.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing " + resource + " on the classpath");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** en_us.json of every namespace, and plain English names for the vanilla items. */
    private static void loadLanguage() {
        for (class_1792 item : class_7923.field_41178.values()) {
            String key = item.method_7876();
            if (key.startsWith("item.minecraft.")) {
                class_2561.LANGUAGE.put(key, words(key.substring("item.minecraft.".length())));
            }
        }
        for (java.lang.reflect.Field field : class_1847.class.getFields()) {
            try {
                String name = ((class_6880<?>) field.get(null)).comp_349() instanceof class_1842 potion ? potion.name() : "";
                class_2561.LANGUAGE.put("item.minecraft.potion.effect." + name, "Potion of " + words(name));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Map<class_2960, class_3298> files = new PackFiles("assets", new ArrayList<>()).method_14488("lang", id -> id.method_12832().endsWith("/en_us.json"));
        for (class_3298 file : files.values()) {
            try (InputStreamReader reader = new InputStreamReader(file.method_14482(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static String words(String path) {
        StringBuilder out = new StringBuilder();
        for (String word : path.split("_")) {
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
