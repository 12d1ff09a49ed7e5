/*
 * Three constants, PRIMARY, ALTERNATE and CHARGED, carrying no data or behaviour.
 */
package com.galneren.magic;

public enum CastMode {
    PRIMARY,
    ALTERNATE,
    CHARGED
}
