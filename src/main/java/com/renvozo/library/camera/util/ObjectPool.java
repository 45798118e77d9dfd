package com.renvozo.library.camera.util;

/**
 * 固定容量的对象池, acquire 取出一个已归还的对象(没有时为 null), release 归还
 */
public class ObjectPool<T> {

    private final Object lock = new Object();
    private final Object[] items;
    private int size;

    public ObjectPool(int maxSize) {
        items = new Object[maxSize];
    }

    public Object getLock() {
        return lock;
    }

    @SuppressWarnings("unchecked")
    public T acquire() {
        synchronized (lock) {
            if (size == 0) {
                return null;
            }
            T item = (T) items[--size];
            items[size] = null;
            return item;
        }
    }

    public boolean release(T item) {
        synchronized (lock) {
            if (size == items.length) {
                return false;
            }
            items[size++] = item;
            return true;
        }
    }
}
