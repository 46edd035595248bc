// Stand-in for the host's rubrics of the securities list: A with Swiss withholding tax, B without, C with a foreign tax claim.
package com.calbetra.securities.rubric;

public enum Rubric { A, B, C }
