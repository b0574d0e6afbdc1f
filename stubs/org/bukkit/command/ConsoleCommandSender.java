// Stand-in for the Bukkit API: the console.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean isOp() {
		return true;
	}
}
