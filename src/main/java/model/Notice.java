/*
 * An immutable text with an INFO or ERROR severity; subclasses fix the severity for particular
 * notices.
 */
package model;

/**
 * A status message for the player.
 */
public class Notice {
	public enum Severity {
		INFO, ERROR
	}

	private final String text;
	private final Severity severity;

	public Notice(String text, Severity severity) {
		this.text = text;
		this.severity = severity;
	}

	public String getText() {
		return text;
	}

	public Severity getSeverity() {
		return severity;
	}
}
