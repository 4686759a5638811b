/*
 * Builds and shows a modal dialog explaining why a container is still locked. It reads the
 * required level, required days and remaining hours for the container type from LockRequirements,
 * then picks one of three cases. The cases are checked in the same order everywhere: a level
 * requirement wins, then a day requirement, then a generic fallback. That case sets the long
 * requirement text, the short label and the icon, and the pieces are laid out in the dialog's
 * content table with an OK button.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.concurrent.TimeUnit;

import core.GameContext;
import layout.LabelWrappers;
import localization.Bundle;
import localization.Clock;
import localization.TextTemplates;
import config.ButtonIds.Buttons.ButtonId;
import settings.LabelStyles;
import settings.TimeFormatter;
import widgets.ButtonFactory;
import widgets.DialogWindow;

public class ContainerLockDialog {
    /**
     * Builds a new dialog on every call and keeps no state. The now and clock arguments are passed
     * on only to compute the remaining hours.
     */
    public static void show(GameContext gameContext, Stage stage, ButtonId containerType,
            Image containerImage, long now, Clock clock) {
        Skin skin = gameContext.getSkin();
        Bundle bundle = new Bundle(gameContext, "ContainerLock");

        DialogWindow dialog = new DialogWindow(bundle.get("title"), skin,
                "noStageBackground");
        dialog.setName("containerLockDialog");
        dialog.addTitleIcon(containerImage, dialog.getTitleLabel(), null);

        int requiredLevel = LockRequirements.getRequiredLevel(containerType);
        int requiredDays = LockRequirements.getRequiredDays(containerType);
        // The remaining hours are always formatted, even when the level case ends up unused,
        // because both the days text and the short label need the same string.
        int remainingHours = LockRequirements.getRemainingHours(containerType, now, clock);
        // TimeFormatter expects seconds, so the hours are converted first; for example, 5
        // remaining hours become 18000 seconds.
        String requiredDuration = TimeFormatter.format(TimeUnit.HOURS.toSeconds(remainingHours),
                gameContext);

        String requirements;
        // A non-zero level takes precedence over days. A container with level 20 and 3 days shows
        // only the level template filled with 20.
        if (requiredLevel != 0) {
            String requiredLevelText = bundle.get("levelRequirementTemplate");
            requirements = TextTemplates.format(requiredLevelText, requiredLevel);
        } else if (requiredDays != 0) {
            String requiredDaysText = bundle.get("daysRequirementTemplate");
            requirements = TextTemplates.format(requiredDaysText, requiredDuration);
        } else {
            requirements = bundle.get("miscRequirement");
        }

        // Mirrors the chain above, so the short label always matches the long text: the level
        // number, the formatted duration, or the "soon" string.
        String shortDuration;
        if (requiredLevel != 0) {
            shortDuration = Integer.toString(requiredLevel);
        } else if (requiredDays != 0) {
            shortDuration = requiredDuration;
        } else {
            shortDuration = bundle.get("soon");
        }

        // The icon follows the same three-way choice so it agrees with both labels.
        String iconKeyword;
        if (requiredLevel != 0) {
            iconKeyword = "icon_status";
        } else if (requiredDays != 0) {
            iconKeyword = "icon_session";
        } else {
            iconKeyword = "icon_experience";
        }

        Label durationRequirement = LabelStyles.apply(new Label(requirements, skin, "small"));
        durationRequirement.setName("label");

        // The short label shares the "small" style with the long text but is not run through
        // LabelStyles.
        Actor shortDurationLabel = new Label(shortDuration, skin, "small");
        shortDurationLabel.setName("shortLabel");

        Table table = new Table();
        table.add(new Image(skin, iconKeyword));
        table.add(shortDurationLabel).row();

        Table content = dialog.getContentTable();
        content.add(table).row();
        // The long requirement text is wrapped and given a preferred width of 302 so long
        // translations break onto new lines instead of widening the dialog.
        content.add(LabelWrappers.wrap(durationRequirement)).prefWidth(302f).padTop(4f).row();
        dialog.button(ButtonFactory.create(bundle.get("ok"), skin));
        dialog.show(stage);
    }
}
