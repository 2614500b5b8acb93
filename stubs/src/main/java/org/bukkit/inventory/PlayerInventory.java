// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	// boots, leggings, chestplate, helmet
	private final ItemStack[] armor = new ItemStack[4];

	public void clear() {
		Arrays.fill(slots, null);
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	// Each item takes the first empty slot; with none left it is dropped.
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int k = 0; k < slots.length; k++) {
				if (slots[k] == null) {
					slots[k] = item;
					break;
				}
			}
		}
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	// null empties all four armour slots.
	public void setArmorContents(ItemStack[] items) {
		for (int k = 0; k < armor.length; k++) {
			armor[k] = items == null ? null : items[k];
		}
	}

	public void setBoots(ItemStack item) { armor[0] = item; }
	public void setLeggings(ItemStack item) { armor[1] = item; }
	public void setChestplate(ItemStack item) { armor[2] = item; }
	public void setHelmet(ItemStack item) { armor[3] = item; }
}
