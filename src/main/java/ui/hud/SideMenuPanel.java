/*
 * Builds a vertical column of four window buttons and keeps it in step with the current screen.
 * createContent asks the NotificationManager for one button per window, each tied to a button id,
 * and stacks them. updateVisibility hides the column on screens where the HUD is hidden, then lets
 * the manager refresh every button it made.
 */
package ui.hud;

import app.ui.NotificationManager;
import app.ui.VisibilityRules;

import config.ButtonIds;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** Side menu panel that hosts inventory, shop, containers, and misc buttons. */
public class SideMenuPanel extends BasePanel {

    private Table rootTable;


    /**
     * Creates and holds the buttons; updateAll refreshes all of them when updateVisibility runs.
     */
    private final NotificationManager buttonFactory = new NotificationManager(
            skins, preferences, hudStage, state);

    /**
     * Creates the side menu panel.
     */
    public SideMenuPanel(core.Game game, Stage stage, Stage overlayStage) {
        super(game, stage, overlayStage);
    }

    @Override
    protected Actor createContent() {
        Table buttonsTable = new Table();
        // Every cell defaults to 68 by 68, matching the root column width.
        buttonsTable.defaults().size(68);
        buttonsTable.setName("mainTable");

        Actor inventoryBtn = buttonFactory.createButton(
                "inventory", game.windows().inventory(), ButtonIds.Buttons.ButtonId.INVENTORY_BUTTON_ID);
        Actor shopBtn = buttonFactory.createButton(
                "shop", game.windows().shop(), ButtonIds.Buttons.ButtonId.SHOP_BUTTON_ID);
        Actor containersBtn = buttonFactory.createButton(
                "containers", game.windows().containers(), ButtonIds.Buttons.ButtonId.CONTAINERS_BUTTON_ID);
        Actor miscBtn = buttonFactory.createButton(
                "misc", game.windows().misc(), ButtonIds.Buttons.ButtonId.MISC_BUTTON_ID);

        // The rows are inventory, containers, shop, then an empty growing row that pushes misc to
        // the bottom of the column. The creation order above has no effect on this layout.
        buttonsTable.add(inventoryBtn).row();
        buttonsTable.add(containersBtn).row();
        buttonsTable.add(shopBtn).row();
        buttonsTable.add().growY().row();
        buttonsTable.add(miscBtn).row();

        rootTable = new Table();
        rootTable.setName("table");
        // Padding of 8 on every side. The column grows vertically to fill the panel height.
        rootTable.add(buttonsTable).pad(8f,8f,8f,8f).width(68)
                .growY().row();
        return rootTable;
    }

    /** Refreshes the misc window. */
    public void refreshContents() {
        game.windows().misc().refresh();
    }

    /** Updates the side menu's visibility and its buttons. */
    public void updateVisibility() {
        boolean hidden = VisibilityRules.isHudHidden(state.getScreen());
        // Only visibility depends on the screen; the button refresh below runs even while the
        // column is hidden.
        rootTable.setVisible(!hidden);
        buttonFactory.updateAll();
    }
}
