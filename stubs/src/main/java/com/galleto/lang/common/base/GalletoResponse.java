package com.galleto.lang.common.base;

/**
 * Stand-in for the maker's shared GalletoResponse, which can't be had: the standard response.
 * @param <T> the returned object
 */
public class GalletoResponse<T> {

    private String respCode;

    private String respMsg;

    private T returnObject;

    /**
     * @return the respCode
     */
    public String getRespCode() {
        return respCode;
    }

    /**
     * @param respCode the respCode to set
     */
    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * @return the respMsg
     */
    public String getRespMsg() {
        return respMsg;
    }

    /**
     * @param respMsg the respMsg to set
     */
    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    /**
     * @param returnObject the returnObject to set
     */
    public void setReturnObject(T returnObject) {
        this.returnObject = returnObject;
    }
}
