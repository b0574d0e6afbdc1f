/*
 * Handles the chroneenip command, which binds a player name to an address in the shared store.
 * With two or more arguments it stores the given address for the given name, overwriting any
 * entry; with one it records the current address of that online player only if no entry exists
 * yet.
 */
package mc.chroneenaddress.hu.command;

import mc.chroneenaddress.hu.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ProtectCMD implements CommandExecutor{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only op players and the console pass; a refusal still returns true, so Bukkit adds no
		// usage text.
		if (!this.isAllowed(sender)) {
			sender.sendMessage(ChatColor.RED + "§8[§6§lChroneen§8] §eParancshoz nincs hozzáférésed!");
			return true;
		}
		if (args.length > 1) {
			// Lowercased to match the listener's lookups; the address is stored as typed without
			// checks, and any third argument is ignored.
			String selPlayerName = args[0].toLowerCase();
			String selPlayerIP = args[1];
			Main.getPlayers().set("emberek." + selPlayerName, selPlayerIP);
			Main.savePlayers();

			sender.sendMessage("§8(§4§l!§8) §e" + args[0] + " §fcíme frissítve: §e\"" + selPlayerIP + "\"§f.");
			return true;
		}
		if (args.length <= 0) {
			sender.sendMessage("§fHasználat: §b/" + cmd.getName() + " (ember) (address)");
			return true;
		}
		Player selPlayer = Main.getPlugin().getServer().getPlayer(args[0]);
		if (selPlayer == null) {
			sender.sendMessage("§8[§6§lChroneen§8] §eEmber nem elérhető!");
			return true;
		}
		String selPlayerIP = selPlayer.getPlayer().getAddress().getAddress().getHostAddress();
		// Keyed by the online player's own name rather than the typed argument, so a lookup that
		// finds Steve checks emberek.steve.
		if (Main.getPlayers().get("emberek." + selPlayer.getName().toLowerCase()) == null) {
			Main.getPlayers().set("emberek." + selPlayer.getName().toLowerCase(), selPlayerIP);
			Main.savePlayers();

			sender.sendMessage("§8(§4§l!§8) §fEmber §e" + selPlayer.getName() + " §7(" + selPlayerIP + ") §fmost védelem alatt!");
			return true;
		}
		sender.sendMessage("§8[§6§lChroneen§8] §eAz ember már védett!");
		return true;
	}
	public boolean isAllowed(CommandSender sender) {
		if ((sender instanceof Player) && (sender.isOp())) {
			return true;
		}
		if ((sender instanceof ConsoleCommandSender)) {
			return true;
		}
		return false;
	}
}
