/*
 * Registers the trade menu type once, when this class loads. It is an extended type whose opening
 * data is a TradeUiSnapshot carried by that class's PACKET_CODEC. Its factory turns the sync id,
 * inventory and decoded snapshot into a TradeScreenHandler.
 */
package com.evbevex.mobtraders.screen;

import com.evbevex.mobtraders.MobTradersChallenge;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1661;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
	public static final class_3917<TradeScreenHandler> TRADE_SCREEN_HANDLER = class_2378.method_10230(
		class_7923.field_41187,
		MobTradersChallenge.id("mob_trade"),
		new ExtendedScreenHandlerType<>(ModScreenHandlers::createTradeScreenHandler, TradeUiSnapshot.PACKET_CODEC)
	);

	private ModScreenHandlers() {
	}

	/**
	 * Empty on purpose: calling it only forces the class to load, which runs the static
	 * registration above.
	 */
	public static void register() {
	}

	private static TradeScreenHandler createTradeScreenHandler(int syncId, class_1661 inventory, TradeUiSnapshot snapshot) {
		return new TradeScreenHandler(syncId, inventory, snapshot);
	}
}
