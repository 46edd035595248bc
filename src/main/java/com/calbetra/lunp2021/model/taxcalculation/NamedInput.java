package com.calbetra.lunp2021.model.taxcalculation;

/**
 * Header interface for classes representing named, model-driven inputs and outputs of the calculator
 * 
 */
public interface NamedInput {

	/**
	 * The name is the key used to look up the matching model input or output.
	 */
	String getName();
	
	/**
	 * When true, the function node must declare this name before it counts as complete.
	 */
	boolean isRequired();

}
