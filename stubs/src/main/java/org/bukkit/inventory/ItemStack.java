// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.inventory;

public class ItemStack {
	private final int type;
	private final int amount;

	public ItemStack(int type) {
		this(type, 1);
	}

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getTypeId() { return type; }
	public int getAmount() { return amount; }
}
