/*
 * Registers every item of the mod as a static field and builds one creative inventory tab that
 * lists them. Each field passes its path through settings(), which attaches a registry key for
 * that id, and then through register(), which constructs the item and registers it under the same
 * id. All of this runs in the class's static initializer, which calling register() triggers. Stack
 * limits and rarity are set per item on the settings chain.
 */
package com.evbevex.mobtraders.item;

import com.evbevex.mobtraders.MobTradersChallenge;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {
    /**
     * method_7889 sets the stack limit: 1 for single items such as this book, 16 or 4 for
     * consumables, while items without the call keep the default.
     */
    public static final GuideBookItem GUIDE_BOOK = register("guide_book", GuideBookItem::new, settings("guide_book").method_7889(1));
    /**
     * Several items share MobTraderItem::new and differ only in their registry id and settings.
     */
    public static final class_1792 TRADER_COIN = register("trader_coin", MobTraderItem::new, settings("trader_coin"));
    public static final class_1792 BASIC_TRADE_SEAL = register("basic_trade_seal", MobTraderItem::new, settings("basic_trade_seal").method_7894(class_1814.field_8907));
    public static final class_1792 MONSTER_TRADE_SEAL = register("monster_trade_seal", MobTraderItem::new, settings("monster_trade_seal").method_7894(class_1814.field_8907));
    public static final class_1792 NETHER_TRADE_SEAL = register("nether_trade_seal", MobTraderItem::new, settings("nether_trade_seal").method_7894(class_1814.field_8903));
    public static final class_1792 ENDER_TRADE_SEAL = register("ender_trade_seal", MobTraderItem::new, settings("ender_trade_seal").method_7894(class_1814.field_8903));
    public static final TraderEyeItem TRADER_EYE = register("trader_eye", TraderEyeItem::new, settings("trader_eye").method_7889(16).method_7894(class_1814.field_8903));
    public static final StrongholdCompassItem STRONGHOLD_COMPASS = register("stronghold_compass", StrongholdCompassItem::new, settings("stronghold_compass").method_7889(1).method_7894(class_1814.field_8903));
    public static final PortalRoomMapItem PORTAL_ROOM_MAP = register("portal_room_map", PortalRoomMapItem::new, settings("portal_room_map").method_7889(1).method_7894(class_1814.field_8903));
    public static final DragonContractItem DRAGON_CONTRACT = register("dragon_contract", DragonContractItem::new, settings("dragon_contract").method_7889(1).method_7894(class_1814.field_8904));
    public static final DragonEggContractItem DRAGON_EGG_CONTRACT = register("dragon_egg_contract", DragonEggContractItem::new, settings("dragon_egg_contract").method_7889(1).method_7894(class_1814.field_8904));
    public static final ContractOfTheEndItem CONTRACT_OF_THE_END = register("contract_of_the_end", ContractOfTheEndItem::new, settings("contract_of_the_end").method_7889(1).method_7894(class_1814.field_8904));
    public static final class_1792 MYSTERY_CONTRACT = register("mystery_contract", MobTraderItem::new, settings("mystery_contract").method_7889(1).method_7894(class_1814.field_8907));
    public static final SpeedSnackItem SPEED_SNACK = register("speed_snack", SpeedSnackItem::new, settings("speed_snack").method_7889(16));
    public static final RegenerationSnackItem REGENERATION_SNACK = register("regeneration_snack", RegenerationSnackItem::new, settings("regeneration_snack").method_7889(16));
    public static final DragonEggPurchaseContractItem DRAGON_EGG_PURCHASE_CONTRACT = register("dragon_egg_purchase_contract", DragonEggPurchaseContractItem::new, settings("dragon_egg_purchase_contract").method_7889(1).method_7894(class_1814.field_8904));
    public static final TradersVoucherItem TRADERS_VOUCHER = register("traders_voucher", TradersVoucherItem::new, settings("traders_voucher").method_7889(16).method_7894(class_1814.field_8907));
    public static final RiskInsuranceItem RISK_INSURANCE = register("risk_insurance", RiskInsuranceItem::new, settings("risk_insurance").method_7889(16).method_7894(class_1814.field_8907));
    public static final ReputationTokenItem REPUTATION_TOKEN = register("reputation_token", ReputationTokenItem::new, settings("reputation_token").method_7889(16).method_7894(class_1814.field_8907));
    public static final StrongholdPassItem STRONGHOLD_PASS = register("stronghold_pass", StrongholdPassItem::new, settings("stronghold_pass").method_7889(1).method_7894(class_1814.field_8903));
    public static final NetherMarketPassItem NETHER_MARKET_PASS = register("nether_market_pass", NetherMarketPassItem::new, settings("nether_market_pass").method_7889(1).method_7894(class_1814.field_8903));
    public static final VoidReturnTokenItem VOID_RETURN_TOKEN = register("void_return_token", VoidReturnTokenItem::new, settings("void_return_token").method_7889(4).method_7894(class_1814.field_8903));
    public static final DragonsFavorItem DRAGONS_FAVOR = register("dragons_favor", DragonsFavorItem::new, settings("dragons_favor").method_7889(4).method_7894(class_1814.field_8904));
    public static final NetherBargainDiceItem NETHER_BARGAIN_DICE = register("nether_bargain_dice", NetherBargainDiceItem::new, settings("nether_bargain_dice").method_7889(16).method_7894(class_1814.field_8907));
    public static final EnderMerchantCompassItem ENDER_MERCHANT_COMPASS = register("ender_merchant_compass", EnderMerchantCompassItem::new, settings("ender_merchant_compass").method_7889(1).method_7894(class_1814.field_8904));

    /**
     * Field initializers run in textual order, so every item above exists before the group is
     * built; the icon and entries lambdas run later, when the tab's contents are requested, and
     * read the finished fields.
     */
    public static final class_5321<class_1761> ITEM_GROUP_KEY = class_5321.method_29179(class_7924.field_44688, MobTradersChallenge.id("main"));
    /**
     * The translation key itemGroup.mobtraders names the tab, and a guide book stack serves as its
     * icon.
     */
    public static final class_1761 ITEM_GROUP = class_2378.method_39197(class_7923.field_44687, ITEM_GROUP_KEY, FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemGroup.mobtraders"))
            .method_47320(() -> new class_1799(GUIDE_BOOK))
            .method_47317((displayContext, entries) -> {
                // Entries appear in the tab in this order; an item registered above shows in the
                // tab only if it is also added here.
                entries.method_45421(GUIDE_BOOK);
                entries.method_45421(TRADER_COIN);
                entries.method_45421(BASIC_TRADE_SEAL);
                entries.method_45421(MONSTER_TRADE_SEAL);
                entries.method_45421(NETHER_TRADE_SEAL);
                entries.method_45421(ENDER_TRADE_SEAL);
                entries.method_45421(TRADER_EYE);
                entries.method_45421(STRONGHOLD_COMPASS);
                entries.method_45421(PORTAL_ROOM_MAP);
                entries.method_45421(DRAGON_CONTRACT);
                entries.method_45421(DRAGON_EGG_CONTRACT);
                entries.method_45421(CONTRACT_OF_THE_END);
                entries.method_45421(MYSTERY_CONTRACT);
                entries.method_45421(SPEED_SNACK);
                entries.method_45421(REGENERATION_SNACK);
                entries.method_45421(DRAGON_EGG_PURCHASE_CONTRACT);
                entries.method_45421(TRADERS_VOUCHER);
                entries.method_45421(RISK_INSURANCE);
                entries.method_45421(REPUTATION_TOKEN);
                entries.method_45421(STRONGHOLD_PASS);
                entries.method_45421(NETHER_MARKET_PASS);
                entries.method_45421(VOID_RETURN_TOKEN);
                entries.method_45421(DRAGONS_FAVOR);
                entries.method_45421(NETHER_BARGAIN_DICE);
                entries.method_45421(ENDER_MERCHANT_COMPASS);
            })
            .method_47324());

    private ModItems() {
    }

    /**
     * Builds fresh settings carrying the item's registry key, made from the same namespaced id
     * that register() uses, so the key inside the item and its registry entry agree; callers chain
     * stack size and rarity onto the result.
     */
    private static class_1792.class_1793 settings(String path) {
        class_2960 id = MobTradersChallenge.id(path);
        return new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id));
    }

    private static <T extends class_1792> T register(String path, ItemFactory<T> factory, class_1792.class_1793 settings) {
        // The factory builds the item right away from the settings, and the registered instance is
        // returned, so the static field and the registry hold the same object.
        return class_2378.method_10230(class_7923.field_41178, MobTradersChallenge.id(path), factory.create(settings));
    }

    /**
     * Has no body; calling it forces the class to initialize, which runs every field initializer
     * above and so registers all items and the tab.
     */
    public static void register() {
    }

    /**
     * Lets register() accept a constructor reference such as GuideBookItem::new and return the
     * concrete item type to the field.
     */
    @FunctionalInterface
    private interface ItemFactory<T extends class_1792> {
        T create(class_1792.class_1793 settings);
    }
}
