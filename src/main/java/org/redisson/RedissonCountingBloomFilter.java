/*
 * Keeps a counting Bloom filter in one Redis hash with a field per counter plus a "count" field.
 * Add, contains and remove all run one atomic Lua script and differ only in the limit and delta
 * they pass; the element is encoded, hashed to 128 bits and turned into counter indices first.
 */
package org.redisson;

import io.netty.buffer.ByteBuf;
import org.redisson.api.RCountingBloomFilter;
import org.redisson.client.codec.*;
import org.redisson.client.protocol.RedisCommands;
import org.redisson.command.CommandAsyncExecutor;
import org.redisson.misc.Hash;

import java.util.*;

/**
 * Counting Bloom filter: one hash holds its counters and count.
 */
public class RedissonCountingBloomFilter<T> extends RedissonBloomFilter<T> implements RCountingBloomFilter<T> {

    private final long maxCount;

    public RedissonCountingBloomFilter(Codec codec, CommandAsyncExecutor commandExecutor, String name, int size) {
        super(codec, commandExecutor, name);
        // Each counter holds size bits, so the cap is 2^size - 1; for example, size 4 gives 15,
        // and add fails once any of its counters reaches it.
        maxCount = (1L << size) - 1;
    }

    @Override
    public boolean add(T object) {
        return update(object, maxCount, 1);
    }

    @Override
    public boolean contains(T object) {
        // A limit of 0 makes a missing or zero counter fail the check, and a delta of 0 then
        // leaves every counter unchanged.
        return update(object, 0, 0);
    }

    @Override
    public boolean remove(T object) {
        return update(object, 0, -1);
    }

    // adds delta to each counter and the count unless one equals limit
    private boolean update(T object, long limit, int delta) {
        long size = getSize();
        int hashIterations = getHashIterations();
        ByteBuf state = encode(object);
        long[] hash = Hash.hash128(state);
        state.release();
        // The set drops duplicate indices, so two iterations landing on one counter bump it once.
        // ARGV 1 to 3 are the limit, the delta and "count", so the increment loop also adjusts
        // "count" while the check loop skips it.
        Set<Object> params = new LinkedHashSet<>(Arrays.asList(limit, delta, "count"));
        for (int i = 0; i < hashIterations; i++) {
            // Masking the sign bit keeps the remainder in 0..size-1.
            params.add(((hash[0] + i * hash[1]) & Long.MAX_VALUE) % size + "");
        }
        return get(((RedissonObject) this).commandExecutor.evalWriteAsync(getRawName(), StringCodec.INSTANCE, RedisCommands.EVAL_BOOLEAN,
                "for i = 4, #ARGV do if (redis.call('hget', KEYS[1], ARGV[i]) or '0') == ARGV[1] then return 0 end end "
                        + "for i = 3, #ARGV do redis.call('hincrby', KEYS[1], ARGV[i], ARGV[2]) end return 1",
                Arrays.asList(getRawName()), params.toArray()));
    }

    @Override
    public boolean tryInit(long expectedInsertions, double falseProbability) {
        // A hash that already exists blocks re-initialising over live counters.
        return !isExists() && super.tryInit(expectedInsertions, falseProbability);
    }

    @Override
    public long count() {
        Long count = get(((RedissonObject) this).commandExecutor.readAsync(getRawName(), LongCodec.INSTANCE, RedisCommands.HGET, getRawName(), "count"));
        // The field is null until the script has run once for this filter.
        return count == null ? 0 : count;
    }
}
