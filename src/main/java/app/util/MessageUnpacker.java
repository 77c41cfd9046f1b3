/*
 * Decodes camera packets from a MessagePack stream. parseStream reads one value, treats its raw
 * bytes as a second MessagePack document holding an array, and cuts that array into groups. Each
 * group has a header map followed by payload bytes. addPacket turns each group into an
 * ApiRequestData, and fillPacket copies header fields by position. Packets pile up in results
 * across calls. parseStream returns 1 on success, 3 on end of stream, and 2 on other I/O or
 * runtime failures.
 */
package app.util;

import app.frame.ApiRequestData;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.msgpack.MessagePack;
import org.msgpack.type.Value;
import org.msgpack.type.ValueType;

public class MessageUnpacker {

	private static final String logTag = "Y1.p";

	private Value[] unpackedParts;

	public int parseStream(InputStream is) {
		try {
			MessagePack parser = new MessagePack();
			Value element = parser.read(is);
			// Two decoding passes: the outer value must be raw bytes, and those bytes must decode
			// to an array, or a runtime exception leads to return 2.
			unpackedParts = parser.createBufferUnpacker(element.asRawValue().getByteArray()).readValue().asArrayValue().getElementArray();

				// An array shorter than four is one packet; addPacket reads only its first two
				// elements. If neither later branch matches, nothing is added but 1 is still
				// returned.
				if(unpackedParts.length < 4)
					addPacket(unpackedParts);

				else if(unpackedParts[2].getType() == ValueType.MAP) {
				// several payloads of two parts each in one stream; split them into packets
                Value[] iterator = new Value[2];
                // A packet is emitted only when a pair completes, so a trailing odd element is
                // dropped. Six elements give three packets.
                int counter = 0;
                for(Value part : unpackedParts) {
                    iterator[counter] = part;
                    if(counter == 1) {
                        addPacket(iterator);
                        iterator = new Value[2];
                        counter = 0;
                    } else
                        counter++;
                }
            } else if(unpackedParts[3].getType() == ValueType.MAP) {
                // several payloads of three parts each in one stream; split them into packets
                Value[] iterator = new Value[3];
                // Each third element of a group is carried along but ignored by addPacket. A
                // trailing incomplete group is dropped.
                int counter = 0;
                for(Value part : unpackedParts) {
                    iterator[counter] = part;
                    if(counter == 2) {
                        addPacket(iterator);
                        iterator = new Value[3];
                        counter = 0;
                    } else
                        counter++;
                }

            }

		} catch (EOFException eofException) {
			Logger.info(logTag, "massagePackUnPackerInfo EOFException error = " + eofException.getLocalizedMessage());
			// Packets decoded before a failure stay in results.
			return 3;
		} catch (RuntimeException runtimeException) {
			Logger.info(logTag, "massagePackUnPackerInfo error = " + runtimeException.getLocalizedMessage());
			return 2;
		} catch (IOException ioException) {
			Logger.info(logTag, "massagePackUnPackerInfo error = " + ioException.getLocalizedMessage());
			return 2;
		}

		return 1;
	}

	public MessageUnpacker() {

	}

	/**
	 * Never cleared in this class, so one instance keeps the packets of every parseStream call.
	 */
	private List results = new ArrayList<ApiRequestData>();
	
	public List getResults() {
		return results;
	}

	/**
	 * Position 0 must be a map and position 1 raw bytes; anything after that is ignored.
	 */
	private void addPacket(Value[] values) {
		ApiRequestData frame = new ApiRequestData();
		int cursor = 0;
		for (Value val : values) {
			if(cursor == 0) {
				this.fillPacket(val,frame);
			} else if(cursor == 1) {
				frame.setPayload(val.asRawValue().getByteArray());
			}
			cursor++;

		}
		results.add(frame);

	}
	/**
	 * The key-value array alternates key, value, so only odd positions are values, and fields are
	 * matched by order, not by key name. Position 19 is the value of the tenth pair and sets
	 * limit; later pairs are ignored. A non-integer value where an int is expected throws, and
	 * parseStream catches it as a runtime exception and returns 2.
	 */
	private void fillPacket(Value values, ApiRequestData frame) {
		Value[] params;
		int cursor = 0;
		params = values.asMapValue().getKeyValueArray();
		for (Value val : params) {
			switch (cursor) {
				case 0:
					break;
				case 1:
					frame.setTitle(val.toString());
					break;
				case 2:
					break;
				case 3:
					frame.setMessage(val.toString());
					break;
				case 4:
					break;
				case 5:
					frame.setRetryCount(val.asIntegerValue().getInt());
					break;
				case 6:
					break;
				case 7:
					frame.setTimeoutSec(val.asIntegerValue().getInt());
					break;
				case 8:
					break;
				case 9:
					frame.setPageSize(val.asIntegerValue().getInt());
					break;
				case 10:
					break;
				case 11:
					frame.setPageNo(val.asIntegerValue().getInt());
					break;
				case 12:
					break;
				case 13:
					frame.setSortOrder(val.asIntegerValue().getInt());
					break;
				case 14:
					break;
				case 15:
					frame.setErrorCode(val.asIntegerValue().getInt());
					break;
				case 16:
					break;
				case 17:
					frame.setStatusCode(val.asIntegerValue().getInt());
					break;
				case 18:
					break;
				case 19:
					frame.setLimit(val.asIntegerValue().getInt());
					break;
			}

			cursor++;
		}

	}
}
