/*
 * Checks the expression function childIs18Deduction(dateOfBirth, taxYear). It returns the share of
 * the tax year before the 18th birthday when the child turns 18 in that year, and 1 otherwise or
 * when there is no birth date. A birthday on 29 February counts from 1 March and the stored date
 * stays unchanged. A call with a wrong number of parameters is refused with a ValidationException.
 */
package com.calbetra.lunp2021.model.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.expression.ExpressionFactory;
import com.calbetra.expression.ValidationException;
import com.calbetra.model.ModelInstance;

import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;

public class FuncChildIs18DeductionTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();

    @Before
    public void addTheFunction() {
        model.addField("dateOfBirth", null);
        model.addField("taxYear", null);
        model.getExpressionScope().addFunction(FuncChildIs18Deduction.class.getName());
        base.put("taxYear", 2021L);
    }

    private Object evaluate(String text) {
        return ExpressionFactory.newExpression(model, model.getExpressionScope(), text).evaluate(base, ValueScope.GLOBAL);
    }

    private Object factor(int year, int month, int day) {
        // GregorianCalendar months are zero-based, so the 1-based month is reduced by one.
        base.put("dateOfBirth", new GregorianCalendar(year, month - 1, day));
        return evaluate("childIs18Deduction(dateOfBirth, taxYear)");
    }

    @Test
    public void childTurning18InTheTaxYearGivesTheShareOfTheYearBeforeTheBirthday() {
        // Born 1 July 2003 means turning 18 on 1 July 2021; January to June 2021 has
        // 31+28+31+30+31+30 = 181 days, giving 181/365.
        assertEquals(181 / 365.0, factor(2003, 7, 1));
    }

    @Test
    public void anyOtherYearOrNoBirthDateGivesTheFullDeduction() {
        // Born 2004, the child turns 18 in 2022; born 2002, in 2020. Both fall outside 2021 and
        // give the Integer 1.
        assertEquals(1, factor(2004, 1, 1));
        assertEquals(1, factor(2002, 12, 31));
        base.put("dateOfBirth", null);
        assertEquals(1, evaluate("childIs18Deduction(dateOfBirth, taxYear)"));
    }

    @Test
    public void birthdayOn29FebruaryCountsFrom1MarchAndKeepsTheBirthDate() {
        base.put("taxYear", 2022L);
        // In the tax year 2022 there is no 29 February, so the birthday counts from 1 March: 31 +
        // 28 = 59 days before it, giving 59/365.
        assertEquals(59 / 365.0, factor(2004, 2, 29));
        // The function must not shift the date held in the scope to 1 March.
        assertEquals(new GregorianCalendar(2004, 1, 29), base.get("dateOfBirth"));
    }

    @Test
    public void callWithoutTwoParametersIsRefused() {
        try {
            evaluate("childIs18Deduction(dateOfBirth)");
            fail();
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("childIs18Deduction: incorrect param count (2 expected)"));
        }
    }
}
