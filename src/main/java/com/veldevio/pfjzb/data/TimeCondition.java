/*
 * Holds a time range as start and end values, plus an end-time flag.
 */
package com.veldevio.pfjzb.data;

public class TimeCondition {
    public long start_time;
    public long end_time;
    public boolean bUseMaxTime;//针对结束时间,如果是true, 结束时间用最大时间
}
