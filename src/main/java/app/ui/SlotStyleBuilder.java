/*
 * Chained setters for a party slot's look, read by ScreenUtils when it builds a slot. The defaults
 * are the default bar and label styles with icon and label hidden, so an untouched builder gives a
 * slot with only the bar.
 */
package app.ui;

/**
 * How a party slot looks: its bar and label styles, and which parts show.
 */
public class SlotStyleBuilder {
	String barStyle = "default-horizontal";
	String labelStyle = "default";
	boolean showIcon;
	boolean showLabel;

	public SlotStyleBuilder barStyle(String barStyle) {
		this.barStyle = barStyle;
		return this;
	}

	public SlotStyleBuilder labelStyle(String labelStyle) {
		this.labelStyle = labelStyle;
		return this;
	}

	public SlotStyleBuilder showIcon(boolean showIcon) {
		this.showIcon = showIcon;
		return this;
	}

	public SlotStyleBuilder showLabel(boolean showLabel) {
		this.showLabel = showLabel;
		return this;
	}
}
