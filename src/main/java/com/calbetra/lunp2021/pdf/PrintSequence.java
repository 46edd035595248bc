/*
 * Names the print sequences that PDF rendering accepts; each constant carries the label used to
 * look up that sequence in a print layout.
 */
package com.calbetra.lunp2021.pdf;

import com.calbetra.fk.api.print.PrintSequenceId;
import com.calbetra.fk.api.print.StandardPrintSequence;

/**
 * Print sequences supported for PDF rendering.
 */
public enum PrintSequence implements PrintSequenceId {

  /**
   * Reuses the library's standard main-sequence label instead of a literal, so the two stay
   * matched.
   */
  MAIN(StandardPrintSequence.MAIN.getLabel()),
  
  EFILING("eFiling"),

  CALCULATOR("taxCalculation"),
  
  SUMMARY("summary");

  private String label;

  private PrintSequence(String label) {
    this.label = label;
  }

  public String getLabel() {
    return this.label;
  }

}
