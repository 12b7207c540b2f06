/*
 * Names the four quarters of a circle, upper or lower by left or right.
 */
package com.cyrenex.entity;

public enum CirclePartsEnum {

    UPPPER_LEFT, UPPER_RIGHT, LOWER_LEFT, LOWER_RIGHT;
}
