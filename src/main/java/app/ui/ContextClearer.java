package app.ui;

import app.dialogs.ChatDialog;
import app.dialogs.ContainerDialog;
import app.dialogs.InventoryDialog;
import app.dialogs.MainMenuDialog;
import app.dialogs.ScreenBase;
import app.dialogs.ShopDialog;

import panels.ChatPanel;
import panels.InventoryPanel;
import panels.ContainerPanel;

import com.badlogic.gdx.utils.ObjectSet;

/**
 * Clears the active state of the panels that belong to a given screen class.
 */
public class ContextClearer {
    private static final ObjectSet<Class<? extends ScreenBase>> firstTypes =
            ObjectSet.with(MainMenuDialog.class, InventoryDialog.class, ShopDialog.class);
    private static final ObjectSet<Class<? extends ScreenBase>> secondTypes =
            ObjectSet.with(ChatDialog.class, ContainerDialog.class);
    private static final ObjectSet<Class<? extends ScreenBase>> thirdTypes =
            ObjectSet.with(ChatDialog.class, ContainerDialog.class);

    private final ChatPanel firstProvider;
    private final InventoryPanel secondProvider;
    private final ContainerPanel thirdProvider;

    public ContextClearer(ChatPanel firstProvider, InventoryPanel secondProvider,
            ContainerPanel thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Clears a panel's active content only if the exact dialog class is listed in that panel's
     * set. Subclasses do not match. A panel with no active content is skipped.
     */
    public void releaseFor(Class<? extends ScreenBase> dialogClass) {
        // firstTypes governs the chat panel, secondTypes the inventory panel and thirdTypes the
        // container panel.
        if (firstTypes.contains(dialogClass) && firstProvider.getActive() != null) {
            firstProvider.getActive().clear();
        }
        if (secondTypes.contains(dialogClass) && secondProvider.getActive() != null) {
            secondProvider.getActive().clear();
        }
        if (thirdTypes.contains(dialogClass) && thirdProvider.getActive() != null) {
            thirdProvider.getActive().clear();
        }
    }
}
