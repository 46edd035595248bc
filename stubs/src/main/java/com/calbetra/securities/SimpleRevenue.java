// Stand-in for the host's plain revenue (see Revenue).
package com.calbetra.securities;

public class SimpleRevenue extends Revenue {
}
