// Stand-in for the host's securities product (the list of securities or the DA-1 form).
package com.calbetra.securities.model;

public interface Product {
}
