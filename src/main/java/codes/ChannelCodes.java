/*
 * Gives a message channel's protocol number, the value to keep rather than its name.
 */
package codes;

import protocol.MessageChannels.Channel;

public class ChannelCodes {
	/**
	 * The channel's protocol number, which stays when a constant is renamed.
	 */
	public static int codeOf(Channel channel) {
		return channel.getNumber();
	}
}
