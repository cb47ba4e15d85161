package com.galleto.lang.common.util;

import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;

/**
 * Stand-in for the maker's shared CheckUtil, which can't be had: checks an object against its
 * OVal rules.
 */
public class CheckUtil {

    private static final Validator VALIDATOR = new Validator();

    /**
     * The violations of the last check.
     */
    private List<ConstraintViolation> violations;

    /**
     * @return a new check
     */
    public static CheckUtil getInstance() {
        return new CheckUtil();
    }

    /**
     * @param object the object to check
     * @return this check, holding the violations
     */
    public CheckUtil check(Object object) {
        violations = VALIDATOR.validate(object);
        return this;
    }

    /**
     * @return the violations, empty when the object keeps every rule
     */
    public List<ConstraintViolation> checkOver() {
        return violations;
    }

    /**
     * @return the violations' messages, one string
     */
    public String checkOverReturnStr() {
        StringBuilder builder = new StringBuilder();
        for (ConstraintViolation violation : violations) {
            builder.append(violation.getMessage()).append(' ');
        }
        return builder.toString().trim();
    }
}
