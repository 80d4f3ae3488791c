/*
 * Keeps a client-side copy of trade progress values and draws some of them as a stack of
 * translated lines in the top-left corner. update() overwrites every field in one call and
 * render() reads them, so until the first update the field initializers are what shows. The trader
 * line is not taken from the stored values but recomputed on each render from the client's current
 * hit result through MobTraderResolver.
 */
package com.evbevex.mobtraders.client.hud;

import com.evbevex.mobtraders.trade.MobTraderResolver;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

@Environment(EnvType.CLIENT)
public final class MobTradersHud {
    /**
     * These are static, so one copy is shared by every caller, and only update() writes them after
     * class load.
     */
    private static boolean enabled = true;
    private static String stageKey = "stage.mobtraders.cute_deals";
    private static String goalKey = "goal.mobtraders.first_cute_trade";
    private static int coins = 0;
    private static String lastTraderNameKey = "mob.mobtraders.none";
    private static String reputationKey = "reputation.mobtraders.neutral";
    private static long cooldownSeconds = 0L;
    private static boolean dragonKilled = false;
    private static boolean dragonEggBought = false;

    private MobTradersHud() {
    }

    /**
     * Stores the nine values exactly as received, without checks or defaults.
     */
    public static void update(boolean hudEnabled, String syncedStageKey, String syncedGoalKey, int syncedCoins,
                              String syncedTraderNameKey, String syncedReputationKey, long syncedCooldownSeconds,
                              boolean syncedDragonKilled, boolean syncedDragonEggBought) {
        enabled = hudEnabled;
        stageKey = syncedStageKey;
        goalKey = syncedGoalKey;
        coins = syncedCoins;
        lastTraderNameKey = syncedTraderNameKey;
        reputationKey = syncedReputationKey;
        cooldownSeconds = syncedCooldownSeconds;
        dragonKilled = syncedDragonKilled;
        dragonEggBought = syncedDragonEggBought;
    }

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        // Returns before drawing anything when the HUD is disabled, when
        // client.field_1690.field_1842 is true, or when client.field_1724 is null.
        if (!enabled || client.field_1690.field_1842 || client.field_1724 == null) {
            return;
        }

        // Lines are 11 pixels apart from (8, 8): title at y 8, stage 19, goal 30, coins 41, trader
        // 52, dragon killed 63 and egg bought 74.
        int x = 8;
        int y = 8;
        String lookingNameKey = lookingAtTraderNameKey(client);
        context.method_51439(client.field_1772, class_2561.method_43471("hud.mobtraders.title"), x, y, 0xFFFFD56A, true);
        context.method_51439(client.field_1772, class_2561.method_43469("hud.mobtraders.stage", class_2561.method_43471(stageKey)), x, y + 11, 0xFFFFFFFF, true);
        context.method_51439(client.field_1772, class_2561.method_43469("hud.mobtraders.goal", class_2561.method_43471(goalKey)), x, y + 22, 0xFFFFFFFF, true);
        // Unlike the other lines, coins is passed as a raw number argument, not wrapped as a
        // translation key.
        context.method_51439(client.field_1772, class_2561.method_43469("hud.mobtraders.coins", coins), x, y + 33, 0xFFFFFFFF, true);
        context.method_51439(client.field_1772, class_2561.method_43469("hud.mobtraders.trader", class_2561.method_43471(lookingNameKey)), x, y + 44, 0xFFFFFFFF, true);
        context.method_51439(client.field_1772, class_2561.method_43469("hud.mobtraders.dragon_killed", class_2561.method_43471(dragonKilled ? "gui.mobtraders.yes" : "gui.mobtraders.no")), x, y + 55, 0xFFFFFFFF, true);
        context.method_51439(client.field_1772, class_2561.method_43469("hud.mobtraders.dragon_egg_bought", class_2561.method_43471(dragonEggBought ? "gui.mobtraders.yes" : "gui.mobtraders.no")), x, y + 66, 0xFFFFFFFF, true);
    }

    /**
     * Only an entity hit result leads to a lookup: that entity goes through normalKey and then
     * nameKey, whatever kind of entity it is. A null or non-entity hit fails the instanceof check
     * and gives the none key.
     */
    private static String lookingAtTraderNameKey(class_310 client) {
        class_239 hit = client.field_1765;
        if (hit instanceof class_3966 entityHitResult) {
            class_1297 entity = entityHitResult.method_17782();
            String key = MobTraderResolver.normalKey(entity);
            return MobTraderResolver.nameKey(key);
        }
        return "mob.mobtraders.none";
    }
}
