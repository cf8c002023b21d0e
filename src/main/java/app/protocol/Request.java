/*
 * Carries one outgoing protobuf payload together with the client's version, id, product and uuid
 * strings, on top of the request number and type from Packet. encodeTo wraps all of these in a
 * Default.Request envelope, with the payload turned into bytes. It writes the envelope to a
 * CodedOutputStream preceded by its size, so the reader can split the stream back into messages.
 * toString gives a readable line for logs.
 */
package app.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import kotlin.jvm.internal.Intrinsics;

import pb.Default;

/**
 * 请求消息包
 *
 * @param <T> 消息体内容
 * @property requestId 请求号
 * @property data 消息体
 * @property type 请求类型 [PackageType]
 * @property clientVersion 用户端版本
 * @property clientId 用户标识
 * @property uuid 用户唯一标识
 * @property clientProduct 用户端平台
 */
public final class Request<T extends MessageLite> extends Packet {
    public final T data;
    public final String clientVersion;
    public final String clientId;
    public final String clientProduct;
    public final String uuid;

    public Request(long requestId, T data, int type, String clientVersion, String clientId, String clientProduct, String uuid) {
        super(requestId, type);
        Intrinsics.checkNotNullParameter(clientVersion, "clientVersion");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(clientProduct, "clientProduct");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.data = data;
        this.clientVersion = clientVersion;
        this.clientId = clientId;
        this.clientProduct = clientProduct;
        this.uuid = uuid;
    }

    /**
     * Writes one frame: the envelope's size as an unsigned varint, then the envelope bytes. For a
     * 20-byte envelope that is the single byte 20 followed by the 20 bytes, while a 300-byte
     * envelope gets a two-byte length prefix.
     */
    public final void encodeTo(CodedOutputStream codedOutputStream) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(codedOutputStream, "codedOutputStream");
        T t = data;
        // When data is null, toByteString is skipped and the payload is left empty.
        ByteString bytes = t != null ? t.toByteString() : ByteString.EMPTY;
        // forNumber gives null for a number the PackageType enum lacks, and the generated setter
        // does not take null. So type must be a number the enum defines.
        Default.Request request = Default.Request.newBuilder().setClientId(clientId).setClientVersion(clientVersion).setClientProduct(clientProduct).setType(Default.PackageType.forNumber(type)).setData(bytes).setRequestId(requestId).setUuid(uuid).build();
        Intrinsics.checkNotNullExpressionValue(request, "Default.Request.newBuild\u2026equest.uuid\n    }.build()");
        Default.Request r2 = request;
        codedOutputStream.writeUInt32NoTag(r2.getSerializedSize());
        r2.writeTo(codedOutputStream);
        // CodedOutputStream buffers its writes, and flushing hands the whole frame to the
        // underlying stream before the method returns.
        codedOutputStream.flush();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Request(requestId=");
        sb.append(requestId);
        sb.append(", data=");
        sb.append(data);
        sb.append(", type=");
        sb.append(type);
        sb.append(", clientVersion='");
        sb.append(clientVersion);
        sb.append("', clientId='");
        sb.append(clientId);
        sb.append("', uuid='");
        sb.append(uuid);
        sb.append("', product='");
        return sb.append(clientProduct).append("')").toString();
    }
}
