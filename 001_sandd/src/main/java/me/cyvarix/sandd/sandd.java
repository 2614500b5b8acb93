/*
 * Runs a two-team bomb game on a Bukkit server. Players join one of two named teams with /s.d. An
 * admin starts a round, and the plugin then balances the teams, teleports them to their spawns,
 * equips them and gives one player of the bomb team the bomb. Game state lives in static fields
 * shared by the command handler, four one-second repeating tasks and the listener object created
 * here; flags such as placeingbomb and destroybomb switch those tasks on. Before a round an
 * 11-block cube around bomb site A is saved, and after an explosion it is written back. Either win
 * method messages the teams, returns everyone to where they joined and calls reset().
 */
package me.cyvarix.sandd;

import java.util.ArrayList;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.dataholder.worlds.WorldsHolder;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class; Bukkit calls onEnable, onDisable and onCommand on it, and the scheduled tasks
 * and listener work on its static state.
 */
public class sandd extends JavaPlugin { 
		PluginDescriptionFile plugininfo;
		/**
		 * Players on the bomb-placing team, whose name comes from Game.teams.placebomb. Only these
		 * players can be picked as the Bomb carrier.
		 */
		public static ArrayList blacklist = new ArrayList();
		/**
		 * Players on the bomb-destroying team, named by Game.teams.destroybomb. Both team lists
		 * are raw ArrayLists holding Player objects.
		 */
		public static ArrayList globalrisk = new ArrayList();
		/**
		 * Every joined player in join order. playercord holds each player's join location at the
		 * same index, so both lists must be added to and removed from together.
		 */
		public static ArrayList players = new ArrayList();
		/**
		 * Return points used by leave and by both win methods, looked up by the player's index in
		 * players.
		 */
		public static ArrayList playercord = new ArrayList();
		/**
		 * cp, cd and cdestroy are the running place, explode and destroy countdowns. pcount, cdeto
		 * and dcount keep the configured starting values so reset() can refill them.
		 */
		static int cp;
		static int cd;
		static int cdestroy;
		String author = "PluginAuthor";
		String version = "0.0.1";
		/**
		 * This static loop index is shared by start, teamausgleich, howhasthebomb, tp, setarmor,
		 * setweapons, both win methods, reset and the detonation countdown task. Each loop sets it
		 * to 0 first.
		 */
		static int i = 1;
		static String prefix;
		/**
		 * Bomb carrier chosen by howhasthebomb; the place and destroy tasks message this player or
		 * read its world. reset() sets it back to null.
		 */
		public static Player Bomb;
		/**
		 * Bomb site A block coordinates from Memory.bomb.A: the bomb block goes at this position,
		 * and the marker and detonate blocks go one below it.
		 */
		static int BAX; static int BAY; static int BAZ;
		/**
		 * Block spawn of the bomb-placing team, used by tp.
		 */
		static int SPX; static int SPY; static int SPZ;
		/**
		 * Block spawn of the bomb-destroying team, used by tp.
		 */
		static int SDX; static int SDY; static int SDZ;
		static int pcount; static int dcount; static int cdeto;
		/**
		 * Chain of flags read by the repeating tasks: placeingbomb starts the place countdown,
		 * which sets bombplaced, which starts the explode countdown unless detonated or
		 * bombdestroyed is set.
		 */
		static boolean placeingbomb = false;
		static boolean bombplaced = false;
		int type;
		Player sendd = null;
		static boolean detonated = false;
		static boolean destroybomb = false;
		static Player destroybombp = null;
		static boolean bombdestroyed = false;
		boolean played = false;
		/**
		 * Corners of the 11-by-11-by-11 cube around bomb site A that saveblocks and setblocks
		 * walk. loadcord sets them to site A plus and minus 5 on each axis.
		 */
		int startx;
		int starty;
		int startz;
		int endx;
		int endy;
		int endz;
		/**
		 * Walking cursor over the cube, shared by saveblocks and setblocks; each loop resets it to
		 * the start corner first.
		 */
		int opx;
		int opy;
		int opz;
		int setblock;
		/**
		 * seti and geti index BT and BD while restoring and saving; countr counts seconds while
		 * replace is set.
		 */
		static int seti = 0;
		static int geti = 0;
		static int countr = 0;
		/**
		 * Block type and data of the cube, one slot per block in x, then y, then z order. The cube
		 * has 11*11*11 = 1331 blocks, so the 3500 slots hold it.
		 */
		int[] BT = new int[3500];
		int[] BD = new int[3500];
		/**
		 * Reused Location that saveblocks and setblocks move over the cube. The start command sets
		 * it to the starter's location first, and it must be non-null before saveblocks runs.
		 */
		Location blockloc = null;
		/**
		 * When true, the restore task counts seconds and then writes the saved cube back.
		 */
		static boolean replace = false;
		boolean gamerun = false;
		/**
		 * Win messages for the placing team (wb) and the destroying team (wg), by reason 1 to 3.
		 * lg and lb are the lose messages for explode and defuse.
		 */
		static String wb1; static String wb2; static String wb3;
		static String wg1; static String wg2; static String wg3;
		static String lg; static String lb;
		/**
		 * World used by door() and tp(); onCommand sets it just before calling door.
		 */
		World world;
		static Location doorw;
		static Location doorb;
		static String howhasthebombm;
		
		/**
		 * Listener registered in onEnable with this plugin as its owner.
		 */
		final sanddPlayerListener playerListener = new sanddPlayerListener(this);
		String bombcountdownmessage; String bombplacedmessage; String bombdetonatemessage;
		
		//GroupManager
		static GroupManager gm; //for usage of GroupManager
		static WorldsHolder wd;
		PluginManager pm;
		World arenaworld;
		/**
		 * True once GroupManager was found; checkpermission then asks it before falling back to
		 * the op check.
		 */
		boolean usegm = false;
		
	    /**
	     * True while a round is running. It blocks join and setup, makes leave check for an empty
	     * team and makes start refuse a second round.
	     */
	    static boolean run = false;
			
