/*
 * Shows a modal dialog listing every prize the player's level unlocks. Each call to show builds a
 * fresh PrizesListBuilder, fills it, and feeds its names and icons into an ItemList inside a
 * scroll panel. A header shows the prize count, and an info text and a close button follow. The
 * close button only hides the dialog.
 */
package app.premium;

import assets.AssetProvider;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import components.ItemList;
import layout.LabelWrappers;
import layout.ScrollPanel;
import core.GameContext;
import localization.Bundle;
import localization.TextTemplates;
import model.PlayerLevel;
import settings.ActorDecorators;
import settings.SettingsStore;
import widgets.ButtonFactory;
import widgets.ClickAction;
import widgets.DialogWindow;
import widgets.ItemSelectListener;

public class PremiumPrizesDialog {
    private final GameContext context;
    private final AssetProvider assetProvider;
    private final SettingsStore settings;
    private final PlayerLevel player;

    public PremiumPrizesDialog(GameContext context, AssetProvider assetProvider, SettingsStore settings, PlayerLevel player) {
        this.context = context;
        this.assetProvider = assetProvider;
        this.settings = settings;
        this.player = player;
    }

    public void show(Stage stage) {
        Bundle bundle = new Bundle(context, "PremiumPrizesDialog");
        Skin skin = context.getSkin();

        // populate must run before getNames and getIcons are read, or the list would receive empty
        // arrays.
        PrizesListBuilder prizesListBuilder = new PrizesListBuilder(assetProvider, settings, player);
        prizesListBuilder.populate();

        ItemList<String> prizeItemList = new ItemList<>(skin);
        prizeItemList.setName("prizesList");
        // Names and icons are index-aligned because the builder appends one of each per prize, so
        // row n shows name n beside icon n.
        prizeItemList.setItems(prizesListBuilder.getNames());
        prizeItemList.setIcons(prizesListBuilder.getIcons());
        prizeItemList.setIconSize(34);
        prizeItemList.addListener(new ItemSelectListener<>(prizeItemList));

        DialogWindow dialog = new DialogWindow(bundle.get("title"), skin);
        dialog.setName("premiumPrizesDialog");

        String prizesTemplate = bundle.get("prizesTemplate");
        // The count is taken from the list after its items are set; with 12 prizes, the template
        // is formatted with 12.
        String prizesString = TextTemplates.format(prizesTemplate, prizeItemList.getItems().size);
        Label prizesLabel = new Label(prizesString, skin, "small");
        prizesLabel.setName("prizesLabel");
        ScrollPanel prizesScrollPane = new ScrollPanel(prizeItemList, skin);
        Label infoLabel = new Label(bundle.get("info"), skin, "small");
        infoLabel = ActorDecorators.decorate(infoLabel);
        Actor closeButton = ButtonFactory.create(bundle.get("close"), skin);
        closeButton.setName("closeButton");

        Table table = dialog.getContentTable();
        table.add(prizesLabel).row();
        // The scroll panel is given a preferred size of 453 by 260 so a long list scrolls instead
        // of stretching the dialog.
        table.add(prizesScrollPane).prefWidth(453).prefHeight(260).row();
        table.add(LabelWrappers.wrap(infoLabel)).prefWidth(453).row();
        table.add(closeButton).row();

        // Closing only hides the dialog, and no listener is notified.
        closeButton.addListener(new ClickAction() {
            @Override
            public void onClick() {
                dialog.hide();
            }
        });
        dialog.show(stage);
    }
}
