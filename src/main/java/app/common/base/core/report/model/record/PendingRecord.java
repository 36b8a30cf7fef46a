package app.common.base.core.report.model.record;

/**
 * 等待上报的记录
 */
public class PendingRecord {
}
