/*
 * Raises the player's standing with the nearest trader mob by two reputation ranks. It finds the
 * closest living trader within 16 blocks and refuses dragon-market traders. It then turns the
 * trader key into an upper-case group name and writes the new rank name into PlayerTradeState,
 * marking world state dirty so it is saved. One token is consumed only when a rank is actually
 * written.
 */
package com.evbevex.mobtraders.item;

import com.evbevex.mobtraders.state.MobTradersWorldState;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.trade.MobTraderResolver;

import java.util.Comparator;
import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ReputationTokenItem extends MobTraderItem {
    public ReputationTokenItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608() || !(user instanceof class_3222 player)) {
            return class_1269.field_5812;
        }
        // Nearest living trader within 16 blocks, excluding the player
        class_1297 target = world.method_8333(
                        player,
                        new class_238(player.method_24515()).method_1014(16.0D),
                        e -> e.method_5805() && MobTraderResolver.isTrader(MobTraderResolver.normalKey(e))
                ).stream()
                .min(Comparator.comparingDouble(player::method_5858))
                .orElse(null);
        // With no trader nearby, the token is kept and only a message is shown.
        if (target == null) {
            player.method_7353(class_2561.method_43471("message.mobtraders.reputation_token.no_trader"), true);
            return class_1269.field_5812;
        }
        String key = MobTraderResolver.normalKey(target);
        // The two dragon-market keys are rejected before any state change, so the token survives.
        if ("ender_dragon".equals(key) || "dragon_egg_broker".equals(key)) {
            player.method_7353(class_2561.method_43471("message.mobtraders.reputation_token.no_dragon_market"), true);
            return class_1269.field_5812;
        }
        // Reputation groups are stored under the upper-case key, so a key such as abc becomes ABC.
        String group = key.toUpperCase(Locale.ROOT);
        PlayerTradeState state = PlayerTradeState.get(player);
        int current = PlayerTradeState.reputationRank(state.reputationFor(group));
        // The switch follows reputationRank's 0–5 order. For example, SUSPICIOUS (1)
        // becomes TRUSTED (3), and HONORED (4) is capped at LEGENDARY (5).
        String next = switch (Math.min(5, current + 2)) {
            case 0 -> "HATED";
            case 1 -> "SUSPICIOUS";
            case 2 -> "NEUTRAL";
            case 3 -> "TRUSTED";
            case 4 -> "HONORED";
            default -> "LEGENDARY";
        };
        // The rank is written as a name, which reputationRank turns back into its 0–5 number on
        // the next use.
        state.setReputation(group, next);
        stack.method_7934(1);
        // Marking the shared world state dirty is what gets the changed per-player reputation
        // saved.
        MobTradersWorldState.get(player.method_51469()).markDirty();
        player.method_7353(class_2561.method_43469("message.mobtraders.reputation_token_used", class_2561.method_43471(MobTraderResolver.nameKey(key))), true);
        return class_1269.field_5812;
    }
}
