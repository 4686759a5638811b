/*
 * Builds the misc window from top to bottom: follow us, the premium promotion button while the
 * promotion runs, premium prizes, the unclaimed rewards, one daily reward row per entry, then the
 * quest search field and its results table. Typing in the field rebuilds only the results table.
 * Claiming a reward or closing the promotion dialog rebuilds the whole window through refresh.
 * Claims are remembered as preference events named after the reward id, which keeps a reward from
 * being applied twice.
 */
package units;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.Locale;

import com.badlogic.gdx.utils.TimeUtils;

import app.dialogs.FollowSocialMediaDialog;
import app.dialogs.ScreenBase;
import app.premium.BenefitActorFactory;
import app.premium.PremiumPrizesDialog;
import app.premium.PremiumPromotionDialog;
import app.shop.DailyRewardRow;
import app.ui.QuestImages;
import app.ui.QuestStrings;
import assets.AssetProvider;
import config.ButtonIds.Buttons.ButtonId;
import core.Game;
import localization.Bundle;
import model.PlayerLevel;
import proto.SearchProto;
import settings.NameFormatter;
import settings.SettingsStore;
import widgets.ButtonFactory;
import widgets.ClickAction;

/**
 * The misc window: follow us, the premium promotion while it runs, the premium prizes, the
 * rewards to claim, the daily rewards and the quest board search.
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
		// The field and the results table are made first because the field's listener fills the
		// results; both are added at the bottom.
		var field = new TextField("", skin);
		field.setName("questSearchField");
		field.setMessageText(new Bundle(context, "Misc").get("searchQuests"));
		var results = new Table();
		results.setName("questResults");
		// Fires on every change to the text, so the results follow each keystroke.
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
		var promotionEnd = game.getPreferencesProvider().getPromotionEnd();
		// The end is checked only at build time, so the button stays until the next rebuild even
		// after the promotion ends.
		if(promotionEnd > TimeUtils.millis()) {
			var promotion = ButtonFactory.create(bundle.get("premiumPromotion"), skin);
			promotion.setName("premiumPromotionButton");
			promotion.addListener(new ClickAction() {
				@Override
				public void onClick() {
					var dialog = new PremiumPromotionDialog(context, game.getPreferencesProvider(), game.getPurchaseRegistry(),
						new PremiumPromotionDialog.PromotionListener() {
							@Override
							public void onOpenScreen(Class<? extends ScreenBase> screenClass) {
								game.getScreens().open(screenClass);
							}

							@Override
							public void onClose() {
								// The rebuild on close drops the button once the promotion's end
								// has passed.
								refresh();
							}
						});
					dialog.build();
					dialog.show(game.getHudStage());
				}
			});
			content.add(promotion).left().row();
		}
		var prizes = ButtonFactory.create(bundle.get("premiumPrizes"), skin);
		prizes.setName("premiumPrizesButton");
		prizes.addListener(new ClickAction() {
			@Override
			public void onClick() {
				// The level is read from the profile when the button is clicked, not when the
				// window was built.
				new PremiumPrizesDialog(context, assets, settings, new PlayerLevel(state.getProfile().getLevel())).show(game.getHudStage());
			}
		});
		content.add(prizes).left().row();
		addRewardsToClaim(content);
		var days = new DailyRewardRow(context, state, settings, assets, 320f);
		for(var reward : assets.getData().getRewards().getEntries()) content.add(days.buildRow(reward)).left().row();
		content.add(field).growX().row();
		content.add(results).growX().row();
	}

	/**
	 * Each reward the player has to claim, with its image, actor, description and claim button; a
	 * claimed one is applied once and no longer listed.
	 */
	private void addRewardsToClaim(Table content) {
		var factory = new BenefitActorFactory(context, settings, assets);
		var account = game.getPreferencesProvider();
		var claim = new Bundle(context, "Misc").get("claim");
		for(var reward : state.getRewardsToClaim()) {
			var event = "claimed-" + reward.getId();
			// Rewards already claimed get no row at all.
			if(account.getPreferences().hasEvent(event)) continue;
			var row = new Table();
			row.setName("rewardToClaim");
			row.add(factory.createRewardWidget(reward.getType(), reward.getData())).size(34f);
			row.add(factory.createRewardActor(reward.getType(), reward.getData())).padLeft(4f);
			var description = new Label(factory.describeReward(reward.getType(), reward.getData()), context.getSkin(), "small");
			description.setName("rewardDescription");
			row.add(description).padLeft(4f).expandX().left();
			var button = ButtonFactory.create(claim, context.getSkin());
			button.setName("claimButton");
			button.addListener(new ClickAction() {
				@Override
				public void onClick() {
					// Checked again on click, so a second click before the rebuild applies
					// nothing.
					if(account.getPreferences().hasEvent(event)) return;
					// The event is recorded before the reward is applied, and the rebuild then
					// leaves the row out.
					account.getPreferences().recordEvent(1, event);
					factory.applyReward(reward.getType(), reward.getData(), account);
					refresh();
				}
			});
			row.add(button);
			content.add(row).growX().row();
		}
	}

	/**
	 * The eligible quests of the board that the typed text asks for, with their images.
	 */
	private void showQuests(Table results, String text) {
		// Cleared first, so text that gives no spec leaves an empty table.
		results.clearChildren();
		var spec = QuestStrings.parseQuestSpec(text);
		if(spec == null) return;
		for(var quest : state.getQuestBoard()) {
			if(!QuestStrings.isEligible(quest) || !matches(spec, quest)) continue;
			var character = assets.getData().getQuests().get(quest.getCharacterId());
			var image = QuestImages.getQuestImage(character, assets);
			// An empty cell keeps the name in the second column when the quest has no image.
			if(image != null) results.add(image).size(32f);
			else results.add();
			var name = new Label(NameFormatter.format(settings.getLanguage(), character.getNameKey()), context.getSkin(), "small");
			name.setName("questResult");
			results.add(name).left().expandX().row();
		}
	}

	private boolean matches(SearchProto.QuestSpec spec, SearchProto.Quest quest) {
		// A tag search matches when any normalized tag equals the spec's tag exactly; the name is
		// not looked at.
		if(spec.hasTag()) {
			for(var tag : quest.getTags())
				if(QuestStrings.normalizeKey(tag).equals(spec.getTag())) return true;
			return false;
		}
		var character = assets.getData().getQuests().get(quest.getCharacterId());
		// The localized name is uppercased with Locale.ROOT, so the spec's name must be uppercase
		// to match, and any part of the name will do: "WOLF" matches "Grey Wolf Hunt". Locale.ROOT
		// keeps the case rules the same in every language.
		return NameFormatter.format(settings.getLanguage(), character.getNameKey()).toUpperCase(Locale.ROOT).contains(spec.getName());
	}
}
