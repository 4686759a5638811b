/*
 * Shows a vertical list of party unit slots. createContent makes ten reusable slot widgets up
 * front. update fills them in party order with units that resolve in the unit map, and rebuilds
 * the table only when the number of shown slots changes.
 */
package ui.hud;

import app.ui.ScreenUtils;
import app.ui.SlotStyleBuilder;
import app.ui.UiLayout;

import graphics.ItemCatalog;

import model.Unit;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongArray;

/** Side panel that displays up to 10 unit slots. */
public class SlotListPanel extends BasePanel {
    
    /**
     * Parallel arrays: index i of slotActors is the actor of slots at index i.
     */
    private final Array<ScreenUtils> slots = new Array<>();
    private final Array<Actor> slotActors = new Array<>();
    private Table table;

    /** Creates a slot list panel. */
    public SlotListPanel(core.Game game, Stage stage, Stage overlayStage) {
        super(game, stage, overlayStage);
    }

    @Override
    protected Actor createContent() {
        table = new Table();
        table.setName("mainTable");

        SlotStyleBuilder builder = new SlotStyleBuilder()
                .barStyle("smallHorizontalYellow")
                .labelStyle("tiny")
                .showIcon(true)
                .showLabel(true);

        ItemCatalog catalog = content.getCatalogs().getItemCatalog();
        // Ten slots are built once and reused; update never creates more.
        for (int i = 0; i < 10; i++) {
            ScreenUtils slotItem = new ScreenUtils(builder, skins, catalog, preferences);
            slots.add(slotItem);
            slotActors.add(slotItem.getActor());
        }

        UiLayout.attach(table);
        return table;
    }

    public void update() {
        table.setVisible(preferences.isShowPartyHealthBars());

        boolean isChanged = false;
        LongArray party = state.getParty().getUnitIds();
        
        int itemsCount = 0;
        // Party ids with no matching unit are skipped, so slot indices are packed and may differ
        // from party indices. slots.get(itemsCount) requires at most 10 resolved units.
        for (int i = 0; i < party.size; i++) {
            long id = party.get(i);
            Unit unit = state.getUnits().get(id);
            if (unit == null) continue;
            slots.get(itemsCount).setUnit(unit);
            // A used slot whose actor is not on a stage was not in the table, which means the list
            // grew.
            isChanged |= slotActors.get(itemsCount).getStage() == null;
            itemsCount++;
        }
        // The first unused slot still being shown means the list shrank.
        if (itemsCount < slotActors.size) {
            isChanged |= slotActors.get(itemsCount).getStage() != null;
        }
        // With the same count, units change in place through setUnit and the table is left alone.
        // Going from 3 units to 2 rebuilds the table with two rows.
        if (isChanged) {
            // clearChildren drops the old rows, so the slots are re-added in packed party order.
            table.clearChildren();
            for (int i = 0; i < itemsCount; i++) {
                table.add(slotActors.get(i)).row();
            }
        }
    }
}
