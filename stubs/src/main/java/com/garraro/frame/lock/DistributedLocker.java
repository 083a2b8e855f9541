package com.garraro.frame.lock;

import java.util.Collections;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's framework: a lock shared through Redis (SET NX with a lease), held by
 * the thread that took it until unlock or until the lease runs out.
 */
@Component
public class DistributedLocker {

    private static final String OWNER = UUID.randomUUID().toString();

    private static final RedisScript<Long> LOCK = new DefaultRedisScript<>(
            "return redis.call('SET', KEYS[1], ARGV[1], 'NX', 'EX', ARGV[2]) and 1 or 0", Long.class);

    private static final RedisScript<Long> UNLOCK = new DefaultRedisScript<>(
            "if redis.call('GET', KEYS[1]) == ARGV[1] then return redis.call('DEL', KEYS[1]) end return 0", Long.class);

    @Autowired
    private StringRedisTemplate redis;

    public void lock(String key, int leaseSeconds) {
        while (redis.execute(LOCK, Collections.singletonList(key), owner(), String.valueOf(leaseSeconds)) == 0) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while waiting for lock " + key, e);
            }
        }
    }

    public void unlock(String key) {
        redis.execute(UNLOCK, Collections.singletonList(key), owner());
    }

    private static String owner() {
        return OWNER + ":" + Thread.currentThread().getId();
    }
}
