/*
 * Decodes one server reply from raw bytes into a code, a message, a request number, a type number
 * and a typed payload. parse reads a Default.Response envelope, then uses the envelope's type
 * number to choose which protobuf message the payload bytes are parsed as. For type numbers with
 * no parser, the payload is left null. isSuccess reads the code, and toString prints every field
 * for logs.
 */
package app.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;
import pb.Default;
import pb.Other;
import pb.User;

/**
 * 应答消息包
 *
 * @param <T> 应答响应数据
 * @property code 应答码
 * @property message 应答文本消息
 * @property requestId 应答请求号
 * @property data 应答数据
 * @property type 应答类型 [PackageType]
 */
public final class Response<T extends MessageLite> extends Packet {
    public final long code;
    public final String message;
    /**
     * Null when parse met a type number with no payload parser, so readers must check it before
     * casting.
     */
    public final T data;

    public Response(long code, String message, long requestId, T data, int type) {
        super(requestId, type);
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * The array must hold exactly one envelope, with no length prefix such as the one
     * Request.encodeTo writes, so any framing has to be stripped before this call. A malformed
     * envelope or payload throws InvalidProtocolBufferException.
     */
    public static final Response<MessageLite> parse(byte[] rawBytes) throws InvalidProtocolBufferException {
        Intrinsics.checkNotNullParameter(rawBytes, "rawBytes");
        Default.Response rawResponse = Default.Response.parseFrom(rawBytes);
        Intrinsics.checkNotNullExpressionValue(rawResponse, "rawResponse");
        Intrinsics.checkNotNullParameter(rawResponse, "rawResponse");
        ByteString rawData = rawResponse.getData();
        Default.PackageType type = rawResponse.getType();
        Intrinsics.checkNotNullExpressionValue(type, "type");
        // The wire number: it picks the payload parser below and is the type stored in the
        // response. getTypeValue() also gives numbers this client's enum does not know.
        int number = rawResponse.getTypeValue();
        String message = rawResponse.getMsg();
        Intrinsics.checkNotNullExpressionValue(message, "rawResponse.msg");
        long code = rawResponse.getCode();
        long requestId = rawResponse.getRequestId();
        Intrinsics.checkNotNullExpressionValue(rawData, "rawData");
        Intrinsics.checkNotNullParameter(rawData, "rawData");
        // Stays null unless a case below matches. For example, type 14, which Packet names
        // CHAT_ENTER, and type 8 get no payload.
        GeneratedMessageLite<?, ?> data = null;
        // Picks the payload parser by the package type's number (a v2 number shares its v1 parser);
        // other types carry no payload.
        switch (number) {
            case 1:
                data = User.UserAuthResponse.parseFrom(rawData);
                break;
            case 2:
            // For example, number 50 parses the same ChatMessageSendResponse as 2, but the
            // response keeps 50 as its type. getTypeName still reads MESSAGE_SEND for both.
            case 50:
                data = Conversation.ChatMessageSendResponse.parseFrom(rawData);
                break;
            case 3:
            case 51:
                data = Conversation.ChatListResponse.parseFrom(rawData);
                break;
            case 4:
            case 52:
                data = Conversation.ChatMessageListResponse.parseFrom(rawData);
                break;
            case 5:
            case 53:
                data = Conversation.ChatPushNewMessageResponse.parseFrom(rawData);
                break;
            case 6:
                data = Conversation.ChatTypingResponse.parseFrom(rawData);
                break;
            case 7:
                data = Conversation.ChatPushTypingResponse.parseFrom(rawData);
                break;
            case 9:
            case 60:
                data = Default.HeartBeatResponse.parseFrom(rawData);
                break;
            case 100:
                data = Default.TestResponse.parseFrom(rawData);
                break;
            case 11:
            case 55:
                data = Conversation.ChatDetailResponse.parseFrom(rawData);
                break;
            case 13:
                data = Conversation.ChatPushNewSessionResponse.parseFrom(rawData);
                break;
            case 16:
                data = Conversation.ChatRemoveResponse.parseFrom(rawData);
                break;
            case 30:
                data = Other.AdvertisingNoticeResponse.parseFrom(rawData);
                break;
        }
        // The wire number, not the enum, becomes the type, so Packet.getTypeName sees the exact
        // number that was sent.
        return new Response<>(code, message, requestId, data, number);
    }


    /**
     * Only a code of exactly 1 counts as success, so 0, 200 or a negative code all give false.
     */
    public final boolean isSuccess() {
        return code == 1L;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Response(code=");
        sb.append(this.code);
        sb.append(", message='");
        sb.append(this.message);
        sb.append("', requestId=");
        sb.append(this.requestId);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }
}
