/*
 * Runs a two-team bomb minigame on a Bukkit server. Players join a placing or destroying team by
 * command, an operator stores bomb, spawn and door positions in the config, and "start" balances
 * the teams, teleports and equips everyone and picks a bomb carrier from the placing team. Game
 * progress lives in static flags and counters, and four repeating scheduler tasks poll them once a
 * second to run the place, detonate, destroy and block-restore countdowns. Either win method
 * announces the result, sends each player back to where they joined, and calls reset to clear the
 * teams and restore the counters.
 */
package me.cyvarix.sandd;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class sandd extends JavaPlugin {
	PluginDescriptionFile plugininfo;
	/**
	 * The bomb-placing team: the "join" command adds players here when their team argument matches
	 * Game.teams.placebomb. It is a raw list of Player objects.
	 */
	public static ArrayList blacklist = new ArrayList();
	/**
	 * The bomb-destroying team, matched against Game.teams.destroybomb when joining.
	 */
	public static ArrayList globalrisk = new ArrayList();
	/**
	 * players and playercord are parallel lists: entry k of playercord is where players entry k
	 * stood when joining. They are always added and removed together, so the win methods can
	 * teleport by a shared index.
	 */
	public static ArrayList players = new ArrayList();
	public static ArrayList playercord = new ArrayList();
	/**
	 * Live countdowns in seconds (placing, detonating, destroying) that the scheduler tasks
	 * decrement; reset refills them from pcount, cdeto and dcount.
	 */
	static int cp;
	static int cd;
	static int cdestroy;
	String author = "ExampleAuthor";
	String version = "0.0.1";
	/**
	 * Shared loop counter for most methods, including the static win methods. Each loop sets it to
	 * 0 before use, so its value means nothing between calls.
	 */
	static int i = 1;
	static String prefix;
	/**
	 * Player carrying the bomb, chosen by howhasthebomb at start and set back to null by reset.
	 * The place and destroy tasks take the world from this player.
	 */
	public static Player Bomb;
	/**
	 * Bomb A and the two team spawns as block coordinates, plus the configured countdown lengths
	 * that reset copies back into cp, cd and cdestroy; all are filled by loadcord.
	 */
	static int BAX, BAY, BAZ, SPX, SPY, SPZ, SDX, SDY, SDZ, pcount, dcount, cdeto;
	static boolean placeingbomb = false;
	static boolean bombplaced = false;
	/**
	 * Block id placed at bomb A when the placing countdown ends, read from Game.bombID.
	 */
	int type;
	Player sendd = null;
	static boolean detonated = false;
	static boolean destroybomb = false;
	static Player destroybombp = null;
	static boolean bombdestroyed = false;
	boolean played = false;
	/**
	 * start* and end* bound an 11-block cube centred on bomb A (5 blocks to each side); op* is the
	 * cursor that saveblocks and setblocks move through it.
	 */
	int startx, starty, startz, endx, endy, endz, opx, opy, opz,setblock;
	/**
	 * Indexes into BT and BD for restoring and saving; countr counts seconds since replace was
	 * set.
	 */
	static int seti = 0;
	static int geti = 0;
	static int countr = 0;
	// block types and data of the area around bomb A, saved before the game
	int[] BT = new int[3500];
	/**
	 * BT and BD are written in the same order, so entry k of both describes the same block. The
	 * cube holds 11*11*11 = 1331 blocks, which fits within the 3500 slots.
	 */
	int[] BD = new int[3500];
	/**
	 * Location of the player who issued "start". saveblocks and setblocks overwrite its x, y and
	 * z, so only its world matters there.
	 */
	Location blockloc = null;
	/**
	 * Set after a detonation; the restore task then rewrites the saved cube and clears this flag.
	 */
	static boolean replace = false;
	boolean gamerun = false;
	/**
	 * Win and lose messages, loaded by loadcord into static fields so the static win methods can
	 * read them.
	 */
	static String wb1,wb2,wb3,wg1,wg2,wg3,lg,lb;
	/**
	 * World used by door(); set by the door setup commands and by tp.
	 */
	World world;
	static Location doorw;
	static Location doorb;

	public void onDisable() {
		// The prefix is reread from the config here rather than taking the value cached at enable.
		prefix = getConfig().getString("Messages.prefix");
		System.out.println(prefix + " Version: " + version + " by " + author
				+ " disabled");
	}

	public void onEnable() {
		version = getDescription().getVersion();
		// loadConfig must come first: it writes the defaults, so the reads in loadcord and below
		// find every key.
		loadConfig();
		loadcord();
		PluginManager pm = getServer().getPluginManager();

		sanddBlockListener blockListener = new sanddBlockListener(this);
		sanddPlayerListener playerListener = new sanddPlayerListener(this);

		pm.registerEvent(Event.Type.PLAYER_MOVE, playerListener, Event.Priority.Normal,
				this);
		pm.registerEvent(Event.Type.PLAYER_RESPAWN, playerListener, Event.Priority.Normal,
				this);
		pm.registerEvent(Event.Type.PLAYER_INTERACT, playerListener, Event.Priority.Normal,
				this);

		// Initial countdown values; after each game, reset refills them from the copies that
		// loadcord stores.
		cp = getConfig().getInt("Game.placecountdown");
		cd = getConfig().getInt("Game.explodecountdown");
		cdestroy = getConfig().getInt("Game.destroycountdown");

		final String bombcountdownmessage = getConfig().getString(
				"Messages.bomb.placing");
		final String bombplacedmessage = getConfig().getString(
				"Messages.bomb.placed");
		final String bombdetonatemessage = getConfig().getString(
				"Messages.bomb.detonate_in");

		// Placing countdown, run once per second after a 20-tick delay. With placecountdown 10,
		// runs one to ten send 10 down to 1, and the tenth run also places the block, because cp
		// drops to 0 and the second check follows in the same run. A value of 0 places the block
		// on the first run with no message.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					public void run() {
						if (placeingbomb == true && bombplaced == false) {
							if (cp > 0) {
								Bomb.sendMessage(ChatColor.LIGHT_PURPLE
										+ prefix + " " + bombcountdownmessage
										+ cp);
								cp--;
							}
							if (cp <= 0) {
								Bomb.sendMessage(ChatColor.YELLOW + prefix + " "
										+ bombplacedmessage);
								// The bomb block goes at the stored player position of bomb A, one
								// block above the marker that "setup A" places.
								Block blockToChange = Bomb.getWorld()
										.getBlockAt(BAX, BAY, BAZ);
								blockToChange.setTypeId(type);
								// Setting bombplaced stops this task and lets the detonation task
								// begin.
								bombplaced = true;
							}
						}
					}
				}, 20L, 20L);
		// Restore task: once replace is set, countr counts 0 to 5 over six runs, and the seventh
		// run finds 6 and rewrites the saved cube.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					public void run() {
						if (replace == true) {
							if (countr >= 6) {
								setblocks();
								replace = false;
							}
							countr++;
						}
					}
				}, 20L, 20L);

		// Detonation countdown, broadcast to every player. It runs only while the bomb is placed
		// and neither exploded nor destroyed, so a finished defuse stops it.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					public void run() {
						if (bombplaced == true && detonated == false
								&& bombdestroyed == false) {
							if (cd > 0) {
								i = 0;
								while (i < players.size()) {
									sendd = (Player) players.get(i);
									sendd.sendMessage(ChatColor.RED + prefix
											+ " " + bombdetonatemessage + " "
											+ cd);
									i++;
								}
								cd--;
								i = 0;
							}
							if (cd <= 0) {
								// detonated is set before detonate() so this branch cannot run
								// twice. reset inside the win call then clears bombplaced, which
								// stops the task.
								detonated = true;
								detonate();
							}
						}
					}
				}, 20L, 20L);

		// Defusing countdown for destroybombp. This task does nothing until destroybomb is true
		// and stops once bombdestroyed is set.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,
				new Runnable() {
					public void run() {
						if (destroybomb == true && bombdestroyed == false) {
							if (cdestroy > 0) {
								destroybombp.sendMessage(prefix
										+ " destroying Bomb: " + cdestroy);
								cdestroy--;
							}
							if (cdestroy <= 0) {
								destroybombp.sendMessage(prefix
										+ "Bomb destroyed!");
								Block blockToChange = Bomb.getWorld()
										.getBlockAt(BAX, BAY, BAZ);
								// Clearing the bomb block (id 0) and marking bombdestroyed keeps
								// the detonation task from firing before winglobalrisk resets
								// everything.
								blockToChange.setTypeId(0);
								bombdestroyed = true;
								winglobalrisk(1);
							}
						}
					}
				}, 20L, 20L);

		prefix = getConfig().getString("Messages.prefix");
		System.out.println(prefix + " Version: " + version + " by " + author
				+ " enabled");
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("s.d")) {
			String nameblacklist = getConfig().getString("Game.teams.placebomb");
			String nameglobalrisk = getConfig().getString("Game.teams.destroybomb");
			String joinblacklist = getConfig().getString("Messages.join.placebomb");
			String joinglobalrisk = getConfig().getString("Messages.join.destroybomb");
			String leaveblacklist = getConfig().getString("Messages.leave.placebomb");
			String leaveglobalrisk = getConfig().getString("Messages.leave.destroybomb");
			String alreadyjoined = getConfig().getString("Messages.join.alreadyjoined");
			String notinateam = getConfig().getString("Messages.leave.notinatame");
			boolean joined = false;
			// Only players can run the command; console senders get false.
			if (!(sender instanceof Player)) {
				return false;
			}
			Player p = (Player) sender;
			// A player already in either team counts as joined, so a second join is refused below.
			if (blacklist.contains(p) || globalrisk.contains(p)) {
				joined = true;
			}

			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("leave")) {
					if (globalrisk.contains(p)) {
						globalrisk.remove(globalrisk.indexOf(p));
						p.getInventory().clear();
						p.getInventory().setArmorContents(null);
						// The playercord entry is removed with players.indexOf(p) before p leaves
						// players; in the other order the index would already be gone.
						p.teleport((Location) playercord.get(players
								.indexOf(p)));
						playercord.remove(players.indexOf(p));
						players.remove(players.indexOf(p));
						p.sendMessage(prefix + " " + leaveglobalrisk);
						// Bomb is set from start until reset, so only during a game.
						if (Bomb != null && globalrisk.size() < 1) {
							winblacklist(3);
						}
					} else if (blacklist.contains(p)) {
						blacklist.remove(blacklist.indexOf(p));
						p.getInventory().clear();
						p.getInventory().setArmorContents(null);
						p.teleport((Location) playercord.get(players
								.indexOf(p)));
						playercord.remove(players.indexOf(p));
						players.remove(players.indexOf(p));
						p.sendMessage(prefix + " " + leaveblacklist);
						if (Bomb != null && blacklist.size() < 1) {
							winglobalrisk(3);
						}
					}else{
						p.sendMessage(prefix + " " + notinateam);
					}
					return true;
				} else if (args[0].equalsIgnoreCase("start")) {
					// The caller's location is stored before start so saveblocks has a world to
					// read the cube from.
					blockloc = p.getLocation();
					start(p);
					return true;

				}
			}
			if (args.length == 2) {
				if (args[0].equalsIgnoreCase("join")) {
					// Joining needs an inventory in which every slot is empty, since the game
					// clears inventories on start and on leave.
					if (isinve(p) == false) {
						p.sendMessage(prefix + " "
								+ "Your Inventory isn't empty");
					} else {

						// Team names are compared case-insensitively with the configured names, so
						// renaming a team in the config changes the join argument.
						if (args[1].equalsIgnoreCase(nameblacklist)) {
							if (joined != true) {
								blacklist.add(p);
								players.add(p);
								playercord.add(p.getLocation());
								p.sendMessage(prefix + " " + joinblacklist);
								return true;
							} else {
								p.sendMessage(prefix + " " + alreadyjoined);
								return true;
							}
						} else if (args[1].equalsIgnoreCase(nameglobalrisk)) {
							if (joined != true) {
								globalrisk.add(p);
								players.add(p);
								playercord.add(p.getLocation());
								p.sendMessage(prefix + " " + joinglobalrisk);
								return true;
							} else {
								p.sendMessage(prefix + " " + alreadyjoined);
								return true;
							}
						} else {
							p.sendMessage(prefix + " "
									+ "Dieses Team gibt es nicht");
						}
					}
				} else if (args[0].equalsIgnoreCase("setup")
						&& sender.isOp() == true) {
					if (args[1].equalsIgnoreCase("A")) {
						World world = p.getWorld();
						getConfig().set("Memory.bomb.A.x",
								p.getLocation().getBlockX());
						getConfig().set("Memory.bomb.A.y",
								p.getLocation().getBlockY());
						getConfig().set("Memory.bomb.A.z",
								p.getLocation().getBlockZ());
						this.saveConfig();

						// The coordinates are read back from the config and a block of type 49 is
						// placed one below the caller's feet as the bomb-site marker.
						int x = getConfig().getInt("Memory.bomb.A.x");
						int y = getConfig().getInt("Memory.bomb.A.y") - 1;
						int z = getConfig().getInt("Memory.bomb.A.z");
						Block blockToChange = world.getBlockAt(x, y, z);
						blockToChange.setTypeId(49);
						p.sendMessage("Bomb A is set");
					}
					if (args[1].equalsIgnoreCase(nameglobalrisk)) {
						getConfig().set("Memory.Spawn.destroy.x",
								p.getLocation().getBlockX());
						getConfig().set("Memory.Spawn.destroy.y",
								p.getLocation().getBlockY());
						getConfig().set("Memory.Spawn.destroy.z",
								p.getLocation().getBlockZ());
						this.saveConfig();
						p.sendMessage("Spawn " + nameglobalrisk + " is set");
					}
					if (args[1].equalsIgnoreCase(nameblacklist)) {
						getConfig().set("Memory.Spawn.place.x",
								p.getLocation().getBlockX());
						getConfig().set("Memory.Spawn.place.y",
								p.getLocation().getBlockY());
						getConfig().set("Memory.Spawn.place.z",
								p.getLocation().getBlockZ());
						this.saveConfig();
						p.sendMessage("Spawn " + nameblacklist + " is set");
					}
				}
			}
			if (args.length == 3) {
				if (args[0].equalsIgnoreCase("setup")
						&& args[1].equalsIgnoreCase("door")) {
					// The destroying team's door is built with the "white" colour and stored under
					// Memory.door.white; the placing team's uses "black".
					if (args[2].equalsIgnoreCase(nameglobalrisk)) {
						int X = p.getLocation().getBlockX();
						int Y = p.getLocation().getBlockY();
						int Z = p.getLocation().getBlockZ();
						// door() reads the world field, so it must be set before the call.
						world = p.getWorld();
						door("white",X,Y,Z);
						getConfig().set("Memory.door.white.x", X);
						getConfig().set("Memory.door.white.y", Y);
						getConfig().set("Memory.door.white.z", Z);
						this.saveConfig();
						p.sendMessage("Door" + nameglobalrisk +"is set!");
					}
					if (args[2].equalsIgnoreCase(nameblacklist)) {
						int X = p.getLocation().getBlockX();
						int Y = p.getLocation().getBlockY();
						int Z = p.getLocation().getBlockZ();
						world = p.getWorld();
						door("black",X,Y,Z);
						getConfig().set("Memory.door.black.x", X);
						getConfig().set("Memory.door.black.y", Y);
						getConfig().set("Memory.door.black.z", Z);
						this.saveConfig();
						p.sendMessage("Door" + nameblacklist +"is set!");
					}
				}
			}
		}
		// Any unmatched argument pattern ends here with false.
		return false;
	}

	private void loadConfig() {
		// Load Messages Config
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

		// copyDefaults(true) adds only the keys missing from the loaded config and keeps values
		// already there; saveConfig then writes the merged result to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	/**
	 * Starts a game only with at least two joined players. Otherwise it sends Messages.empty and
	 * changes nothing.
	 */
	private void start(Player psender) {
		if (players.size() > 1) {
			// Coordinates and countdowns are reread here so setup changes made since enable take
			// effect.
			loadcord();
			// Teams are balanced before teleporting, so moved players go to their new team's
			// spawn.
			teamausgleich();
			tp(psender);
			// The cube around bomb A is saved before play changes it, so it can be restored after
			// a detonation.
			saveblocks();
			played = true;
			gamerun = true;
			i = 0;
			while (i < players.size()) {
				// Inventories are cleared before armour and weapons are handed out.
				clearinv((Player) players.get(i));
				i++;
			}
			if (getConfig().getBoolean("Game.Armor.givearmor") == true) {
				setarmor();
			}
			setweapons();
			i = 0;
			while (i < players.size()) {
				Player sendm = (Player) players.get(i);
				sendm.sendMessage(ChatColor.BLUE
						+ "Team "
						+ getConfig().getString("Game.teams.placebomb")
						+ "("
						+ blacklist.size()
						+ ") vs. Team "
						+ getConfig().getString("Game.teams.destroybomb")
						+ "(" + globalrisk.size() + ")");
				i++;
			}
			// The carrier is picked last, from the balanced placing team. With two or more
			// players, balancing leaves that team with at least one member.
			howhasthebomb();
		} else {
			psender.sendMessage(prefix + " "
					+ getConfig().getString("Messages.empty"));
			return;
		}
	}

	private void loadcord() {
		BAX = getConfig().getInt("Memory.bomb.A.x");
		BAY = getConfig().getInt("Memory.bomb.A.y");
		BAZ = getConfig().getInt("Memory.bomb.A.z");
		SPX = getConfig().getInt("Memory.Spawn.place.x");
		SPY = getConfig().getInt("Memory.Spawn.place.y");
		SPZ = getConfig().getInt("Memory.Spawn.place.z");
		SDX = getConfig().getInt("Memory.Spawn.destroy.x");
		SDY = getConfig().getInt("Memory.Spawn.destroy.y");
		SDZ = getConfig().getInt("Memory.Spawn.destroy.z");

		pcount = getConfig().getInt("Game.placecountdown");
		dcount = getConfig().getInt("Game.destroycountdown");
		cdeto = getConfig().getInt("Game.explodecountdown");

		type = getConfig().getInt("Game.bombID");

		startx = BAX - 5;
		starty = BAY - 5;
		startz = BAZ - 5;

		endx = BAX + 5;
		endy = BAY + 5;
		endz = BAZ + 5;
		
		opx = startx;
		opy = starty;
		opz = startz;
		
		wb1 = getConfig().getString("Messages.win.place.explode");
		wb2 = getConfig().getString("Messages.win.place.enemydead");
		wb3 = getConfig().getString("Messages.win.place.enemyempty");
		wg1 = getConfig().getString("Messages.win.destroy.defuse");
		wg2 = getConfig().getString("Messages.win.destroy.enemydead");
		wg3 = getConfig().getString("Messages.win.destroy.enemyempty");
		lg = getConfig().getString("Messages.lose.destroy.explode");
		lb = getConfig().getString("Messages.lose.place.defuse");
	}
	
	/**
	 * Moves half the size difference between teams, rounded down, from the larger team to the
	 * smaller, choosing each moved player at random. Example: 5 placers against 1 destroyer gives
	 * dif -4, so 2 move and the teams end 3 vs 3; 4 against 1 gives dif -3, so 1 moves, ending 3
	 * vs 2. A difference of 1 is left as is.
	 */
	private void teamausgleich(){
		int playerblacklist = blacklist.size();
		int playerglobalrisk = globalrisk.size();
		int dif = playerglobalrisk - playerblacklist;
		int randommove = 0;
		String teamas = getConfig().getString("Messages.compensation.start");
		String teamae = getConfig().getString("Messages.compensation.stop");
		
		i=0;
		while(i < players.size()){
			Player sendm = (Player) players.get(i);
			sendm.sendMessage(prefix + " " +teamas);
			i++;
		}
		
		// dif is flipped to positive here, so the later dif > 1 check cannot also move players
		// back.
		if(dif < -1){
			dif = dif*-1;
			dif = dif / 2;
			while(dif !=0){
				randommove = (int) (Math.random() * blacklist.size());
				Player movep = (Player) blacklist.get(randommove);
				// Only the team lists change; players and playercord keep their order, so join
				// locations stay aligned.
				blacklist.remove(blacklist.indexOf(movep));
				globalrisk.add(movep);
				String movem = getConfig().getString("Messages.move.destroybomb");
				movep.sendMessage(prefix+" "+movem);
				dif--;
			}
			
		}
		if(dif > 1){
			dif = dif / 2;
			while(dif != 0){
				randommove = (int) (Math.random() * globalrisk.size());
				Player movep = (Player) globalrisk.get(randommove);
				globalrisk.remove(globalrisk.indexOf(movep));
				blacklist.add(movep);
				String movem = getConfig().getString("Messages.move.placebomb");
				movep.sendMessage(prefix+" "+movem);
				dif--;
			}
		}
		
		i=0;
		while(i < players.size()){
			Player sendm = (Player) players.get(i);
			sendm.sendMessage(prefix + " " +teamae);
			i++;
		}
		
		
	}

	/**
	 * Places a block of type 49 one below the stored positions of bomb B and then bomb A, read
	 * from Memory.bomb.B and Memory.bomb.A.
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

	private void howhasthebomb() {
		// Math.random() is below 1, so the index is in 0 to size-1; this requires a non-empty
		// placing team.
		int random = (int) (Math.random() * blacklist.size());
		Bomb = (Player) blacklist.get(random);

		i = 0;
		while (i < players.size()) {
			Player sendm = (Player) players.get(i);
			sendm.sendMessage(ChatColor.RED + prefix + " "
					+ Bomb.getDisplayName() + " "
					+ getConfig().getString("Messages.bomb.howhas"));
			i++;
		}
	}

	void detonate() {
		World world = Bomb.getWorld();
		// The carrier's location is copied only to get a Location in that world; its coordinates
		// are then overwritten with the spot below bomb A, where block type 76 is set.
		Location loc = Bomb.getLocation();

		loc.setX(BAX);
		loc.setY(BAY - 1);
		loc.setZ(BAZ);

		Block setred = world.getBlockAt(loc);
		setred.setTypeId(76);

		winblacklist(1);
		// replace is set after winblacklist because that call ends in reset, which clears replace;
		// in the other order the cube would never be restored.
		replace = true;
	}

	/**
	 * Walks the cube with x outermost, then y, then z, so the index of a block is ((x-startx)*11 +
	 * (y-starty))*11 + (z-startz). For example (startx, starty, startz+1) is 1 and (startx+1,
	 * starty, startz) is 121.
	 */
	void saveblocks() {
		geti = 0;
		opx = startx;
		while (opx <= endx) {
			opy = starty;
			while (opy <= endy) {
				opz = startz;
				while (opz <= endz) {
					blockloc.setX(opx);
					blockloc.setY(opy);
					blockloc.setZ(opz);
					BT[geti] = blockloc.getBlock().getTypeId();
					BD[geti] = blockloc.getBlock().getData();
					geti++;
					opz++;
				}
				opy++;
			}
			opx++;
		}
	}

	/**
	 * Walks the cube in the same x, y, z order as saveblocks, so seti lines up with the saved
	 * entries. The false argument writes each block without applying physics to its neighbours.
	 */
	void setblocks() {
		seti = 0;
		opx = startx;
		while (opx <= endx) {
			opy = starty;
			while (opy <= endy) {
				opz = startz;
				while (opz <= endz) {
					blockloc.setX(opx);
					blockloc.setY(opy);
					blockloc.setZ(opz);
					World world = blockloc.getWorld();
					Block setblockid = world.getBlockAt(opx, opy, opz);
					setblockid.setTypeIdAndData(BT[seti], (byte) BD[seti],
							false);
					seti++;
					opz++;
				}
				opy++;
			}
			opx++;
		}
	}

	/**
	 * winart 1 (explosion) sends a win message to the placing team and a loss message to the
	 * destroyers; 2 and 3 message only the placing team. Every player is then sent to their join
	 * location by shared index, and reset ends the game.
	 */
	static void winblacklist(int winart) {
		if (winart == 1) {
			i = 0;
			while (i < blacklist.size()) {
				Player sendm = (Player) blacklist.get(i);
				sendm.sendMessage(ChatColor.GREEN + prefix + " " + wb1);
				i++;
			}
			i = 0;
			while (i < globalrisk.size()) {
				Player sendm = (Player) globalrisk.get(i);
				sendm.sendMessage(ChatColor.DARK_RED + prefix + " " + lg);
				i++;
			}
		}

		if (winart == 2) {
			i = 0;
			while (i < blacklist.size()) {
				Player sendm = (Player) blacklist.get(i);
				sendm.sendMessage(ChatColor.GREEN + prefix + " "
						+ wb2);
				i++;
			}
		}

		if (winart == 3) {
			i = 0;
			while (i < blacklist.size()) {
				Player sendm = (Player) blacklist.get(i);
				sendm.sendMessage(ChatColor.GREEN + prefix + " " + wb3);
				i++;
			}
		}

		i = 0;
		while (i < players.size()) {
			Player tpp = (Player) players.get(i);
			// Relies on players and playercord having the same order and length.
			tpp.teleport((Location) playercord.get(i));
			i++;
		}

		reset();
	}

	/**
	 * Mirror of winblacklist for the destroying team: winart 1 is a defuse, and the placing team
	 * gets the loss message.
	 */
	static void winglobalrisk(int winart) {
		if (winart == 1) {
			i = 0;
			while (i < globalrisk.size()) {
				Player sendm = (Player) globalrisk.get(i);
				sendm.sendMessage(ChatColor.GREEN + prefix + " " + wg1);
				i++;
			}
			i = 0;
			while (i < blacklist.size()) {
				Player sendm = (Player) blacklist.get(i);
				sendm.sendMessage(ChatColor.DARK_RED + prefix + " " + lb);
				i++;
			}
		}
		if (winart == 2) {
			i = 0;
			while (i < globalrisk.size()) {
				Player sendm = (Player) globalrisk.get(i);
				sendm.sendMessage(ChatColor.GREEN + prefix + " "
						+ wg2);
				i++;
			}
		}

		if (winart == 3) {
			i = 0;
			while (i < globalrisk.size()) {
				Player sendm = (Player) globalrisk.get(i);
				sendm.sendMessage(ChatColor.GREEN + prefix + " " + wg3);
				i++;
			}
		}
		i = 0;
		while (i < players.size()) {
			Player tpp = (Player) players.get(i);
			tpp.teleport((Location) playercord.get(i));
			i++;
		}

		reset();
	}

	void setarmor() {
		i = 0;
		while (i < players.size()) {
			Player seta = (Player) players.get(i);

			// Each armour piece is a single item built from the configured id alone.
			seta.getInventory().setHelmet(
					new ItemStack(getConfig().getInt("Game.Armor.helmet")));
			seta.getInventory()
					.setChestplate(
							new ItemStack(getConfig().getInt(
									"Game.Armor.chestplate")));
			seta.getInventory().setLeggings(
					new ItemStack(getConfig().getInt("Game.Armor.leggings")));
			seta.getInventory().setBoots(
					new ItemStack(getConfig().getInt("Game.Armor.boots")));
			i++;
		}
	}

	/**
	 * Each weapon kind is given only when its give flag is true, using the configured id and
	 * quantity, and is added to whatever free slots the inventory has.
	 */
	void setweapons() {
		Player setw = null;
		i = 0;

		while (i < players.size()) {
			setw = (Player) players.get(i);
			if (getConfig().getBoolean("Game.Weapons.Sword.givesword") == true) {
				setw.getInventory().addItem(
						new ItemStack(getConfig().getInt("Game.Weapons.Sword.id"),
								getConfig().getInt("Game.Weapons.Sword.quantity")));
			}

			if (getConfig().getBoolean("Game.Weapons.Bow.givebow") == true) {
				setw.getInventory().addItem(
						new ItemStack(getConfig().getInt("Game.Weapons.Bow.id"), 
								getConfig().getInt("Game.Weapons.Bow.quantity")));
			}

			if (getConfig().getBoolean("Game.Weapons.Arrow.givearrow") == true) {
				setw.getInventory().addItem(
						new ItemStack(getConfig().getInt("Game.Weapons.Arrow.id"), 
								getConfig().getInt("Game.Weapons.Arrow.quantity")));
			}
			i++;
		}
	}

	/**
	 * Ends a game: it refills the countdowns from the values loadcord stored, clears every game
	 * flag and empties all four player lists, so everyone must join again.
	 */
	static void reset() {
		i = 0;
		cp = pcount;
		cd = cdeto;
		cdestroy = dcount;
		Bomb = null;
		seti = 0;
		geti = 0;
		countr = 0;
		placeingbomb = false;
		bombplaced = false;
		replace = false;
		detonated = false;
		bombdestroyed = false;
		destroybomb = false;
		players.clear();
		playercord.clear();
		blacklist.clear();
		globalrisk.clear();
	}

	/**
	 * Both spawns are placed in the world of the player who started the game, whatever world the
	 * others are in.
	 */
	void tp(Player p) {
		world = p.getLocation().getWorld();
		Player tpp = null;
		i = 0;
		while (i < blacklist.size()) {
			tpp = (Player) blacklist.get(i);
			tpp.teleport(new Location(world, SPX, SPY, SPZ));
			i++;
		}
		i = 0;
		while (i < globalrisk.size()) {
			tpp = (Player) globalrisk.get(i);
			tpp.teleport(new Location(world, SDX, SDY, SDZ));
			i++;
		}
	}
	
	void clearinv(Player clear) {
		clear.getInventory().clear();
	}
	/**
	 * Builds a ten-block frame in the X-Y plane at fixed Z: columns X-1 and X+1 from Y-1 to Y+2,
	 * plus X at Y-1 and at Y+2, leaving X at Y and Y+1 open. "black" uses block type 35 with data
	 * 15 and "white" uses data 0; any other colour places nothing.
	 */
	void door(String color, int X,int Y,int Z){
		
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
		if (color.equals("white")) {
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
	 * Returns true only when every slot in getContents() is null; an empty array also counts as
	 * empty, since 0 equals its length.
	 */
	public boolean isinve(Player player) {
		ItemStack[] contents = player.getInventory().getContents();
		int nullCounter = 0;

		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null)
				nullCounter++;

		}

		if (nullCounter == contents.length) {
			return true;
		} else
			return false;
	}
}
