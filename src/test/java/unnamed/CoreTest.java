package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 10: the LRU cache, the keyed hash table, the error wrapper and the page's script bridge. */
class CoreTest {

	@Test
	void linkedCacheEvictsTheLeastRecentlyUsedEntry() {
		LinkedCache cache = new LinkedCache(2);
		cache.put("a", 1L);
		cache.put("b", 2L);
		assertEquals("a", cache.get(1L)); // a is now the most recently used
		cache.put("c", 3L);
		// After the get, b is the least recently used, so storing c evicts b and not a.
		assertNull(cache.get(2L));
		assertEquals("a", cache.get(1L));
		assertEquals("c", cache.get(3L));
		// storing under a key in use replaces the entry and frees its old slot
		cache.put("a2", 1L);
		assertEquals("a2", cache.get(1L));
		assertEquals("c", cache.get(3L));
	}

	@Test
	void nodeTableFindsAndRemovesByKeyWithinASharedBucket() {
		NodeTable table = new NodeTable(4);
		LinkedNode2 one = new LinkedNode2(), five = new LinkedNode2(), fiveAgain = new LinkedNode2();
		table.put(one, 1L);
		table.put(five, 5L); // 1 and 5 share bucket 1
		// A repeated key does not replace: get finds the entry stored first, nextInChain the later
		// one, then null.
		table.put(fiveAgain, 5L);
		assertSame(five, table.get(5L));
		assertSame(fiveAgain, table.nextInChain(0));
		assertNull(table.nextInChain(0));
		assertSame(one, table.get(1L));
		// unlink takes the node out of its bucket without going through the table, so the later
		// entry under 5 is found next.
		five.unlink();
		assertSame(fiveAgain, table.get(5L));
		assertNull(table.get(9L));
		// one and fiveAgain remain after the unlink.
		assertEquals(2, table.size(0));
		// a walk nested in another over the same table ends the outer one too (the logout's reset
		// of the open sub-interfaces walks the table while each release walks it again)
		assertSame(one, table.first((byte) 0));
		for (LinkedNode2 node = table.first((byte) 0); null != node; node = table.next((byte) 0)) {
		}
		assertNull(table.next((byte) 0));
	}

	@Test
	void errorWrapKeepsTheFirstCauseAndStacksTheMethodTags() {
		// With capacity 0 the put fails inside putSized, and the wrapper keeps that first cause.
		LinkedCache cache = new LinkedCache(0);
		RuntimeWrapException e = assertThrows(RuntimeWrapException.class, () -> cache.put("x", 1L));
		assertTrue(e.cause instanceof IllegalStateException);
		// innermost method (putSized, ef.g) first, then its caller put (ef.t)
		assertEquals("ef.g() ef.t()", e.message);
	}

	@Test
	void thePagesScriptBridgeFailsAsOutsideABrowser() {
		// the bridge is the JDK's (jdk.jsobject); no browser hands out a page window here
		assertThrows(netscape.javascript.JSException.class, () -> AppletHelper.invoke(null, "zap", (byte) 0));
		assertThrows(netscape.javascript.JSException.class, () -> JsBridge.evalScript(null, "document.cookie=\"a=b\"", 0));
	}
}
