/*
 * Counts frames and, while enabled, accumulates caller-supplied per-key durations, then about once
 * per second passes the frame count and a per-key summary to a ResultListener. Each sample call
 * adds its map into long-lived AnalysisEntity accumulators. When a window closes, those
 * accumulators are copied into a pooled result map and cleared. A result map returns to the pool
 * through onEntryReleased once it has been released the given number of times.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.util.ObjectPool;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FpsSampler {
    /**
     *  平均耗时计算类
     */
    public static class AnalysisEntity implements Serializable {
        /**
         * Totals for the current window; min starts at Long.MAX_VALUE so the first refreshTime
         * always replaces it.
         */
        private long sumTimeConsuming;
        private int count;
        private long maxTimeConsuming = 0;
        private long minTimeConsuming = Long.MAX_VALUE;

        public void clearEntity() {
            sumTimeConsuming = 0;
            count = 0;
            minTimeConsuming = Long.MAX_VALUE;
            maxTimeConsuming = 0;
        }

        /**
         * A null entity leaves this one unchanged.
         */
        public void copy(@Nullable AnalysisEntity entity) {
            if (entity != null) {
                count = entity.count;
                sumTimeConsuming = entity.sumTimeConsuming;
                maxTimeConsuming = entity.maxTimeConsuming;
                minTimeConsuming = entity.minTimeConsuming;
            }
        }

        public int getCount() {
            return count;
        }

        public long getMaxTimeConsuming() {
            return maxTimeConsuming;
        }

        public long getMinTimeConsuming() {
            return minTimeConsuming;
        }

        public long getSumTimeConsuming() {
            return sumTimeConsuming;
        }

        /**
         * Example: times 3, 7, 5 give sum 15, count 3, max 7, min 3.
         */
        public void refreshTime(long timeConsuming) {
            sumTimeConsuming += timeConsuming;
            count++;
            if (timeConsuming >= maxTimeConsuming) {
                maxTimeConsuming = timeConsuming;
            }
            if (timeConsuming < minTimeConsuming) {
                minTimeConsuming = timeConsuming;
            }
        }
    }

    /**
     * results is null until the sampler has closed a window while enabled, since only that path
     * builds the map.
     */
    public interface ResultListener {
        void onResult(long frameCount, @Nullable Map<String, AnalysisEntity> results);
    }

    private long lastSampleTimeMillis = 0;
    private long elapsedMillis = 0;
    private long frameCount = 0;
    private long lastFrameCount;

    /**
     * Live accumulators keyed by sample name; they are cleared after each window and pruned once a
     * key stays unused for a whole window.
     */
    private HashMap<String, AnalysisEntity> entities = new HashMap<>(16);
    private Map<String, AnalysisEntity> currentResults;
    private ResultListener listener;
    private ObjectPool<Map<String, AnalysisEntity>> mapPool;
    /**
     * Releases seen so far per result map, read and written only under the pool lock.
     */
    private final Map<Map<String, AnalysisEntity>, Integer> mapRefCounts = new HashMap<>(16);

    private String name;
    private boolean enabled;

    public FpsSampler(String name, ResultListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /**
     * The frame is counted even when samples is null or the sampler is disabled. Each value is
     * unboxed, so values must be non-null.
     */
    private void recordSamples(@Nullable Map<String, Long> samples) {
        frameCount++;
        if (samples == null || !enabled) {
            return;
        }
        for (Map.Entry<String, Long> entry : samples.entrySet()) {
            String key = entry.getKey();
            AnalysisEntity entity = entities.get(key);
            if (entity == null) {
                entity = new AnalysisEntity();
                entities.put(key, entity);
            }
            entity.refreshTime(entry.getValue());
        }
    }

    private boolean hasListener() {
        return listener != null;
    }

    /**
     *
     * @param samples 时间采样
     * @return 返回上次统计采样帧率，如果本次没统计过则则返回 -1
     */
    public long sample(@Nullable Map<String, Long> samples) {
        // Without a listener nothing is counted, not even the frame.
        if (!hasListener()) {
            return -1;
        }
        boolean sampled = false;
        long currentTime = System.currentTimeMillis();
        // After reset, lastSampleTimeMillis is 0, so the first call makes elapsedMillis equal the
        // current time. Example: a call at 5000 gives 5000 == 5000, which resets elapsed to 0 so
        // the window starts there.
        elapsedMillis += currentTime - lastSampleTimeMillis;
        lastSampleTimeMillis = currentTime;
        if (lastSampleTimeMillis == elapsedMillis) { //first sample after reset: elapsed time equals current time
            elapsedMillis = 0;
        }
        // Continuing the example, calls at 5400, 5800 and 6100 give 400, 800 and 1100. The call at
        // 6100 closes the window, counts itself and reports 4 frames.
        if (elapsedMillis >= 1000) {
            sampled = true;
            recordSamples(samples);
            lastFrameCount = frameCount;
            if (enabled) {
                //回调前构建内部统计结果
                if (mapPool == null) {
                    mapPool = new ObjectPool<>(4);
                }
                // The pool may return null, and a reused map can still hold keys from an earlier
                // window, so its entries are cleared first.
                currentResults = mapPool.acquire();
                if (currentResults == null) {
                    currentResults = new HashMap<>(16);
                }
                //清理本次内部统计结果
                for (AnalysisEntity entity : currentResults.values()) {
                    entity.clearEntity();
                }
                if (samples != null) {
                    //使用本次采样信息进行更新
                    for (Iterator<Map.Entry<String, AnalysisEntity>> it = entities.entrySet().iterator();
                         it.hasNext();) {
                        Map.Entry<String, AnalysisEntity> entry = it.next();
                        // A zero count means the key got no sample since the last window, so it is
                        // dropped.
                        if (entry.getValue().getCount() == 0) {
                            it.remove();
                            continue;
                        }
                        AnalysisEntity entity;
                        String key = entry.getKey();
                        if (currentResults.containsKey(key)) {
                            entity = currentResults.get(key);
                        } else {
                            entity = new AnalysisEntity();
                            currentResults.put(key, entity);
                        }
                        // The result receives a snapshot, and the live accumulator is cleared so
                        // the next window starts from zero.
                        entity.copy(entry.getValue());
                        entry.getValue().clearEntity();
                    }
                }
                // Drops reused keys that got nothing this window, so listeners see only keys with
                // data.
                for (Iterator<Map.Entry<String, AnalysisEntity>> it = currentResults.entrySet().iterator(); it.hasNext();) {
                    Map.Entry<String, AnalysisEntity> entry = it.next();
                    if (entry.getValue().getCount() == 0) {
                        it.remove();
                    }
                }
            }
            //回调结果
            if (listener != null) {
                // When disabled, the previous map (or null) is passed again.
                listener.onResult(lastFrameCount, currentResults);
            }
            frameCount = 0;
            elapsedMillis = 0;
        }
        // The current frame is recorded exactly once, either inside the closed window or here.
        if (!sampled) {
            //更新本次采样信息
            recordSamples(samples);
        }
        return sampled ? lastFrameCount : -1;
    }

    /**
     * Only the timing state is cleared; accumulators, pooled maps and enabled stay as they are,
     * and the next sample is treated as the first.
     */
    public void reset() {
        lastFrameCount = 0;
        lastSampleTimeMillis = 0;
        elapsedMillis = 0;
        frameCount = 0;
    }

    /**
     * Example: with cameraCount 2, the first call stores 1 and the second returns the map to the
     * pool. A value of 1 or less releases the map on the first call. Nothing happens before the
     * first enabled window creates the pool.
     */
    public void onEntryReleased(int cameraCount, Map<String, AnalysisEntity> entity) {
        if (mapPool != null) {
            synchronized (mapPool.getLock()) {
                //对结果Map集合进行引用计数
                if (!mapRefCounts.containsKey(entity)) {
                    mapRefCounts.put(entity, 0);
                }
                int refCount = mapRefCounts.get(entity) + 1;
                if (refCount < cameraCount) {
                    //释放次数达到所需计数后才可以进行复用
                    mapRefCounts.put(entity, refCount);
                } else {
                    mapRefCounts.remove(entity);
                    mapPool.release(entity);
                }
            }
        }
    }

    public void setListener(@Nullable ResultListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
