/*
 * Enforces the name-to-address bindings and watches for shared addresses. Before login, a name
 * with a stored entry has that entry resolved and compared to the connecting address; a mismatch
 * is refused, optionally IP-banned, announced to staff and appended to bannoltak.txt through log.
 * After join, protected players are told so, and staff are alerted when another online player
 * already uses the same address. Staff means online players holding the permission named by
 * Értesítés-hozzáférés in the config, or ops.
 */
package mc.chroneenaddress.hu.listener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import mc.chroneenaddress.hu.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class Listeners implements Listener{
	
	
	@EventHandler
	public void onPlayerPreLogin(PlayerPreLoginEvent le) {
		if (Main.getPlayers().get("emberek." + le.getName().toLowerCase()) != null) {
			String storedIP = "";

			try {
				// getByName turns the stored text into an InetAddress whose getHostAddress form
				// can be compared with the connection's; a stored hostname would be resolved by
				// lookup here.
				InetAddress addr = InetAddress.getByName(Main.getPlayers().getString("emberek." + le.getName().toLowerCase()));
				storedIP = addr.getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
				// When the stored value cannot be resolved, the login is refused at once, and the
				// return skips the ban, the alert and the log.
				le.setResult(PlayerPreLoginEvent.Result.KICK_FULL);
				le.setKickMessage(ChatColor.RED + Main.getPlugin().getConfig().getString("Kick-üzenet"));
				return;
			}
			if (!le.getAddress().getHostAddress().equals(storedIP)) {
				le.setResult(PlayerPreLoginEvent.Result.KICK_FULL);
				le.setKickMessage(ChatColor.RED + Main.getPlugin().getConfig().getString("Kick-üzenet"));
				// The ban targets the connecting address, not the stored one.
				if (Main.getPlugin().getConfig().getBoolean("Ban-elkövető-címit")) {
					Main.getPlugin().getServer().banIP(le.getAddress().getHostAddress());
				}
				Player caughtPlayer = null;
				// Looks for an already online player on the connecting address; with several, the
				// last one iterated wins.
				for (Player p : Main.getPlugin().getServer().getOnlinePlayers()) {
					String ip = p.getAddress().getAddress().getHostAddress();
					if (ip.equals(le.getAddress().getHostAddress())) {
						caughtPlayer = p;
					}
				}
				for (Player p : Main.getPlugin().getServer().getOnlinePlayers()) {
					if ((!p.hasPermission(Main.getPlugin().getConfig().getString("Értesítés-hozzáférés"))) && (!p.isOp())) {
						continue;
					}
					if (caughtPlayer != null) {
						// The messages show the stored address the name is bound to, not the
						// address that was used.
						p.sendMessage("§8(§4§l!§8) §fPróbált §e" + caughtPlayer.getName() + " §fcsatlakozni §e" + le.getName() + " §fcímel §e\"" + storedIP + "\"§f.");
					} else {
						p.sendMessage("§8(§4§l!§8) §fPróbálta valaki csatlakozni §e" + le.getName() + " §fcímel §e\"" + storedIP + "\"§f.");
					}
				}
				if (caughtPlayer != null) {
					log("§8(§4§l!§8) §e" + caughtPlayer.getName() + " §fpróbált csatlakozni §e" + le.getName() + " §fcímel §e\"" + storedIP + "\"§f.");
				} else {
					log("§8(§4§l!§8) §e" + le.getName() + " §fpróbált csatlakozni másik címről §7(" + storedIP + ")§f.");
				}
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent je) {
		if (Main.getPlayers().get("emberek." + je.getPlayer().getName().toLowerCase()) != null) {
			je.getPlayer().sendMessage("§8[§6§lChroneen§8] §7Védelem alatt van!");
		}
		String playerIP = je.getPlayer().getAddress().getAddress().getHostAddress();

		for (Player p : Bukkit.getOnlinePlayers()) {
			String ip = p.getAddress().getAddress().getHostAddress();
			if (ip.equals(playerIP)) {
				// Reaching the joining player's own entry returns from the whole handler, so only
				// same-address players iterated before it raise an alert.
				if (je.getPlayer().getName().equalsIgnoreCase(p.getName())) {
					return;
				}
				for (Player p2 : Main.getPlugin().getServer().getOnlinePlayers()) {
					if ((!p2.hasPermission(Main.getPlugin().getConfig().getString("Értesítés-hozzáférés"))) && (!p2.isOp())) {
						continue;
					}
					p2.sendMessage("§8(§4§l!§8) §e" + je.getPlayer().getName() + " §fazonos címel csatlakozott fel §7(" + playerIP + ") §fmint §e" + p.getName() + "§f.");
				}
			}
		}
	}
	private void log(String message) {
		Main.getPlugin().getLogger().log(Level.SEVERE, message);
		try {
			File df = Main.getPlugin().getDataFolder();
			if (!df.exists()) {
				df.mkdir();
			}
			File sd = new File(df, "bannoltak.txt");
			if (!sd.exists()) {
				sd.createNewFile();
			}
			// FileWriter in append mode keeps earlier lines; each entry is prefixed with
			// month-day-year and hour:minute:second.
			PrintWriter pw = new PrintWriter(new FileWriter(sd, true));
			Date d = new Date();
			DateFormat fdf = new SimpleDateFormat("MM-dd-yyyy");
			DateFormat tf = new SimpleDateFormat("HH:mm:ss");
			pw.println("[" + fdf.format(d) + " " + tf.format(d) + "] " + message);

			pw.flush();
			pw.close();
		} catch (IOException ie) {
			Main.getPlugin().getLogger().log(Level.SEVERE, "A Chroneen nem tudott írni a fileokban!");
			ie.printStackTrace();
		}
	}
	
}
