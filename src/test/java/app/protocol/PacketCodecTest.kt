/*
 * Checks the IM packet codec in both directions. Request.encodeTo writes a Default.Request,
 * prefixed by its varint length, into a CodedOutputStream. The frame helper collects those bytes
 * and returns them as a CodedInputStream, so each test reads the length and then exactly that many
 * bytes. Response.parse goes the other way: from a serialized Default.Response it gives the
 * success flag, request id, type number and type name, plus the payload decoded according to its
 * type.
 */
package app.protocol

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pb.Default
import pb.User
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PacketCodecTest {

    /** One frame as the IM socket carries it: a varint length, then the bytes. */
    private fun frame(write: (CodedOutputStream) -> Unit): CodedInputStream {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        write(out)
        // CodedOutputStream buffers its writes, so without this flush the byte array could be
        // empty or cut short, and the varint read would fail.
        out.flush()
        return CodedInputStream.newInstance(bytes.toByteArray())
    }

    @Test
    fun requestFrameCarriesHeaderTypeAndPayload() {
        val auth = User.UserAuthRequest.newBuilder().setSid("sid-1").build()
        // The arguments after the payload map as the assertions below show: type 1, client version
        // "1.0", client id "client", product "android", uuid "uuid-1".
        val input = frame { Request(42L, auth, 1, "1.0", "client", "android", "uuid-1").encodeTo(it) }
        // The varint is the frame's length prefix; reading exactly that many bytes and parsing
        // them proves the prefix matches the message that follows it.
        val request = Default.Request.parseFrom(input.readRawBytes(input.readRawVarint32()))

        assertEquals(42L, request.requestId)
        assertEquals(1, request.typeValue)
        // The payload travels as its own serialized bytes in the data field, so it is parsed back
        // with its own message type.
        assertEquals("sid-1", User.UserAuthRequest.parseFrom(request.data).sid)
        assertEquals(listOf("client", "1.0", "android", "uuid-1"),
            listOf(request.clientId, request.clientVersion, request.clientProduct, request.uuid))
    }

    @Test
    fun requestWithoutPayloadIsEncoded() {
        val input = frame { Request<User.UserAuthRequest>(7L, null, 9, "1.0", "c", "android", "u").encodeTo(it) }
        val request = Default.Request.parseFrom(input.readRawBytes(input.readRawVarint32()))
        assertEquals(9, request.typeValue)
        // A null payload still encodes; the frame then carries an empty data field.
        assertTrue(request.data.isEmpty)
    }

    @Test
    fun responseIsParsedWithItsPayloadByType() {
        val payload = User.UserAuthResponse.newBuilder().setUserId(1001L).build()
        val raw = Default.Response.newBuilder().setCode(1L).setMsg("ok").setRequestId(42L)
            .setType(Default.PackageType.forNumber(1)).setData(payload.toByteString()).build()

        val response = Response.parse(raw.toByteArray())

        // Code 1 counts as success here, while code 60022 in the next test does not.
        assertTrue(response.isSuccess)
        assertEquals(42L, response.requestId)
        assertEquals(1, response.type)
        // Type 1 resolves to the name "AUTH", and its data is decoded as a UserAuthResponse.
        assertEquals("AUTH", response.typeName)
        assertEquals(1001L, (response.data as User.UserAuthResponse).userId)
    }

    @Test
    fun failedResponseAndPayloadlessTypeKeepNoData() {
        val raw = Default.Response.newBuilder().setCode(60022L).setMsg("session invalid").setRequestId(3L)
            .setType(Default.PackageType.forNumber(14)).build()

        val response = Response.parse(raw.toByteArray())

        assertFalse(response.isSuccess)
        assertEquals("CHAT_ENTER", response.typeName)
        // With code 60022 and type 14, no payload is decoded, so data stays null rather than an
        // empty message.
        assertNull(response.data)
    }
}