		/**
		 * prefix is static and set by loadcord, so this message carries the configured prefix.
		 */
		@Override
		public void onDisable() {
			System.out.println(prefix+" Version: "+version+" by "+author+" disabled");
		}
		
		
		/**
		 * Order matters: loadConfig writes defaults before loadcord reads them into fields, the
		 * prefix printed below is only set by loadcord, and the listener and tasks start only
		 * after those fields hold values.
		 */
		@Override
		public void onEnable() {
			version = getDescription().getVersion();
			loadConfig();
			loadcord();
			pm = getServer().getPluginManager();
		    pm.registerEvents(playerListener, this);
		    countdowns();
		    registergroupmanager();
			
		    System.out.println(prefix+" Version: "+version+" by "+author+" enabled");
			
		}
	
		/**
		 * Handles /s.d by argument count. None gives a hint, help or ? lists commands, one
		 * argument covers the join hint, list, leave and start, two cover join <team> and setup A
		 * or a team spawn, and three cover setup door <team>. True means handled; false makes
		 * Bukkit show the usage line.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
			    
			    if (cmd.getName().equalsIgnoreCase("s.d")){
			    	// Team names and messages are read from the loaded config on each call, so
			    	// every branch below compares against the current team names.
			    	String nameblacklist = getConfig().getString("Game.teams.placebomb");
			    	String nameglobalrisk = getConfig().getString("Game.teams.destroybomb");
			    	String joinblacklist = getConfig().getString("Messages.join.placebomb");
			    	String joinglobalrisk = getConfig().getString("Messages.join.destroybomb");
			    	String leaveblacklist = getConfig().getString("Messages.leave.placebomb");
			    	String leaveglobalrisk = getConfig().getString("Messages.leave.destroybomb");
			    	String alreadyjoined = getConfig().getString("Messages.join.alreadyjoined");
			    	String notinateam = getConfig().getString("Messages.leave.notinatame");
			    	
			        boolean joined = false;
			        // sender must be a Player; the console gets the usage line.
			        if(!(sender instanceof Player)){
			        	return false;
			        }
			        Player p = (Player) sender;
			        // joined marks a player already in either team; join uses it to refuse a
			        // second team.
			        if(blacklist.contains(p) || globalrisk.contains(p)){
			        	joined = true;
			        }

			    		if(args.length == 0){
			    			p.sendMessage("did you mean: /s.d help");
			    			return true;
			    		}
			    		
			    		if(args[0].equalsIgnoreCase("help")|| args[0].equals("?")){
			    			
			    			if(args.length == 1){
			    			p.sendMessage(ChatColor.GREEN +"--------Search and Destroy User:--------");
			    			p.sendMessage(ChatColor.GREEN+"Command            | Discription");
			    			p.sendMessage(ChatColor.GREEN+"/s.d join <Team>  | Join a team");
			    			p.sendMessage(ChatColor.GREEN+"/s.d list            | Show a list of the Teams");
			    			p.sendMessage(ChatColor.GREEN+"/s.d leave          | Leave your team");
			    			
					    // checkpermission sends a denial message each time it returns false, so a
					    // player without these rights also receives that message inside the help
					    // listing.
					    if(checkpermission(p, "admin")) {
			    			p.sendMessage(ChatColor.RED+"---------Search and Destroy Admin:---------");
			    			p.sendMessage(ChatColor.RED+"Command            | Discription");
			    			p.sendMessage(ChatColor.RED+"/s.d start          | Start a Game");
			    			p.sendMessage(ChatColor.RED+"/s.d setup A       | Mark the Bombplace");
			    			p.sendMessage(ChatColor.RED+"/s.d setup <Team>| Mark the Teamspawn");
			    			p.sendMessage(ChatColor.RED+"--------------------------------------");
					    }else if(checkpermission(p, "setup")){
			    			p.sendMessage(ChatColor.YELLOW+"---------Search and Destroy Setup:---------");
			    			p.sendMessage(ChatColor.YELLOW+"/s.d setup A       | Mark the Bombplace");
			    			p.sendMessage(ChatColor.YELLOW+"/s.d setup <Team>| Mark the Teamspawn");
			    			p.sendMessage(ChatColor.YELLOW+"--------------------------------------");
					    }else {
			    			p.sendMessage(ChatColor.GREEN +"--------------------------------------");
					    }
			    			}
			                return true;
			    			
			    		}
			    		
			    		
			    		
			    					if (args.length == 1){ 
			    						if(args[0].equalsIgnoreCase("join")){
			    							p.sendMessage(prefix+"/s.d join <Team>");
			    							return true;
			    						}
			    						
			    						if(args[0].equalsIgnoreCase("list")){
			    							p.sendMessage(ChatColor.YELLOW+"Team1: "+ChatColor.GREEN+ nameglobalrisk);
			    							p.sendMessage(ChatColor.YELLOW+"Team2: "+ChatColor.RED + nameblacklist);
			    							return true;
			    						}
			    						
			    						if(args[0].equalsIgnoreCase("leave")){
			    							if(globalrisk.contains(p)){
			    								globalrisk.remove(globalrisk.indexOf(p));
			    								p.getInventory().clear();
			    								p.getInventory().setArmorContents(null);
			    								// The index must be read from players before
			    								// players.remove, since playercord is indexed by it.
			    								// Teleport, then remove the location, then the
			    								// player, keeps both lists aligned. Example: players
			    								// [A, B], playercord [a, b]; B leaving is index 1,
			    								// so B goes to b, then b and B are removed.
			    								p.teleport((Location) playercord.get(players.indexOf(p)));
			    								playercord.remove(players.indexOf(p));
			    								players.remove(players.indexOf(p));
			    								p.sendMessage(prefix+" "+leaveglobalrisk);
			    								// During a game, an empty team gives the win to the
			    								// other side with reason 3. That also sends everyone
			    								// back and calls reset().
			    								if(run && globalrisk.size()<1){
			    									winblacklist(3);
			    								}
			    							}else if(blacklist.contains(p)){
			    								blacklist.remove(blacklist.indexOf(p));
			    								p.getInventory().clear();
			    								p.getInventory().setArmorContents(null);
			    								p.teleport((Location) playercord.get(players.indexOf(p)));
			    								playercord.remove(players.indexOf(p));
			    								players.remove(players.indexOf(p));
			    								p.sendMessage(prefix+" "+leaveblacklist);
			    								if(run && blacklist.size()<1){
			    									winglobalrisk(3);
			    								}
			    							}else{
			    								p.sendMessage(prefix+" "+notinateam);
			    							}
			    							return true;
			    						}
			    						
			    						// The permission check runs only for "start" because &&
			    						// stops at the first false. blockloc is set here because
			    						// start calls saveblocks, which moves it over the cube.
			    						if(args[0].equalsIgnoreCase("start") && checkpermission(p, "start")){
			    							blockloc = p.getLocation();
			    						    start(p);
			    							return true;
			    						}
			    					}
			    					
			    					if (args.length == 2){
			    						// While a round runs, join and its permission check are
			    						// skipped. Join also needs an empty inventory, checked by
			    						// isinve, since start clears every player's inventory.
			    						if(args[0].equalsIgnoreCase("join") && !run && checkpermission(p, "join")){
			    							if(isinve(p)){
			    							
			    							// Team names match ignoring case. A join adds the
			    							// player to the team, to players and to playercord
			    							// together, keeping the parallel lists the same
			    							// length.
			    							if(args[1].equalsIgnoreCase(nameblacklist)){
			    								if(!joined){
			    									blacklist.add(p);
			    									players.add(p);
			    									playercord.add(p.getLocation());
			    									p.sendMessage(prefix+" "+joinblacklist);
			    									return true;
			    									}else{
			    										
			    										p.sendMessage(prefix+" "+alreadyjoined);
			    										return true;
			    									}
			    								
			    								
			    							}else if(args[1].equalsIgnoreCase(nameglobalrisk)){
			    								if(!joined){
			    								globalrisk.add(p);
			    								players.add(p);
			    								playercord.add(p.getLocation());
			    								p.sendMessage(prefix+" "+joinglobalrisk);
			    								return true;
			    								}else{
			    									
			    									p.sendMessage(prefix+" "+alreadyjoined);
			    									return true;
			    								}
			    							}else{
			    								p.sendMessage(prefix+" "+getConfig().getString("Messages.join.notexist"));
			    								return true;
			    							}
			    							}else {
			    								p.sendMessage(prefix+" "+"Your Inventory isn't empty");
			    							}
			    						}
			    						// Two-argument setup: A marks bomb site A and a team name
			    						// stores that team's spawn. All setup is refused while run
			    						// is set, and a player without setup rights still gets
			    						// true back.
			    						if(args[0].equalsIgnoreCase("setup")) {
				    						if(checkpermission(p, "setup")){
			    							if(run){
			    								p.sendMessage(prefix+"You can't setup during a game!");
			    								return true;
			    							}
			    							
			    							// Stores the block coordinates and world name, saves,
			    							// then reads them back and marks the block one below
			    							// the stored y, the block under the player's feet.
			    							if(args[1].equalsIgnoreCase("A")){
			    								World world = p.getWorld();
			    								getConfig().set("Memory.bomb.A.x", p.getLocation().getBlockX());
			    								getConfig().set("Memory.bomb.A.y", p.getLocation().getBlockY());
			    								getConfig().set("Memory.bomb.A.z", p.getLocation().getBlockZ());
			    								getConfig().set("Memory.world", world.getName());
			    								this.saveConfig();
			    								int x = getConfig().getInt("Memory.bomb.A.x");
			    								int y = getConfig().getInt("Memory.bomb.A.y") - 1;
			    								int z = getConfig().getInt("Memory.bomb.A.z");
			    								Block blockToChange = world.getBlockAt(x, y, z);
			    								blockToChange.setTypeId(49);
			    								p.sendMessage("Bomb A is set");
			    								return true;
			    							}else if(args[1].equalsIgnoreCase(nameglobalrisk)){
			    								if(run){
				    								p.sendMessage(prefix+"You can't setup during a game!");
			    									return true;
			    								}
			    								getConfig().set("Memory.Spawn.destroy.x", p.getLocation().getBlockX());
			    								getConfig().set("Memory.Spawn.destroy.y", p.getLocation().getBlockY());
			    								getConfig().set("Memory.Spawn.destroy.z", p.getLocation().getBlockZ());
			    								this.saveConfig();
			    								p.sendMessage("Spawn "+nameglobalrisk+" is set");
			    								return true;
			    							}else if(args[1].equalsIgnoreCase(nameblacklist)){
			    								if(run){
				    								p.sendMessage(prefix+"You can't setup during a game!");
			    									return true;
			    								}
			    								getConfig().set("Memory.Spawn.place.x", p.getLocation().getBlockX());
			    								getConfig().set("Memory.Spawn.place.y", p.getLocation().getBlockY());
			    								getConfig().set("Memory.Spawn.place.z", p.getLocation().getBlockZ());
			    								this.saveConfig();
			    								p.sendMessage("Spawn "+nameblacklist+" is set");
			    								return true;
			    							}
			    						}
			    						return true;
				    						}
			    					}
			    					
			    					// Three-argument setup builds a door frame at the player's
			    					// block position for the named team and stores that position
			    					// under Memory.door.
			    					if(args.length == 3){
			    						if(args[0].equalsIgnoreCase("setup")) {
				    						if (checkpermission(p, "setup")){
			    								if(run){
			    									p.sendMessage(prefix+"You can't setup during a game!");
			    									return true;
			    								}
			    								if(args[1].equalsIgnoreCase("door")){
			    									if(args[2].equalsIgnoreCase(nameglobalrisk)){
						    								// Block coordinates, as for the bomb and spawns.
						    								int X = p.getLocation().getBlockX(); int Y = p.getLocation().getBlockY();  int Z = p.getLocation().getBlockZ(); 
						    								// door() draws in the field world, so it must be set
						    								// before the call.
						    								world = p.getWorld();
						    								this.door("white", X, Y, Z);
						    								getConfig().set("Memory.door.white.x", X);
						    								getConfig().set("Memory.door.white.y", Y);
						    								getConfig().set("Memory.door.white.z", Z);
						    								this.saveConfig();
						    								p.sendMessage("Door"+nameglobalrisk+"is set!");
						    								return true;
			    										
			    									}else if(args[2].equalsIgnoreCase(nameblacklist)){
						    								int X = p.getLocation().getBlockX(); int Y = p.getLocation().getBlockY();  int Z = p.getLocation().getBlockZ(); 
						    								world = p.getWorld();
						    								this.door("black", X, Y, Z);
						    								getConfig().set("Memory.door.black.x", X);
						    								getConfig().set("Memory.door.black.y", Y);
						    								getConfig().set("Memory.door.black.z", Z);
						    								this.saveConfig();
						    								p.sendMessage("Door"+nameblacklist+"is set!");
						    								return true;
			    									}
			    								}
			    					}
			    				}
			}
			}
				// Reached for input no branch handled, such as an unknown subcommand; false makes
				// Bukkit show the command's usage.
				return false;
		}

		/**
		 * Registers a default for every key the plugin reads. copyDefaults then writes only
		 * missing keys into the config, and saveConfig stores the file, so values already set by
		 * setup or by hand are kept.
		 */
		private void loadConfig() {
			
			String message1 = "Messages.bomb.placeA";
			getConfig().addDefault(message1, "Bomb A is placed!");
			String message8 = "Messages.bomb.placeB";
			getConfig().addDefault(message8, "Bomb B is placed!");
			String message2 = "Messages.bomb.destroyA";
			getConfig().addDefault(message2, "Bomb A is destroyed!");
			String message9 = "Messages.bomb.destroyB";
			getConfig().addDefault(message9, "Bomb B is destroyed!");
			String message3 = "Messages.join.destroybomb";
			getConfig().addDefault(message3, "You joined Team Globalrisk!");
			String message4 = "Messages.join.placebomb";
			getConfig().addDefault(message4, "You joined Team blacklist!");
			String message30 = "Messages.join.notexist";
			getConfig().addDefault(message30, "This Team Doesn't exist!");
			String message32 = "Messages.join.duringagmae";
			getConfig().addDefault(message32, "You can't join during a game!");
			String message5 = "Messages.leave.destroybomb";
			getConfig().addDefault(message5, "You leaved Team Globalrisk!");
			String message6 = "Messages.leave.placebomb";
			getConfig().addDefault(message6, "You leaved Team blacklist!");
			String message11 = "Messages.leave.notinatame";
			getConfig().addDefault(message11, "You aren't in a team!");
			String message10 = "Messages.join.alreadyjoined";
			getConfig().addDefault(message10, "You already joined a Team");
			String message12 = "Messages.move.placebomb";
			getConfig().addDefault(message12, "You were moved to team blacklist");
			String message13 = "Messages.move.destroybomb";
			getConfig().addDefault(message13, "You were moved to team globalrisk");
			String message14 = "Messages.empty";
			getConfig().addDefault(message14, "there must be at least 2 Players");
			String message15 = "Messages.compensation.start";
			getConfig().addDefault(message15, "Staring team compensation");
			String message16 = "Messages.compensation.stop";
			getConfig().addDefault(message16, "team compensation successful");
			String message7 = "Messages.prefix";
			getConfig().addDefault(message7, "[SandD]");
			String message17 = "Messages.win.place.explode";
			getConfig().addDefault(message17, "The Bomb is explodet, Your Team Win!");
			String message18 = "Messages.win.place.enemyempty";
			getConfig().addDefault(message18, "Team globalrisk is empty, Your Team Win!");
			String message19 = "Messages.win.place.enemydead";
			getConfig().addDefault(message19, "You killed all enemys, Your Team Win!");
			String message20 = "Messages.win.destroy.defuse";
			getConfig().addDefault(message20, "The Bomb is defused, Your Team Win!");
			String message21 = "Messages.win.destroy.enemyempty";
			getConfig().addDefault(message21, "Team blacklist is empty, Your Team Win!");
			String message22 = "Messages.win.destroy.enemydead";
			getConfig().addDefault(message22, "You killed all enemys, Your Team Win!");
			String message23 = "Messages.lose.place.defuse";
			getConfig().addDefault(message23, "The Bomb is defused, Your Team lose!");
			String message25 = "Messages.lose.destroy.explode";
			getConfig().addDefault(message25, "The Bomb is explodet, Your Team lose!");
			String message26 = "Messages.bomb.howhas";
			getConfig().addDefault(message26, "has the Bomb!");
			String message27 = "Messages.bomb.detonate_in";
			getConfig().addDefault(message27, "Bomb datonates in:");
			String message28 = "Messages.bomb.placing";
			getConfig().addDefault(message28, "Bomb is placed in:");
			String message29 = "Messages.bomb.placed";
			getConfig().addDefault(message29, "Bomb is Placed!");
			String message31 = "Messages.gamerunsalready";
			getConfig().addDefault(message31, "The game is already running.");
			String game1 = "Game.explodecountdown";
			getConfig().addDefault(game1, 30);
			String game2 = "Game.placecountdown";
			getConfig().addDefault(game2, 10);
			String game21 = "Game.destroycountdown";
			getConfig().addDefault(game21, 10);
			String game3 = "Game.bombID";
			getConfig().addDefault(game3, 46);
			String game14 = "Game.Armor.givearmor";
			getConfig().addDefault(game14, true);
			String game4 = "Game.Armor.helmet";
			getConfig().addDefault(game4, 298);
			String game5 = "Game.Armor.chestplate";
			getConfig().addDefault(game5, 299);
			String game6 = "Game.Armor.leggings";
			getConfig().addDefault(game6, 300);
			String game7 = "Game.Armor.boots";
			getConfig().addDefault(game7, 301);
			String game15 = "Game.Weapons.Sword.givesword";
			getConfig().addDefault(game15, true);
			String game8 = "Game.Weapons.Sword.id";
			getConfig().addDefault(game8, 268);
			String game11 = "Game.Weapons.Sword.quantity";
			getConfig().addDefault(game11, 1);
			String game16 = "Game.Weapons.Bow.givebow";
			getConfig().addDefault(game16, true);
			String game9 = "Game.Weapons.Bow.id";
			getConfig().addDefault(game9, 261);
			String game10 = "Game.Weapons.Bow.quantity";
			getConfig().addDefault(game10, 1);
			String game17 = "Game.Weapons.Arrow.givearrow";
			getConfig().addDefault(game17, true);
			String game12 = "Game.Weapons.Arrow.id";
			getConfig().addDefault(game12, 262);
			String game13 = "Game.Weapons.Arrow.quantity";
			getConfig().addDefault(game13, 32);
			String game18 = "Game.teams.placebomb";
			getConfig().addDefault(game18, "blacklist");
			String game19 = "Game.teams.destroybomb";
			getConfig().addDefault(game19, "globalrisk");
			String memory1 = "Memory.bomb.A.x";
			getConfig().addDefault(memory1, 0);
			String memory2 = "Memory.bomb.A.y";
			getConfig().addDefault(memory2, 0);
			String memory3 = "Memory.bomb.A.z";
			getConfig().addDefault(memory3, 0);
			String memory19 = "Memory.world";
			getConfig().addDefault(memory19, "world");
			String memory7 = "Memory.Spawn.place.x";
			getConfig().addDefault(memory7, 0);
			String memory8 = "Memory.Spawn.place.y";
			getConfig().addDefault(memory8, 0);
			String memory9 = "Memory.Spawn.place.z";
			getConfig().addDefault(memory9, 0);
			String memory10 = "Memory.Spawn.destroy.x";
			getConfig().addDefault(memory10, 0);
			String memory11 = "Memory.Spawn.destroy.y";
			getConfig().addDefault(memory11, 0);
			String memory12 = "Memory.Spawn.destroy.z";
			getConfig().addDefault(memory12, 0);
			String memory13 = "Memory.door.black.x";
			getConfig().addDefault(memory13, 0);
			String memory14 = "Memory.door.black.y";
			getConfig().addDefault(memory14, 0);
			String memory15 = "Memory.door.black.z";
			getConfig().addDefault(memory15, 0);
			String memory16 = "Memory.door.white.x";
			getConfig().addDefault(memory16, 0);
			String memory17 = "Memory.door.white.y";
			getConfig().addDefault(memory17, 0);
			String memory18 = "Memory.door.white.z";
			getConfig().addDefault(memory18, 0);

			getConfig().options().copyDefaults(true);			
			this.saveConfig();
		}


