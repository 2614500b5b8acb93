/*
 * Runs a bomb round through three player events, reading and writing static state held on the
 * sandd class. Moving cancels a defuse, and for the bomb carrier it turns planting on or off by
 * whether they stand on the bomb block's coordinates. Right-clicking that block lets a globalrisk
 * member start a defuse if nobody else has. On respawn a participant leaves their team list, and
 * the other side's win method is called when that list empties; otherwise the player's gear is
 * cleared and they are sent back to their saved location.
 */
package me.cyvarix.sandd;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class sanddPlayerListener implements Listener {
    /**
     * Set by the constructor, but the handlers read and write static sandd fields instead.
     */
    public sandd plugin;
    @SuppressWarnings("unused")
	boolean bombplace = false;

    public sanddPlayerListener(sandd instance) {
        this.plugin = instance;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
    	Player p = event.getPlayer();
        Location loc = event.getPlayer().getLocation();
        
        // moving interrupts the defuse and resets its countdown
        if(p == sandd.destroybombp){
        sandd.destroybomb = false;
        sandd.destroybombp = null;
        sandd.cdestroy = sandd.dcount;
        }
        // the bomb carrier is only planting while standing on the bomb spot
        if(p == sandd.Bomb){
        	// Only whole-block coordinates are compared, so any position inside the bomb block
        	// counts.
        	if(loc.getBlockX() == sandd.BAX &&loc.getBlockY() == sandd.BAY && loc.getBlockZ() == sandd.BAZ){
        		sandd.placeingbomb = true;
        	} else {
        		sandd.placeingbomb = false;
        		// Stepping off resets the planting countdown cp to pcount, so planting starts
        		// over.
        		sandd.cp = sandd.pcount;
        	}
        }
    }
    
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
    	Player p = event.getPlayer();
    	if (sandd.players.contains(p)){
    		if (sandd.blacklist.contains(p)){
    			sandd.blacklist.remove(sandd.blacklist.indexOf(p));
    			if(sandd.blacklist.size() < 1){
    				// The last team member is sent back before the win is handled, and the return
    				// skips the cleanup below.
    				event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p)));
    				sandd.winglobalrisk(2);
    				return;
    			}
    			// Teammates remain, so howhasthebomb runs again after this blacklist death.
    			sandd.howhasthebomb();
    		}
    		if (sandd.globalrisk.contains(p)){
    			sandd.globalrisk.remove(sandd.globalrisk.indexOf(p));
    			if(sandd.globalrisk.size() < 1){
    				event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p)));
    				sandd.winblacklist(2);
    				return;
    			}
    		}
            // the server respawns the player where they were before joining
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
            event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p)));
            // playercord goes first because both removals use the index found in players, and
            // removing from players first would shift it.
            sandd.playercord.remove(sandd.players.indexOf(p));
            sandd.players.remove(sandd.players.indexOf(p));
    	}
	
    }


    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (event.getClickedBlock().getLocation().getBlockX() == sandd.BAX && event.getClickedBlock().getLocation().getBlockY() == sandd.BAY && event.getClickedBlock().getLocation().getBlockZ() == sandd.BAZ) {
                if (sandd.globalrisk.contains(p)) {
                    // Only one defuser at a time: the first clicker stays in destroybombp until
                    // they move.
                    if (sandd.destroybomb == false) {
                        sandd.destroybombp = p;
                        sandd.destroybomb = true;
                    } else {
                        p.sendMessage(sandd.prefix + " " + sandd.destroybombp.getDisplayName() + " already destroys the bomb");
                    }
                }
            }
        }
    }
}
