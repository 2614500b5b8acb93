/*
 * Receives block place and break events for the sandd plugin, holding the plugin instance passed
 * to its constructor.
 */
package me.cyvarix.sandd;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

public class sanddBlockListener extends BlockListener {
    public sandd plugin;
    public sanddBlockListener(sandd instance)
    { plugin = instance;     }
    public void onBlockPlace(BlockPlaceEvent event) {
    	// These are integer block coordinates, the same kind the player listener compares with
    	// sandd.BAX, BAY and BAZ.
    	int xcord = event.getBlock().getX();
    	int ycord = event.getBlock().getY();
    	int zcord = event.getBlock().getZ();
    }
    public void onBlockBreak(BlockBreakEvent event) {
    	
    }
}
