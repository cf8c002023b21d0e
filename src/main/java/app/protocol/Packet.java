package app.protocol;

/**
 * Base for Request and Response. It holds only the request number that pairs the two and the
 * numeric package type.
 */
public class Packet {
    public final long requestId;
    public final int type;

    public Packet(long requestId, int type) {
        this.requestId = requestId;
        this.type = type;
    }

    // Maps the numeric package type to a readable label; unknown types fall back to the number.
    public final String getTypeName() {
        // The first matching test wins. That is why 13 always gives PUSH_SESSION even though it
        // also appears in the PUSH group.
        return type == 14 ? "CHAT_ENTER" : type == 13 ? "PUSH_SESSION" : (type == 5 || type == 53 || type == 13 || type == 7) ? "PUSH" : type == 1 ? "AUTH" : (type == 3 || type == 51) ? "CHAT_LIST" : (type == 4 || type == 52) ? "MESSAGE_LIST" : (type == 2 || type == 50) ? "MESSAGE_SEND" : (type == 11 || type == 55) ? "CHAT_DETAIL" : (type == 9 || type == 60) ? "HEARTBEAT" : String.valueOf(type);
    }
}
