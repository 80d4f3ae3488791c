/*
 * Holds every field of one trade offer as TradeJsonLoader.loadOne reads it, with defaults already
 * filled in, for TradeRegistry to store and hand out; the record performs no checks of its own.
 */
package com.evbevex.mobtraders.trade;

import com.evbevex.mobtraders.state.TradeStage;

import java.util.List;

import net.minecraft.class_2960;

/**
 * nextStage is null when the JSON omits it, and messageKey may be empty. costs lists the array
 * entries before any extra costXp entry.
 */
public record TradeOfferDefinition(
        class_2960 id,
        class_2960 mob,
        String traderKey,
        String displayNameKey,
        String descriptionKey,
        String categoryKey,
        String traderNameKey,
        String reputationGroup,
        String reputationRequired,
        String riskKey,
        String riskLevel,
        String riskType,
        TradeStage requiredStage,
        String lockedReasonKey,
        List<TradeCost> costs,
        int costHealth,
        List<TradeReward> rewards,
        int cooldownSeconds,
        String messageKey,
        String unlockHintKey,
        boolean requiresDragonKilled,
        boolean requiresDragonEggBought,
        boolean requiresTradeOnlyMode,
        boolean rare,
        boolean oneTimeFinalTrade,
        TradeStage nextStage,
        boolean setsDragonEggBought,
        boolean setsFinalContractBought
) {
}
