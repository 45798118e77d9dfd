/*
 * Plain mutable record of one event: row id, owning session id, event id, start time, duration and
 * a list of parameter objects, all public fields read and written directly by other code.
 */
package com.renvozo.library.analytics.entity;

import com.renvozo.library.analytics.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体类，每条记录一个Event Entity
 *
  */
public final class EventEntity {

    /**
     * 记录id
     */
    public long id;

    /**
     * session id
     */
    public String sessionId;

    /**
     * event id
     */
    public String eventId;

    /**
     * event开始时间
     */
    public long startTime;

    /**
     * event的持续时长
     */
    public double duration;

    /**
     * event参数
     */
    public List<DeviceInfo> params = new ArrayList<DeviceInfo>();

    @Override
    public final String toString() {
        // The text form leaves out params, so logged output never shows the parameter list.
        return "{_id=" + id + ", session_id='" + sessionId + '\'' + ", event_id='" + eventId + '\''
                + ", start_time=" + startTime + ", duration=" + duration + '}';
    }
}
