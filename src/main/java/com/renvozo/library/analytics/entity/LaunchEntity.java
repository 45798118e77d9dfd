/*
 * Plain mutable record of one launch, holding its row id, start time, owning session id and
 * duration as public fields.
 */
package com.renvozo.library.analytics.entity;

/**
 * 实体类，每条记录一个Launch Entity
 *
  */
public final class LaunchEntity {

    /**
     * 记录id
     */
    public long id;

    /**
     * launch开始时间
     */
    public long startTime;

    /**
     * session id
     */
    public String sessionId;

    /**
     * launch 的持续时长
     */
    public double duration;

    @Override
    public final String toString() {
        // Keys use snake_case names such as _id and start_time, not the field names.
        return "{_id=" + id + ", start_time=" + startTime + ", session_id='" + sessionId + '\''
                + ", duration=" + duration + '}';
    }
}
