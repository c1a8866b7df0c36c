/*
 * Plain mutable holder of a count, a total and a label.
 */
package com.drasato.mlc.counter;

public class Counters {

    public int count;
    public int total;
    public String label;


}
