/*
 * Clears the active entry of the chat, inventory and container panels when a given screen class
 * asks for it. Three static class sets decide which screens release which panel. The inventory and
 * container panels are released by the same two screens, and the chat panel by three others.
 */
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
    /**
     * These sets only decide membership. A screen class missing from all three sets causes no
     * clearing at all.
     */
    private static final ObjectSet<Class<? extends ScreenBase>> chatPanelScreens =
            ObjectSet.with(MainMenuDialog.class, InventoryDialog.class, ShopDialog.class);
    private static final ObjectSet<Class<? extends ScreenBase>> inventoryPanelScreens =
            ObjectSet.with(ChatDialog.class, ContainerDialog.class);
    private static final ObjectSet<Class<? extends ScreenBase>> containerPanelScreens =
            ObjectSet.with(ChatDialog.class, ContainerDialog.class);

    private final ChatPanel chatPanel;
    private final InventoryPanel inventoryPanel;
    private final ContainerPanel containerPanel;

    public ContextClearer(ChatPanel chatPanel, InventoryPanel inventoryPanel,
            ContainerPanel containerPanel) {
        this.chatPanel = chatPanel;
        this.inventoryPanel = inventoryPanel;
        this.containerPanel = containerPanel;
    }

    /**
     * Each panel is checked on its own, so one screen class can clear several panels. For example,
     * ChatDialog clears the inventory and container panels, while InventoryDialog clears only the
     * chat panel. A panel with no active entry is skipped rather than dereferenced.
     */
    public void releaseFor(Class<? extends ScreenBase> dialogClass) {
        if (chatPanelScreens.contains(dialogClass) && chatPanel.getActive() != null) {
            chatPanel.getActive().clear();
        }
        if (inventoryPanelScreens.contains(dialogClass) && inventoryPanel.getActive() != null) {
            inventoryPanel.getActive().clear();
        }
        if (containerPanelScreens.contains(dialogClass) && containerPanel.getActive() != null) {
            containerPanel.getActive().clear();
        }
    }
}
