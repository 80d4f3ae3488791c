/*
 * Lists the challenge stages in order, each carrying a rank from 0 to 8 that matches its
 * declaration position, a name key and a goal key. PlayerTradeState saves a stage by its constant
 * name, so renaming a constant makes existing saves load that player at CUTE_DEALS.
 */
package com.evbevex.mobtraders.state;

public enum TradeStage {
    CUTE_DEALS(0, "stage.mobtraders.cute_deals", "goal.mobtraders.first_cute_trade"),
    VILLAGE_MARKET(1, "stage.mobtraders.village_market", "goal.mobtraders.get_basic_seal"),
    MONSTER_MARKET(2, "stage.mobtraders.monster_market", "goal.mobtraders.enter_monster_market"),
    PORTAL_PREPARATION(3, "stage.mobtraders.portal_preparation", "goal.mobtraders.prepare_portal"),
    NETHER_BARGAIN(4, "stage.mobtraders.nether_bargain", "goal.mobtraders.open_nether_route"),
    ENDER_EXCHANGE(5, "stage.mobtraders.ender_exchange", "goal.mobtraders.get_ender_tools"),
    STRONGHOLD_ROUTE(6, "stage.mobtraders.stronghold_route", "goal.mobtraders.reach_stronghold"),
    DRAGON_BROKER(7, "stage.mobtraders.dragon_broker", "goal.mobtraders.buy_dragon_egg"),
    MASTER_TRADER(8, "stage.mobtraders.master_trader", "goal.mobtraders.finish_contract");

    /**
     * Kept as an explicit number, so reordering the constants changes their ordinal but not their
     * rank.
     */
    private final int rank;
    private final String translationKey;
    private final String goalKey;

    TradeStage(int rank, String translationKey, String goalKey) {
        this.rank = rank;
        this.translationKey = translationKey;
        this.goalKey = goalKey;
    }

    public int rank() {
        return this.rank;
    }

    public String translationKey() {
        return this.translationKey;
    }

    public String goalKey() {
        return this.goalKey;
    }
}