		/**
		 * Refuses when run is already set or fewer than two players have joined; otherwise
		 * prepares and starts a round in the order below.
		 */
		private void start(Player psender) {
			if(run == false){
			if(players.size() > 1){
				   // loadcord picks up setup changes and refills the countdowns before saveblocks
				   // uses the cube bounds; teamausgleich runs before tp so each player goes to
				   // their final team's spawn.
				   this.loadcord();
				   this.teamausgleich();
				   this.tp(psender);
				   this.saveblocks();
				   played = true;
				   gamerun = true;
				   run = true;
				   i = 0;
				   while(i < players.size()){
					   // Inventories are cleared before armor and weapons are given, so each
					   // player ends with only the kit.
					   this.clearinv((Player)players.get(i));
					   i++;
				   }
				   
				   if(getConfig().getBoolean("Game.Armor.givearmor") == true){
					   this.setarmor();
				   }
				   
				   this.setweapons();
				   
				   i = 0;
				   while(i < players.size()){
					   Player sendm = (Player)players.get(i);
					   sendm.sendMessage(ChatColor.BLUE+"Team "+getConfig().getString("Game.teams.placebomb")+"("+blacklist.size()+") vs. Team "+getConfig().getString("Game.teams.destroybomb")+"("+globalrisk.size()+")");
					   i++;
				   }
				   
				   // The carrier is chosen last, after teamausgleich has left the bomb team
				   // non-empty.
				   this.howhasthebomb();
			}else{
				psender.sendMessage(prefix+" "+getConfig().getString("Messages.empty"));
			}
		}else{
			psender.sendMessage(ChatColor.RED+prefix+getConfig().getString("Messages.gamerunsalready"));
		}
			
	   }


