package com.galleto.lang.common.base;

import java.io.Serializable;

/**
 * Stand-in for the maker's shared GalletoRequest, which can't be had: the standard request, empty.
 */
public class GalletoRequest implements Serializable {
}
