package org.redisson;

import org.junit.*;
import org.redisson.api.*;
import org.redisson.config.Config;

import java.time.Instant;

import static org.junit.Assert.*;

public class RedissonCountingBloomFilterTest {

    private static final RedissonClientExtend client;
    private RCountingBloomFilter<String> filter;

    static {
        Config config = new Config();
        config.useSingleServer().setAddress("redis://127.0.0.1:6379");
        client = RedissonExtend.create(config);
    }

    @Before
    public void init() {
        filter = client.getCountingBloomFilter("cbf");
        filter.delete();
        assertTrue(filter.tryInit(100, 0.01));
    }

    @Test
    public void testAddContainsRemove() {
        filter.add("a");
        filter.add("b");
        assertTrue(filter.remove("a"));
        assertFalse(filter.contains("a"));
        assertTrue(filter.contains("b"));
        // "c" was never added, so one of its counters is zero unless it collides with "b".
        assertFalse(filter.remove("c"));
        assertEquals(1, filter.count());
    }

    @Test
    public void testTryInit() {
        assertFalse(filter.tryInit(10, 0.1));
        assertEquals(100, filter.getExpectedInsertions());
        filter.delete();
        assertThrows(IllegalStateException.class, () -> filter.add("a"));
    }

    @Test
    public void testLookups() {
        filter.add("a");
        // With size 1 the cap is 1, and "a" has already set its counters to 1.
        assertFalse(client.getCountingBloomFilter("cbf", 1).add("a"));
        client.getCountingBloomFilter("cbf", org.redisson.client.codec.StringCodec.INSTANCE).add("b");
        // The StringCodec bytes for "b" hash to other counters than this filter's codec does.
        assertFalse(filter.contains("b"));
        // Both successful adds raised "count", whatever the codec; the refused add did not.
        assertEquals(2, filter.count());
    }

    @Test
    public void testExpire() {
        filter.add("a");
        // An expiry in the past removes the key at once.
        filter.expire(Instant.EPOCH);
        assertFalse(filter.isExists());
    }
}