		/**
		 * Copies config into static fields at enable and at each start, so a setup command
		 * takes effect from the next game. Each bound spans 11 blocks; BAX 100 gives 95 to 105.
		 */
		private void loadcord() {
			BAX = getConfig().getInt("Memory.bomb.A.x"); BAY = getConfig().getInt("Memory.bomb.A.y");  BAZ = getConfig().getInt("Memory.bomb.A.z"); 
			SPX = getConfig().getInt("Memory.Spawn.place.x"); SPY = getConfig().getInt("Memory.Spawn.place.y");  SPZ = getConfig().getInt("Memory.Spawn.place.z");
			SDX = getConfig().getInt("Memory.Spawn.destroy.x"); SDY = getConfig().getInt("Memory.Spawn.destroy.y");  SDZ = getConfig().getInt("Memory.Spawn.destroy.z");
			pcount = getConfig().getInt("Game.placecountdown"); dcount = getConfig().getInt("Game.destroycountdown");  cdeto = getConfig().getInt("Game.explodecountdown");
			type = getConfig().getInt("Game.bombID");
			startx = BAX - 5; starty = BAY -5; startz = BAZ -5;
			endx = BAX + 5; endy = BAY +5; endz = BAZ +5;
			opx = startx; opy = starty; opz = startz;
			wb1 = getConfig().getString("Messages.win.place.explode"); wb2 = getConfig().getString("Messages.win.place.enemydead"); wb3 = getConfig().getString("Messages.win.place.enemyempty");
			wg1 = getConfig().getString("Messages.win.destroy.defuse");  wg2 = getConfig().getString("Messages.win.destroy.enemydead"); wg3 = getConfig().getString("Messages.win.destroy.enemyempty");
			lg = getConfig().getString("Messages.lose.destroy.explode"); lb = getConfig().getString("Messages.lose.place.defuse");
			howhasthebombm = getConfig().getString("Messages.bomb.howhas");
			// cp, cd and cdestroy get the same values as pcount, cdeto and dcount, so each round
			// starts from the configured counts.
			cp = getConfig().getInt("Game.placecountdown"); cd = getConfig().getInt("Game.explodecountdown"); cdestroy = getConfig().getInt("Game.destroycountdown");
			bombcountdownmessage = getConfig().getString("Messages.bomb.placing"); bombplacedmessage = getConfig().getString("Messages.bomb.placed"); bombdetonatemessage = getConfig().getString("Messages.bomb.detonate_in");
			prefix = getConfig().getString("Messages.prefix");
			// arenaworld is looked up by the world name stored by setup A; detonate, saveblocks,
			// setblocks and tp all use it.
			arenaworld = getServer().getWorld(getConfig().getString("Memory.world"));
			
		}


