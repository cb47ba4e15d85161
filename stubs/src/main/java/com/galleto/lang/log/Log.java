package com.galleto.lang.log;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the maker's shared Log, which can't be had: hands on to slf4j.
 */
public class Log {

    private final Logger logger;

    private Log(Class clz) {
        this.logger = LoggerFactory.getLogger(clz);
    }

    /**
     * @param clz the class that logs
     * @return its log
     */
    public static Log get(Class clz) {
        return new Log(clz);
    }

    /**
     * @param throwable what went wrong
     * @param format the message, with {} for each argument
     * @param args the arguments
     */
    public void error(Throwable throwable, String format, Object[] args) {
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = throwable;
        logger.error(format, all);
    }
}
