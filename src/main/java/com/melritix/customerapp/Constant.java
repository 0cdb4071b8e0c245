/*
 * Holds four string constants that label the first through fourth columns of a row.
 */
package com.melritix.customerapp;

public class Constant {
    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRD_COLUMN = "Third";
    public static final String FOURTH_COLUMN = "Fourth";
}
