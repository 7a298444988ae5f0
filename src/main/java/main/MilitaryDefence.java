/*
 * Runs one two-team arena round as a Bukkit plugin. Players join through /md join or a [Military]
 * sign, are split alternately into red and blue, vote for one of three maps in a lobby, and are
 * equipped and sent to that map's spawns when a 60-second countdown ends. All state lives in
 * shared fields: red and blue hold names from the lobby on, redc and bluec the names equipped at
 * game start, and spec the spectators, next to the votes, the chosen map, redLives and
 * blauerspawn. Blue defends a gold block, and onPlayerDamage cancels lethal hits and then respawns
 * the player, spends red's shared lives or turns players into spectators. Each path that takes a
 * member out of a team calls win(), which announces a result once a team list is empty and then
 * calls clear() to reset every field.
 */
package main;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The plugin object is also its own listener, so the command handler, the scheduled tasks and the
 * event handlers all read and change the same fields of this one instance.
 */
public class MilitaryDefence extends JavaPlugin implements Listener{
/**
 * Names of red players from the moment they enter the lobby; start() fills red and blue
 * alternately, and win() treats an empty red list as a defender victory.
 */
public ArrayList<String> red = new ArrayList<String>();
/**
 * Red names equipped by redjoin() when the countdown reaches zero; kill, win and spectator
 * messages are sent to this list, so it stays empty during the lobby.
 */
public ArrayList<String> redc = new ArrayList<String>();
/**
 * Names of blue players from the lobby on; win() treats an empty blue list as an attacker victory.
 */
public ArrayList<String> blue = new ArrayList<String>();
/**
 * Blue names equipped by bluejoin() at game start; like redc, it receives in-game broadcasts and
 * is empty while the lobby is open.
 */
public ArrayList<String> bluec = new ArrayList<String>();
/**
 * Names that have already voted this round; checked before a vote is counted and emptied only by
 * clear().
 */
public ArrayList<String> votermd = new ArrayList<String>();
/**
 * Spectators, added by /md spectator or moved here on death; spec() hides them from team players,
 * and chat, drops, block breaking and combat treat them separately.
 */
public ArrayList<String> spec = new ArrayList<String>();
/**
 * Lobby teleport target, built by locs() from the Lobby keys of the config.
 */
Location lobby;
/**
 * mdb1 to mdb3 are the blue spawns for Map1 to Map3, used by bluejoin() and by the blue respawn;
 * mdr1 to mdr3 below are the red spawns and spec1 to spec3 the spectator points.
 */
Location mdb1;
Location mdb2;
Location mdb3;
Location mdr1;
Location mdr2;
Location mdr3;
Location spec1;
Location spec2;
Location spec3;
/**
 * Blue kit, built once by items(); the same stacks are handed to every blue player on game start
 * and on each respawn.
 */
ItemStack helmb;
ItemStack panzerb;
ItemStack hoseb;
ItemStack schuheb;
ItemStack schwertb;
ItemStack bowb;
ItemStack arrowb;
ItemStack pumpkinb;
/**
 * Red kit, also built by items(); the armour is leather dyed red, the weapons match the blue ones.
 */
ItemStack helmr;
ItemStack panzerr;
ItemStack hoser;
ItemStack schuher;
ItemStack schwertr;
ItemStack bowr;
ItemStack arrowr;
ItemStack pumpkinr;
/**
 * Spectator tools; onPlayerInteract recognises them by comparing the held item's toString() with
 * these stacks.
 */
ItemStack compass;
ItemStack flower;
/**
 * Vote counts for Map1, Map2 and Map3, read once when the countdown reaches zero and reset by
 * clear().
 */
int votes1;
int votes2;
int votes3;
/**
 * Id of the repeating join-sign updater, kept so that the next sign click can cancel the previous
 * task.
 */
int signTask;
/**
 * Red team's shared life pool; onPlayerDamage takes one per red death and clear() sets it back to
 * 10.
 */
int redLives = 10;
/**
 * Seconds left before the game starts. 60 means no countdown has ticked yet; the task counts down
 * to 0 and leaves it at -1, and clear() sets it back to 60.
 */
int countdown = 60;
/**
 * Scheduler id of the countdown task, used by the task itself at zero and by clear() to cancel it.
 */
int countdownTask;
/**
 * Name of the chosen map, empty until the countdown ends; teleports in bluejoin(), redjoin(),
 * spec() and the respawns happen only when it equals Map1, Map2 or Map3.
 */
String map = "";
/**
 * Message prefix for almost every message; read from the Tittle config key in onEnable and changed
 * by /md tittle.
 */
String wom;
/**
 * Built by concatenation, so it keeps the prefix of the moment it was built and must be rebuilt
 * whenever wom changes, as onEnable and /md tittle do.
 */
String nop = wom + "Du hast dazu keine Rechte!";
/**
 * Status text written to the last line of the join sign; set to In Progress at game start and back
 * to voting by clear().
 */
String State = "Voting...";
String ArenaName = "";
/**
 * True while players may join and vote; the countdown sets it false at zero and only clear() sets
 * it true again.
 */
boolean lobbyOpen = true;
/**
 * blauerspawn stays true until a red player right-clicks the gold block. While it is true, killed
 * blue players respawn; once false, they become spectators and red players respawn with the strong
 * weapons.
 */
boolean blauerspawn = true;
Logger log = Bukkit.getLogger();

/**
 * Order matters: loadConfig() writes the default keys before locs() reads them, and items() builds
 * the kits before the listeners that hand them out are registered. nop is rebuilt here because its
 * field initializer ran before wom was read from the config.
 */
public void onEnable(){
	log.info("[MilitaryDefence] Gestartet");
	loadConfig();
	locs();
	items();
	FileConfiguration cfg = this.getConfig();
	wom = cfg.getString("Tittle");
	nop = wom + "Du hast dazu keine Rechte!";
	getServer().getPluginManager().registerEvents(this, this);
}
/**
 * clear() sends every listed player to spawn and empties the lists, so a reload through /md reload
 * starts from an empty round.
 */
public void onDisable(){
	log.info("[Military Defence] Beendet");
	clear();
}

/**
 * Dispatches every /md subcommand on args[0], compared case-insensitively, and only for players.
 * The method returns true on every path, so the server never prints a usage line for this command.
 */
@SuppressWarnings("deprecation")
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	if(cmd.getName().equalsIgnoreCase("md")){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(args.length == 0){
				p.sendMessage(wom +"Military Defence v1.0 by exampledev");
				p.sendMessage(wom + "Für §3E§fxample§3S§ferver");
			}else if(args[0].equalsIgnoreCase("tittle")){
				if(p.hasPermission("MilitaryDefence.tittle")){
					if(args.length == 2){
						FileConfiguration cfg = this.getConfig();
						// The new prefix is saved to the config and applied at once, and nop is
						// recomputed so that it carries the new prefix as well.
						cfg.set("Tittle", args[1]);
						this.saveConfig();
						wom = args[1];
						nop = wom + "Du hast dazu keine Rechte!";
						p.sendMessage("§fDer Tittle ist nun: ");
						p.sendMessage(wom);
					}else{
						p.sendMessage(wom + "Gebe §3/md tittle <tittle> §f ein!");
					}
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("help")){
				// Each extra command is listed only when the player holds the permission node that
				// the matching subcommand itself checks.
				p.sendMessage(wom +"Befehle:");
				p.sendMessage(wom +"/md join");
				if(p.hasPermission("MilitaryDefence.other")){
					p.sendMessage(wom + "/md join <player>");
				}
				p.sendMessage(wom + "/md leave");
				p.sendMessage(wom +"/md vote");
				if(p.hasPermission("MilitaryDefence.set")){
					p.sendMessage(wom + "/md setlobby");
					p.sendMessage(wom + "/md setred1");
					p.sendMessage(wom + "/md setred2");
					p.sendMessage(wom + "/md setred3");
					p.sendMessage(wom + "/md setblue1");
					p.sendMessage(wom + "/md setblue2");
					p.sendMessage(wom + "/md setblue3");
					p.sendMessage(wom + "/md setspec1");
					p.sendMessage(wom + "/md setspec2");
					p.sendMessage(wom + "/md setspec3");
				}
				if(p.hasPermission("MilitaryDefence.clear")){
					p.sendMessage(wom + "/md clear");
				}
				if(p.hasPermission("MilitaryDefence.reload")){
					p.sendMessage(wom + "/md reload");
				}
				if(p.hasPermission("MilitaryDefence.start")){
					p.sendMessage(wom + "/md start");
				}
				if(p.hasPermission("MilitaryDefence.spectator")){
					p.sendMessage(wom + "/md spectator");
				}
				if(p.hasPermission("MilitaryDefence.kick.VIP")){
					p.sendMessage(wom + "/md kick");
				}
			}else if(args[0].equalsIgnoreCase("start")){
				if(p.hasPermission("MilitaryDefence.start")){
					if(lobbyOpen == true){
								// countdown is below 60 only while the countdown runs. Cutting it to 5
								// makes the game begin about five seconds later. At 60, no
								// countdown has started because fewer than two players have
								// joined.
								if(countdown < 60){
					 				countdown = 5;
								}else{
								p.sendMessage(wom + "Es sind nicht genug Spieler da");
								}
							}else{
									p.sendMessage(wom + "Es ist kein Spiel in der Vorbereitung!");
								}
				}else{
					p.sendMessage(wom + "Dazu hast du nicht die Rechte!");
					
				}
			}else if(args[0].equalsIgnoreCase("join")){
				// Without a name the sender joins; team membership is checked first, then whether
				// the lobby is still open, and start() may still refuse when both teams are full.
				if(args.length == 1){
					if(blue.contains(p.getName()) || red.contains(p.getName())){
						p.sendMessage(wom + "Du bist bereits in einen Team!");
					}else{
						if(lobbyOpen){
							start(p);
						}else{
							p.sendMessage(wom + "Die Arena ist schon voll!");
						}
					}
				}
				// With a name, another online player is added the same way, but only by holders of
				// MilitaryDefence.other.
				if(args.length == 2){
					Player e = Bukkit.getPlayer(args[1]);
					if(e != null){
						if(blue.contains(e.getName()) || red.contains(e.getName())){
							p.sendMessage(wom + "Er ist bereits im Team");
						}else{
							if(p.hasPermission("MilitaryDefence.other")){
								if(lobbyOpen){
									start(e);
								}else{
									p.sendMessage(wom + "Die Arena ist schon voll!");
								}
							}else{
								p.sendMessage(nop);
							}
						}
					}else{
						p.sendMessage(wom + "Spieler nicht online");
					}
				}
			}else if(args[0].equalsIgnoreCase("spectator")){
				if(p.hasPermission("MilitaryDefence.spectator")){
					// Spectating is offered only while a round runs, which is also when map is
					// set, so spec() can teleport to a spectator point.
					if(!lobbyOpen){
						if(!red.contains(p.getName()) && !blue.contains(p.getName()) && !spec.contains(p.getName())){
							// spec() runs before the name is added to spec; it only reads red and
							// blue to hide the new spectator from them.
							spec(p);
							spec.add(p.getName());
							p.sendMessage(wom + "Du bist nun ein Spectator!");
							// Only equipped players in bluec and redc are told, so other
							// spectators get no message.
							for(String pl : bluec){
								Bukkit.getPlayer(pl).sendMessage(wom + p.getName() + " ist nun §aSpectator§f!");
							}
							for(String pl : redc){
								Bukkit.getPlayer(pl).sendMessage(wom + p.getName() + " ist nun §aSpectator§f!");
							}
						}else{
							p.sendMessage(wom + "Du bist bereits in einen Team oder Spectator!");
						}
					}else{
						p.sendMessage(wom + "Es ist kein Spiel am Laufen!");
					}
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setlobby")){
				// Stores world name, coordinates and view angles under the Lobby keys. The lobby
				// field is rebuilt from these keys only by locs(), which runs in onEnable, so the
				// new point is used after /md reload or a restart.
				if(p.hasPermission("MilitaryDefence.set")){
				FileConfiguration cfg = this.getConfig();
				String w = p.getWorld().getName();
				double x = p.getLocation().getX();
				double y = p.getLocation().getY();
				double z = p.getLocation().getZ();
				double yaw = p.getLocation().getYaw();
				double pitch = p.getLocation().getPitch();
				cfg.set("Lobby.World", w);
				cfg.set("Lobby.X", x);
				cfg.set("Lobby.Y", y);
				cfg.set("Lobby.Z", z);
				cfg.set("Lobby.Yaw", yaw);
				cfg.set("Lobby.Pitch", pitch);
				this.saveConfig();
				p.sendMessage(wom + "Lobbypunkt gesetzt");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("leave")){
				 // leave() restores the player before the name leaves the lists; win() then runs
				 // in case this departure emptied a team, which ends the round.
				 if(blue.contains(p.getName())){
					 leave(p);
					 blue.remove(p.getName());
					 if(bluec.contains(p.getName())){
					 bluec.remove(p.getName());
					 }
					 p.sendMessage(wom + "Du hast das Team verlassen");
					 for(String pl : redc){
						 Bukkit.getPlayer(pl).sendMessage(wom + "§b" + p.getName() + " hat das Team verlassen!");
					 }
					 for(String pl : bluec){
						 Bukkit.getPlayer(pl).sendMessage(wom + "§b" + p.getName() + " hat das Team verlassen!");
					 }
					 win();
					 return true;
				 }else if(red.contains(p.getName())){
					leave(p);
				 	red.remove(p.getName());
				 	if(redc.contains(p.getName())){
				 		redc.remove(p.getName());
				 }
				 	p.sendMessage(wom + "Du hast das Team verlassen");
				 	for(String pl : redc){
					 Bukkit.getPlayer(pl).sendMessage(wom + "§c" + p.getName() + " hat das Team verlassen!");
					 }
					 for(String pl : bluec){
					 Bukkit.getPlayer(pl).sendMessage(wom + "§c" + p.getName() + " hat das Team verlassen!");
					 }
					 win();
					 return true;
					 }else if(spec.contains(p.getName())){
					leave(p);
				 	spec.remove(p.getName());
				 	p.sendMessage(wom + "Du hast das Team verlassen");
				 	for(String pl : redc){
					 Bukkit.getPlayer(pl).sendMessage(wom + "§a" + p.getName() + " hat das Team verlassen!");
					 }
					 for(String pl : bluec){
					 Bukkit.getPlayer(pl).sendMessage(wom + "§a" + p.getName() + " hat das Team verlassen!");
					 }
					 win();
					 return true;
					}else{
				 		p.sendMessage(wom +"Du bist in keinen Team!");
				 	}
			}else if(args[0].equalsIgnoreCase("vote")){
				// Fewer than two arguments only shows the usage text.
				if(args.length < 2){
				p.sendMessage(wom + "Gebe §3/vote 1|2|3 §fein");
				}else if(blue.contains(p.getName()) || red.contains(p.getName())){
					// Voting needs a place in red or blue and an open lobby, and each name is
					// recorded in votermd so it can vote once per round.
					if(lobbyOpen){
					if(!votermd.contains(p.getName())){
						// Each check compares the argument with one map number, so only the
						// matching counter rises.
						if(args[1].equalsIgnoreCase("1")){
			 				votes1++;
			 			}
						if(args[1].equalsIgnoreCase("2")){
			 				votes2++;
			 			}
						if(args[1].equalsIgnoreCase("3")){
			 				votes3++;
			 			}
			 					p.sendMessage(wom + "Du hast gevoted!");
			 					votermd.add(p.getName());
					}else{
						p.sendMessage(wom + "Du hast schon gevoted!");
					}
					}else{
						p.sendMessage(wom + "Es findet kein Voting statt");
					}
				}else{
					p.sendMessage(wom + "Du bist in keinem Team");
				}		
			}else if(args[0].equalsIgnoreCase("setblue1")){
				// Same layout as setlobby under the Blue1 keys, which locs() turns into mdb1. The
				// other set commands differ only in their key group and message.
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Blue1.World", w);
					cfg.set("Blue1.X", x);
					cfg.set("Blue1.Y", y);
					cfg.set("Blue1.Z", z);
					cfg.set("Blue1.Yaw", yaw);
					cfg.set("Blue1.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §bBlue §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setred1")){
				// Red1 keys, read into mdr1 by locs().
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Red1.World", w);
					cfg.set("Red1.X", x);
					cfg.set("Red1.Y", y);
					cfg.set("Red1.Z", z);
					cfg.set("Red1.Yaw", yaw);
					cfg.set("Red1.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §cRed §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setblue2")){
				// Blue2 keys, read into mdb2 by locs().
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Blue2.World", w);
					cfg.set("Blue2.X", x);
					cfg.set("Blue2.Y", y);
					cfg.set("Blue2.Z", z);
					cfg.set("Blue2.Yaw", yaw);
					cfg.set("Blue2.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §bBlue §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setred2")){
				// Red2 keys, read into mdr2 by locs().
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Red2.World", w);
					cfg.set("Red2.X", x);
					cfg.set("Red2.Y", y);
					cfg.set("Red2.Z", z);
					cfg.set("Red2.Yaw", yaw);
					cfg.set("Red2.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §cRed §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setblue3")){
				// Blue3 keys, read into mdb3 by locs().
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Blue3.World", w);
					cfg.set("Blue3.X", x);
					cfg.set("Blue3.Y", y);
					cfg.set("Blue3.Z", z);
					cfg.set("Blue3.Yaw", yaw);
					cfg.set("Blue3.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §bBlue §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setred3")){
				// Red3 keys, read into mdr3 by locs().
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Red3.World", w);
					cfg.set("Red3.X", x);
					cfg.set("Red3.Y", y);
					cfg.set("Red3.Z", z);
					cfg.set("Red3.Yaw", yaw);
					cfg.set("Red3.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §cRed §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setspec1")){
				// Spec1 keys, read into spec1 by locs() and used by spec() on Map1.
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Spec1.World", w);
					cfg.set("Spec1.X", x);
					cfg.set("Spec1.Y", y);
					cfg.set("Spec1.Z", z);
					cfg.set("Spec1.Yaw", yaw);
					cfg.set("Spec1.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §aSpectator §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setspec2")){
				// Spec2 keys, read into spec2 by locs() and used by spec() on Map2.
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Spec2.World", w);
					cfg.set("Spec2.X", x);
					cfg.set("Spec2.Y", y);
					cfg.set("Spec2.Z", z);
					cfg.set("Spec2.Yaw", yaw);
					cfg.set("Spec2.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §aSpectator §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("setspec3")){
				// Spec3 keys, read into spec3 by locs() and used by spec() on Map3.
				if(p.hasPermission("MilitaryDefence.set")){
					FileConfiguration cfg = this.getConfig();
					String w = p.getWorld().getName();
					double x = p.getLocation().getX();
					double y = p.getLocation().getY();
					double z = p.getLocation().getZ();
					double yaw = p.getLocation().getYaw();
					double pitch = p.getLocation().getPitch();
					cfg.set("Spec3.World", w);
					cfg.set("Spec3.X", x);
					cfg.set("Spec3.Y", y);
					cfg.set("Spec3.Z", z);
					cfg.set("Spec3.Yaw", yaw);
					cfg.set("Spec3.Pitch", pitch);
					this.saveConfig();
					p.sendMessage(wom + "Spawnpunkt für Team §aSpectator §fgesetzt!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("kick")){
				// Takes a player out of the round, not off the server: the target loses team or
				// spectator status, gets leave(), and win() runs. The kicker's tiers are tried in
				// the order VIP, YT, Staff, and the first one held decides which targets are
				// protected.
				if(args.length >= 2){
				Player e = Bukkit.getPlayer(args[1]);
				if(e == null){
					p.sendMessage("Spieler nicht online");
					return true;
				}else if(p.hasPermission("MilitaryDefence.kick.VIP")){
					// A VIP kicker is refused only when the target holds all three kick
					// permissions.
					if(e.hasPermission("MilitaryDefence.kick.VIP") && e.hasPermission("MilitaryDefence.kick.Staff") && e.hasPermission("MilitaryDefence.kick.YT")){
							p.sendMessage(wom + "Du kannst diesen Spieler nicht kicken");
					}else{
						// Both the team list and its equipped list are emptied of the name;
						// ArrayList.remove leaves a list unchanged when the name is absent, so
						// this also works for a target still in the lobby.
						if(red.contains(e.getName())){
							red.remove(e.getName());
							redc.remove(e.getName());
							leave(e);
							win();
							e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
							p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
						}else if(blue.contains(e.getName())){
							blue.remove(e.getName());
							bluec.remove(e.getName());
							leave(e);
							win();
							e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
							p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
						}else if(spec.contains(e.getName())){
							spec.remove(e.getName());
							if(redc.contains(e.getName())){
								redc.remove(e.getName());
								}
								if(bluec.contains(e.getName())){
								bluec.remove(e.getName());
								}
								leave(e);
								win();
								e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
								p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
						}else{
							p.sendMessage(wom + "Dieser Spieler ist in keinen Team!");
						}
					}
				}else if(p.hasPermission("MilitaryDefence.kick.YT")){
					if(e.hasPermission("MilitaryDefence.kick.Staff") && e.hasPermission("MilitaryDefence.kick.YT")){
						p.sendMessage(wom + "Du kannst diesen Spieler nicht kicken");
				}else{
					if(red.contains(e.getName())){
						red.remove(e.getName());
						redc.remove(e.getName());
						leave(e);
						win();
						e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
						p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
					}else if(blue.contains(e.getName())){
						blue.remove(e.getName());
						bluec.remove(e.getName());
						leave(e);
						win();
						e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
						p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
					}else if(spec.contains(e.getName())){
						spec.remove(e.getName());
						if(redc.contains(e.getName())){
							redc.remove(e.getName());
							}
							if(bluec.contains(e.getName())){
							bluec.remove(e.getName());
							}
							leave(e);
							win();
							e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
							p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
					}
					else{
						p.sendMessage(wom + "Dieser Spieler ist in keinen Team!");
					}
				}
			}else if(p.hasPermission("MilitaryDefence.kick.Staff")){
					if(!e.hasPermission("MilitaryDefence.kick.Staff")){
							if(red.contains(e.getName())){
								red.remove(e.getName());
								redc.remove(e.getName());
								leave(e);
								win();
								e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
								p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
						}else if(blue.contains(e.getName())){
							blue.remove(e.getName());
							bluec.remove(e.getName());
							leave(e);
							win();
							e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
							p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
						}else if(spec.contains(e.getName())){
							spec.remove(e.getName());
							if(redc.contains(e.getName())){
								redc.remove(e.getName());
								}
								if(bluec.contains(e.getName())){
								bluec.remove(e.getName());
								}
								leave(e);
								win();
								e.sendMessage(wom + "Du wurdest von " + p.getName() + " gekickt");
								p.sendMessage(wom + "Du hast " + e.getName() + " gekickt");
						}
						else{
							p.sendMessage(wom + "Dieser Spieler ist in keinen Team!");
						}
					}else{
						p.sendMessage(wom + "Du kannst diesen Spieler nicht kicken");
					}
				}
				}
			}else if(args[0].equalsIgnoreCase("reload")){
				// disablePlugin runs onDisable, which calls clear(); enablePlugin then runs
				// onEnable again, rereading the config into the Location fields and rebuilding the
				// kits.
				if(p.hasPermission("MilitaryDefence.reload")){
					Bukkit.getPluginManager().disablePlugin(this);
					Bukkit.getPluginManager().enablePlugin(this);
					p.sendMessage("Reloaded!");
				}else{
					p.sendMessage(nop);
				}
			}else if(args[0].equalsIgnoreCase("clear")){
				if(p.hasPermission("MilitaryDefence.clear")){
				// Ends the current round at once, with no winner and no reward.
				clear();
				p.sendMessage("Cleared!");
				}else{
					p.sendMessage(nop);
				}
			}else{
				p.sendMessage(wom + "Command nicht gefunden!");
			}
		}else{
			sender.sendMessage(wom + "Du bist kein Spieler!");
		}
	}
	return true;
}
/**
 * Adds the player to the smaller team, red on a tie, so joins alternate red, blue, red and so on.
 * The countdown task is scheduled when both teams hold exactly one player, which is the moment of
 * the second join.
 */
public void start(final Player p){
	// Twelve players fill both teams. A player refused then stays where he is.
	if(red.size() == 6 && blue.size() == 6){
		p.sendMessage(wom + "Die Teams sind voll");
		return;
	}else{
		// With red at 3 and blue at 2 the next name goes to blue; with 2 and 2 it goes to red.
		if(red.size() <= blue.size()){
			red.add(p.getName());
		}else{
			blue.add(p.getName());
		}
		// countdown stays at 60 until its task first ticks, so the remaining time is only shown
		// to late joiners.
		if(countdown != 60){
		p.sendMessage(wom + "Das Spiel beginnt in §3 " + countdown + "§f Sekunden!");
		}
	}
	// Every player who got a team is sent to the lobby and shown the three vote commands.
	p.teleport(lobby);
	p.sendMessage(wom + "Du bist nun in der Lobby");
	p.sendMessage(wom +"Du kannst für diese Maps Voten:");
	 p.sendMessage(wom + "1. Map1-----------§9/md vote 1");
	 p.sendMessage(wom + "2. Map2-----------§9/md vote 2");
	 p.sendMessage(wom + "3. Map3-----------§9/md vote 3");	
	// Both sizes equal 1 right after the second join, so that join is the one that schedules the
	// countdown.
	if(red.size() == 1 && blue.size() == 1){
		// Runs once per second (20 ticks), with the first run one second after scheduling. The
		// task id is kept in countdownTask so that the step at zero and clear() can cancel it.
		countdownTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			// Each tick announces at 60, at 30 and at every value from 10 down to 0, then
			// decrements. The first tick still sees 60, so only after it does start() tell late
			// joiners the remaining time.
			@Override
			public void run() {
				if(countdown == 60){
					for(String redp : red){
						Bukkit.getPlayer(redp).sendMessage(wom + "Das Spiel beginnt in " + countdown + " Sekunden!");
					}
					for(String bluep : blue){
						Bukkit.getPlayer(bluep).sendMessage(wom + "Das Spiel beginnt in " + countdown + " Sekunden!");
						}
				}
				if(countdown == 30){
					for(String redp : red){
						Bukkit.getPlayer(redp).sendMessage(wom + "Das Spiel beginnt in " + countdown + " Sekunden!");
					}
					for(String bluep : blue){
						Bukkit.getPlayer(bluep).sendMessage(wom + "Das Spiel beginnt in " + countdown + " Sekunden!");
						}
				}
				if(countdown <= 10 && countdown >= 0 ){
					for(String redp : red){
						Bukkit.getPlayer(redp).sendMessage(wom + "Das Spiel beginnt in " + countdown + " Sekunden!");
					}
					for(String bluep : blue){
						Bukkit.getPlayer(bluep).sendMessage(wom + "Das Spiel beginnt in " + countdown + " Sekunden!");
						}
				}
				// At zero, joining and voting close (lobbyOpen = false), the map is chosen, and every
				// team member is equipped and teleported. The task then cancels itself. countdown--
				// still runs once more, which leaves countdown at -1.
				if(countdown == 0){
				  lobbyOpen = false;
				  State = "In Progress";
				  // Ties are settled by the order of these checks: Map1 wins whenever votes1
				  // equals the highest count, Map2 must beat votes1 and at least match votes3,
				  // Map3 must beat both. No votes gives Map1; counts 1, 2, 2 give Map2; counts 0,
				  // 1, 2 give Map3.
				  if(votes1 >= votes2 && votes1 >= votes3){
				   map = "Map1";
				    }
				  if(votes2 > votes1 && votes2 >= votes3){
				  	map = "Map2";
				    }
				    
				  if(votes3 > votes1 && votes3 > votes2){
			  	  map = "Map3";
			    }
				  // Equipping puts each player into redc or bluec, which is where kill and win
				  // messages go from now on.
				  for(String plp : red){
						Bukkit.getPlayer(plp).sendMessage(wom + "Das Spiel beginnt!");
						Bukkit.getPlayer(plp).sendMessage(wom + "Ihr spielt die Map: §3" + map);
						redjoin(Bukkit.getPlayer(plp));
					  }
					  for(String plp : blue){
						  Bukkit.getPlayer(plp).sendMessage(wom + "Das Spiel beginnt!");
						  Bukkit.getPlayer(plp).sendMessage(wom + "Ihr spielt die Map: §3" + map);
						  bluejoin(Bukkit.getPlayer(plp));
					  }
					  // The task cancels itself through the id stored when it was scheduled.
					  getServer().getScheduler().cancelTask(countdownTask);
				}
				countdown--;
			}
		},  20L, 20L);
	}
}

/**
 * Prepares one blue player for the round: adventure mode, exp, health and food reset, the blue kit
 * in fixed slots (sword 0, bow 1, arrows 2, food 8) and the blue spawn of the chosen map. The
 * single arrow is there because a bow with Infinity still needs one arrow in the inventory to
 * shoot.
 */
public void bluejoin(Player p){
	 p.setGameMode(GameMode.ADVENTURE);
	 p.setExp(0);
	 p.setHealth(20);
	 p.setFoodLevel(20);
	 // Being added to bluec here is what makes the player receive in-game broadcasts and win
	 // messages.
	 bluec.add(p.getName());
	 Inventory inv = p.getInventory();
	 inv.clear();
	 p.getInventory().setHelmet(helmb);
	 p.getInventory().setChestplate(panzerb);
	 p.getInventory().setLeggings(hoseb);
	 p.getInventory().setBoots(schuheb);
	 inv.setItem(0, schwertb);
	 inv.setItem(1, bowb);
	 inv.setItem(8, pumpkinb);
	 inv.setItem(2, arrowb);
	 // If map matches none of the three names, the player is equipped but not moved.
	 if(map.equalsIgnoreCase("Map1"))
	 p.teleport(mdb1);
	 if(map.equalsIgnoreCase("Map2"))
	 p.teleport(mdb2);
	 if(map.equalsIgnoreCase("Map3"))
	 p.teleport(mdb3);
	 p.sendMessage(wom + "Du hast die Aufgabe den Goldblock im Bunker vor den Angreifer zu verteidigen");
	 p.sendMessage(wom + "Töte die Gegner so oft du kannst, dann respawnen sie nach 20 Toden nicht mehr");
	 p.sendMessage(wom + "Wenn die Gegner jedoch den Block zerstören, respawnt ihr nichtmehr und sie können gewinnen");
}

/**
 * Mirror of bluejoin() with the red kit, the red spawns and redc.
 */
public void redjoin(Player p){
	 p.setGameMode(GameMode.ADVENTURE);
	 p.setExp(0);
	 p.setHealth(20);
	 p.setFoodLevel(20);
	 redc.add(p.getName());
	 Inventory inv = p.getInventory();
	 inv.clear();
	 p.getInventory().setHelmet(helmr);
	 p.getInventory().setChestplate(panzerr);
	 p.getInventory().setLeggings(hoser);
	 p.getInventory().setBoots(schuher);
	 inv.setItem(0, schwertr);
	 inv.setItem(1, bowr);
	 inv.setItem(8, pumpkinr);
	 inv.setItem(2, arrowr);
	 if(map.equalsIgnoreCase("Map1"))
	 	p.teleport(mdr1);
	 if(map.equalsIgnoreCase("Map2"))
	 	p.teleport(mdr2);
	 if(map.equalsIgnoreCase("Map3"))
		p.teleport(mdr3);
	 p.sendMessage(wom + "Du hast die Aufgabe einen Goldblock im Miltälager zu finden");
	 p.sendMessage(wom + "Wenn du diesen Berührst kannst du die Gegner leicht killen und sie respawnen nicht");
	 p.sendMessage(wom + "Wenn du jedoch zu oft stirbts, respawnt du nicht mehr und die Gegner gewinnen");
	}

/**
 * A team is beaten when its team list (red or blue, not the equipped list) is empty. The winners'
 * equipped players each run a reward command with the amount 50 as themselves, then clear() ends
 * the round.
 */
public void win(){
	if(red.size() == 0){
		// Messages go to redc and bluec, so in the lobby, where both are still empty, a team
		// running empty only triggers clear(), which sends everyone to spawn and stops the
		// countdown.
		for(String redp : redc){
			Bukkit.getPlayer(redp).sendMessage("§f[§3MilitaryDefence§f] Die Verteidiger haben gewonnen!!!");
		}
		for(String bluep : bluec){
			Bukkit.getPlayer(bluep).sendMessage("§f[§3MilitaryDefence§f] Die Verteidiger haben gewonnen!!!");
			// performCommand runs the command as that player, so it is subject to the player's own
			// permissions.
			Bukkit.getPlayer(bluep).performCommand("minecoinsystem add " + bluep + " 50");
		}
		clear();
	}
	// When the first branch has run, clear() has emptied every list, so this check passes too, but
	// its loops find no names and clear() simply runs a second time.
	if(blue.size() == 0){
		for(String bluep : bluec){
			Bukkit.getPlayer(bluep).sendMessage("§f[§3MilitaryDefence§f] Die Angreifer haben gewonnen!!!");
		}
		for(String redp : redc){
			Bukkit.getPlayer(redp).sendMessage("§f[§3MilitaryDefence§f] Die Angreifer haben gewonnen!!!");
			Bukkit.getPlayer(redp).performCommand("minecoinsystem add " + redp + " 50");
		}
		clear();
	}
}
/**
 * Empties inventory and armour, gives back the server's default game mode, shows the player to
 * everyone again (undoing spec()), then runs the spawn and items commands as the player.
 */
public void leave(Player p ){
	p.getInventory().clear();
	p.getInventory().setHelmet(null);
	p.getInventory().setChestplate(null);
	p.getInventory().setLeggings(null);
	p.getInventory().setBoots(null);
	p.setGameMode(Bukkit.getDefaultGameMode());
	for(Player pl : Bukkit.getOnlinePlayers()){
		pl.showPlayer(p);
	}
	p.performCommand("spawn");
	p.performCommand("items");
}
/**
 * Turns a player into a spectator: empties inventory and armour, puts the compass in slot 0 and
 * the leave item in slot 8, switches to creative, teleports to the spectator point of the current
 * map and hides the player from every red and blue player. Callers add the name to spec
 * themselves.
 */
public void spec(Player p){
	p.getInventory().clear();
	p.getInventory().setHelmet(null);
	p.getInventory().setChestplate(null);
	p.getInventory().setLeggings(null);
	p.getInventory().setBoots(null);
	p.getInventory().setItem(0, compass);
	p.getInventory().setItem(8, flower);
	p.setGameMode(GameMode.CREATIVE);
	if(map.equalsIgnoreCase("Map1"))
	p.teleport(spec1);
	if(map.equalsIgnoreCase("Map2"))
	p.teleport(spec2);
	if(map.equalsIgnoreCase("Map3"))
	p.teleport(spec3);
	// Other spectators and players outside the round still see the spectator; leave() and clear()
	// show the player to every online player again.
	for(String pl : red){
		Bukkit.getPlayer(pl).hidePlayer(p);
	}
	for(String pl : blue){
		Bukkit.getPlayer(pl).hidePlayer(p);
	}
}
/**
 * Resets the round state first, then restores every listed player, and empties the lists only at
 * the end, because the restore loops need the names.
 */
public void clear(){
	lobbyOpen = true;
	State = "Voting ...";
	map = "";
	redLives = 10;
	countdown = 60;
	votes1 = 0;
	votes2 = 0;
	votes3 = 0;
	blauerspawn = true;
	// Stops the lobby countdown if it runs; signTask is not touched, so the join sign keeps
	// blinking.
	Bukkit.getScheduler().cancelTask(countdownTask);
	for(String rp : blue){
		Bukkit.getPlayer(rp).getInventory().clear();
		Bukkit.getPlayer(rp).getInventory().setHelmet(null);
		Bukkit.getPlayer(rp).getInventory().setChestplate(null);
		Bukkit.getPlayer(rp).getInventory().setLeggings(null);
		Bukkit.getPlayer(rp).getInventory().setBoots(null);
		Bukkit.getPlayer(rp).performCommand("spawn");
		Bukkit.getPlayer(rp).performCommand("items");
	}
	for(String rp : red){
		Bukkit.getPlayer(rp).getInventory().clear();
		Bukkit.getPlayer(rp).getInventory().setHelmet(null);
		Bukkit.getPlayer(rp).getInventory().setChestplate(null);
		Bukkit.getPlayer(rp).getInventory().setLeggings(null);
		Bukkit.getPlayer(rp).getInventory().setBoots(null);
		Bukkit.getPlayer(rp).performCommand("spawn");
		Bukkit.getPlayer(rp).performCommand("items");
	}
	// Spectators also get the default game mode back and are shown again, because spec() switched
	// them to creative and hid them.
	for(String rp : spec){
		Bukkit.getPlayer(rp).getInventory().clear();
		Bukkit.getPlayer(rp).getInventory().setHelmet(null);
		Bukkit.getPlayer(rp).getInventory().setChestplate(null);
		Bukkit.getPlayer(rp).getInventory().setLeggings(null);
		Bukkit.getPlayer(rp).getInventory().setBoots(null);
		Bukkit.getPlayer(rp).setGameMode(Bukkit.getDefaultGameMode());
		for(Player pl : Bukkit.getOnlinePlayers()){
			pl.showPlayer(Bukkit.getPlayer(rp));
		}
		Bukkit.getPlayer(rp).performCommand("spawn");
		Bukkit.getPlayer(rp).performCommand("items");
	}
	red.clear();
	blue.clear();
	votermd.clear();
	redc.clear();
	bluec.clear();
	spec.clear();
}
/**
 * Registers placeholder defaults for ten location groups of six keys each, plus the Tittle prefix.
 * copyDefaults(true) followed by saveConfig writes only keys missing from the file, so points
 * stored by the set commands are kept.
 */
public void loadConfig(){
	this.getConfig().addDefault("Lobby.World", "Worldname");
	this.getConfig().addDefault("Lobby.X", "X");
	this.getConfig().addDefault("Lobby.Y", "Y");
	this.getConfig().addDefault("Lobby.Z", "Z");
	this.getConfig().addDefault("Lobby.Yaw", "Yaw");
	this.getConfig().addDefault("Lobby.Pitch", "Pitch");
	this.getConfig().addDefault("Blue1.World", "Worldname");
	this.getConfig().addDefault("Blue1.X", "X");
	this.getConfig().addDefault("Blue1.Y", "Y");
	this.getConfig().addDefault("Blue1.Z", "Z");
	this.getConfig().addDefault("Blue1.Yaw", "Yaw");
	this.getConfig().addDefault("Blue1.Pitch", "Pitch");
	this.getConfig().addDefault("Red1.World", "Worldname");
	this.getConfig().addDefault("Red1.X", "X");
	this.getConfig().addDefault("Red1.Y", "Y");
	this.getConfig().addDefault("Red1.Z", "Z");
	this.getConfig().addDefault("Red1.Yaw", "Yaw");
	this.getConfig().addDefault("Red1.Pitch", "Pitch");
	this.getConfig().addDefault("Blue2.World", "Worldname");
	this.getConfig().addDefault("Blue2.X", "X");
	this.getConfig().addDefault("Blue2.Y", "Y");
	this.getConfig().addDefault("Blue2.Z", "Z");
	this.getConfig().addDefault("Blue2.Yaw", "Yaw");
	this.getConfig().addDefault("Blue2.Pitch", "Pitch");
	this.getConfig().addDefault("Red2.World", "Worldname");
	this.getConfig().addDefault("Red2.X", "X");
	this.getConfig().addDefault("Red2.Y", "Y");
	this.getConfig().addDefault("Red2.Z", "Z");
	this.getConfig().addDefault("Red2.Yaw", "Yaw");
	this.getConfig().addDefault("Red2.Pitch", "Pitch");
	this.getConfig().addDefault("Blue3.World", "Worldname");
	this.getConfig().addDefault("Blue3.X", "X");
	this.getConfig().addDefault("Blue3.Y", "Y");
	this.getConfig().addDefault("Blue3.Z", "Z");
	this.getConfig().addDefault("Blue3.Yaw", "Yaw");
	this.getConfig().addDefault("Blue3.Pitch", "Pitch");
	this.getConfig().addDefault("Red3.World", "Worldname");
	this.getConfig().addDefault("Red3.X", "X");
	this.getConfig().addDefault("Red3.Y", "Y");
	this.getConfig().addDefault("Red3.Z", "Z");
	this.getConfig().addDefault("Red3.Yaw", "Yaw");
	this.getConfig().addDefault("Red3.Pitch", "Pitch");
	this.getConfig().addDefault("Spec1.World", "Worldname");
	this.getConfig().addDefault("Spec1.X", "X");
	this.getConfig().addDefault("Spec1.Y", "Y");
	this.getConfig().addDefault("Spec1.Z", "Z");
	this.getConfig().addDefault("Spec1.Yaw", "Yaw");
	this.getConfig().addDefault("Spec1.Pitch", "Pitch");
	this.getConfig().addDefault("Spec2.World", "Worldname");
	this.getConfig().addDefault("Spec2.X", "X");
	this.getConfig().addDefault("Spec2.Y", "Y");
	this.getConfig().addDefault("Spec2.Z", "Z");
	this.getConfig().addDefault("Spec2.Yaw", "Yaw");
	this.getConfig().addDefault("Spec2.Pitch", "Pitch");
	this.getConfig().addDefault("Spec3.World", "Worldname");
	this.getConfig().addDefault("Spec3.X", "X");
	this.getConfig().addDefault("Spec3.Y", "Y");
	this.getConfig().addDefault("Spec3.Z", "Z");
	this.getConfig().addDefault("Spec3.Yaw", "Yaw");
	this.getConfig().addDefault("Spec3.Pitch", "Pitch");
	this.getConfig().addDefault("Tittle", "§f[§3ExampleSystem§f] ");
	this.getConfig().options().copyDefaults(true);
	this.saveConfig();
	log.info("[MilitaryDefence] Config geladen!");
}
/**
 * Builds the ten Location fields from the config. Bukkit.getWorld looks each world up by the
 * stored name, and a coordinate still holding its placeholder text is not a number, so getDouble
 * yields 0 for it.
 */
public void locs() {
FileConfiguration cfg = this.getConfig();
String w = cfg.getString("Lobby.World");
double x = cfg.getDouble("Lobby.X");
double y = cfg.getDouble("Lobby.Y");
double z = cfg.getDouble("Lobby.Z");
double yaw = cfg.getDouble("Lobby.Yaw");
double pitch = cfg.getDouble("Lobby.Pitch");	
// This Location constructor takes only world and coordinates, so yaw and pitch are set afterwards,
// cast back to float.
lobby = new Location(Bukkit.getWorld(w), x, y, z);
lobby.setYaw((float) yaw);
lobby.setPitch((float) pitch);
String w2 = cfg.getString("Blue1.World");
double x2 = cfg.getDouble("Blue1.X");
double y2 = cfg.getDouble("Blue1.Y");
double z2 = cfg.getDouble("Blue1.Z");
double yaw2 = cfg.getDouble("Blue1.Yaw");
double pitch2 = cfg.getDouble("Blue1.Pitch");	
mdb1 = new Location(Bukkit.getWorld(w2), x2, y2, z2);
mdb1.setYaw((float) yaw2);
mdb1.setPitch((float) pitch2);
String w3 = cfg.getString("Blue2.World");
double x3 = cfg.getDouble("Blue2.X");
double y3 = cfg.getDouble("Blue2.Y");
double z3 = cfg.getDouble("Blue2.Z");
double yaw3 = cfg.getDouble("Blue2.Yaw");
double pitch3 = cfg.getDouble("Blue2.Pitch");	
mdb2 = new Location(Bukkit.getWorld(w3), x3, y3, z3);
mdb2.setYaw((float) yaw3);
mdb2.setPitch((float) pitch3);
String w4 = cfg.getString("Blue3.World");
double x4 = cfg.getDouble("Blue3.X");
double y4 = cfg.getDouble("Blue3.Y");
double z4 = cfg.getDouble("Blue3.Z");
double yaw4 = cfg.getDouble("Blue3.Yaw");
double pitch4 = cfg.getDouble("Blue3.Pitch");	
mdb3 = new Location(Bukkit.getWorld(w4), x4, y4, z4);
mdb3.setYaw((float) yaw4);
mdb3.setPitch((float) pitch4);
String w5 = cfg.getString("Red1.World");
double x5 = cfg.getDouble("Red1.X");
double y5 = cfg.getDouble("Red1.Y");
double z5 = cfg.getDouble("Red1.Z");
double yaw5 = cfg.getDouble("Red1.Yaw");
double pitch5 = cfg.getDouble("Red1.Pitch");	
mdr1 = new Location(Bukkit.getWorld(w5), x5, y5, z5);
mdr1.setYaw((float) yaw5);
mdr1.setPitch((float) pitch5);
String w6 = cfg.getString("Red2.World");
double x6 = cfg.getDouble("Red2.X");
double y6 = cfg.getDouble("Red2.Y");
double z6 = cfg.getDouble("Red2.Z");
double yaw6 = cfg.getDouble("Red2.Yaw");
double pitch6 = cfg.getDouble("Red2.Pitch");	
mdr2 = new Location(Bukkit.getWorld(w6), x6, y6, z6);
mdr2.setYaw((float) yaw6);
mdr2.setPitch((float) pitch6);
String w7 = cfg.getString("Red3.World");
double x7 = cfg.getDouble("Red3.X");
double y7 = cfg.getDouble("Red3.Y");
double z7 = cfg.getDouble("Red3.Z");
double yaw7 = cfg.getDouble("Red3.Yaw");
double pitch7 = cfg.getDouble("Red3.Pitch");	
mdr3 = new Location(Bukkit.getWorld(w7), x7, y7, z7);
mdr3.setYaw((float) yaw7);
mdr3.setPitch((float) pitch7);
String w8 = cfg.getString("Spec1.World");
double x8 = cfg.getDouble("Spec1.X");
double y8 = cfg.getDouble("Spec1.Y");
double z8 = cfg.getDouble("Spec1.Z");
double yaw8 = cfg.getDouble("Spec1.Yaw");
double pitch8 = cfg.getDouble("Spec1.Pitch");	
spec1 = new Location(Bukkit.getWorld(w8), x8, y8, z8);
spec1.setYaw((float) yaw8);
spec1.setPitch((float) pitch8);
String w9 = cfg.getString("Spec2.World");
double x9 = cfg.getDouble("Spec2.X");
double y9 = cfg.getDouble("Spec2.Y");
double z9 = cfg.getDouble("Spec2.Z");
double yaw9 = cfg.getDouble("Spec2.Yaw");
double pitch9 = cfg.getDouble("Spec2.Pitch");	
spec2 = new Location(Bukkit.getWorld(w9), x9, y9, z9);
spec2.setYaw((float) yaw9);
spec2.setPitch((float) pitch9);
String w10 = cfg.getString("Spec3.World");
double x10 = cfg.getDouble("Spec3.X");
double y10 = cfg.getDouble("Spec3.Y");
double z10 = cfg.getDouble("Spec3.Z");
double yaw10 = cfg.getDouble("Spec3.Yaw");
double pitch10 = cfg.getDouble("Spec3.Pitch");	
spec3 = new Location(Bukkit.getWorld(w10), x10, y10, z10);
spec3.setYaw((float) yaw10);
spec3.setPitch((float) pitch10);
log.info("[MilitaryDefence] Locations geladen!");
}
/**
 * Builds every kit stack once at enable time. The true argument of addEnchant lifts the normal
 * level limits, which the level-10 weapons built in onPlayerDamage and onPlayerInteract depend on.
 */
public void items() {
	helmb = new ItemStack(Material.IRON_HELMET);
	ItemMeta helmbm = helmb.getItemMeta();
	helmbm.setDisplayName("§l§bHelm");
	// Each blue armour piece is iron with protection 2; the red pieces further down are leather
	// dyed red with the same enchantment.
	helmbm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
	helmb.setItemMeta(helmbm);
	
	panzerb = new ItemStack(Material.IRON_CHESTPLATE);
	ItemMeta panzerbm = panzerb.getItemMeta();
	panzerbm.setDisplayName("§l§bBurstpanzer");
	panzerbm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,2 , true);
	panzerb.setItemMeta(panzerbm);
	hoseb = new ItemStack(Material.IRON_LEGGINGS);
	ItemMeta hosebm = hoseb.getItemMeta();
	hosebm.setDisplayName("§l§bHose");
	hosebm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
	hoseb.setItemMeta(hosebm);
	schuheb = new ItemStack(Material.IRON_BOOTS);
	ItemMeta schuhebm = schuheb.getItemMeta();
	schuhebm.setDisplayName("§l§bSchuhe");
	schuhebm.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
	schuheb.setItemMeta(schuhebm);
	schwertb = new ItemStack(Material.IRON_SWORD);
	ItemMeta schwertbm = schwertb.getItemMeta();
	schwertbm.setDisplayName("§l§bSchwert");
	schwertbm.addEnchant(Enchantment.DAMAGE_ALL, 2, true);
	schwertbm.addEnchant(Enchantment.KNOCKBACK, 2, true);
	schwertb.setItemMeta(schwertbm);
	bowb = new ItemStack(Material.BOW);
	ItemMeta bowbm = bowb.getItemMeta();
	bowbm.setDisplayName("§l§bBogen");
	bowbm.addEnchant(Enchantment.ARROW_DAMAGE, 2, true);
	bowbm.addEnchant(Enchantment.ARROW_KNOCKBACK, 2, true);
	bowbm.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
	bowb.setItemMeta(bowbm);
	arrowb = new ItemStack(Material.ARROW);
	ItemMeta arrowbm = arrowb.getItemMeta();
	arrowbm.setDisplayName("§l§bPfeil");
	arrowb.setItemMeta(arrowbm);
	pumpkinb = new ItemStack(Material.PUMPKIN_PIE);
	pumpkinb.setAmount(64);
	ItemMeta pumpkinbm = pumpkinb.getItemMeta();
	pumpkinbm.setDisplayName("§l§bEssen");
	pumpkinb.setItemMeta(pumpkinbm);
	helmr = new ItemStack(Material.LEATHER_HELMET);
	// Leather armour meta is cast to LeatherArmorMeta so its colour can be set.
	LeatherArmorMeta metas = (LeatherArmorMeta) helmr.getItemMeta();
	metas.setColor(Color.RED);
	metas.setDisplayName("§l§cHelm");
	metas.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
	helmr.setItemMeta(metas);
	panzerr= new ItemStack(Material.LEATHER_CHESTPLATE);
	LeatherArmorMeta metas1 = (LeatherArmorMeta) panzerr.getItemMeta();
	metas1.setColor(Color.RED);
	metas1.setDisplayName("§l§cBrustpanzer");
	metas1.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
	panzerr.setItemMeta(metas1);
	hoser = new ItemStack(Material.LEATHER_LEGGINGS);
	LeatherArmorMeta metas2 = (LeatherArmorMeta) hoser.getItemMeta();
	metas2.setColor(Color.RED);
	metas2.setDisplayName("§l§cHose");
	metas2.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
	hoser.setItemMeta(metas2);
	schuher = new ItemStack(Material.LEATHER_BOOTS);
	LeatherArmorMeta metas3 = (LeatherArmorMeta) schuher.getItemMeta();
	metas3.setColor(Color.RED);
	metas3.setDisplayName("§l§cSchuhe");
	metas3.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
	schuher.setItemMeta(metas3);
	schwertr =new ItemStack(Material.IRON_SWORD);
	ItemMeta meta5 = schwertr.getItemMeta();
	meta5.setDisplayName("§l§cSchwert");
	meta5.addEnchant(Enchantment.DAMAGE_ALL, 2, true);
	meta5.addEnchant(Enchantment.KNOCKBACK, 2, true);
	schwertr.setItemMeta(meta5);
	bowr = new ItemStack(Material.BOW);
	ItemMeta meta6 = bowr.getItemMeta();
	meta6.setDisplayName("§l§cBogen");
	meta6.addEnchant(Enchantment.ARROW_DAMAGE, 2, true);
	meta6.addEnchant(Enchantment.ARROW_KNOCKBACK, 2, true);
	meta6.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
	bowr.setItemMeta(meta6);
	arrowr = new ItemStack(Material.ARROW);
	ItemMeta meta8 = arrowr.getItemMeta();
	meta8.setDisplayName("§l§cPfeil");
	arrowr.setItemMeta(meta8);
	pumpkinr = new ItemStack(Material.PUMPKIN_PIE);
	pumpkinr.setAmount(64);
	ItemMeta meta7 = pumpkinr.getItemMeta();
	meta7.setDisplayName("§l§cEssen");
	pumpkinr.setItemMeta(meta7);
	// The display names set here are part of the toString() that onPlayerInteract compares against
	// the held item.
	compass = new ItemStack(Material.COMPASS);
	ItemMeta compassm = compass.getItemMeta();
	compassm.setDisplayName("§a§lCompass");
	compass.setItemMeta(compassm);
	flower = new ItemStack(Material.FLOWER_POT);
	ItemMeta flowerm = flower.getItemMeta();
	flowerm.setDisplayName("§a§lLeave");
	flower.setItemMeta(flowerm);
	log.info("[MilitaryDefence] Items geladen!");
}
@EventHandler
public void onChat(AsyncPlayerChatEvent e){
	Player p = e.getPlayer();
	String m = e.getMessage();
	if(spec.contains(p.getName())){
		if(!e.getMessage().startsWith("@")){
			e.setCancelled(true);
			for(String pl : red){
				Bukkit.getPlayer(pl).sendMessage("§oSpectator §f[§a" + p.getName() + "§f] " + m);
			}
			for(String pl : blue){
				Bukkit.getPlayer(pl).sendMessage("§oSpectator §f[§a" + p.getName() + "§f] " + m);
			}
			for(String pl : spec){
				Bukkit.getPlayer(pl).sendMessage("§oSpectator §f[§a" + p.getName() + "§f] " + m);
			}
		}else{
			// replaceAll removes every @ in the message, not only the leading one.
			e.setMessage(m.replaceAll("@", ""));
		}
	}
	// Red chat is keyed on red, as blue chat below is keyed on blue, so both apply from the lobby on.
	if(red.contains(p.getName())){
		if(!e.getMessage().startsWith("@")){
			e.setCancelled(true);
			for(String pl : red){
				Bukkit.getPlayer(pl).sendMessage("§f[§c" + p.getName() + "§f] " + m);
			}
			for(String pl : spec){
				Bukkit.getPlayer(pl).sendMessage("§f[§c" + p.getName() + "§f] " + m);
			}
		}else{
			e.setMessage(m.replaceAll("@", ""));
		}
	}
	if(blue.contains(p.getName())){
		if(!e.getMessage().startsWith("@")){
			e.setCancelled(true);
			for(String pl : blue){
				Bukkit.getPlayer(pl).sendMessage("§f[§b" + p.getName() + "§f] " + m);
			}
			for(String pl : spec){
				Bukkit.getPlayer(pl).sendMessage("§f[§b" + p.getName() + "§f] " + m);
			}
		}else{
			e.setMessage(m.replaceAll("@", ""));
		}
	}
}
/**
 * Takes over lethal damage for team members, so the plugin decides between respawn and spectator
 * status. Non-lethal hits and players outside both teams pass through unchanged; with health 6 and
 * damage 7, healthLeft is -1 and the hit is cancelled.
 */
@EventHandler
public void onPlayerDamage(EntityDamageEvent e){
	if(e.getEntity() instanceof Player){
		final Player Opfer =(Player) e.getEntity();
		double damage = e.getDamage();
		// A hit counts as lethal when the damage is at least the handle's health, so that health
		// minus the damage is zero or below. Only lethal hits are cancelled; the plugin then
		// respawns the player itself instead of letting the death happen.
		double health = ((CraftPlayer) Opfer).getHandle().getHealth();
		double healthLeft = health - damage;
		if(blue.contains(Opfer.getName())){
			if(healthLeft <= 0){
				e.setCancelled(true);
				// Before the gold block is reached, the defender is respawned instead of dying:
				// win() runs first, and since the victim is still in blue, only an empty red team
				// can end the round here. Then come the blue spawn of the map, reset stats and a
				// fresh blue kit.
				if(blauerspawn == true){
					win();
				    Player p = Opfer;
				    if(map.equalsIgnoreCase("Map1"))
				    p.teleport(mdb1);
				    if(map.equalsIgnoreCase("Map2"))
				    p.teleport(mdb2);
				    if(map.equalsIgnoreCase("Map3"))
				    p.teleport(mdb3);
				    p.setExp(0);
				    p.setHealth(20);
				    p.setFoodLevel(20);
				    Inventory inv = p.getInventory();
				    inv.clear();
				    p.getInventory().setHelmet(helmb);
				    p.getInventory().setChestplate(panzerb);
				    p.getInventory().setLeggings(hoseb);
				    p.getInventory().setBoots(schuheb);
				    inv.setItem(0, schwertb);
				    inv.setItem(1, bowb);
				    inv.setItem(8, pumpkinb);
				    inv.setItem(2, arrowb);
				}else{
					// Once the gold block has been reached, a killed defender becomes a spectator. When
					// he was the last defender, win() ends the round.
						spec.add(Opfer.getName());
						blue.remove(Opfer.getName());
						bluec.remove(Opfer.getName());
						Opfer.sendMessage(wom + "Du bist nun ein Spectator!");
						spec(Opfer);
						win();
				}
				// The loop variable red hides the red field here; inside these loops it is a name
				// from redc, just as blue below is a name from bluec.
				for(String red : redc){
					Bukkit.getPlayer(red).sendMessage(wom + "§b" + Opfer.getName() + " §fwurde getötet!");
				}
				for(String blue : bluec){
					Bukkit.getPlayer(blue).sendMessage(wom + "§b" + Opfer.getName() + " §fwurde getötet!");
				}
				for(String pl : spec){
					Bukkit.getPlayer(pl).sendMessage(wom + "§b" + Opfer.getName() + " §fwurde getötet!");
				}
			
			}
		}
		
		if(red.contains(Opfer.getName())){
			if(healthLeft <= 0){
				e.setCancelled(true);
				// redLives is one life pool shared by the whole red team, reset to 10 by clear().
				// Each red death takes one, so the tenth red death reaches 0.
				redLives--;
				// With no lives left, a dying red player becomes a spectator. When he was the last red
				// player, win() ends the round.
				if(redLives <= 0){
						red.remove(Opfer.getName());
						redc.remove(Opfer.getName());
						spec.add(Opfer.getName());
						Opfer.sendMessage(wom + "Du bist nun ein Specator!");
						spec(Opfer);
						win();
				}else{
				// While lives remain, the red player is sent back to the red spawn of the current
				// map.
				Player p = Opfer;
				win();
				if(map.equalsIgnoreCase("Map1"))
					p.teleport(mdr1);
				if(map.equalsIgnoreCase("Map2"))
					p.teleport(mdr2);
				if(map.equalsIgnoreCase("Map3"))
					p.teleport(mdr3);
				// Once the gold block has been reached, a respawning red player gets a diamond
				// sword and bow with level-10 enchantments, built fresh on each death, along with
				// the red armour, arrow and food.
				if(blauerspawn == false){
					ItemStack schwert = new ItemStack(Material.DIAMOND_SWORD);
					ItemMeta meta1 = schwert.getItemMeta();
					meta1.setDisplayName("§l§6OP-Schwert");
					meta1.addEnchant(Enchantment.DAMAGE_ALL, 10, true);
					meta1.addEnchant(Enchantment.FIRE_ASPECT, 10, true);
					meta1.addEnchant(Enchantment.KNOCKBACK, 2, true);
					meta1.addEnchant(Enchantment.DURABILITY, 10, true);
					schwert.setItemMeta(meta1);
					ItemStack bow= new ItemStack(Material.BOW);
					ItemMeta meta2 = bow.getItemMeta();
					meta2.setDisplayName("§l§6OP-Bogen");
					meta2.addEnchant(Enchantment.ARROW_DAMAGE, 10, true);
					meta2.addEnchant(Enchantment.ARROW_FIRE, 10, true);
					meta2.addEnchant(Enchantment.ARROW_KNOCKBACK, 5, true);
					meta2.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
					meta2.addEnchant(Enchantment.DURABILITY, 10, true);
					bow.setItemMeta(meta2);
					p.getInventory().clear();
					p.getInventory().setHelmet(helmr);
					p.getInventory().setChestplate(panzerr);
					p.getInventory().setLeggings(hoser);
					p.getInventory().setBoots(schuher);
					p.getInventory().setItem(0, schwert);
					p.getInventory().setItem(1, bow);
					p.getInventory().setItem(2, arrowr);
					p.getInventory().setItem(8, pumpkinr);
				}else{
					// Before that, the player gets the normal red kit with exp, health and food
					// reset.
					p.setExp(0);
					p.setHealth(20);
					p.setFoodLevel(20);
					Inventory inv = p.getInventory();
					inv.clear();
					p.getInventory().setHelmet(helmr);
					p.getInventory().setChestplate(panzerr);
					p.getInventory().setLeggings(hoser);
					p.getInventory().setBoots(schuher);
					inv.setItem(0, schwertr);
					inv.setItem(1, bowr);
					inv.setItem(8, pumpkinr);
					inv.setItem(2, arrowr);
				}
				}
				// Kill messages go out on every path; red players also see the remaining shared
				// lives, for example 9 after the first red death.
				for(String red : redc){
					Bukkit.getPlayer(red).sendMessage(wom + "§c" + Opfer.getName() + " §fwurde getötet!");
					Bukkit.getPlayer(red).sendMessage(wom + "Ihr habt noch §e" + redLives + " §fLeben");
				}
				for(String blue : bluec){
					Bukkit.getPlayer(blue).sendMessage(wom + "§c" + Opfer.getName() + " §fwurde getötet!");
				}
				for(String pl : spec){
					Bukkit.getPlayer(pl).sendMessage(wom + "§c" + Opfer.getName() + " §fwurde getötet!");
				}
			}
		}
	}
}
/**
 * No one in the lobby, in either team or among the spectators can drop items, so kit items stay
 * with their owners.
 */
@EventHandler
public void onPlayerDropItem(PlayerDropItemEvent e){
	Player p = e.getPlayer();
	if(spec.contains(p.getName())){
		e.setCancelled(true);
	}
	if(red.contains(p.getName())){
		e.setCancelled(true);
	}
	if(blue.contains(p.getName())){
		e.setCancelled(true);
	}
}
/**
 * Block breaking follows the same rule: cancelled for every listed player, lobby included.
 */
@EventHandler
public void onBlockBreak(BlockBreakEvent e){
	Player p = e.getPlayer();
	if(red.contains(p.getName())){
		e.setCancelled(true);
	}
	if(blue.contains(p.getName())){
		e.setCancelled(true);
	}
	if(spec.contains(p.getName())){
	e.setCancelled(true);
  }
}
/**
 * Stops friendly fire and spectator combat in two passes, one for player-shot arrows and one for
 * direct hits. Damage between two names of the same team list, or with a spectator on either side,
 * is cancelled; lethal hits between enemies are left to onPlayerDamage.
 */
@EventHandler
public void onEntityDamageByEntity(EntityDamageByEntityEvent e){
    Entity p = e.getEntity();
    Entity d = e.getDamager();
    // Arrows shot by a skeleton or a dispenser have no player as shooter and are left alone here.
    if((p instanceof Player) && (d instanceof Arrow) && (((Arrow) d).getShooter() instanceof Player)){
    	// The shooter, not the arrow, is checked against the lists.
    	Arrow a = (Arrow) d;
    	Player s = (Player) a.getShooter();
    		if(red.contains(s.getName()) && (red.contains(((Player) p).getName()))){
    			e.setCancelled(true);
    		}
    		if(blue.contains(s.getName()) && (blue.contains(((Player) p).getName()))){
    			e.setCancelled(true);
    		}
    		if(spec.contains(s.getName()) || spec.contains(((Player) p).getName())){
    			e.setCancelled(true);
    		}
    	
    }
    // Direct hits get the same three rules, with both players taken straight from the event.
    if((d instanceof Player) && (p instanceof Player)){
    	Player p1 = (Player) p;
    	Player d1 = (Player) d;
    	if(spec.contains(d1.getName()) || spec.contains(p1.getName())){
    		e.setCancelled(true);
    	}
    	if(red.contains(p1.getName())&& red.contains(d1.getName())){
    		e.setCancelled(true);
    	}
    	if(blue.contains(p1.getName())&& blue.contains(d1.getName())){
    		e.setCancelled(true);
    	}
    }
}
/**
 * Handles right-clicks for the spectator items, the gold block and join signs. The block is taken
 * from the line of sight up to 5 blocks away rather than from the event, so right-clicking air
 * while looking at the gold block also counts.
 */
@EventHandler
public void onPlayerInteract(PlayerInteractEvent e){
	Player p = e.getPlayer();
	if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR){
		Block block = p.getTargetBlock(null, 5);
		int blockId = block.getType().getId();
		// Held items are identified by toString(), which includes type, amount and meta such as
		// the display name, so only a stack equal in those respects matches compass or flower.
		String held = p.getItemInHand().toString();
		// the compass teleports to the first red player
		if(held.equalsIgnoreCase(compass.toString())){
			// With no red players the loop body never runs and the holder stays put.
			for(String pl : red){
				Player pla = Bukkit.getPlayer(pl);
				p.teleport(pla.getLocation());
				break;
			}
		}
		// The leave item takes the holder out of spec and restores the player with leave().
		if(held.equalsIgnoreCase(flower.toString())){
			spec.remove(p.getName());
			leave(p);
			p.sendMessage(wom + "Du hast das Team verlassen!");
			p.sendMessage(wom + "Du wirst keine MineCoins erhalten");
		}
		// Spectators' clicks are cancelled only after the item checks above have run.
		if(spec.contains(p.getName())){
			e.setCancelled(true);
		}
		// 41 = gold block
		if(blockId == 41){
			 if(red.contains(p.getName())){
			 // The first red player to reach the block while blauerspawn is true arms the whole
			 // red team: health, food and a speed effect for the toucher, a warning to blue, then
			 // the strong diamond sword and bow with red armour for each red player. blauerspawn
			 // turns false, which changes how deaths of both teams are handled.
			 if(blauerspawn == true){
				 p.setHealth(20);
				 p.setFoodLevel(20);
				 // PotionEffect takes its duration in ticks, so 5 lasts a quarter of a second, at
				 // amplifier 50.
				 p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 5, 50));
				 for(String bp : blue){
					 Bukkit.getPlayer(bp).sendMessage(wom + "Die Gegner haben den Goldblock erreicht!");
				 }
				 for(String redp : red){
					Player rp = Bukkit.getPlayer(redp);
					 ItemStack schwert = new ItemStack(Material.DIAMOND_SWORD);
					ItemMeta meta1 = schwert.getItemMeta();
					meta1.setDisplayName("§l§6OP-Schwert");
					meta1.addEnchant(Enchantment.DAMAGE_ALL, 10, true);
					meta1.addEnchant(Enchantment.FIRE_ASPECT, 10, true);
					meta1.addEnchant(Enchantment.KNOCKBACK, 2, true);
					meta1.addEnchant(Enchantment.DURABILITY, 10, true);
					schwert.setItemMeta(meta1);
					ItemStack bow= new ItemStack(Material.BOW);
					ItemMeta meta2 = bow.getItemMeta();
					meta2.setDisplayName("§l§6OP-Bogen");
					meta2.addEnchant(Enchantment.ARROW_DAMAGE, 10, true);
					meta2.addEnchant(Enchantment.ARROW_FIRE, 10, true);
					meta2.addEnchant(Enchantment.ARROW_KNOCKBACK, 5, true);
					meta2.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
					meta2.addEnchant(Enchantment.DURABILITY, 10, true);
					bow.setItemMeta(meta2);
				 rp.getInventory().clear();
				 rp.getInventory().setHelmet(helmr);
				 rp.getInventory().setChestplate(panzerr);
				 rp.getInventory().setLeggings(hoser);
				 rp.getInventory().setBoots(schuher);
				 rp.getInventory().setItem(0, schwert);
				 rp.getInventory().setItem(1, bow);
				 rp.getInventory().setItem(2, arrowr);
				 rp.getInventory().setItem(8, pumpkinr);
				 rp.sendMessage(wom + "Dein Team hat den Goldblock erreicht!");
				 rp.sendMessage(wom + "Töte die Gegner!");
				 blauerspawn = false;
				 }
			 }else{
				 // Once blauerspawn is false, red players touching the block are only healed.
				 p.setHealth(20);
				 p.setFoodLevel(20);
				 p.sendMessage(wom + "Du wurdest geheilt");
			 }
		 }
		 if(blue.contains(p.getName())){
			 // Defenders are healed and get the same short speed effect each time they right-click
			 // the block.
			 p.setHealth(20);
			 p.setFoodLevel(20);
			 p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 5, 50));
			 p.sendMessage(wom + "Du wurdest geheilt!");
			 p.sendMessage(wom + "Beschütze diesen Block vor den Angreifern");
		 }
		}
		// sign block ids
		if(blockId == 63 || blockId == 68 || blockId == 323){
				// The cast to Sign rests on the id check above.
				final Sign sign = (Sign) block.getState();
				// Only signs whose first line reads [Military] act as join signs.
				if(sign.getLines()[0].equalsIgnoreCase("[Military]")){
					// Cancels the old blink task first, so only one sign updater runs and signTask
					// always holds the current one.
					Bukkit.getScheduler().cancelTask(this.signTask);
					signTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					
					@Override
					public void run() {
						if(sign.getLine(2) == ""){
							sign.setLine(2, "Click to Join!");
						}else{
							sign.setLine(2, "");
						}
						sign.setLine(3, State);
						sign.setLine(1, ArenaName);
						sign.update();
					}
				}, 1L, 10L);
					// After the updater is set up, the click joins the player like /md join
					// without arguments.
					if(blue.contains(p.getName()) || red.contains(p.getName()))
					p.sendMessage(wom + "Du bist bereits in einen Team!");
					else if(lobbyOpen)
					start(p);
					else{
					p.sendMessage(wom + "Die Arena ist schon voll!");	
				  }
					
				}
			}
	}
}


@EventHandler	
public void onPlayerLeftEvent(PlayerQuitEvent e){
	// A quitting player is taken out of their team, the equipped lists and the spectators. Vote
	// entries stay until clear().
	Player p = e.getPlayer();
	spec.remove(p.getName());
	if(red.contains(p.getName())){
		red.remove(p.getName());
		redc.remove(p.getName());
		// win() runs after the removal, so the quit of a team's last member ends the round;
		// removing a name that is absent leaves a list unchanged.
		win();
	}
	if(blue.contains(p.getName())){
		blue.remove(p.getName());
		bluec.remove(p.getName());
		win();
	}
}


}
