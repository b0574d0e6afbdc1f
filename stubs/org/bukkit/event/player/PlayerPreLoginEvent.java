// Stand-in for the Bukkit API: a player is connecting.
package org.bukkit.event.player;

import java.net.InetAddress;

public class PlayerPreLoginEvent {
	public enum Result {
		/**
		 * Only two results exist here, while Bukkit also has KICK_BANNED, KICK_WHITELIST and
		 * KICK_OTHER.
		 */
		ALLOWED, KICK_FULL
	}

	private final String name;
	private final InetAddress address;
	private Result result = Result.ALLOWED;
	private String kickMessage = "";

	public PlayerPreLoginEvent(String name, InetAddress address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public InetAddress getAddress() {
		return address;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void setKickMessage(String kickMessage) {
		this.kickMessage = kickMessage;
	}
}
