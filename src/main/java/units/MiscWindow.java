package units;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.Locale;

import app.dialogs.FollowSocialMediaDialog;
import app.ui.QuestImages;
import app.ui.QuestStrings;
import assets.AssetProvider;
import config.ButtonIds.Buttons.ButtonId;
import core.Game;
import localization.Bundle;
import proto.SearchProto;
import settings.NameFormatter;
import settings.SettingsStore;
import widgets.ButtonFactory;
import widgets.ClickAction;

/**
 * The misc window: the quest board search.
 */
public class MiscWindow extends Unit {
	private final Game game;
	private final AssetProvider assets;
	private final SettingsStore settings;

	public MiscWindow(Game game) {
		super(game.getContext(), game.getState(), "misc", ButtonId.MISC_BUTTON_ID);
		this.game = game;
		this.assets = game.getAssetProvider();
		this.settings = game.getSettings();
	}

	@Override
	protected void build(Table content) {
		var skin = context.getSkin();
		var field = new TextField("", skin);
		field.setName("questSearchField");
		field.setMessageText(new Bundle(context, "Misc").get("searchQuests"));
		var results = new Table();
		results.setName("questResults");
		field.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				showQuests(results, field.getText());
			}
		});
		var bundle = new Bundle(context, "Misc");
		var followUs = ButtonFactory.create(bundle.get("followUs"), skin);
		followUs.setName("followUsButton");
		followUs.addListener(new ClickAction() {
			@Override
			public void onClick() {
				game.getScreens().open(FollowSocialMediaDialog.class);
			}
		});
		content.add(followUs).left().row();
		content.add(field).growX().row();
		content.add(results).growX().row();
	}

	/**
	 * The eligible quests of the board that the typed text asks for, with their images.
	 */
	private void showQuests(Table results, String text) {
		results.clearChildren();
		var spec = QuestStrings.parseQuestSpec(text);
		if(spec == null) return;
		for(var quest : state.getQuestBoard()) {
			if(!QuestStrings.isEligible(quest) || !matches(spec, quest)) continue;
			var character = assets.getData().getQuests().get(quest.getCharacterId());
			var image = QuestImages.getQuestImage(character, assets);
			if(image != null) results.add(image).size(32f);
			else results.add();
			var name = new Label(NameFormatter.format(settings.getLanguage(), character.getNameKey()), context.getSkin(), "small");
			name.setName("questResult");
			results.add(name).left().expandX().row();
		}
	}

	private boolean matches(SearchProto.QuestSpec spec, SearchProto.Quest quest) {
		if(spec.hasTag()) {
			for(var tag : quest.getTags())
				if(QuestStrings.normalizeKey(tag).equals(spec.getTag())) return true;
			return false;
		}
		var character = assets.getData().getQuests().get(quest.getCharacterId());
		return NameFormatter.format(settings.getLanguage(), character.getNameKey()).toUpperCase(Locale.ROOT).contains(spec.getName());
	}
}
