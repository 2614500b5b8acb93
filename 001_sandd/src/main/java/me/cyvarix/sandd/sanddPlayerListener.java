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
	boolean bombplace = false;
    public sandd plugin;
    
    public sanddPlayerListener(sandd instance) {
        plugin = instance;
    }
	
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
       
    	Player p = event.getPlayer();
    	Location loc = event.getPlayer().getLocation();
    	// Any move event from the defusing player cancels the defuse and restarts its countdown at
    	// dcount.
    	if (p == sandd.destroybombp) {
    		sandd.destroybomb = false;
    		sandd.destroybombp = null;
    		sandd.cdestroy = sandd.dcount;
    	}
    	if (p == sandd.Bomb) {
    		if (loc.getBlockX() == sandd.BAX && loc.getBlockY() == sandd.BAY && loc.getBlockZ() == sandd.BAZ) {
    			sandd.placeingbomb = true;
    		} else {
    			// Leaving the bomb block restarts the placing countdown at pcount.
    			sandd.placeingbomb = false;
    			sandd.cp = sandd.pcount;
    	
    		}
    	}
             
    }
    
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
    	Player p = event.getPlayer();
    	if(sandd.players.contains(p)) {
    		
    		if(sandd.blacklist.contains(p)) {
        		sandd.blacklist.remove(sandd.blacklist.indexOf(p));
        		// An empty blacklist means the other team wins. The server respawns p after this
        		// event, so p's way back is its respawn location; the win sends everyone else back
        		// and resets the lists, so nothing is left to do here.
        		if(sandd.blacklist.size() < 1) {
        			event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p)));
        			sandd.winglobalrisk(2);
        			return;
        		}
        		sandd.howhasthebomb();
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
    		// The respawn location, then playercord and players removal, must stay in this order:
    		// playercord is matched to players by index, so players.indexOf(p) must be read before
    		// p leaves players.
    		event.setRespawnLocation((Location) sandd.playercord.get(sandd.players.indexOf(p))); 
    		sandd.playercord.remove(sandd.players.indexOf(p));
    		sandd.players.remove(sandd.players.indexOf(p));
    	}
    	
    }
    
    @EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
    	 Player p = event.getPlayer();
    	 // The RIGHT_CLICK_BLOCK test comes first so getClickedBlock() is only read when a block
    	 // was clicked.
    	 if  (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)
    			 && event.getClickedBlock().getLocation().getBlockX() == sandd.BAX 
    			 && event.getClickedBlock().getLocation().getBlockY() == sandd.BAY
    			 && event.getClickedBlock().getLocation().getBlockZ() == sandd.BAZ) {
    		 if(sandd.globalrisk.contains(p)) {
    			 // Only one player can defuse at a time.
    			 if(!sandd.destroybomb) {
    				 sandd.destroybombp = p;
    				 sandd.destroybomb = true;
    			 } else{
    				 p.sendMessage(sandd.prefix + " "+ sandd.destroybombp.getDisplayName() + " already destroys the bomb");
    			 }
    			 
    		 }
    		
    		 
    	 }
		
	}
}
