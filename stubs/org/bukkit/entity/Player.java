// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final InetSocketAddress address;
	private final boolean op;

	public Player(String name, InetSocketAddress address, boolean op) {
		this.name = name;
		this.address = address;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	/**
	 * Any permission is granted exactly when the player is op, while Bukkit checks each permission
	 * node.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
