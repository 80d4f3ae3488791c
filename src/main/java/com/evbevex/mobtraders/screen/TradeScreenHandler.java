/*
 * Menu for an open trade that holds only a TradeUiSnapshot and no slots, so everything shown comes
 * from that snapshot. updateSnapshot can replace it while the menu stays open.
 */
package com.evbevex.mobtraders.screen;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2540;

public final class TradeScreenHandler extends class_1703 {
	private TradeUiSnapshot snapshot;

	/**
	 * Decodes the snapshot from the buffer with TradeUiSnapshot.read, then delegates to the
	 * snapshot constructor.
	 */
	public TradeScreenHandler(int syncId, class_1661 inventory, class_2540 buf) {
		this(syncId, inventory, TradeUiSnapshot.read(buf));
	}

	public TradeScreenHandler(int syncId, class_1661 inventory, TradeUiSnapshot snapshot) {
		super(ModScreenHandlers.TRADE_SCREEN_HANDLER, syncId);
		this.snapshot = snapshot;
	}

	public TradeUiSnapshot snapshot() {
		return snapshot;
	}

	public void updateSnapshot(TradeUiSnapshot snapshot) {
		this.snapshot = snapshot;
	}

	public String traderKey() {
		return snapshot.traderKey;
	}

	public int entityId() {
		return snapshot.entityId;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return true;
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		return class_1799.field_8037;
	}
}
