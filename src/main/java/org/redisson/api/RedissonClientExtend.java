/*
 * Extends the Redisson client interface with four overloads that return a counting Bloom filter by
 * name, optionally taking an int size and a codec.
 */
package org.redisson.api;

import org.redisson.client.codec.Codec;

public interface RedissonClientExtend extends RedissonClient{

    <V> RCountingBloomFilter<V> getCountingBloomFilter(String name);
    <V> RCountingBloomFilter<V> getCountingBloomFilter(String name, int size);
    <V> RCountingBloomFilter<V> getCountingBloomFilter(String name, Codec codec);
    <V> RCountingBloomFilter<V> getCountingBloomFilter(String name, int size, Codec codec);
}
