package com.calbetra.lunp2021.model.functions;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.ModelBinding;
import com.calbetra.model.extension.AbstractDBModelFunction;
import com.calbetra.update.Updates;

import java.util.Map;

/**
 * Model function that updates the outputs of the children deductions model
 * according to the values of the inputs.
 */
public class ChildrenDeductionsFunction extends AbstractDBModelFunction {

	/**
	 * Provides the key of a model value.
	 */
	protected interface KeyProvider {
		String getKey();
	}

	/**
	 * The keys of the inputs of this function.
	 */
	protected static enum InputKey implements KeyProvider {

		CANDIDATE_FOR_DEDUCTIONS("candidateForDeductions");

		InputKey(String key) {
			this.key = key;
		}

		@Override
		public String getKey() {
			return key;
		}

		private String key;
	}

	@Override
	public boolean isApplicable(Map<String, IExpression> inputs,
			Map<String, IModelReference> outputs) {
		return true;
	}

	@Override
	public void updateModel(ModelBinding model, ModelBase context,
			BaseContext base, Updates updates) {
		
		IExpression candidateForChildrenDeductionsExpr = model.getInput(InputKey.CANDIDATE_FOR_DEDUCTIONS.getKey());
		// Without the candidate input the function behaves like a plain database model function.
		if (candidateForChildrenDeductionsExpr!=null)
		{
			Object candidateForChildrenDeductions = candidateForChildrenDeductionsExpr.evaluate(context, base);

			// Only Boolean.TRUE counts: null, false or any non-Boolean value clears the outputs.
			if (Boolean.TRUE.equals(candidateForChildrenDeductions))
			{
				//updates all the outputs
				super.updateModel(model, context, base, updates);
				
			}
			else
			{
				//clears all the outputs of the model by setting them to null
				for (IModelReference outputRef : model.getOutputs().values())
				{
					setReferenceValue(outputRef, context, base, null, updates);
				}
			}
		}
		else
		{
			//updates all the outputs
			super.updateModel(model, context, base, updates);
		}
	}
	

}
