// Stand-in for the host's QuotationType: how a security is quoted.
package com.calbetra.securities.model;

public interface QuotationType extends ModelOption {
}
