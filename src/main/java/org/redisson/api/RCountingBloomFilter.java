package org.redisson.api;

/**
 * Bloom filter whose add can be undone through remove, at the cost of a false-positive rate set
 * once through tryInit. tryInit derives the memory size and hash iteration count from
 * expectedInsertions and falseProbability (0 < falseProbability < 1), and the getters report those
 * values. As with any Bloom filter, contains can answer true for an element never added. It
 * extends RExpirable, so the whole filter can be given a lifetime.
 */
public interface  RCountingBloomFilter <T> extends RExpirable{

    /**
     * Adds element into this filter
     *
     * @param object - element to add
     * @return <code>true</code> if element has been added and <code>false</code> otherwise
     */
    boolean add(T object);

    /**
     * Checks whether an element is a member.
     *
     * @param object - element to check
     * @return <code>true</code> if element is contains and <code>false</code> otherwise
     */
    boolean contains(T object);

    /**
     * remove element from filter
     * @param object - element to remove
     * @return <code>true</code> if element has been removed and <code>false</code> otherwise
     */
    boolean remove(T object);


    /**
     * Initializes bloom filter params.
     * <p>
     * Calculates optimal hashIterations and size params<br/>
     * depending on <code>expectedInsertions</code> and <code>falseProbability</code>
     *
     * @param expectedInsertions - expected amount of insertions per <b>add</b> operation.
     * @param falseProbability - false positive probability. 0 < falseProbability < 1
     * @return <code>true</code> if bloom filter initialized and <code>false</code> if already initialized
     */
    boolean tryInit(long expectedInsertions, double falseProbability);

    /**
     * Returns expected insertions amount per <b>add</b> operation configured during <b>init</b> operation.
     *
     * @see #tryInit
     * @return expected insertions amount per <b>add</b> operation
     */
    long getExpectedInsertions();

    /**
     * Returns false positive probability configured during <b>init</b> operation.
     *
     * @see #tryInit
     * @return false positive probability configured during <b>init</b> operation.
     */
    double getFalseProbability();

    /**
     * Returns size of the memory which is used
     * for Bloom filter.
     *
     * @return size of the filter
     */
    long getSize();

    /**
     * Returns hash iterations amount used during <b>add</b>
     * and <b>contains</b> operations.
     *
     * @return hash iterations amount used during <b>add</b>
     *         and <b>contains</b> operations.
     */
    int getHashIterations();

    /**
     * Returns number of elements in filter.
     *
     * @return number of elements in filter
     */
    long count();

}