		/**
		 * Evens out team sizes before a game. dif is globalrisk minus blacklist, and a difference
		 * of -1, 0 or 1 is left alone. Otherwise |dif| / 2 random players move from the larger
		 * team. For example, blacklist 3 and globalrisk 1 give dif -2, so one player moves and the
		 * teams are 2 vs 2. With at least two players, blacklist is never empty afterwards, which
		 * howhasthebomb relies on.
		 */
		private void teamausgleich() {
			int playerblacklist = blacklist.size();
			int playerglobalrisk = globalrisk.size();
			int dif = playerglobalrisk - playerblacklist;
			int randommove = 0;
			String teamas = getConfig().getString("Messages.compensation.start");
			String teamae = getConfig().getString("Messages.compensation.stop");
			
			//start
			i = 0;
			while(i < players.size()){
				Player sendm = (Player)players.get(i);
				sendm.sendMessage(prefix+" "+teamas);
				i++;
			}
		
			if(dif < -1 ){
				dif = dif * -1;
				dif = dif / 2;
				
				while(dif != 0 ){
					// Math.random() is in [0, 1), so the index stays within 0 to size-1. Only
					// |dif| / 2 players leave a team that holds at least |dif| players, so that
					// team never empties.
					randommove = (int)(Math.random() * blacklist.size());
					Player movep = (Player) blacklist.get(randommove);
					blacklist.remove(blacklist.indexOf(movep));
					globalrisk.add(movep);
					String movem = getConfig().getString("Messages.move.destroybomb");
					movep.sendMessage(prefix+" "+movem);
					dif --;
				}
				
			}
			// After the first branch dif is 0, so at most one branch moves players. Example:
			// blacklist 1 and globalrisk 4 give dif 3, 3 / 2 = 1 move, and the teams end 2 vs 3.
			if(dif > 1 ){
				dif = dif / 2;
				
				while(dif != 0 ){
					randommove = (int)(Math.random() * globalrisk.size());
					Player movep = (Player) globalrisk.get(randommove);
					globalrisk.remove(globalrisk.indexOf(movep));
					blacklist.add(movep);
					String movem = getConfig().getString("Messages.move.placebomb");
					movep.sendMessage(prefix+" "+movem);
					dif --;
				}
			}
			//end
			i = 0;
			while(i < players.size()){
				Player sendm = (Player)players.get(i);
				sendm.sendMessage(prefix+" "+teamae);
				i++;
			}
		}


