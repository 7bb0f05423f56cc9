/*
 * Event data whose type trackEvent forwards to PoolReport; it has no setter.
 */
package com.raldeto.sdk;

/**
 * 页面事件上报参数(JSON)
 */
public class ReportParams {

	private String eventType;

	public String getEventType() {
		return eventType;
	}
}
