/*
 * Extends the Redisson client with factories for counting Bloom filters. All overloads funnel into
 * the three-argument one, which fills in a 4-bit counter size and the codec from the client's
 * config where the caller gives none.
 */
package org.redisson;

import org.redisson.api.*;
import org.redisson.client.codec.Codec;
import org.redisson.config.Config;

public class RedissonExtend extends Redisson implements RedissonClientExtend {

    protected RedissonExtend(Config config) {
        super(config);
    }

    public static RedissonClientExtend create(Config config) {
        return new RedissonExtend(config);
    }

    @Override
    public <V> RCountingBloomFilter<V> getCountingBloomFilter(String name) {
        // Size 4 caps each counter at 15.
        return getCountingBloomFilter(name, 4);
    }

    @Override
    public <V> RCountingBloomFilter<V> getCountingBloomFilter(String name, int size) {
        return getCountingBloomFilter(name, size, getConfig().getCodec());
    }

    @Override
    public <V> RCountingBloomFilter<V> getCountingBloomFilter(String name, Codec codec) {
        return getCountingBloomFilter(name, 4, codec);
    }

    @Override
    public <V> RCountingBloomFilter<V> getCountingBloomFilter(String name, int size, Codec codec) {
        // Every call builds a new handle; handles with the same name share one hash even when
        // their size or codec differs.
        return new RedissonCountingBloomFilter<>(codec, commandExecutor, name, size);
    }
}
