/*
 * Declares an empty public class with no fields or methods.
 */
package com.calnevio.alnoria;

public class Testing {

}
