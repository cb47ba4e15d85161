/*
 * Turns a validation message into an anonymous AbstractExceptionWrapper with code 950099 and a
 * validation error type, logs it, and throws it, so afterCheckOver never returns normally.
 */
package com.galleto.dispatch.task.facade.ref;

import com.galleto.lang.common.base.enums.EnumErrorType;
import com.galleto.lang.exception.AbstractExceptionWrapper;
import com.galleto.lang.log.Log;

public abstract class AbstractFacadeAfterCheckOver {
    private Log LOG = Log.get(AbstractFacadeAfterCheckOver.class);
    protected void afterCheckOver(String msgError){
        final AbstractExceptionWrapper abstractExceptionWrapper = new AbstractExceptionWrapper(msgError, "950099", "", "批量", EnumErrorType.VALIDATE_ERR) {
        };
        LOG.error(abstractExceptionWrapper, msgError + " 有很多验证不通过 {}", new Object[]{"950099"});
        throw abstractExceptionWrapper;
    }

}
