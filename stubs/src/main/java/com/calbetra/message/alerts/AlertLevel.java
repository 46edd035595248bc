// Stand-in for the host's alert levels.
package com.calbetra.message.alerts;

public enum AlertLevel { INFO, WARNING, ERROR }
