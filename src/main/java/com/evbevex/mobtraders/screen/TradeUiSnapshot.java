/*
 * Builds, on the server, a view of one trader's offers for one player, and carries that view
 * across the network. create reads the player's trade state, refreshes the coin count from the
 * inventory and turns each offer definition into an Offer with its status, lock reason,
 * missing-items text and cooldown. write and read for the snapshot, Offer and Line must keep the
 * same field order, because the buffer holds no field names. PACKET_CODEC routes through those
 * same methods. Line turns one cost or reward into display text.
 */
package com.evbevex.mobtraders.screen;

import com.evbevex.mobtraders.item.ModItems;
import com.evbevex.mobtraders.state.PlayerTradeState;
import com.evbevex.mobtraders.trade.MobTraderResolver;
import com.evbevex.mobtraders.trade.TradeCost;
import com.evbevex.mobtraders.trade.TradeExecutor;
import com.evbevex.mobtraders.trade.TradeOfferDefinition;
import com.evbevex.mobtraders.trade.TradeRegistry;
import com.evbevex.mobtraders.trade.TradeReward;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class TradeUiSnapshot {
	/**
	 * Both directions delegate to write and read, so the registry-aware buffer uses the same
	 * layout as the plain buffer path used by TradeScreenHandler.
	 */
	public static final class_9139<class_9129, TradeUiSnapshot> PACKET_CODEC = class_9139.method_56438(TradeUiSnapshot::writeRegistry, TradeUiSnapshot::readRegistry);

	public final int entityId;
	public final String traderKey;
	public final String traderNameKey;
	public final String categoryKey;
	public final String stageKey;
	public final String reputationKey;
	public final int coins;
	public final boolean dragonKilled;
	public final boolean dragonEggBought;
	/**
	 * Kept in the order returned by TradeRegistry.offersForTrader; the client receives them in
	 * this order.
	 */
	public final List<Offer> offers;

	public TradeUiSnapshot(int entityId, String traderKey, String traderNameKey, String categoryKey, String stageKey, String reputationKey, int coins, boolean dragonKilled, boolean dragonEggBought, List<Offer> offers) {
		this.entityId = entityId;
		this.traderKey = traderKey;
		this.traderNameKey = traderNameKey;
		this.categoryKey = categoryKey;
		this.stageKey = stageKey;
		this.reputationKey = reputationKey;
		this.coins = coins;
		this.dragonKilled = dragonKilled;
		this.dragonEggBought = dragonEggBought;
		this.offers = offers;
	}

	public static TradeUiSnapshot create(class_3222 player, int entityId, String traderKey) {
		PlayerTradeState state = PlayerTradeState.get(player);
		// Overwrites the stored coin count with the trader coins actually in the inventory.
		// Building a snapshot therefore also changes the player's state, and the coin field below
		// always matches the inventory at this moment.
		state.coins = TradeExecutor.count(player.method_31548(), ModItems.TRADER_COIN);
		List<TradeOfferDefinition> definitions = TradeRegistry.offersForTrader(traderKey);
		List<Offer> offers = new ArrayList<>();
		// One timestamp is taken for all offers, so every cooldown is measured against the same
		// instant.
		long now = System.currentTimeMillis();
		// The category comes from the first definition only. An empty list falls back to the misc
		// key and gives zero offers.
		String category = definitions.isEmpty() ? "trade.mobtraders.category.misc" : definitions.get(0).categoryKey();
		for (TradeOfferDefinition definition : definitions) {
			offers.add(Offer.from(player, state, definition, now));
		}
		return new TradeUiSnapshot(
			entityId,
			traderKey,
			"mob.mobtraders." + traderKey,
			category,
			state.stage.translationKey(),
			state.reputationKey,
			state.coins,
			state.dragonKilled,
			state.dragonEggBought,
			offers
		);
	}

	private void writeRegistry(class_9129 buf) {
		write(buf);
	}

	private static TradeUiSnapshot readRegistry(class_9129 buf) {
		return read(buf);
	}

	/**
	 * Writes the fixed fields, then the offer count, then each offer. read depends on this exact
	 * order and on the count that comes before the offers.
	 */
	public void write(class_2540 buf) {
		buf.method_10804(entityId);
		buf.method_10814(traderKey);
		buf.method_10814(traderNameKey);
		buf.method_10814(categoryKey);
		buf.method_10814(stageKey);
		buf.method_10814(reputationKey);
		buf.method_10804(coins);
		buf.method_52964(dragonKilled);
		buf.method_52964(dragonEggBought);
		buf.method_10804(offers.size());
		for (Offer offer : offers) {
			offer.write(buf);
		}
	}

	/**
	 * Reads in the same order as write. The count read before the offers decides how many
	 * Offer.read calls consume the rest of the buffer.
	 */
	public static TradeUiSnapshot read(class_2540 buf) {
		int entityId = buf.method_10816();
		String traderKey = buf.method_19772();
		String traderNameKey = buf.method_19772();
		String categoryKey = buf.method_19772();
		String stageKey = buf.method_19772();
		String reputationKey = buf.method_19772();
		int coins = buf.method_10816();
		boolean dragonKilled = buf.readBoolean();
		boolean dragonEggBought = buf.readBoolean();
		int size = buf.method_10816();
		List<Offer> offers = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			offers.add(Offer.read(buf));
		}
		return new TradeUiSnapshot(entityId, traderKey, traderNameKey, categoryKey, stageKey, reputationKey, coins, dragonKilled, dragonEggBought, offers);
	}

	/**
	 * One offer's evaluated state for display. The server computes every field, and the client
	 * only shows them.
	 */
	public static final class Offer {
		public final class_2960 id;
		public final String displayNameKey;
		public final String descriptionKey;
		public final String riskKey;
		public final String riskLevel;
		public final String statusKey;
		public final String lockedReasonKey;
		/**
		 * Empty unless the status is missing_items.
		 */
		public final String missingText;
		/**
		 * Zero unless the status is cooldown.
		 */
		public final long cooldownSeconds;
		public final boolean canBuy;
		public final List<Line> costs;
		public final List<Line> rewards;

		public Offer(class_2960 id, String displayNameKey, String descriptionKey, String riskKey, String riskLevel, String statusKey, String lockedReasonKey, String missingText, long cooldownSeconds, boolean canBuy, List<Line> costs, List<Line> rewards) {
			this.id = id;
			this.displayNameKey = displayNameKey;
			this.descriptionKey = descriptionKey;
			this.riskKey = riskKey;
			this.riskLevel = riskLevel;
			this.statusKey = statusKey;
			this.lockedReasonKey = lockedReasonKey;
			this.missingText = missingText;
			this.cooldownSeconds = cooldownSeconds;
			this.canBuy = canBuy;
			this.costs = costs;
			this.rewards = rewards;
		}

		/**
		 * Checks run in a fixed order, and only the first one that fails sets the status and
		 * clears canBuy; later checks are skipped. For example, an offer that is below its stage
		 * and also on cooldown shows as locked with a cooldown of 0. lockedReason starts as the
		 * definition's unlock hint and keeps it for the stage lock and for the cooldown,
		 * missing-items and available cases.
		 */
		static Offer from(class_3222 player, PlayerTradeState state, TradeOfferDefinition definition, long now) {
			String status = "status.mobtraders.available";
			String lockedReason = definition.unlockHintKey();
			String missing = "";
			long cooldown = 0L;
			boolean canBuy = true;

			// Entering the Nether skips the stage requirement, but only for a Nether trader.
			// Otherwise a rank below the required one locks the offer, for example rank 1 against
			// a required rank 2.
			if (!netherStageUnlocked(state, definition.traderKey()) && state.stage.rank() < definition.requiredStage().rank()) {
				status = "status.mobtraders.locked";
				canBuy = false;
			} else if (definition.requiresDragonKilled() && !state.dragonKilled) {
				status = "status.mobtraders.locked";
				lockedReason = "locked.mobtraders.dragon_killed_required";
				canBuy = false;
			} else if (definition.requiresDragonEggBought() && !state.dragonEggBought) {
				status = "status.mobtraders.locked";
				lockedReason = "locked.mobtraders.dragon_egg_required";
				canBuy = false;
			} else if (definition.oneTimeFinalTrade() && state.contractOfTheEndObtained) {
				status = "status.mobtraders.final_once";
				lockedReason = "locked.mobtraders.final_once";
				canBuy = false;
			} else if (!state.meetsReputation(definition.reputationGroup(), definition.reputationRequired())) {
				status = "status.mobtraders.locked";
				lockedReason = "locked.mobtraders.reputation_required";
				canBuy = false;
			} else if (definition.costHealth() > 0 && player.method_6032() <= definition.costHealth()) {
				status = "status.mobtraders.locked";
				lockedReason = "locked.mobtraders.not_enough_health";
				canBuy = false;
			} else if (!state.cooldownReady(definition.id().toString(), now)) {
				status = "status.mobtraders.cooldown";
				cooldown = state.remainingCooldownSeconds(definition.id().toString(), now);
				canBuy = false;
			} else {
				// Reached only when every gate has passed, so the inventory check runs only for
				// otherwise buyable offers. Any non-empty text blocks the purchase.
				missing = TradeExecutor.missingCostText(player, definition);
				if (!missing.isEmpty()) {
					status = "status.mobtraders.missing_items";
					canBuy = false;
				}
			}

			// Cost and reward lines are built whatever the status is, so locked offers still show
			// their price.
			return new Offer(definition.id(), definition.displayNameKey(), definition.descriptionKey(), definition.riskKey(), definition.riskLevel(), status, lockedReason, missing, cooldown, canBuy, costLines(definition.costs()), rewardLines(definition.rewards()));
		}

		private static boolean netherStageUnlocked(PlayerTradeState state, String traderKey) {
			// Both conditions are required: the Nether has been entered and the trader counts as a
			// Nether trader.
			return state.enteredNether && MobTraderResolver.isNetherTrader(traderKey);
		}

		/**
		 * A cost with positive xpLevels becomes an XP line holding the level count, and its item
		 * is ignored. Any other cost uses the item's translation key and count.
		 */
		private static List<Line> costLines(List<TradeCost> costs) {
			List<Line> lines = new ArrayList<>();
			for (TradeCost cost : costs) {
				if (cost.xpLevels() > 0) {
					lines.add(new Line("gui.mobtraders.xp", cost.xpLevels(), true));
				} else {
					lines.add(new Line(cost.item().method_7876(), cost.count(), false));
				}
			}
			return lines;
		}

		/**
		 * Rewards always produce non-XP lines that use the reward's own display key and count.
		 */
		private static List<Line> rewardLines(List<TradeReward> rewards) {
			List<Line> lines = new ArrayList<>();
			for (TradeReward reward : rewards) {
				lines.add(new Line(reward.displayTranslationKey(), reward.count(), false));
			}
			return lines;
		}

		/**
		 * Writes the id first and the two line lists last, each after its size. read mirrors this
		 * order field by field.
		 */
		void write(class_2540 buf) {
			buf.method_10812(id);
			buf.method_10814(displayNameKey);
			buf.method_10814(descriptionKey);
			buf.method_10814(riskKey);
			buf.method_10814(riskLevel);
			buf.method_10814(statusKey);
			buf.method_10814(lockedReasonKey);
			buf.method_10814(missingText);
			buf.method_10791(cooldownSeconds);
			buf.method_52964(canBuy);
			buf.method_10804(costs.size());
			for (Line line : costs) {
				line.write(buf);
			}
			buf.method_10804(rewards.size());
			for (Line line : rewards) {
				line.write(buf);
			}
		}

		/**
		 * Reads exactly what write produced, in the same order. costCount and rewardCount decide
		 * how many Line records each list consumes.
		 */
		static Offer read(class_2540 buf) {
			class_2960 id = buf.method_10810();
			String name = buf.method_19772();
			String description = buf.method_19772();
			String risk = buf.method_19772();
			String riskLevel = buf.method_19772();
			String status = buf.method_19772();
			String locked = buf.method_19772();
			String missing = buf.method_19772();
			long cooldown = buf.method_10792();
			boolean canBuy = buf.readBoolean();
			int costCount = buf.method_10816();
			List<Line> costs = new ArrayList<>();
			for (int i = 0; i < costCount; i++) {
				costs.add(Line.read(buf));
			}
			int rewardCount = buf.method_10816();
			List<Line> rewards = new ArrayList<>();
			for (int i = 0; i < rewardCount; i++) {
				rewards.add(Line.read(buf));
			}
			return new Offer(id, name, description, risk, riskLevel, status, locked, missing, cooldown, canBuy, costs, rewards);
		}
	}

	/**
	 * One cost or reward row. The xp flag selects how asText formats it.
	 */
	public record Line(String translationKey, int count, boolean xp) {
		/**
		 * Writes the key, count and flag in that order, and read consumes them in the same order.
		 */
		void write(class_2540 buf) {
			buf.method_10814(translationKey);
			buf.method_10804(count);
			buf.method_52964(xp);
		}

		static Line read(class_2540 buf) {
			return new Line(buf.method_19772(), buf.method_10816(), buf.readBoolean());
		}

		/**
		 * XP lines show only the count under xp_levels, so their translationKey is not shown. Item
		 * lines pass the count and the translated key to item_count. For example, Line(key, 3,
		 * false) renders the item_count pattern with 3 and the translated key.
		 */
		public class_2561 asText() {
			return xp
				? class_2561.method_43469("gui.mobtraders.xp_levels", count)
				: class_2561.method_43469("gui.mobtraders.item_count", count, class_2561.method_43471(translationKey));
		}
	}
}
