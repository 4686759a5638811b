/*
 * An INFO notice carrying the given alert text.
 */
package model;

/**
 * Posted when the player shows or hides the quest updates.
 */
public class ToggleQuestUpdates extends Notice {
	public ToggleQuestUpdates(String alertText) {
		super(alertText, Severity.INFO);
	}
}
