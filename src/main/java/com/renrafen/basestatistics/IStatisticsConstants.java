package com.renrafen.basestatistics;

/**
 * 统计常量接口
 *
 */
public interface IStatisticsConstants {
    /**
     * 统计事件名：活跃用户数
     */
    String DAY_ACTIVE_EVENT = "day_active";

    /**
     * 活跃行为事件
     */
    String ACTIVE_EVENT = "active";

    /**
     * PV 事件
     */
    String PV_EVENT = "pv";
}