		/**
		 * Places the marker block one below the stored y at bomb site B, then at site A, in the
		 * given world. loadConfig sets no defaults for Memory.bomb.B, and getInt returns 0 for a
		 * missing key.
		 */
		public void rebuildplace(World world) {
			int x = getConfig().getInt("Memory.bomb.B.x");
			int y = getConfig().getInt("Memory.bomb.B.y") - 1;
			int z = getConfig().getInt("Memory.bomb.B.z");
			Block blockToChange = world.getBlockAt(x, y, z);
			blockToChange.setTypeId(49);
			
			x = getConfig().getInt("Memory.bomb.A.x");
			y = getConfig().getInt("Memory.bomb.A.y") - 1;
			z = getConfig().getInt("Memory.bomb.A.z");
			blockToChange = world.getBlockAt(x, y, z);
			blockToChange.setTypeId(49);
		}


		/**
		 * Picks a random index from 0 to size-1 of blacklist and announces the carrier to every
		 * player. blacklist must be non-empty, otherwise get throws.
		 */
		static void howhasthebomb() {
			int random = (int) (Math.random()*blacklist.size());
			

			Bomb = (Player) blacklist.get(random);
			
			i = 0;
			while(i < players.size()){
				Player sendm = (Player)players.get(i);
				sendm.sendMessage(ChatColor.RED+prefix+" "+Bomb.getDisplayName()+" "+howhasthebombm);
				i++;
			}
		}


		/**
		 * Uses the carrier's Location only as a holder: its coordinates and world are all
		 * overwritten. It puts a block one below site A in arenaworld, sets replace so the restore
		 * task starts, and ends the round as a placing-team win with reason 1.
		 */
		void detonate() {
			
			Location loc = Bomb.getLocation();                  							    
			loc.setX(BAX); loc.setY(BAY-1); loc.setZ(BAZ); loc.setWorld(arenaworld);		
			Block setred = arenaworld.getBlockAt(loc);											
			setred.setTypeId(76);															  
			replace = true;               													  
			winblacklist(1);																
		}


		/**
		 * Saves the cube with x outer, y middle and z inner, so geti ends at 1331. setblocks must
		 * walk the same order so that slot k always maps to the same block.
		 */
		void saveblocks() {
			geti = 0; 
			opx = startx;
			while(opx <= endx){
				opy = starty;
				while(opy <= endy){
					opz = startz;
					while(opz <= endz){
						blockloc.setX(opx); blockloc.setY(opy); blockloc.setZ(opz); blockloc.setWorld(arenaworld);
						BT[geti] = blockloc.getBlock().getTypeId();
						BD[geti] = blockloc.getBlock().getData();
						geti = geti +1;
						opz++;
					}
				opy++;
				}
			opx++;
			}
			
		}
		
		
		/**
		 * Writes BT and BD back in the same order saveblocks used. The false argument places each
		 * block without physics updates.
		 */
		void setblocks(){
			
			seti = 0;
			opx = startx;
			while(opx <= endx){
				opy = starty;
				while(opy <= endy){
					opz = startz;
					while(opz <= endz){
						blockloc.setX(opx); blockloc.setY(opy); blockloc.setZ(opz); blockloc.setWorld(arenaworld);
						World world = blockloc.getWorld();
						// The world comes from blockloc, which was just set to arenaworld.
						Block setblockid = world.getBlockAt(opx, opy, opz);
						setblockid.setTypeIdAndData(BT[seti], (byte) BD[seti], false);
						seti = seti + 1;
						opz++;
					}
				opy++;
				}
			opx++;
			}
		}
		

