/*
 * Drives a request/response stream over one ItemDispatcher link held in connection. Requests in
 * highQueue are announced with opcode 1 and moved to readQueue, and those in writeQueue are
 * announced with opcode 0 and moved to ackQueue. The polling methods isConnected, isReady,
 * isClosed and isBlocked send these announcements, then parse replies into each request's
 * ByteStream, XORing received bytes with flags when it is nonzero. The reconnect methods install a
 * new link, send setup messages and push in-flight requests back to their send queues. Any
 * IOException, or a long silence, drops the link to null; two static helpers stand apart from this
 * state.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;

public class NetworkConnection extends AbstractNetworkChannel {

	/**
	 * The active link. Each send helper checks it for null first, and every failure path nulls it,
	 * which the polling methods then read as disconnected.
	 */
	ItemDispatcher connection;

	/**
	 * Calls setTimeout on the live link when there is one. A runtime failure is rethrown through
	 * ErrorWrap, labelled aea.n().
	 */
	@Override
	public void setLimit(int timeout) {
		try {
			if (null != this.connection) {
				this.connection.setTimeout(-1377838821);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.n(").append(')').toString());
		}
	}

	/**
	 * Tears down the link and prepares a fresh session. The old link gets setTimeout, connection
	 * is cleared and mode and state are adjusted. A new nonzero flags value is drawn, and lastSeq
	 * and epoch are stored from the arguments through their multipliers.
	 */
	@Override
	void flushBlock(int seq, int epochValue, int check) {
		try {
			// If connection is already null, the NullPointerException from setTimeout is swallowed
			// by this catch of Exception, so the teardown still completes.
			try {
				this.connection.setTimeout(-258439478);
			} catch (Exception e) {
			}
			this.connection = null;
			this.mode -= 1696581111;
			// This path sets state to -901276811, whereas the I/O-failure paths set -1802553622.
			this.state = -901276811;
			// Math.random() lies in [0,1), so the product plus one lies in [1,256) and the int
			// cast gives 1 to 255, so flags is never zero after this. Example: 0.5 gives 128.5,
			// cast to 128, stored as byte -128, which is still nonzero.
			this.flags = (byte) ((int) ((Math.random() * 255.0d) + 1.0d));
			this.lastSeq = seq * 935866929;
			this.epoch = epochValue * -1109706857;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.g(").append(')').toString());
		}
	}

	/**
	 * Sends the opcode-7 message, an opcode byte followed by writeLong40(0), when a link exists;
	 * with no link nothing is sent and no state changes. setMode, reset and stop build the same
	 * bytes.
	 */
	@Override
	public void clearAll() {
		if (null == this.connection) {
			return;
		}
		try {
			// The shared incoming buffer is rewound before every outgoing message. The full data
			// array length is sent whatever number of bytes was just written.
			this.incoming.position = 0;
			this.incoming.writeByte(7, -1635025679);
			this.incoming.writeLong40(0);
			this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 408741685);
		} catch (IOException e) {
			try {
				this.connection.setTimeout(-283294786);
			} catch (Exception ignored) {
			}
			this.connection = null;
			this.mode -= 1696581111;
			this.state = -1802553622;
		}
	}

	/**
	 * Sends the opcode-6 greeting: the opcode byte, writeMedium(3) and writeShort(0).
	 * sendHelloChecked and sendLogin build the same bytes.
	 */
	void sendHello() {
		if (this.connection != null) {
			try {
				this.incoming.position = 0;
				this.incoming.writeByte(6, -1751100273);
				this.incoming.writeMedium(3, 1690539380);
				this.incoming.writeShort(0, -115816182);
				this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, -78756316);
			} catch (IOException e) {
				try {
					this.connection.setTimeout(-1614193058);
				} catch (Exception ignored) {
				}
				this.connection = null;
				this.mode -= 1696581111;
				this.state = -1802553622;
			}
		}
	}

	/**
	 * Same greeting as sendHello, inside a wrapper that rethrows runtime failures labelled
	 * aea.ac(). Each reconnect method calls this right after installing the new link, so the
	 * greeting goes out first.
	 */
	void sendHelloChecked(short check) {
		try {
			if (this.connection != null) {
				try {
					this.incoming.position = 0;
					this.incoming.writeByte(6, -2103615168);
					this.incoming.writeMedium(3, 858418564);
					this.incoming.writeShort(0, 1768384325);
					this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 561738563);
				} catch (IOException e) {
					try {
						this.connection.setTimeout(-1554695157);
					} catch (Exception ignored) {
					}
					this.connection = null;
					this.mode -= 1696581111;
					this.state = -1802553622;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.ac(").append(')').toString());
		}
	}

	/**
	 * Installs obj as the new link and restarts the session on it. The old link is closed first,
	 * then the greeting (opcode 6) and the flag message (opcode 2 or 3) are sent. Partial reply
	 * state is cleared and in-flight requests are pushed back to their send queues. Only after
	 * that does the opcode-4 message carrying flags go out.
	 */
	@Override
	public void handleEvent(Object obj, boolean flag) {
		if (this.connection != null) {
			try {
				this.connection.setTimeout(-1347891554);
			} catch (Exception e) {
			}
			this.connection = null;
		}
		// The cast throws ClassCastException if obj is not an ItemDispatcher, and nothing in this
		// method wraps it.
		this.connection = (ItemDispatcher) obj;
		sendHelloChecked((short) 28482);
		setFlag(flag, (byte) 40);
		// Zeroing both header buffers and clearing currentRequest discards any half-read reply
		// header or body block from the old link. Replies on the new link are then parsed from a
		// fresh header.
		this.lastRequests.position = 0;
		this.outgoing.position = 0;
		this.currentRequest = null;
		// Requests already announced with opcode 1 go back from readQueue to highQueue with source
		// cleared, so the next poll announces them again and any partly filled body is thrown
		// away. Example: if readQueue holds A then B, both are appended to highQueue in the order
		// A, B.
		BufferReader bufferReader = (BufferReader) this.readQueue.removeFirst((byte) -117);
		while (bufferReader != null) {
			bufferReader.source = null;
			this.highQueue.insertLast(bufferReader, -179381103);
			bufferReader = (BufferReader) this.readQueue.removeFirst((byte) -117);
		}
		// Likewise, opcode-0 requests awaiting replies move from ackQueue back to writeQueue with
		// their buffers cleared.
		BufferReader acked = (BufferReader) this.ackQueue.removeFirst((byte) -90);
		while (acked != null) {
			acked.source = null;
			this.writeQueue.insertLast(acked, -179381103);
			acked = (BufferReader) this.ackQueue.removeFirst((byte) -90);
		}
		// The opcode-4 message is the opcode byte, the flags byte and writeIntBE4(0). With flags
		// zero it is skipped, and replies are then read without any XOR.
		if (0 != this.flags) {
			try {
				this.incoming.position = 0;
				this.incoming.writeByte(4, -1755790149);
				this.incoming.writeByte(this.flags, -2023564411);
				this.incoming.writeIntBE4(0, (byte) -5);
				this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 1189654767);
			} catch (IOException e) {
				try {
					this.connection.setTimeout(-2013388245);
				} catch (Exception ignored) {
				}
				this.connection = null;
				this.mode -= 1696581111;
				this.state = -1802553622;
			}
		}
		// counter restarts at zero and lastTime takes the current clock reading, so the next
		// poll's idle check measures only time since this reconnect.
		this.counter = 0;
		this.lastTime = 8872743056401384945L * Clock.getTimeWithOffset(-900062605);
	}

	/**
	 * Sends the opcode-7 message as clearAll does, with runtime failures rethrown labelled
	 * aea.k().
	 */
	@Override
	public void setMode(byte check) {
		try {
			if (null == this.connection) {
				return;
			}
			try {
				this.incoming.position = 0;
				this.incoming.writeByte(7, -2143046261);
				this.incoming.writeLong40(0);
				this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, -153576305);
			} catch (IOException e) {
				try {
					this.connection.setTimeout(-515493008);
				} catch (Exception ignored) {
				}
				this.connection = null;
				this.mode -= 1696581111;
				this.state = -1802553622;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.k(").append(')').toString());
		}
	}

	/**
	 * Same reconnect sequence as handleEvent, with the whole sequence inside a RuntimeException
	 * handler labelled aea.z(). A bad cast of obj, or a failure in the queue moves, therefore
	 * surfaces through ErrorWrap. enqueue delegates here.
	 */
	@Override
	public void handleEventChecked(Object obj, boolean flag, int check) {
		try {
			if (this.connection != null) {
				try {
					this.connection.setTimeout(-1362371900);
				} catch (Exception e) {
				}
				this.connection = null;
			}
			this.connection = (ItemDispatcher) obj;
			sendHelloChecked((short) 8449);
			setFlag(flag, (byte) 117);
			this.lastRequests.position = 0;
			this.outgoing.position = 0;
			this.currentRequest = null;
			BufferReader bufferReader = (BufferReader) this.readQueue.removeFirst((byte) -105);
			while (bufferReader != null) {
				bufferReader.source = null;
				this.highQueue.insertLast(bufferReader, -179381103);
				bufferReader = (BufferReader) this.readQueue.removeFirst((byte) -105);
			}
			BufferReader acked = (BufferReader) this.ackQueue.removeFirst((byte) -23);
			while (acked != null) {
				acked.source = null;
				this.writeQueue.insertLast(acked, -179381103);
				acked = (BufferReader) this.ackQueue.removeFirst((byte) -23);
			}
			// An I/O failure while sending the key drops the new link. The requeued requests then
			// wait in highQueue and writeQueue for a later reconnect.
			if (0 != this.flags) {
				try {
					this.incoming.position = 0;
					this.incoming.writeByte(4, -2125330201);
					this.incoming.writeByte(this.flags, -2134180346);
					this.incoming.writeIntBE4(0, (byte) -5);
					this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, -1770650299);
				} catch (IOException e) {
					try {
						this.connection.setTimeout(-1753050974);
					} catch (Exception ignored) {
					}
					this.connection = null;
					this.mode -= 1696581111;
					this.state = -1802553622;
				}
			}
			this.counter = 0;
			this.lastTime = 8872743056401384945L * Clock.getTimeWithOffset(1909624131);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.z(").append(')').toString());
		}
	}

	/**
	 * Calls setBufferSize with a fixed argument on the live link. resume makes the same call
	 * without the runtime wrapper.
	 */
	@Override
	public void onTick(int check) {
		try {
			if (this.connection != null) {
				this.connection.setBufferSize(1344988160);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.j(").append(')').toString());
		}
	}

	/**
	 * Same teardown as flushBlock, without the RuntimeException wrapper. A null connection still
	 * completes, because the catch of Exception also absorbs the NullPointerException.
	 */
	@Override
	void processSlot(int seq, int epochValue) {
		try {
			this.connection.setTimeout(-1628217901);
		} catch (Exception e) {
		}
		this.connection = null;
		this.mode -= 1696581111;
		this.state = -901276811;
		this.flags = (byte) ((int) ((Math.random() * 255.0d) + 1.0d));
		this.lastSeq = seq * 935866929;
		this.epoch = epochValue * -1109706857;
	}

	/**
	 * One poll of the link. It returns true when the poll ends normally or nothing is outstanding,
	 * and false when the link is gone with work still pending. The idle check may drop the link
	 * first; with no link, only the outstanding totals matter. Otherwise queued requests are
	 * announced, then up to 100 read steps run a three-state parser keyed on currentRequest and
	 * its source.
	 */
	@Override
	public boolean isConnected() {
		if (this.connection != null) {
			// elapsed is the clock difference since lastTime, with lastTime read back through the
			// 5530742887085247249 multiplier. lastTime is updated before the check, so the next
			// poll measures from now.
			long now = Clock.getTimeWithOffset(3648787);
			int elapsed = (int) (now - (this.lastTime * 5530742887085247249L));
			this.lastTime = 8872743056401384945L * now;
			// The cap limits how much one long gap between polls can add. Example: a gap of 1500
			// counts as 200, while a gap of 80 counts in full.
			if (elapsed > 200) {
				elapsed = 200;
			}
			// counter is zeroed whenever a read step finds bytes, so it only grows while the link
			// is silent. Once its value read through the 178530549 multiplier exceeds 30000, the
			// link is closed and nulled without touching mode or state.
			this.counter += 166806365 * elapsed;
			if (this.counter * 178530549 > 30000) {
				try {
					this.connection.setTimeout(-974616522);
				} catch (Exception e) {
				}

				this.connection = null;
			}
		}
		// With no link, including one the idle check just dropped, true means nothing is left to
		// fetch: both getTotal and totalPending report zero. Any outstanding work gives false.
		if (null == this.connection) {
			return (this.getTotal(-158772390) == 0) && (this.totalPending(908307277) == 0);
		}
		try {
			// Each highQueue request is announced with opcode 1 and its key (key2 through its
			// multiplier), then appended to readQueue. Replies without the top bit are looked up
			// there.
			BufferReader bufferReader = (BufferReader) this.highQueue.nextNode(1268356889);

            while (bufferReader != null) {
                this.incoming.position = 0;
                this.incoming.writeByte(1, -1689308447);
                this.incoming.writeLong40(bufferReader.key2 * 5792456653496486593L);
                this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, -1655247674);
                this.readQueue.insertLast(bufferReader, -179381103);
                bufferReader = (BufferReader) this.highQueue.advanceCursor((byte) 67);
            }

			// Each writeQueue request is announced with opcode 0 and appended to ackQueue, the
			// queue searched for replies with the top bit set.
			for (bufferReader = (BufferReader) this.writeQueue.nextNode(1268356889); null != bufferReader; bufferReader = (BufferReader) this.writeQueue.advanceCursor((byte) 12)) {
                this.incoming.position = 0;
                this.incoming.writeByte(0, -1765153339);
                this.incoming.writeLong40(5792456653496486593L * bufferReader.key2);
                this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 746849532);
                this.ackQueue.insertLast(bufferReader, -179381103);
            }
			// At most 100 read steps per poll, each in one of three states. With currentRequest
			// null the 5-byte reply header is read; with currentRequest set and source null, the
			// 5-byte size header; otherwise body bytes go into source. The limit bounds one poll
			// even while data keeps arriving.
			for (int i = 0; i < 100; i++)
            {
                // The result is treated as the number of bytes ready: negative means a broken link
                // and goes to the catch below, and zero ends the poll with true.
                int readable = this.connection.readByte((byte)0);
                if (readable < 0)
                {
                    throw new IOException();
                }
                if (0 == readable)
                {
                    return true;
                }
                int count = 0;
                this.counter = 0;
                if (null == this.currentRequest)
                {
                    // Reads only what is missing of the 5-byte header, limited by readable, so a
                    // header split across polls is assembled over several steps. Example: if 3
                    // bytes arrived earlier and readable is 10, count is 2.
                    count = 5 - this.lastRequests.position * 1507541229;
                    if (count > readable)
                    {
                        count = readable;
                    }
                    this.connection
                            .readWithFlags(this.lastRequests.data, this.lastRequests.position * 1507541229, count,
                                    228442190);
                    // Each newly read byte is XORed with flags at its own index, counted from the
                    // position before it is advanced below.
                    if (0 != this.flags)
                    {
                        for (int offset = 0; offset < count; offset++)
                        {
                            int blaat = 1507541229 * this.lastRequests.position + offset;
                            this.lastRequests.data[blaat] ^= this.flags;
                        }
                    }
                    // position is advanced by count through the 188292325 multiplier; the check
                    // below reads it back through 1507541229.
                    this.lastRequests.position += 188292325 * count;

                    if (this.lastRequests.position * 1507541229 >= 5)
                    {
                        this.lastRequests.position = 0;
                        // position was zeroed just before, so these reads start at the header's
                        // first byte: an unsigned byte for the key's high bits, then an int from
                        // readIntLE.
                        int keyHigh = this.lastRequests.readUnsignedByte(-438436456);
                        int responseSize = this.lastRequests.readIntLE(-97283837);
                        // the top bit tells whether the answer belongs to an acknowledged request
                        boolean fromAckQueue = (responseSize & 0x80000000) != 0;
                        long keyLow = responseSize & 2147483647;
                        // Example: keyHigh 3 and low bits 10 give 3 * 4294967296 + 10 =
                        // 12884901898, which must equal a queued request's key2 read through its
                        // multiplier.
                        long requestKey = keyLow + ((long)keyHigh << 32);
                        if (fromAckQueue)
                        {
                            // The first matching entry in the chosen queue becomes currentRequest.
                            // If two entries share a key, the later one is never matched.
                            Iterator it = this.ackQueue.iterator();
                            for (; ; )
                            {
                                if (!it.hasNext())
                                {
                                    break;
                                }
                                Object next = it.next();
                                BufferReader curr = (BufferReader)next;
                                if (curr.key2 * 5792456653496486593L == requestKey)
                                {
                                    this.currentRequest = curr;
                                    break;
                                }
                            }
                        }
                        else
                        {
                            Iterator it = this.readQueue.iterator();
                            for (; it.hasNext(); )
                            {
                                BufferReader request = (BufferReader)it.next();
                                if (requestKey == 5792456653496486593L * request.key2)
                                {
                                    this.currentRequest = request;
                                    break;
                                }
                            }
                        }

                        // A reply whose key is not found in the queue its top bit selects throws
                        // IOException, which drops the link through the catch below.
                        if (null == this.currentRequest)
                        {
                            throw new IOException();
                        }

                        // index is set for the new reply; the size-header step and each body read
                        // then adjust it, and reading it through 1668118841 bounds body reads to
                        // the 512-byte block.
                        this.index = -1478215379;
                        this.lastRequests.position = 0;
                        this.outgoing.position = 0;

                    }

                }
                else if (null == this.currentRequest.source)
                {
                    // A request has been matched but has no buffer yet. The next 5 bytes are an
                    // opcode byte and a size from readIntLE, collected in outgoing the same way as
                    // the reply header; the two branches differ only in the XOR pass.
                    if (this.flags == 0)
                    {
                        count = 5 - this.outgoing.position * 1507541229;
                        if (count > readable)
                        {
                            count = readable;
                        }
                        this.connection.readWithFlags(this.outgoing.data, this.outgoing.position * 1507541229, count, 1237339758);

                    }
                    else
                    {
                        count = 5 - 1507541229 * this.outgoing.position;
                        if (count > readable)
                        {
                            count = readable;
                        }
                        this.connection.readWithFlags(this.outgoing.data, 1507541229 * this.outgoing.position, count, 1237339758);
                        for (int offset = 0; offset < count; offset++)
                        {
                            this.outgoing.data[this.outgoing.position * 1507541229 + offset] ^= this.flags;
                        }

                    }

                    this.outgoing.position += 188292325 * count;
                    if (this.outgoing.position * 1507541229 >= 5)
                    {
                        this.outgoing.position = 0;
                        int opcode = this.outgoing.readUnsignedByte(-438436456);
                        int size = this.outgoing.readIntLE(-1571082430);
                        // The buffer reserves headerLength bytes ahead of the body size: 5 for
                        // opcode 0 and 9 otherwise, plus the request's padding. Example: opcode 2,
                        // size 1000 and padding 0 give a 1009-byte ByteStream.
                        int headerLength = 5;
                        if (opcode != 0)
                        {
                            headerLength = 9;
                        }
                        // Rejects a negative size and any size whose sum with headerLength and
                        // padding would exceed Integer.MAX_VALUE, so the allocation length below
                        // cannot overflow. A rejected header drops the link.
                        if (size < 0 || size > Integer.MAX_VALUE - headerLength - this.currentRequest.padding)
                        {
                            throw new IOException();
                        }
                        this.currentRequest.source = new ByteStream(size + headerLength + this.currentRequest.padding);
                        // The opcode and size are written back at the start of source, so the
                        // finished buffer begins with them and body bytes follow from the current
                        // position.
                        this.currentRequest.source.writeByte(opcode, -1774232011);
                        this.currentRequest.source.writeIntBE4(size, (byte)53);
                        this.index -= 1478215379;
                    }
                }
                else
                {
                    // Third state: body bytes go straight into source. maxWrite stops the fill
                    // padding bytes short of the array end, so those bytes are not written by this
                    // loop.
                    ByteStream stream = this.currentRequest.source;
                    int maxWrite = stream.data.length - this.currentRequest.padding;

                    // available becomes the smallest of three values: 512 minus index read through
                    // its multiplier, the room left before maxWrite, and readable. Example: a
                    // block remainder of 300, 120 bytes before maxWrite and 500 readable give 120.
                    int available = 512 - this.index * 1668118841;
                    if (available > maxWrite - stream.position * 1507541229)
                    {
                        available = maxWrite - 1507541229 * stream.position;
                    }

                    if (available > readable)
                    {
                        available = readable;
                    }

                    this.connection.readWithFlags(stream.data, 1507541229 * stream.position, available, 1609923141);
                    if (0 != this.flags)
                    {
                        for (int byteIdx = 0; byteIdx < available; byteIdx++)
                        {
                            stream.data[1507541229 * stream.position + byteIdx] ^= this.flags;
                        }

                    }

                    stream.position += 188292325 * available;
                    this.index += -1154636535 * available;
                    // When the buffer reaches maxWrite the request is finished: removeChecked is
                    // called on it, active is cleared, and parsing returns to the reply-header
                    // state.
                    if (maxWrite == 1507541229 * stream.position)
                    {
                        this.currentRequest.removeChecked(-601657907);
                        this.currentRequest.active = false;
                        this.currentRequest = null;
                    }
                    else if (512 == this.index * 1668118841)
                    {
                        // At a 512-byte block boundary the request is unfinished, but
                        // currentRequest is cleared and the next bytes are parsed as a fresh reply
                        // header. A header naming the same request finds its source already set
                        // and resumes the body where it stopped.
                        this.index = 0;
                        this.currentRequest = null;
                    }
                }

            }

            // Reaching here means all 100 read steps were used; any remaining data waits for the
            // next poll.
            return true;

		} catch (IOException e) {
			// Any IOException from sends, reads or protocol checks drops the link the usual way.
			// The result then follows the same rule as the no-link case above.
			try {
				this.connection.setTimeout(-1633328041);
			} catch (Exception ignored) {
			}
			this.connection = null;
			this.mode -= 1696581111;
			this.state = -1802553622;
			if (getTotal(-1703321486) == 0) {
				if (totalPending(908307277) == 0) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Same poll as isConnected: same states, same limits and same return rules, with only the
	 * arguments to the clock, queue and read calls differing.
	 */
	@Override
	public boolean isReady() {
		if (this.connection != null) {
			long now = Clock.getTimeWithOffset(345811622);
			int elapsed = (int) (now - (this.lastTime * 5530742887085247249L));
			this.lastTime = 8872743056401384945L * now;
			// Worked cap: a gap of 50 counts as 50, while a gap of 900 counts as only 200.
			if (elapsed > 200) {
				elapsed = 200;
			}
			this.counter += 166806365 * elapsed;
			if (this.counter * 178530549 > 30000) {
				try {
					this.connection.setTimeout(-1388075517);
				} catch (Exception e) {
				}

				this.connection = null;
			}
		}
		if (null == this.connection) {
			return (this.getTotal(1737501207) == 0) && (this.totalPending(908307277) == 0);
		}
		try {
			// The announcements are written and queued before any reading, so replies to requests
			// announced in this poll can already be matched in the read loop below.
			BufferReader bufferReader = (BufferReader) this.highQueue.nextNode(1268356889);

			while (bufferReader != null) {
				this.incoming.position = 0;
				this.incoming.writeByte(1, -1923359765);
				this.incoming.writeLong40(bufferReader.key2 * 5792456653496486593L);
				this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, -449642635);
				this.readQueue.insertLast(bufferReader, -179381103);
				bufferReader = (BufferReader) this.highQueue.advanceCursor((byte) 58);
			}

			for (bufferReader = (BufferReader) this.writeQueue.nextNode(1268356889); null != bufferReader; bufferReader = (BufferReader) this.writeQueue.advanceCursor((byte) 91)) {
				this.incoming.position = 0;
				this.incoming.writeByte(0, -1627554448);
				this.incoming.writeLong40(5792456653496486593L * bufferReader.key2);
				this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 990282398);
				this.ackQueue.insertLast(bufferReader, -179381103);
			}
			for (int i = 0; i < 100; i++) {
				int readable = this.connection.readByte((byte) 0);
				if (readable < 0) {
					throw new IOException();
				}
				if (0 == readable) {
					return true;
				}
				int count = 0;
				// counter is zeroed on every step that finds bytes, even when fewer than a full
				// header arrive.
				this.counter = 0;
				if (null == this.currentRequest) {
					count = 5 - this.lastRequests.position * 1507541229;
					if (count > readable) {
						count = readable;
					}
					this.connection
						.readWithFlags(this.lastRequests.data, this.lastRequests.position * 1507541229, count,
							-16999604);
					if (0 != this.flags) {
						for (int offset = 0; offset < count; offset++) {
							int blaat = 1507541229 * this.lastRequests.position + offset;
							this.lastRequests.data[blaat] ^= this.flags;
						}
					}
					this.lastRequests.position += 188292325 * count;

					// Only a complete 5-byte header is decoded. Until then the partial bytes stay
					// in lastRequests, with its position kept across polls.
					if (this.lastRequests.position * 1507541229 >= 5) {
						this.lastRequests.position = 0;
						int keyHigh = this.lastRequests.readUnsignedByte(-438436456);
						int responseSize = this.lastRequests.readIntLE(438737245);
						// the top bit tells whether the answer belongs to an acknowledged request
						boolean fromAckQueue = (responseSize & 0x80000000) != 0;
						long keyLow = responseSize & 2147483647;
						long requestKey = keyLow + ((long) keyHigh << 32);
						if (fromAckQueue) {
							Iterator it = this.ackQueue.iterator();
							for (; ; ) {
								if (!it.hasNext()) {
									break;
								}
								Object next = it.next();
								BufferReader curr = (BufferReader) next;
								if (curr.key2 * 5792456653496486593L == requestKey) {
									this.currentRequest = curr;
									break;
								}
							}
						}
						else {
							Iterator it = this.readQueue.iterator();
							for (; it.hasNext(); ) {
								BufferReader request = (BufferReader) it.next();
								if (requestKey == 5792456653496486593L * request.key2) {
									this.currentRequest = request;
									break;
								}
							}
						}

						// A reply with no matching request is a protocol error, handled through
						// the catch path that nulls the link.
						if (null == this.currentRequest) {
							throw new IOException();
						}

						this.index = -1478215379;
						this.lastRequests.position = 0;
						this.outgoing.position = 0;

					}

				}
				else if (null == this.currentRequest.source) {
					if (this.flags == 0) {
						count = 5 - this.outgoing.position * 1507541229;
						if (count > readable) {
							count = readable;
						}
						this.connection.readWithFlags(this.outgoing.data, this.outgoing.position * 1507541229, count, 991339817);

					}
					else {
						count = 5 - 1507541229 * this.outgoing.position;
						if (count > readable) {
							count = readable;
						}
						this.connection.readWithFlags(this.outgoing.data, 1507541229 * this.outgoing.position, count, 991339817);
						for (int offset = 0; offset < count; offset++) {
							this.outgoing.data[this.outgoing.position * 1507541229 + offset] ^= this.flags;
						}

					}

					this.outgoing.position += 188292325 * count;
					if (this.outgoing.position * 1507541229 >= 5) {
						this.outgoing.position = 0;
						int opcode = this.outgoing.readUnsignedByte(-438436456);
						int size = this.outgoing.readIntLE(-1170550566);
						int headerLength = 5;
						if (opcode != 0) {
							headerLength = 9;
						}
						// Example of the bound: with opcode 1 (headerLength 9) and padding 3, the
						// largest accepted size is 2147483647 - 12 = 2147483635.
						if (size < 0 || size > Integer.MAX_VALUE - headerLength - this.currentRequest.padding) {
							throw new IOException();
						}
						this.currentRequest.source = new ByteStream(size + headerLength + this.currentRequest.padding);
						this.currentRequest.source.writeByte(opcode, -1677705195);
						this.currentRequest.source.writeIntBE4(size, (byte)-13);
						this.index -= 1478215379;
					}
				}
				else {
					ByteStream stream = this.currentRequest.source;
					int maxWrite = stream.data.length - this.currentRequest.padding;

					int available = 512 - this.index * 1668118841;
					if (available > maxWrite - stream.position * 1507541229) {
						available = maxWrite - 1507541229 * stream.position;
					}

					if (available > readable) {
						available = readable;
					}

					this.connection.readWithFlags(stream.data, 1507541229 * stream.position, available, 637695070);
					if (0 != this.flags) {
						for (int byteIdx = 0; byteIdx < available; byteIdx++) {
							stream.data[1507541229 * stream.position + byteIdx] ^= this.flags;
						}

					}

					stream.position += 188292325 * available;
					this.index += -1154636535 * available;
					// Completion is checked before the block boundary, so a body ending exactly on
					// a boundary is finished rather than left waiting for another header.
					if (maxWrite == 1507541229 * stream.position) {
						this.currentRequest.removeChecked(1112592351);
						this.currentRequest.active = false;
						this.currentRequest = null;
					} else if (512 == this.index * 1668118841) {
						this.index = 0;
						this.currentRequest = null;
					}
				}

			}

			return true;

		} catch (IOException e) {
			// Same drop-and-report path as in isConnected: true only if getTotal and totalPending
			// are both zero.
			try {
				this.connection.setTimeout(-1747719150);
			} catch (Exception ignored) {
			}
			this.connection = null;
			this.mode -= 1696581111;
			this.state = -1802553622;
			if (getTotal(804831830) == 0) {
				if (totalPending(908307277) == 0) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Sends opcode 2 when flag is true and opcode 3 when it is false, followed by writeLong40(0).
	 * The reconnect methods send this right after the greeting.
	 */
	@Override
	public void setFlag(boolean flag, byte check) {
		try {
			if (this.connection != null) {
				try {
					this.incoming.position = 0;
					this.incoming.writeByte(flag ? 2 : 3, -1994858739);
					this.incoming.writeLong40(0);
					this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 1560642198);
				} catch (IOException e) {
					try {
						this.connection.setTimeout(-230314735);
					} catch (Exception ignored) {
					}
					this.connection = null;
					this.mode -= 1696581111;
					this.state = -1802553622;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.m(").append(')').toString());
		}
	}

	/**
	 * The channel's guarded form of the reconnect sequence.
	 */
	@Override
	public void enqueue(Object holder, boolean flag, int check) {
		// Passes every argument to handleEventChecked, so failures carry that method's aea.z()
		// label.
		handleEventChecked(holder, flag, check);
	}

	/**
	 * Third reconnect variant, with the same order as handleEvent: close the old link, greet, send
	 * the flag, clear parse state, requeue in-flight requests, send the XOR key, restart the idle
	 * timer. It has no runtime wrapper, so a failed cast of holder propagates as
	 * ClassCastException.
	 */
	@Override
	public void sendEvent(Object holder, boolean flag) {
		if (connection != null) {
			try {
				connection.setTimeout(-804758030);
			} catch (Exception ignored) {
			}
			connection = null;
		}
		this.connection = (ItemDispatcher) holder;
		sendHelloChecked((short) 12707);
		setFlag(flag, (byte)127);
		this.lastRequests.position = 0;
		this.outgoing.position = 0;
		this.currentRequest = null;
		BufferReader bufferReader = (BufferReader) this.readQueue.removeFirst((byte)-92);
		while (null != bufferReader) {
			bufferReader.source = null;
			this.highQueue.insertLast(bufferReader, -179381103);
			bufferReader = (BufferReader) readQueue.removeFirst((byte)-92);
		}
		// bufferReader is reused for the second loop, which moves ackQueue entries back to
		// writeQueue.
		bufferReader = (BufferReader) ackQueue.removeFirst((byte)-109);
		while (null != bufferReader) {
			bufferReader.source = null;
			writeQueue.insertLast(bufferReader, -179381103);
			bufferReader = (BufferReader) ackQueue.removeFirst((byte)-109);
		}
		// The key message is sent only for a nonzero flags; a failure here drops the new link
		// straight away.
		if (0 != flags) {
			try {
				incoming.position = 0;
				incoming.writeByte(4, -1742091877);
				incoming.writeByte(flags, -1661968608);
				incoming.writeIntBE4(0, (byte) 120);
				connection.writeWithFlags(incoming.data, 0, incoming.data.length, -878037683);
			} catch (IOException ignored) {
				try {
					connection.setTimeout(-1155106817);
				} catch (Exception ignored1) {
				}
				connection = null;
				mode -= 1696581111;
				state = -1802553622;
			}
		}
		// Restarting the idle measure here keeps the time spent before reconnecting from counting
		// against the new link.
		counter = 0;
		lastTime = 8872743056401384945L * Clock.getTimeWithOffset(1280776878);
	}

	/**
	 * Sends the opcode-7 message when a link exists; a send failure drops the link the usual way.
	 */
	@Override
	public void reset() {
		if (null == connection) {
			return;
		}
		try {
			incoming.position = 0;
			incoming.writeByte(7, -1935658648);
			incoming.writeLong40(0);
			connection.writeWithFlags(incoming.data, 0, incoming.data.length, 758372710);
		} catch (IOException e) {
			try {
				connection.setTimeout(-214958197);
			} catch (Exception ignored) {
			}
			connection = null;
			mode -= 1696581111;
			state = -1802553622;
		}
	}

	/**
	 * Same poll as isConnected. The result means the same thing here: true after a normal poll, or
	 * when a dropped link leaves nothing outstanding.
	 */
	@Override
	public boolean isClosed() {
		if (this.connection != null) {
			long now = Clock.getTimeWithOffset(551381764);
			int elapsed = (int) (now - (this.lastTime * 5530742887085247249L));
			this.lastTime = 8872743056401384945L * now;
			if (elapsed > 200) {
				elapsed = 200;
			}
			this.counter += 166806365 * elapsed;
			// The idle limit is checked before any reading, so a link silent for too long is
			// dropped even if data would have arrived in this poll.
			if (this.counter * 178530549 > 30000) {
				try {
					this.connection.setTimeout(-1727183370);
				} catch (Exception e) {
				}

				this.connection = null;
			}
		}
		if (null == this.connection) {
			return (this.getTotal(397107882) == 0) && (this.totalPending(908307277) == 0);
		}
		try {
			BufferReader bufferReader = (BufferReader) this.highQueue.nextNode(1268356889);

            while (bufferReader != null) {
                this.incoming.position = 0;
                this.incoming.writeByte(1, -1929009035);
                this.incoming.writeLong40(bufferReader.key2 * 5792456653496486593L);
                this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, -2494977);
                this.readQueue.insertLast(bufferReader, -179381103);
                bufferReader = (BufferReader) this.highQueue.advanceCursor((byte) 79);
            }

			for (bufferReader = (BufferReader) this.writeQueue.nextNode(1268356889); null != bufferReader; bufferReader = (BufferReader) this.writeQueue.advanceCursor((byte) 2)) {
                this.incoming.position = 0;
                this.incoming.writeByte(0, -1952466473);
                this.incoming.writeLong40(5792456653496486593L * bufferReader.key2);
                this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 1036392248);
                this.ackQueue.insertLast(bufferReader, -179381103);
            }
			for (int i = 0; i < 100; i++)
            {
                int readable = this.connection.readByte((byte)0);
                if (readable < 0)
                {
                    throw new IOException();
                }
                if (0 == readable)
                {
                    return true;
                }
                int count = 0;
                this.counter = 0;
                if (null == this.currentRequest)
                {
                    count = 5 - this.lastRequests.position * 1507541229;
                    if (count > readable)
                    {
                        count = readable;
                    }
                    this.connection
                            .readWithFlags(this.lastRequests.data, this.lastRequests.position * 1507541229, count,
                                    -1879534059);
                    if (0 != this.flags)
                    {
                        for (int offset = 0; offset < count; offset++)
                        {
                            int blaat = 1507541229 * this.lastRequests.position + offset;
                            this.lastRequests.data[blaat] ^= this.flags;
                        }
                    }
                    this.lastRequests.position += 188292325 * count;

                    if (this.lastRequests.position * 1507541229 >= 5)
                    {
                        this.lastRequests.position = 0;
                        int keyHigh = this.lastRequests.readUnsignedByte(-438436456);
                        int responseSize = this.lastRequests.readIntLE(79163809);
                        // the top bit tells whether the answer belongs to an acknowledged request
                        boolean fromAckQueue = (responseSize & 0x80000000) != 0;
                        long keyLow = responseSize & 2147483647;
                        // keyHigh is an unsigned byte, so it fills bits 32 to 39 of the key, and
                        // keyLow fills bits 0 to 30.
                        long requestKey = keyLow + ((long)keyHigh << 32);
                        if (fromAckQueue)
                        {
                            Iterator it = this.ackQueue.iterator();
                            for (; ; )
                            {
                                if (!it.hasNext())
                                {
                                    break;
                                }
                                Object next = it.next();
                                BufferReader curr = (BufferReader)next;
                                if (curr.key2 * 5792456653496486593L == requestKey)
                                {
                                    this.currentRequest = curr;
                                    break;
                                }
                            }
                        }
                        else
                        {
                            Iterator it = this.readQueue.iterator();
                            for (; it.hasNext(); )
                            {
                                BufferReader request = (BufferReader)it.next();
                                if (requestKey == 5792456653496486593L * request.key2)
                                {
                                    this.currentRequest = request;
                                    break;
                                }
                            }
                        }

                        if (null == this.currentRequest)
                        {
                            throw new IOException();
                        }

                        this.index = -1478215379;
                        this.lastRequests.position = 0;
                        this.outgoing.position = 0;

                    }

                }
                else if (null == this.currentRequest.source)
                {
                    // The XOR in the else branch runs after the read, on exactly the count bytes
                    // just placed at the old position.
                    if (this.flags == 0)
                    {
                        count = 5 - this.outgoing.position * 1507541229;
                        if (count > readable)
                        {
                            count = readable;
                        }
                        this.connection.readWithFlags(this.outgoing.data, this.outgoing.position * 1507541229, count, -146306083);

                    }
                    else
                    {
                        count = 5 - 1507541229 * this.outgoing.position;
                        if (count > readable)
                        {
                            count = readable;
                        }
                        this.connection.readWithFlags(this.outgoing.data, 1507541229 * this.outgoing.position, count, -146306083);
                        for (int offset = 0; offset < count; offset++)
                        {
                            this.outgoing.data[this.outgoing.position * 1507541229 + offset] ^= this.flags;
                        }

                    }

                    this.outgoing.position += 188292325 * count;
                    if (this.outgoing.position * 1507541229 >= 5)
                    {
                        this.outgoing.position = 0;
                        int opcode = this.outgoing.readUnsignedByte(-438436456);
                        int size = this.outgoing.readIntLE(-215372752);
                        int headerLength = 5;
                        if (opcode != 0)
                        {
                            headerLength = 9;
                        }
                        if (size < 0 || size > Integer.MAX_VALUE - headerLength - this.currentRequest.padding)
                        {
                            throw new IOException();
                        }
                        // Assigning a new ByteStream to source is what moves this request into the
                        // body state on the next step.
                        this.currentRequest.source = new ByteStream(size + headerLength + this.currentRequest.padding);
                        this.currentRequest.source.writeByte(opcode, -1716469378);
                        this.currentRequest.source.writeIntBE4(size, (byte)-14);
                        this.index -= 1478215379;
                    }
                }
                else
                {
                    ByteStream stream = this.currentRequest.source;
                    int maxWrite = stream.data.length - this.currentRequest.padding;

                    int available = 512 - this.index * 1668118841;
                    if (available > maxWrite - stream.position * 1507541229)
                    {
                        available = maxWrite - 1507541229 * stream.position;
                    }

                    if (available > readable)
                    {
                        available = readable;
                    }

                    this.connection.readWithFlags(stream.data, 1507541229 * stream.position, available, -108072604);
                    if (0 != this.flags)
                    {
                        for (int byteIdx = 0; byteIdx < available; byteIdx++)
                        {
                            stream.data[1507541229 * stream.position + byteIdx] ^= this.flags;
                        }

                    }

                    stream.position += 188292325 * available;
                    this.index += -1154636535 * available;
                    // Equality with maxWrite is the finish test. available never exceeds the room
                    // left, so position cannot pass maxWrite.
                    if (maxWrite == 1507541229 * stream.position)
                    {
                        this.currentRequest.removeChecked(448904206);
                        this.currentRequest.active = false;
                        this.currentRequest = null;
                    }
                    else if (512 == this.index * 1668118841)
                    {
                        this.index = 0;
                        this.currentRequest = null;
                    }
                }

            }

            return true;

		} catch (IOException e) {
			// Same drop-and-report path as the other polls.
			try {
				this.connection.setTimeout(-1916010561);
			} catch (Exception ignored) {
			}
			this.connection = null;
			this.mode -= 1696581111;
			this.state = -1802553622;
			if (getTotal(-719941620) == 0) {
				if (totalPending(908307277) == 0) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Sends the opcode-7 message, the same bytes as reset and clearAll.
	 */
	@Override
	public void stop() {
		if (null == connection) {
			return;
		}
		try {
			incoming.position = 0;
			incoming.writeByte(7, -1689945178);
			incoming.writeLong40(0);
			connection.writeWithFlags(incoming.data, 0, incoming.data.length, 211304582);
		} catch (IOException e) {
			try {
				connection.setTimeout(-500549429);
			} catch (Exception ignored) {
			}
			connection = null;
			mode -= 1696581111;
			state = -1802553622;
		}
	}

	/**
	 * Same poll as isConnected, with everything inside a RuntimeException handler labelled
	 * aea.o(). The IOException handling inside it behaves as in the other polls.
	 */
	@Override
	public boolean isBlocked(int i) {
		try {
			if (this.connection != null) {
				long now = Clock.getTimeWithOffset(-1243555573);
				int elapsed = (int) (now - (this.lastTime * 5530742887085247249L));
				this.lastTime = 8872743056401384945L * now;
				if (elapsed > 200) {
					elapsed = 200;
				}
				this.counter += 166806365 * elapsed;
				// Past the idle limit the link is nulled, but mode and state are left alone,
				// unlike the I/O-failure path.
				if (this.counter * 178530549 > 30000) {
					try {
						this.connection.setTimeout(-1629009093);
					} catch (Exception e) {
					}

					this.connection = null;
				}
			}
			if (null == this.connection) {
				return (this.getTotal(72025390) == 0) && (this.totalPending(908307277) == 0);
			}
			try {
				BufferReader bufferReader = (BufferReader) this.highQueue.nextNode(1268356889);

				while (bufferReader != null) {
					this.incoming.position = 0;
					this.incoming.writeByte(1, -1709630392);
					this.incoming.writeLong40(bufferReader.key2 * 5792456653496486593L);
					this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, -344544478);
					this.readQueue.insertLast(bufferReader, -179381103);
					bufferReader = (BufferReader) this.highQueue.advanceCursor((byte) 93);
				}

				for (bufferReader = (BufferReader) this.writeQueue.nextNode(1268356889); null != bufferReader; bufferReader = (BufferReader) this.writeQueue.advanceCursor((byte) 28)) {
					this.incoming.position = 0;
					this.incoming.writeByte(0, -1727253591);
					this.incoming.writeLong40(5792456653496486593L * bufferReader.key2);
					this.connection.writeWithFlags(this.incoming.data, 0, this.incoming.data.length, 1353312783);
					this.ackQueue.insertLast(bufferReader, -179381103);
				}
				// attempt caps the loop at 100 steps, as in the other polls.
				for (int attempt = 0; attempt < 100; attempt++) {
					int readable = this.connection.readByte((byte) 0);
					if (readable < 0) {
						throw new IOException();
					}
					if (0 == readable) {
						return true;
					}
					int count = 0;
					this.counter = 0;
					if (null == this.currentRequest) {
						count = 5 - this.lastRequests.position * 1507541229;
						if (count > readable) {
							count = readable;
						}
						this.connection
							.readWithFlags(this.lastRequests.data, this.lastRequests.position * 1507541229, count,
								722996667);
						if (0 != this.flags) {
							for (int offset = 0; offset < count; offset++) {
								int blaat = 1507541229 * this.lastRequests.position + offset;
								this.lastRequests.data[blaat] ^= this.flags;
							}
						}
						this.lastRequests.position += 188292325 * count;

						// Until all 5 header bytes are present, nothing is looked up and
						// currentRequest stays null.
						if (this.lastRequests.position * 1507541229 >= 5) {
							this.lastRequests.position = 0;
							int keyHigh = this.lastRequests.readUnsignedByte(-438436456);
							int responseSize = this.lastRequests.readIntLE(-981550294);
							// the top bit tells whether the answer belongs to an acknowledged request
							boolean fromAckQueue = (responseSize & 0x80000000) != 0;
							long keyLow = responseSize & 2147483647;
							long requestKey = keyLow + ((long) keyHigh << 32);
							if (fromAckQueue) {
								Iterator it = this.ackQueue.iterator();
								for (; ; ) {
									if (!it.hasNext()) {
										break;
									}
									Object next = it.next();
									BufferReader curr = (BufferReader) next;
									if (curr.key2 * 5792456653496486593L == requestKey) {
										this.currentRequest = curr;
										break;
									}
								}
							}
							else {
								Iterator it = this.readQueue.iterator();
								for (; it.hasNext(); ) {
									BufferReader request = (BufferReader) it.next();
									if (requestKey == 5792456653496486593L * request.key2) {
										this.currentRequest = request;
										break;
									}
								}
							}

							if (null == this.currentRequest) {
								throw new IOException();
							}

							this.index = -1478215379;
							this.lastRequests.position = 0;
							this.outgoing.position = 0;

						}

					}
					else if (null == this.currentRequest.source) {
						if (this.flags == 0) {
							count = 5 - this.outgoing.position * 1507541229;
							if (count > readable) {
								count = readable;
							}
							this.connection.readWithFlags(this.outgoing.data, this.outgoing.position * 1507541229, count, -525075363);

						}
						else {
							count = 5 - 1507541229 * this.outgoing.position;
							if (count > readable) {
								count = readable;
							}
							this.connection.readWithFlags(this.outgoing.data, 1507541229 * this.outgoing.position, count, -525075363);
							for (int offset = 0; offset < count; offset++) {
								this.outgoing.data[this.outgoing.position * 1507541229 + offset] ^= this.flags;
							}

						}

						this.outgoing.position += 188292325 * count;
						if (this.outgoing.position * 1507541229 >= 5) {
							this.outgoing.position = 0;
							int opcode = this.outgoing.readUnsignedByte(-438436456);
							int size = this.outgoing.readIntLE(-789135839);
							int headerLength = 5;
							// Any nonzero opcode reserves 9 header bytes instead of 5.
							if (opcode != 0) {
								headerLength = 9;
							}
							if (size < 0 || size > Integer.MAX_VALUE - headerLength - this.currentRequest.padding) {
								throw new IOException();
							}
							this.currentRequest.source = new ByteStream(size + headerLength + this.currentRequest.padding);
							this.currentRequest.source.writeByte(opcode, -1844872326);
							this.currentRequest.source.writeIntBE4(size, (byte)3);
							this.index -= 1478215379;
						}
					}
					else {
						ByteStream stream = this.currentRequest.source;
						int maxWrite = stream.data.length - this.currentRequest.padding;

						// The block remainder is recomputed on every step, so a block can span
						// several polls and several read steps.
						int available = 512 - this.index * 1668118841;
						if (available > maxWrite - stream.position * 1507541229) {
							available = maxWrite - 1507541229 * stream.position;
						}

						if (available > readable) {
							available = readable;
						}

						this.connection.readWithFlags(stream.data, 1507541229 * stream.position, available, -172138492);
						if (0 != this.flags) {
							for (int byteIdx = 0; byteIdx < available; byteIdx++) {
								stream.data[1507541229 * stream.position + byteIdx] ^= this.flags;
							}

						}

						stream.position += 188292325 * available;
						this.index += -1154636535 * available;
						if (maxWrite == 1507541229 * stream.position) {
							this.currentRequest.removeChecked(-1938264298);
							this.currentRequest.active = false;
							this.currentRequest = null;
						}
						else if (512 == this.index * 1668118841) {
							// Clearing index starts the next 512-byte block after the next reply
							// header.
							this.index = 0;
							this.currentRequest = null;
						}
					}

				}

				return true;

			} catch (IOException e) {
				try {
					this.connection.setTimeout(-460720057);
				} catch (Exception ignored) {
				}
				this.connection = null;
				this.mode -= 1696581111;
				this.state = -1802553622;
				if (getTotal(459418814) == 0) {
					if (totalPending(908307277) == 0) {
						return true;
					}
				}
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.o(").append(')').toString());
		}
	}

	/**
	 * Same setBufferSize call as onTick, without a runtime wrapper.
	 */
	@Override
	public void resume() {
		if (this.connection != null) {
			this.connection.setBufferSize(1344988160);
		}
	}

	/**
	 * Calls setTimeout with a fixed argument on the live link; unlike the teardown paths, an
	 * exception from it is not caught here.
	 */
	@Override
	public void start() {
		if (null != this.connection) {
			this.connection.setTimeout(-1913490914);
		}
	}

	/**
	 * Another fixed setTimeout call; as in start, exceptions propagate to the caller.
	 */
	@Override
	public void pause() {
		if (null != this.connection) {
			this.connection.setTimeout(-1994066298);
		}
	}

	/**
	 * Sends the same opcode-6 bytes as sendHello, with the same failure handling.
	 */
	void sendLogin() {
		if (connection != null) {
			try {
				incoming.position = 0;
				incoming.writeByte(6, -2041218911);
				incoming.writeMedium(3, -372905225);
				incoming.writeShort(0, 1498507023);
				connection.writeWithFlags(incoming.data, 0, incoming.data.length, -1196142267);
			} catch (IOException ignored) {
				try
				{
					connection.setTimeout(-947490025);
				}
				catch (Exception ignored1) {
				}
				connection = null;
				mode -= 1696581111;
				state = -1802553622;

			}

		}
	}

	/**
	 * Stores i, through its multiplier, in MapScrollState.centerY, sets WorldMap.pendingY, then
	 * calls ClientHelpers.clampCameraState. Runtime failures are rethrown labelled aea.ew().
	 */
	static void setClientConfig(int i, int check) {
		try {
			MapScrollState.centerY = i * 64099739;
			WorldMap.pendingY = -978612641;
			WorldMap.pendingY = -978612641;
			ClientHelpers.clampCameraState(-1551493694);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.ew(").append(')').toString());
		}
	}

	/**
	 * Flattens a throwable's stack trace into one line. An optional wrapper message comes first,
	 * then one token per frame with its line suffix, then the trace's first line. A null
	 * throwable, or a RuntimeWrapException with a null cause, makes printStackTrace throw; that
	 * failure is wrapped and labelled aea.f().
	 */
	static String formatStackTrace(Throwable throwable, byte code) throws IOException {
		try {
			String result = "";
			// A RuntimeWrapException contributes its message plus " | " as a prefix, and
			// formatting continues with its cause.
			if (throwable instanceof RuntimeWrapException) {
				RuntimeWrapException runtimeWrapException = (RuntimeWrapException) throwable;
				result = runtimeWrapException.message + " | ";
				throwable = runtimeWrapException.cause;
			}
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			printWriter.close();
			String trace = stringWriter.toString();
			BufferedReader bufferedReader = new BufferedReader(new StringReader(trace));
			// The first trace line is the exception's own description. It is held back and
			// appended after the frames.
			String firstLine = bufferedReader.readLine();
			for (; ; ) {
				String line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				// Everything before the opening parenthesis is trimmed, then cut after its last
				// space and last tab, leaving the frame name. Example: "\tat
				// foo.Bar.baz(Bar.java:42)" yields foo.Bar.baz.
				int open = line.indexOf('(');
				int close = line.indexOf(')', open + 1);
				// A line with no parenthesis, such as a Caused by line, is used whole, so only its
				// last space-separated token is kept.
				String head = open != -1 ? line.substring(0, open) : line;
				String trim = head.trim();
				String frame = trim.substring(trim.lastIndexOf(' ') + 1);
				frame = frame.substring(frame.lastIndexOf('\t') + 1);
				result += frame;
				if (-1 != open && -1 != close) {
					// The substring from five characters past ".java:" up to the closing
					// parenthesis keeps the colon and line number. Example: Bar.java:42 adds
					// ":42", so the frame becomes foo.Bar.baz:42.
					int javaIndex = line.indexOf(".java:", open);
					if (javaIndex >= 0) {
						result += line.substring(javaIndex + 5, close);
					}
				}
				result += ' ';
			}
			// Example: a prefix "msg | ", frames "a.b:3 c.d:9 " and first line "java.lang.X" give
			// "msg | a.b:3 c.d:9 | java.lang.X".
			return result + "| " + firstLine;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("aea.f(").append(')').toString());
		}
	}
}
