// Stand-in for the streaming player SDK's session callback interface
// (com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel), written from the app's callers.
package com.raltania.cttstreamingplayer.interf;

/**
 * Callbacks of one player session. They arrive on the player's callback thread, never on the
 * thread that made the call.
 */
public interface IPlayerOnActionModel {

    /**
     * A session event: a {@code HashMap<String, String>}, e.g. {@code kChannelState} "0"
     * (down), "1" (connecting), "2" (connected) with {@code kChannelNATType}, or a
     * {@code statusCode}.
     */
    void OnActionModel(Object actionModel);

    /** Data the peer sent over the session. */
    void OnSessionData(Object data);

    /** A media stream packet the peer sent over the session. */
    void OnSessionDataStream(byte[] data, int arg1, int arg2, int arg3, int dataSize);
}
