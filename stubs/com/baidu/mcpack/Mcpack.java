/*
 * Stand-in for the com.baidu.mcpack library, which no registry serves. It writes a tree in a
 * self-describing binary form of its own, and toJsonElement is its exact reverse. Each value is a
 * one-byte type, then:
 *   OBJECT   a count, then for each field its name (a count and the name's bytes) and its value
 *   ARRAY    a count, then the values
 *   STRING   a count and the bytes in the given charset
 *   LONG     8 bytes;  DOUBLE  8 bytes;  BOOLEAN  1 byte;  NULL  nothing
 * Counts are 4-byte big-endian ints, as DataOutputStream writes them.
 */
package com.baidu.mcpack;

import com.baidu.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Map;

public class Mcpack {

    private static final int NULL = 0;
    private static final int OBJECT = 1;
    private static final int ARRAY = 2;
    private static final int STRING = 3;
    private static final int LONG = 4;
    private static final int DOUBLE = 5;
    private static final int BOOLEAN = 6;

    public byte[] toMcpack(String charset, JsonElement json) throws McpackException {
        Charset cs = charset(charset);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), cs, json.getTree());
        } catch (IOException e) {
            throw new McpackException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * @throws McpackException when the bytes are truncated, carry an unknown type or hold more
     *             than one value
     */
    public JsonElement toJsonElement(String charset, byte[] bytes) throws McpackException {
        Charset cs = charset(charset);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            com.google.gson.JsonElement tree = read(in, cs);
            if (in.available() > 0) {
                throw new McpackException(in.available() + " bytes left after the value");
            }
            return new JsonElement(tree);
        } catch (IOException e) {
            throw new McpackException(e);
        }
    }

    private static Charset charset(String name) throws McpackException {
        try {
            return Charset.forName(name);
        } catch (IllegalArgumentException e) {
            throw new McpackException(e);
        }
    }

    private static void write(DataOutputStream out, Charset cs, com.google.gson.JsonElement json)
                    throws IOException {
        if (json.isJsonObject()) {
            out.writeByte(OBJECT);
            out.writeInt(json.getAsJsonObject().size());
            for (Map.Entry<String, com.google.gson.JsonElement> field : json.getAsJsonObject().entrySet()) {
                writeBytes(out, field.getKey().getBytes(cs));
                write(out, cs, field.getValue());
            }
        } else if (json.isJsonArray()) {
            out.writeByte(ARRAY);
            out.writeInt(json.getAsJsonArray().size());
            for (com.google.gson.JsonElement element : json.getAsJsonArray()) {
                write(out, cs, element);
            }
        } else if (json.isJsonNull()) {
            out.writeByte(NULL);
        } else {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                out.writeByte(BOOLEAN);
                out.writeBoolean(primitive.getAsBoolean());
            } else if (primitive.isString()) {
                out.writeByte(STRING);
                writeBytes(out, primitive.getAsString().getBytes(cs));
            } else {
                Number number = primitive.getAsNumber();
                if (number instanceof Double || number instanceof Float || number instanceof BigDecimal) {
                    out.writeByte(DOUBLE);
                    out.writeDouble(number.doubleValue());
                } else {
                    out.writeByte(LONG);
                    out.writeLong(number.longValue());
                }
            }
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static com.google.gson.JsonElement read(DataInputStream in, Charset cs)
                    throws IOException, McpackException {
        int type = in.readByte();
        switch (type) {
        case NULL:
            return JsonNull.INSTANCE;
        case OBJECT:
            JsonObject object = new JsonObject();
            for (int i = count(in); i > 0; i--) {
                String name = new String(readBytes(in), cs);
                object.add(name, read(in, cs));
            }
            return object;
        case ARRAY:
            JsonArray array = new JsonArray();
            for (int i = count(in); i > 0; i--) {
                array.add(read(in, cs));
            }
            return array;
        case STRING:
            return new JsonPrimitive(new String(readBytes(in), cs));
        case LONG:
            return new JsonPrimitive(in.readLong());
        case DOUBLE:
            return new JsonPrimitive(in.readDouble());
        case BOOLEAN:
            return new JsonPrimitive(in.readBoolean());
        default:
            throw new McpackException("unknown type " + type);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException, McpackException {
        byte[] bytes = new byte[count(in)];
        in.readFully(bytes);
        return bytes;
    }

    /**
     * Each counted item takes at least one byte, so a count beyond the bytes left means they are
     * truncated.
     */
    private static int count(DataInputStream in) throws IOException, McpackException {
        int count = in.readInt();
        if (count < 0 || count > in.available()) {
            throw new McpackException("truncated: count " + count + ", " + in.available() + " bytes left");
        }
        return count;
    }
}
