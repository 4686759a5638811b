/*
 * Runs the client's lifecycle. create builds the skin, settings, purchases, player state, request
 * registry and HUD stage. It then registers the STATE and LOGIN handlers, connects and sends the
 * login, and every later change arrives through those handlers. Each frame, render drains server
 * responses and updates the state and, once they exist, the HUD panels. It then turns prompt
 * changes and new notices into the status label before drawing the stage and the current screen.
 */
package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.security.SecureRandom;

import analytics.AnalyticsKeys;
import analytics.EventParams;
import app.dialogs.ScreenServices;
import app.ui.AutoPromptCheck;
import app.ui.ContextClearer;
import app.ui.QuestPane;
import app.ui.TrainingCheck;
import audio.SoundPlayer;
import assets.AssetProvider;
import assets.SoundRegistry;
import connection.GameSession;
import game.PlayerState;
import model.Notice;
import network.RequestRegistry;
import panels.ChatPanel;
import panels.ContainerPanel;
import panels.InventoryPanel;
import preferences.PreferencesProvider;
import network.RequestRegistry.ResponseHandler;
import proto.EffectProto.EffectKind;
import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.LoginRequest;
import protocol.ServerMessages.LoginResponse;
import protocol.ServerMessages.ServerResponse;
import localization.Bundle;
import screens.ScreenContext;
import session.GameState;
import settings.SettingsStore;
import purchase.PurchaseRegistry;
import purchase.PurchaseRegistryBuilder;
import purchase.PurchaseSession;
import purchase.PurchaseUtils;
import standin.Analytics;
import standin.StandInStore;
import store.StoreClient;
import ui.hud.ProgressPanel;
import ui.hud.SideMenuPanel;
import ui.hud.SlotListPanel;
import units.UnitRegistry;
import units.Windows;

/**
 * The game: connects to the game server, keeps the player's state and draws the HUD.
 */
public class Game extends com.badlogic.gdx.Game {
	private final String host;
	private final int port;
	private GameContext context;
	private PreferencesProvider preferencesProvider;
	private SettingsStore settings;
	private ScreenContext screens;
	private PurchaseSession purchaseSession;
	private StoreClient wallet;
	private PurchaseRegistry purchaseRegistry;
	private AssetProvider assetProvider;
	private PlayerState state;
	private RequestRegistry requests;
	private GameSession session;
	private Stage hudStage;
	private UnitRegistry unitRegistry;
	private Windows windows;
	private GameState gameState;
	private AutoPromptCheck autoPrompt;
	private TrainingCheck training;
	/**
	 * Holds the auto prompt result from the last check, so its notice goes out only when the
	 * result turns true.
	 */
	private boolean prompted;
	/**
	 * The same for training that ends soon.
	 */
	private boolean trainingReported;
	private ProgressPanel progressPanel;
	private SideMenuPanel sideMenuPanel;
	private SlotListPanel slotListPanel;
	private QuestPane questPane;
	private Label statusLabel;
	/**
	 * The notice the label shows, compared by identity to spot a new one.
	 */
	private Notice shownStatus;

