/*
 * Holds a single public string constant named LOG.
 */
package com.garritia.tdg.helper;

public class DeveloperUtil {

    public static final String LOG = "LOG";
}