		/**
		 * Reason 1 also sends the lose message to the other team; reasons 2 and 3 message only the
		 * winners. Then every player is cleared and sent back, and reset() empties all round
		 * state, so no later code may rely on the lists.
		 */
		static void winblacklist(int winart) { //1 = bomb exploded, 2 = all enemies killed, 3 = enemy team empty
			if(winart == 1) {
				i = 0;
				while(i < blacklist.size()){
					Player sendm = (Player)blacklist.get(i);
					sendm.sendMessage(ChatColor.GREEN+prefix+" "+wb1);
					i++;
				}
				i = 0;
				while(i < globalrisk.size()){
					Player sendm = (Player)globalrisk.get(i);
					sendm.sendMessage(ChatColor.DARK_RED+prefix+" "+lg);
					i++;
				}
			}if(winart == 2){
				i = 0;
				while(i < blacklist.size()){
					Player sendm = (Player)blacklist.get(i);
					sendm.sendMessage(ChatColor.GREEN+prefix+" "+wb2);
					i++;
				}
			}if(winart == 3){
				i = 0;
				while(i < blacklist.size()){
					Player sendm = (Player)blacklist.get(i);
					sendm.sendMessage(ChatColor.GREEN+prefix+" "+wb3);
					i++;
				}
			}
			i = 0;
			while(i < players.size()){
				Player tpp = (Player)players.get(i);
				tpp.getInventory().clear();
				tpp.getInventory().setArmorContents(null);
				// Index i pairs each player with the location saved when that player joined. When
				// called from leave, the leaver has already been removed from both lists.
				tpp.teleport((Location) playercord.get(i));
				i++;
			}
			
			reset();
			
		}


		/**
		 * Same structure as winblacklist with the teams swapped: reason 1 is the defuse win and
		 * also sends the lose message to blacklist, reason 2 is all enemies killed, and reason 3
		 * is an empty enemy team.
		 */
		static void winglobalrisk(int winart) {
			if(winart == 1) {
				i = 0;
				while(i < globalrisk.size()){
					Player sendm = (Player)globalrisk.get(i);
					sendm.sendMessage(ChatColor.GREEN+prefix+" "+wg1);
					i++;
				}
				i = 0;
				while(i < blacklist.size()){
					Player sendm = (Player)blacklist.get(i);
					sendm.sendMessage(ChatColor.DARK_RED+prefix+" "+lb);
					i++;
				}
			}if(winart == 2){
				i = 0;
				while(i < globalrisk.size()){
					Player sendm = (Player)globalrisk.get(i);
					sendm.sendMessage(ChatColor.GREEN+prefix+" "+wg2);
					i++;
				}
			}if(winart == 3){
				i = 0;
				while(i < globalrisk.size()){
					Player sendm = (Player)globalrisk.get(i);
					sendm.sendMessage(ChatColor.GREEN+prefix+" "+wg3);
					i++;
				}
			}
			i = 0;
			while(i < players.size()){
				Player tpp = (Player)players.get(i);
				tpp.getInventory().clear();
				tpp.getInventory().setArmorContents(null);
				tpp.teleport((Location) playercord.get(i));
				i++;
			}
			
			reset();
		}


		/**
		 * Gives every player the four configured armor pieces, one of each, by numeric item id.
		 */
		void setarmor(){
			i = 0;
				while(i < players.size()){
					Player seta = (Player)players.get(i);
					seta.getInventory().setHelmet(new ItemStack (getConfig().getInt("Game.Armor.helmet")));
					seta.getInventory().setChestplate(new ItemStack (getConfig().getInt("Game.Armor.chestplate")));
					seta.getInventory().setLeggings(new ItemStack (getConfig().getInt("Game.Armor.leggings")));
					seta.getInventory().setBoots(new ItemStack (getConfig().getInt("Game.Armor.boots")));
					i++;
				}
		}


		/**
		 * Adds each enabled weapon with its configured id and quantity; addItem places them in
		 * free slots, which start cleared.
		 */
		void setweapons(){
			Player setw = null;
			i = 0;
			while(i < players.size()){
				setw = (Player)players.get(i);
				if(getConfig().getBoolean("Game.Weapons.Sword.givesword")){
					setw.getInventory().addItem(new ItemStack(getConfig().getInt("Game.Weapons.Sword.id"), getConfig().getInt("Game.Weapons.Sword.quantity")));
				}
				if(getConfig().getBoolean("Game.Weapons.Bow.givebow")){
					setw.getInventory().addItem(new ItemStack(getConfig().getInt("Game.Weapons.Bow.id"), getConfig().getInt("Game.Weapons.Bow.quantity")));
				}
				if(getConfig().getBoolean("Game.Weapons.Arrow.givearrow")){
					setw.getInventory().addItem(new ItemStack(getConfig().getInt("Game.Weapons.Arrow.id"), getConfig().getInt("Game.Weapons.Arrow.quantity")));
				}
				i++;
			}
		}


		/**
		 * Refills the countdowns from the saved starting values, drops the carrier, zeroes the
		 * indexes and countr, clears every game flag, empties all four lists and ends the round.
		 * replace and the BT and BD arrays are left unchanged, so a pending block restore still
		 * finishes after a win.
		 */
		static void reset() {
			i = 0;
			cp = pcount; cd = cdeto; cdestroy = dcount;
			Bomb = null;
			seti = 0; geti = 0; countr = 0;
			placeingbomb = false; bombplaced = false; detonated = false; bombdestroyed = false; destroybomb = false;
			players.clear();
			playercord.clear();
			blacklist.clear();
			globalrisk.clear();
			run = false;
		}


		/**
		 * Teleports the placing team to the SP spawn and the destroying team to the SD spawn in
		 * arenaworld. Integer block coordinates put each player at the block's corner.
		 */
		void tp(Player p) {
			world = arenaworld;
			Player tpp = null;
			i = 0;
			while(i < blacklist.size()){
				tpp = (Player)blacklist.get(i);
				tpp.teleport(new Location(world, SPX, SPY, SPZ));
				i++;
			}
			
			i = 0;
			while(i < globalrisk.size()){
				tpp = (Player)globalrisk.get(i);
				tpp.teleport(new Location(world, SDX, SDY, SDZ));
				i++;
			}
			
			
		}


		

		void clearinv(Player clear) {
			clear.getInventory().clear();
		}