	public Game(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * The batch the HUD draws with.
	 */
	protected Batch createBatch() {
		return new SpriteBatch();
	}

	@Override
	public void create() {
		var skin = new Skin(Gdx.files.internal("skin/uiskin.json"));
		// The skin holds the sound player under the name default, and disposing the skin disposes
		// it too.
		skin.add("default", new SoundPlayer(SoundRegistry.buildSkinSounds()), SoundPlayer.class);
		context = new GameContext(skin, new AssetManager());
		preferencesProvider = new PreferencesProvider(Gdx.app.getPreferences("client"));
		settings = preferencesProvider.getSettings();
		assetProvider = new AssetProvider(skin);
		purchaseSession = new PurchaseSession(new StandInStore("GooglePlay"));
		wallet = new StoreClient(preferencesProvider.getPreferences());
		// The payment type comes from the store's name, so purchases of that type go to
		// purchaseSession.
		purchaseRegistry = PurchaseRegistryBuilder.create()
			.addHandler(PurchaseUtils.paymentTypeFromName(purchaseSession.getStoreName()), purchaseSession).build();
		state = new PlayerState();
		requests = new RequestRegistry();
		session = new GameSession(host, port, requests);
		hudStage = new Stage(new ScreenViewport(), createBatch());
		Gdx.input.setInputProcessor(hudStage);
		unitRegistry = new UnitRegistry(hudStage);
		windows = new Windows(this);
		// These suppliers read the session, preferences and assets fields each time they are
		// called, not when they are built.
		screens = new ScreenContext(this, new ScreenServices(() -> session, () -> preferencesProvider, () -> assetProvider),
			new ContextClearer(new ChatPanel(windows.misc()), new InventoryPanel(windows.inventory()),
				new ContainerPanel(windows.containers())));

		requests.register(new ResponseHandler(ServerResponse.Type.STATE) {
			@Override
			protected void handle(ServerResponse response) {
				// Read before apply so that a change can be stored. If it was 0 before and holds a
				// later time after, the new time is saved; an equal value saves nothing.
				long promotionEnd = state.getPromotionEnd();
				state.apply(response.getState());
				if(state.getPromotionEnd() != promotionEnd) preferencesProvider.setPromotionTime(state.getPromotionEnd());
				// The first state builds the HUD. A non-null progressPanel marks it as built, and
				// render uses the same check.
				if(progressPanel == null) buildHud();
			}
		});
		requests.register(new ResponseHandler(ServerResponse.Type.LOGIN) {
			@Override
			protected void handle(ServerResponse response) {
				logLogin(response.getLogin());
				// Each login starts a new GameState and new checks on it; before the first login,
				// checkPrompts does nothing. prompted and trainingReported are kept across logins.
				gameState = new GameState();
				autoPrompt = new AutoPromptCheck(state, gameState);
				training = new TrainingCheck(state, gameState);
			}
		});

		statusLabel = new Label("", skin, "small");
		statusLabel.setName("statusLabel");
		var top = new Table();
		top.setFillParent(true);
		top.top();
		// A full-screen table holds the status label at the top centre, 8 pixels down.
		top.add(statusLabel).expandX().padTop(8f);
		hudStage.addActor(top);

		try {
			// connect blocks until the server answers the key exchange, so create waits for it.
			session.connect();
			// The login key is made once, as 32 random bytes, and kept in settings, so later
			// logins send the same key.
			if(settings.getLoginKey().isEmpty()) {
				byte[] key = new byte[32];
				new SecureRandom().nextBytes(key);
				settings.setLoginKey(ByteString.copyFrom(key));
			}
			// Encrypted with the cipher that connect just agreed, so this line needs a successful
			// connect first.
			session.send(ClientRequest.newBuilder().setLogin(LoginRequest.newBuilder()
				.setLanguage(settings.getLanguage().name())
				.setEncryptedKey(ByteString.copyFrom(session.getCrypto().getCipher().encrypt(settings.getLoginKey())))).build());
		} catch(IOException e) {
			// Without a server the game still runs, but no state arrives, so the HUD panels are
			// never built.
			Gdx.app.error("Game", "no game server at " + host + ":" + port, e);
		}
	}

	/**
	 * The HUD, built once the first state told who the player is.
	 */
	private void buildHud() {
		progressPanel = new ProgressPanel(this, hudStage, hudStage);
		progressPanel.build();
		slotListPanel = new SlotListPanel(this, hudStage, hudStage);
		slotListPanel.build();
		sideMenuPanel = new SideMenuPanel(this, hudStage, hudStage);
		// The side menu fills the stage, pinned to the right. Its preferred width pads the quest
		// pane so the two do not overlap.
		var menu = (Table) sideMenuPanel.build();
		menu.setFillParent(true);
		menu.right();
		questPane = new QuestPane(context, state, assetProvider, settings);
		questPane.initUi();
		var right = new Table();
		right.setFillParent(true);
		right.top().right();
		right.add(questPane).pad(8f).padRight(menu.getPrefWidth());
		hudStage.addActor(right);
	}

	/**
	 * The session's analytics event: language, server, and the map events and server boosts the
	 * player is subscribed to.
	 */
	private void logLogin(LoginResponse login) {
		var params = new EventParams();
		AnalyticsKeys.addLanguage(settings.getLanguage(), params);
		AnalyticsKeys.addServer(login.getServerName(), settings, params);
		for(var event : login.getMapEventsList()) AnalyticsKeys.addMapEvent(event, settings, params);
		// Every effect kind except UNKNOWN_EFFECT is passed, whether it is running or not, each
		// along with the settings.
		for(var boost : EffectKind.values())
			if(boost != EffectKind.UNKNOWN_EFFECT) AnalyticsKeys.addServerBoost(boost, settings, params);
		Analytics.logEvent("login", params);
	}

	/**
	 * Tells the player, once each time, that a prompt became due or that training ends soon.
	 */
	private void checkPrompts() {
		if(gameState == null) return;
		var bundle = new Bundle(context, "Prompt");
		boolean prompt = autoPrompt.shouldPrompt();
		// Edge check: a notice goes out when shouldPrompt turns from false to true, and again if
		// it drops and later returns.
		if(prompt && !prompted) state.setStatus(new Notice(bundle.get("autoPrompt"), Notice.Severity.INFO));
		prompted = prompt;
		boolean ending = training.isTrainingFinishingSoon();
		// The same edge check for training that ends soon. If both turn true in one frame, this
		// notice replaces the prompt notice.
		if(ending && !trainingReported) state.setStatus(new Notice(bundle.get("trainingEndingSoon"), Notice.Severity.INFO));
		trainingReported = ending;
	}

	private void showStatus() {
		// Compared by identity: setting the same Notice again does not restart the fade, but a new
		// one does, even with equal text.
		if(state.getStatus() == null || state.getStatus() == shownStatus) return;
		shownStatus = state.getStatus();
		statusLabel.setText(shownStatus.getText());
		// Clearing the old fade and restoring alpha restarts the timing: the text stays for 3
		// seconds, then fades over half a second.
		statusLabel.clearActions();
		statusLabel.getColor().a = 1f;
		statusLabel.addAction(Actions.delay(3f, Actions.fadeOut(0.5f)));
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		// Responses are dispatched first, so the state, panels and status reflect them in this
		// frame.
		session.update();
		state.update(delta);
		if(progressPanel != null) {
			progressPanel.update();
			slotListPanel.update();
			sideMenuPanel.updateVisibility();
			questPane.refresh();
		}
		checkPrompts();
		showStatus();

		Gdx.gl.glClearColor(0.1f, 0.1f, 0.12f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		hudStage.act(delta);
		hudStage.draw();
		// The current screen, if there is one, renders after the HUD and so draws over it.
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		// Centring the camera puts stage coordinate 0,0 at the window's bottom-left corner.
		hudStage.getViewport().update(width, height, true);
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		// Closing the socket first ends the reader thread's read, and since the socket is closed,
		// the reader logs nothing.
		session.close();
		purchaseSession.dispose();
		hudStage.dispose();
		context.getSkin().dispose();
		super.dispose();
	}

	public GameContext getContext() {
		return context;
	}

	public SettingsStore getSettings() {
		return settings;
	}

	public AssetProvider getAssetProvider() {
		return assetProvider;
	}

	public PlayerState getState() {
		return state;
	}

	public GameSession getSession() {
		return session;
	}

	public Stage getHudStage() {
		return hudStage;
	}

	public RequestRegistry getRequests() {
		return requests;
	}

	public PreferencesProvider getPreferencesProvider() {
		return preferencesProvider;
	}

	public PurchaseSession getPurchaseSession() {
		return purchaseSession;
	}

	public StoreClient getWallet() {
		return wallet;
	}

	public PurchaseRegistry getPurchaseRegistry() {
		return purchaseRegistry;
	}

	public ScreenContext getScreens() {
		return screens;
	}

	public UnitRegistry getUnitRegistry() {
		return unitRegistry;
	}

	public Windows windows() {
		return windows;
	}
}
