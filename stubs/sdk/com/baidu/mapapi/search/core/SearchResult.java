/*
 * Stand-in for the Baidu search SDK's SearchResult: the base of every search answer, with its
 * error code (NO_ERROR on success, RESULT_NOT_FOUND when nothing matched).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
