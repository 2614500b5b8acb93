package me.cyvarix.sandd;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class sanddPlayerListener extends PlayerListener {
    boolean bombplace = false;
    public sandd plugin;
    public sanddPlayerListener(sandd instance)
    {
	this.plugin = instance;
    }

    public void onPlayerMove(PlayerMoveEvent event)
    { // Moving cancels destroying the bomb; planting only goes on while standing on the bomb spot
    	Player p = event.getPlayer();
    	Location loc = event.getPlayer().getLocation();
    	// Reference comparison; destroybombp is null when nobody is destroying, so no player
    	// matches then.
    	if(p == sandd.destroybombp) {
    		// the destroying player moved, so reset the destroy countdown
    		sandd.destroybomb = false;
    		sandd.destroybombp = null;
    		sandd.cdestroy = sandd.dcount;
    	} 
    	if(p == sandd.Bomb) {
        	// Block coordinates are compared, so moving within the bomb block keeps planting
        	// going, while stepping off resets the planting countdown to pcount.
        	if(loc.getBlockX() == sandd.BAX &&
    				loc.getBlockY() == sandd.BAY &&
    				loc.getBlockZ() == sandd.BAZ) {
    			sandd.placeingbomb = true;
    		} else {
    			sandd.placeingbomb = false;
    			sandd.cp = sandd.pcount;
    		}

    	}
    }
    public void onPlayerRespawn(PlayerRespawnEvent event) {
    	Player p = event.getPlayer();
    	if(sandd.players.contains(p)) {
    		//Remove player from their team and check if the other team won.
        	if(sandd.blacklist.contains(p)) {
        		sandd.blacklist.remove(sandd.blacklist.indexOf(p));
        		if(sandd.blacklist.size() < 1) {
        			event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p)));
        			sandd.winglobalrisk(2);
        			return;
        		}
        	}
        	if(sandd.globalrisk.contains(p)) {
        		sandd.globalrisk.remove(sandd.globalrisk.indexOf(p));
        		if(sandd.globalrisk.size() < 1) {
        			event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p)));
        			sandd.winblacklist(2);
        			return;
        		}
        	}
    		p.getInventory().clear();
    		p.getInventory().setArmorContents(null);
    		// The server respawns p after this event, at its respawn location. playercord is
    		// indexed in step with players, so its entry must be removed before the player's;
    		// removing from players first would shift the index.
    		event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p)));
    		sandd.playercord.remove(sandd.players.indexOf(p));
    		sandd.players.remove(sandd.players.indexOf(p));
    	}
    }
    public void onPlayerInteract(PlayerInteractEvent event) {
    	Player p = event.getPlayer();
    	if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
    		if(event.getClickedBlock().getLocation().getBlockX() == sandd.BAX &&
    		event.getClickedBlock().getLocation().getBlockY() == sandd.BAY &&
    		event.getClickedBlock().getLocation().getBlockZ() == sandd.BAZ
    				&& sandd.globalrisk.contains(p)) {
    			// Only the first globalrisk player to right-click the bomb block becomes the
    			// destroyer; others get a message until that player moves.
    			if(sandd.destroybomb == false) {
    				sandd.destroybombp = p;
    				sandd.destroybomb = true;
    			} else {
    				p.sendMessage(sandd.prefix+" "+ sandd.destroybombp.getDisplayName() +" already destroys the bomb");
    			}
    		}
    	}
    }
}
