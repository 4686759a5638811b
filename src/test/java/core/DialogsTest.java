/*
 * Opens dialogs that talk to the server through the running game, and checks both the screens and
 * the account changes they cause. Two tests swap a Gdx global, audio or net, for a Mockito mock to
 * capture sounds or opened links. They restore it in finally because Gdx statics outlive the test.
 * running.renderUntil drives frames until the server's answer shows in the stage, so the
 * assertions after it see the settled UI.
 */
package core;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;
import static testing.RunningGame.texts;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.github.tommyettinger.textra.TypingLabel;
import com.google.protobuf.ByteString;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import app.dialogs.AddPremiumPromotionDialog;
import app.dialogs.ChatDialog;
import app.dialogs.InventoryDialog;
import testing.Clicks;
import testing.RunningGameTest;

/**
 * The screens that ask the stand-in server, as the game opens them.
 */
class DialogsTest extends RunningGameTest {

	@Test
	void addPremiumWithAPromotion() throws Exception {
		var audio = Gdx.audio;
		var applause = mock(Sound.class);
		Gdx.audio = mock(Audio.class);
		// Any sound the dialog creates becomes the same mock, so the applause can be verified.
		when(Gdx.audio.newSound(any())).thenReturn(applause);
		var provider = game.getPreferencesProvider();
		try {
			// A promotion time one second ahead keeps the promotion active while the dialog opens.
			provider.setPromotionTime(System.currentTimeMillis() + 1000);
			// Premium is added from the later of the current end and now, so a lapsed premium
			// counts from now; the 5000 ms tolerance below covers the clock moving during the
			// exchange.
			long before = Math.max(provider.getPreferences().getPremiumDays(), System.currentTimeMillis());
			game.getScreens().open(AddPremiumPromotionDialog.class);
			// The wait stops on either outcome, so a server error ends it instead of hanging; a
			// promotion end of 0 marks the promotion as used.
			running.renderUntil(() -> root.findActor("otherErrorLabel") != null || provider.getPromotionEnd() == 0);
			long premiumEnd = provider.getPreferences().getPremiumDays();
			assertEquals(before + TimeUnit.DAYS.toMillis(60), premiumEnd, 5000);
			assertEquals(0, provider.getPromotionEnd());
			assertEquals(500, Gdx.app.getPreferences("client").getInteger("event-first_premium_promotion"));
			verify(applause).play();
			Table content = root.<widgets.DialogWindow>findActor("AddPremiumPromotionDialog").getContentTable();
			assertTrue(((TypingLabel) content.getChild(0)).getOriginalText().toString().contains("Congratulations!"));
			running.assertReadable(content);

			// A second use of the same promotion is refused with an error label and leaves the
			// premium end as it was.
			game.getScreens().open(AddPremiumPromotionDialog.class);
			running.renderUntil(() -> root.findActor("otherErrorLabel") != null);
			running.assertReadable(root.findActor("otherErrorLabel"));
			assertEquals(premiumEnd, provider.getPreferences().getPremiumDays());

			// A login key that doesn't match the account makes the dialog show the out-of-sync
			// label instead.
			game.getSettings().setLoginKey(ByteString.copyFromUtf8("someone else"));
			game.getScreens().open(AddPremiumPromotionDialog.class);
			running.renderUntil(() -> root.findActor("outOfSyncLabel") != null);
		} finally {
			Gdx.audio = audio;
		}
	}

	@Test
	void openingAScreenClearsThePanelsItNames() {
		// Opening a screen empties some panels and leaves others alone. The inventory screen
		// clears misc. The chat screen clears containers but not the refreshed misc panel.
		var windows = game.windows();
		game.getUnitRegistry().open(windows.misc());
		game.getUnitRegistry().open(windows.containers());
		game.getScreens().open(InventoryDialog.class);
		assertNotNull(windows.inventory().getWindow().getStage());
		assertEquals(0, windows.misc().getWindow().getContentTable().getChildren().size);
		windows.misc().refresh();

		game.getScreens().open(ChatDialog.class);
		assertEquals(0, windows.containers().getWindow().getContentTable().getChildren().size);
		assertNotEquals(0, windows.misc().getWindow().getContentTable().getChildren().size);
	}

	@Test
	void followUs() throws Exception {
		var net = Gdx.net;
		// The mock records openURI, so no browser is launched and the call can be verified.
		Gdx.net = mock(Net.class);
		var provider = game.getPreferencesProvider();
		try {
			game.getUnitRegistry().open(game.windows().misc());
			Clicks.click(root.findActor("followUsButton"));
			// All four media buttons start enabled.
			running.renderUntil(() -> root.findActor("youtubeMediaButton") != null);
			for(var platform : new String[] { "youtube", "instagram", "twitch", "tiktok" })
				assertFalse(root.<Button>findActor(platform + "MediaButton").isDisabled());
			running.assertReadable(root.findActor("youtubeMediaButton"));

			// The baseline is the same as for the promotion: one day is added from the later of
			// the premium end and now.
			long premiumEnd = Math.max(provider.getPreferences().getPremiumDays(), System.currentTimeMillis());
			Clicks.click(root.findActor("youtubeMediaButton"));
			verify(Gdx.net).openURI("https://www.youtube.com/@ExampleGameChannel");
			running.renderUntil(() -> root.findActor("responseLabel") != null);
			assertEquals("[Thank you for following us! You got a day of premium.]", texts(root, "responseLabel").toString());
			running.assertReadable(root.findActor("responseLabel"));
			assertEquals(premiumEnd + TimeUnit.DAYS.toMillis(1), provider.getPreferences().getPremiumDays(), 5000);

			Clicks.click(root.findActor("closeFollowSocialMediaDialogButton"));
			// After closing, the dialog is rebuilt with the followed platform's button disabled
			// while the others stay enabled.
			running.renderUntil(() -> root.findActor("youtubeMediaButton") != null && root.<Button>findActor("youtubeMediaButton").isDisabled());
			assertFalse(root.<Button>findActor("twitchMediaButton").isDisabled());

			// The test expects Clicks.click to reject a disabled button with an AssertionError.
			assertThrows(AssertionError.class, () -> Clicks.click(root.findActor("youtubeMediaButton")));
		} finally {
			Gdx.net = net;
		}
	}
}
