/*
 * Creates a sort icon whose option list names every item type except UNKNOWN. Picking an option
 * sets the matching item type on a shared sort-request builder and sends the request to the
 * server. createForOption first creates that builder with a sort option. The same builder is
 * reused for every selection, so the sort option set at creation stays on each request sent.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import proto.ItemProto.ItemInfo.ItemType;
import protocol.ServerMessages.ClientRequest;
import proto.ShopProto.ItemRequest;
import proto.ShopProto.SortRequest;
import core.GameContext;
import game.PlayerState;
import connection.GameSession;
import localization.Bundle;
import localization.EnumTranslator;
import widgets.ActorFactory;
import widgets.SortWidgets;
import settings.EnumLabelerImpl;
import model.Notice;

public class SortButtonFactory {

    public static Actor create(SortRequest.Builder sortRequest, GameContext gameContext,
                               PlayerState playerState, GameSession network) {
        EnumTranslator translator = new EnumLabelerImpl(gameContext);
        Array<String> labels = new Array<>();
        // Labels are added in enum order with UNKNOWN skipped, so onSortSelected can turn a
        // label's position back into a type number.
        for (ItemType type : ItemType.values())
            if (type != ItemType.UNKNOWN)
            labels.add(translator.translate(type));

        Actor button = ActorFactory.createIcon(gameContext, "icon_sort");
        button.setName("sortButton");
        SortWidgets.SortListener listener = (label, option) -> onSortSelected(
                sortRequest, playerState, gameContext, network, label, option);
        return SortWidgets.create(button, labels, gameContext.getSkin(), listener);
    }

    public static Actor createForOption(SortRequest.SortOption option, GameContext gameContext,
                                        PlayerState playerState, GameSession network) {
        SortRequest.Builder sortRequest = SortRequest.newBuilder().setSortOption(option);
        return create(sortRequest, gameContext, playerState, network);
    }

    private static void sendSortRequest(SortRequest sortRequest, PlayerState playerState,
                                        GameContext gameContext, GameSession network) {
        // When the player state holds an error, a "notPossible" error notice is set and nothing is
        // sent. Otherwise the request is stored in the player state before it is sent.
        if (playerState.getError() != null) {
            Bundle bundle = new Bundle(gameContext, "Status");
            Notice status = new Notice(bundle.get("notPossible"), Notice.Severity.ERROR);
            playerState.setStatus(status);
        } else {
            playerState.setSortRequest(sortRequest);
            network.send(ClientRequest.newBuilder().setItemRequest(ItemRequest.newBuilder().setSortRequest(sortRequest)).build());
        }
    }

    private static void onSortSelected(SortRequest.Builder sortRequest, PlayerState playerState,
                                       GameContext gameContext, GameSession network, String label, int option) {
        // The index is shifted by one to skip UNKNOWN, so the third label, at index 2, requests
        // type number 3. This lines up with the labels only while UNKNOWN has number 0 and the
        // other types are numbered in declaration order.
        int itemType = option + 1;
        sortRequest.setItemType(ItemType.forNumber(itemType));
        sendSortRequest(sortRequest.build(), playerState, gameContext, network);
    }
}
