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

import java.io.IOException;

import analytics.AnalyticsKeys;
import analytics.EventParams;
import app.ui.QuestPane;
import assets.AssetProvider;
import connection.GameSession;
import game.PlayerState;
import model.Notice;
import network.RequestRegistry;
import network.RequestRegistry.ResponseHandler;
import proto.EffectProto.EffectKind;
import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.LoginRequest;
import protocol.ServerMessages.LoginResponse;
import protocol.ServerMessages.ServerResponse;
import settings.SettingsStore;
import standin.Analytics;
import ui.hud.ProgressPanel;
import ui.hud.SlotListPanel;

/**
 * The game: connects to the game server, keeps the player's state and draws the HUD.
 */
public class Game extends com.badlogic.gdx.Game {
	private final String host;
	private final int port;
	private GameContext context;
	private SettingsStore settings;
	private AssetProvider assetProvider;
	private PlayerState state;
	private RequestRegistry requests;
	private GameSession session;
	private Stage hudStage;
	private ProgressPanel progressPanel;
	private SlotListPanel slotListPanel;
	private QuestPane questPane;
	private Label statusLabel;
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
		context = new GameContext(skin, new AssetManager());
		settings = new SettingsStore(Gdx.app.getPreferences("client"));
		assetProvider = new AssetProvider(skin);
		state = new PlayerState();
		requests = new RequestRegistry();
		session = new GameSession(host, port, requests);
		hudStage = new Stage(new ScreenViewport(), createBatch());
		Gdx.input.setInputProcessor(hudStage);

		requests.register(new ResponseHandler(ServerResponse.Type.STATE) {
			@Override
			protected void handle(ServerResponse response) {
				state.apply(response.getState());
			}
		});
		requests.register(new ResponseHandler(ServerResponse.Type.LOGIN) {
			@Override
			protected void handle(ServerResponse response) {
				logLogin(response.getLogin());
			}
		});

		progressPanel = new ProgressPanel(this, hudStage, hudStage);
		progressPanel.build();
		slotListPanel = new SlotListPanel(this, hudStage, hudStage);
		slotListPanel.build();
		questPane = new QuestPane(context, state, assetProvider, settings);
		questPane.initUi();
		statusLabel = new Label("", skin, "small");
		statusLabel.setName("statusLabel");
		var top = new Table();
		top.setFillParent(true);
		top.top();
		top.add(statusLabel).expandX().padTop(8f);
		top.add(questPane).top().right().pad(8f);
		hudStage.addActor(top);

		try {
			session.connect();
			session.send(ClientRequest.newBuilder()
				.setLogin(LoginRequest.newBuilder().setLanguage(settings.getLanguage().name())).build());
		} catch(IOException e) {
			Gdx.app.error("Game", "no game server at " + host + ":" + port, e);
		}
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
		for(var boost : EffectKind.values())
			if(boost != EffectKind.UNKNOWN_EFFECT) AnalyticsKeys.addServerBoost(boost, settings, params);
		Analytics.logEvent("login", params);
	}

	private void showStatus() {
		if(state.getStatus() == shownStatus) return;
		shownStatus = state.getStatus();
		statusLabel.setText(shownStatus.getText());
		statusLabel.clearActions();
		statusLabel.getColor().a = 1f;
		statusLabel.addAction(Actions.delay(3f, Actions.fadeOut(0.5f)));
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		session.update();
		state.update(delta);
		progressPanel.update();
		slotListPanel.update();
		questPane.refresh();
		showStatus();

		Gdx.gl.glClearColor(0.1f, 0.1f, 0.12f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		hudStage.act(delta);
		hudStage.draw();
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		hudStage.getViewport().update(width, height, true);
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		session.close();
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
}
