// Example: starts the mod in the stand-in host, lets one player join and use a cow, prints the
// client's screen as text, saves it as a PNG and prints the chat the player received.
package example;

import java.nio.file.Path;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import standin.StandInHost;

public final class TradeWithCow {
    public static void main(String[] args) {
        StandInHost host = StandInHost.start(Path.of("target", "example-world"));
        class_3222 player = host.join("Steve", class_1937.field_25179, 0.5, 64, 0.5);
        host.tick();

        class_3218 world = host.world(class_1937.field_25179);
        class_1308 cow = class_1299.field_6085.method_5883(world, null);
        cow.setPosition(2.5, 64, 0.5);
        world.method_8649(cow);
        System.out.println("Using the cow: " + host.useEntity(player, cow));
        host.tick();

        System.out.println("--- screen ---");
        System.out.println(host.screenText());
        Path png = Path.of("target", "example-screen.png");
        host.client.render().savePng(png);
        System.out.println("--- saved " + png.toAbsolutePath() + " ---");
        System.out.println("--- chat ---");
        for (class_2561 line : player.chat()) {
            System.out.println(line.getString());
        }
    }
}
