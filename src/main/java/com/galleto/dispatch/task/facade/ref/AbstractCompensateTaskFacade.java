/*
 * Runs one request through validation before any work: when the violation list is null or empty,
 * it calls the subclass's normal; otherwise afterCheckOver throws. Any Throwable from either path
 * is caught in this method. Only an AbstractExceptionWrapper has its message and error code copied
 * onto the response.
 */
package com.galleto.dispatch.task.facade.ref;

import com.google.common.base.Objects;
import com.galleto.lang.common.base.GalletoResponse;
import com.galleto.lang.common.util.CheckUtil;
import com.galleto.lang.exception.AbstractExceptionWrapper;
import com.galleto.lang.log.Log;

import java.util.List;
import java.util.concurrent.ExecutionException;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.constraint.NotNull;

public abstract class AbstractCompensateTaskFacade<K, T> extends AbstractFacadeAfterCheckOver {
    private Log LOG = Log.get(AbstractCompensateTaskFacade.class);
    /**
     * 管理整个流程
     *
     * @param request
     * @return model
     */
    protected GalletoResponse<T> facadeManger(@NotNull K request) {
        GalletoResponse<T> response = new GalletoResponse<T>();
        try {
            List<ConstraintViolation> list =  CheckUtil.getInstance().check(request).checkOver();
            if (Objects.equal(null, list) || list.size() == 0){
                response = normal(request);
            } else {
                // The check is run a second time to get the violations as a single message string.
                String msgError = CheckUtil.getInstance().check(request).checkOverReturnStr();
                // afterCheckOver always throws, so the response stays the empty one created above
                // and is filled in by the catch.
                afterCheckOver(msgError);
            }
        } catch (Throwable e){
            // Other Throwables leave the response without a code or message, because the
            // assignment from normal never happened.
            if (e instanceof AbstractExceptionWrapper){
                AbstractExceptionWrapper exceptionWrapper = (AbstractExceptionWrapper) e;
                response.setRespMsg(exceptionWrapper.getMsg());
                response.setRespCode(exceptionWrapper.getErrorCode());
            }
            e.printStackTrace();
        } finally {
            // Returning inside finally discards any exception, so callers always get a response
            // and never see a throw.
            return response;
        }
    }

    protected abstract GalletoResponse<T> normal(K request) throws ExecutionException, InterruptedException;
}
