/*
 * Turns purchase results into one purchase sync request and sends it through the game session.
 */
package sync;

import java.util.List;

import connection.GameSession;
import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.PurchaseSyncRequest;
import purchase.PurchaseKeys;
import purchase.PurchaseResult;

/**
 * Reports purchase results to the game server.
 */
public class PurchaseSync {
	private final GameSession session;

	public PurchaseSync(GameSession session) {
		this.session = session;
	}

	public void syncResult(PurchaseResult result) {
		// List.of rejects null, so a null result throws here.
		syncResults(List.of(result));
	}

	public void syncResults(List<PurchaseResult> results) {
		var request = PurchaseSyncRequest.newBuilder();
		for(var result : results) {
			// A result with a transaction is added as serialized keys; any other result counts as
			// an error stored as text, so a missing error becomes "null".
			if(result.getTransaction() != null) request.addTransactions(PurchaseKeys.serialize(result.getTransaction()));
			else request.addErrors(String.valueOf(result.getError()));
		}
		// All results travel in one request; an empty list still sends a request with no entries.
		session.send(ClientRequest.newBuilder().setPurchaseSync(request).build());
	}
}
