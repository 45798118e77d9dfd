/*
 * Plain mutable record of one session: its id, start and end times, and a page count that starts
 * at 0 until other code sets it.
 */
package com.renvozo.library.analytics.entity;

/**
 * 实体类，每条记录一个session Entity
 *
  */
public final class SessionEntity {

    /**
     * session id
     */
    public String sessionId;

    /**
     * session 开始时间
     */
    public long startTime;

    /**
     * session 结束时间
     */
    public long endTime;

    /**
     * session 页面数
     */
    public int pageCount = 0;

    @Override
    public final String toString() {
        // pageCount is not part of this text form.
        return "{" +
                "session_id='" + sessionId + '\'' +
                ", start_time=" + startTime +
                ", end_time=" + endTime +
                '}';
    }
}