		// builds a wool frame (black or white) around the given position
		void door( String color, int X, int Y, int Z) {
			// Ten blocks at fixed Z: columns X-1 and X+1 from Y-1 to Y+2, the top row at Y+2 and
			// the block under (X, Y). That leaves (X, Y) and (X, Y+1) open. Data 15 is used for
			// "black" and 0 for "white"; any other color string places nothing.
			if(color.equals("black")){
				Block blockToChange = world.getBlockAt(X, Y-1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X-1, Y-1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X-1, Y, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X-1, Y+1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X-1, Y+2, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X, Y+2, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X+1, Y+2, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X+1, Y+1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X+1, Y, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				blockToChange = world.getBlockAt(X+1, Y-1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 15, false);
				}
			
 			if(color.equals("white")){
				Block blockToChange = world.getBlockAt(X, Y-1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X-1, Y-1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X-1, Y, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X-1, Y+1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X-1, Y+2, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X, Y+2, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X+1, Y+2, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X+1, Y+1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X+1, Y, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				blockToChange = world.getBlockAt(X+1, Y-1, Z);
				blockToChange.setTypeIdAndData(35, (byte) 0, false);
				}
			
		}


		/**
		 * Returns true only when every slot from getContents is null; an item in any slot gives
		 * false.
		 */
		public boolean isinve(Player player) { 
		    ItemStack[] contents = player.getInventory().getContents(); 
		    int nullCounter = 0; 
		    for (int i = 0; i < contents.length; i++) { 
		        if (contents[i] == null){ 
		            nullCounter ++; 
		        }
		    } if (nullCounter == contents.length){ 
		        return true; 
		    } else{ 
		        return false; 
		    } 
		}
		
		/**
		 * Schedules four sync tasks, each run first after 20 ticks and then every 20 ticks, about
		 * once a second. They run on the server thread, so they share the static fields and i with
		 * command handling without overlapping it. Each task does nothing until its flag is set.
		 */
		void countdowns(){
			this.getServer().getScheduler().scheduleSyncRepeatingTask(this, 
					  new Runnable() { 
					    public void run() { 
					    	// Place countdown: with cp 10 it messages 10 down to 1. On the tick
					    	// where cp reaches 0, it also places the configured bomb type at site
					    	// A in the carrier's world, so the bomb lands on the tenth tick.
					    	if(placeingbomb){
								if(bombplaced == false){
									if(cp > 0){
										Bomb.sendMessage(ChatColor.LIGHT_PURPLE+prefix+" "+bombcountdownmessage+cp);
										cp--;
									}
									if(cp <= 0 ){
										
										Bomb.sendMessage(ChatColor.YELLOW+prefix+" "+bombplacedmessage);
										Block blockToChange = Bomb.getWorld().getBlockAt(BAX, BAY, BAZ);
										blockToChange.setTypeId(type);
										bombplaced = true;
									}
								}
							}
					    } 
					  }, 20L, 20L);
			
			
			
			this.getServer().getScheduler().scheduleSyncRepeatingTask(this, 
					  new Runnable() { 
					    public void run() { 
					    	// Restore timer. The round's reset() zeroes countr, then this task
					    	// adds 1 each second; on the seventh tick, when countr is 6, the cube
					    	// is written back and replace goes off.
					    	if(replace){
								if(countr >= 6){
									setblocks();
									replace = false;
								}
								countr++;
							} 
					    } 
					  }, 20L, 20L);
			
			this.getServer().getScheduler().scheduleSyncRepeatingTask(this, 
					  new Runnable() { 
					    public void run() { 
					    	// Explode countdown: broadcasts cd to all players, then decrements it.
					    	// When cd reaches 0 it sets replace and detonated and calls detonate;
					    	// with cd 30 the messages run 30 to 1 and detonation falls on the 30th
					    	// tick. bombdestroyed being set stops it.
					    	if(bombplaced){
								if(detonated == false){
									if(bombdestroyed == false){
									if(cd > 0){
										i = 0;
										while(i < players.size()){
											sendd = (Player)players.get(i);
											sendd.sendMessage(ChatColor.RED+prefix+" "+bombdetonatemessage+" "+cd);
											i++;
										}
										
										cd--;
										i = 0;
									}
									if(cd <= 0){
										replace = true;
								    	detonated = true;
										
										detonate();
									}
									}
								}
							}
					    } 
					  }, 20L, 20L);
			
			this.getServer().getScheduler().scheduleSyncRepeatingTask(this, 
					  new Runnable() { 
					    public void run() { 
					    	// Destroy countdown for destroybombp, running from cdestroy down to 0.
					    	// It then removes the bomb block at site A and gives the destroying
					    	// team the win with reason 1, whose reset() clears destroybomb.
					    	if(destroybomb){
								if(bombdestroyed == false){
									if(cdestroy > 0){
										destroybombp.sendMessage(prefix+" destroying Bomb: "+cdestroy);
										cdestroy--;
									}
									if(cdestroy <= 0 ){
										destroybombp.sendMessage(prefix+"Bomb destroyed!");
										Block blockToChange = Bomb.getWorld().getBlockAt(BAX, BAY, BAZ);
										blockToChange.setTypeId(0);
										bombdestroyed = true;
										winglobalrisk(1);
									}
								}
							}
					    } 
					  }, 20L, 20L);
		}

		

		/**
		 * Looks up GroupManager by name. If present, it is enabled when needed and kept in gm and
		 * wd, and usegm is set; otherwise permissions fall back to op status.
		 */
		private void registergroupmanager() {
			Plugin plug = this.getServer().getPluginManager().getPlugin("GroupManager");
		     if (plug != null) {
		         if (!this.getServer().getPluginManager().isPluginEnabled(plug)) {
		             this.getServer().getPluginManager().enablePlugin(plug);
		         }
		         gm = (GroupManager) plug;
		         wd = gm.getWorldsHolder();
		         usegm = true;
		     } else {
		    	 usegm = false;
		    	 System.out.println(prefix+" do not find 'GroupManager'");
		    	 System.out.println(prefix+" using OP-System");
		     }
		     pm= this.getServer().getPluginManager();
		}

		/**
		 * With GroupManager, sandd.admin passes every check and otherwise sandd.<perm> is needed.
		 * If neither grants it, ops pass, and anyone else gets a denial message and false.
		 */
		private boolean checkpermission(Player p, String perm) {
		// Wenn gm.jar in Benutzung
			if(usegm){
				if(gm.getWorldsHolder().getWorldPermissions(p).has(p,"sandd.admin")){
					return true;
				}else{
					if(gm.getWorldsHolder().getWorldPermissions(p).has(p,"sandd."+perm)){
						return true;
					}
				}
			}
			if (p.isOp()){
				return true;
			}else{
				p.sendMessage(prefix + ChatColor.RED + "You don't have a permission to do that!");
				return false;
			}
		}

		
}
