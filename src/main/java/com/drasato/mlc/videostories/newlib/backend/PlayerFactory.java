/*
 * Abstracts creation of player backends so that another implementation can be swapped in.
 */
package com.drasato.mlc.videostories.newlib.backend;

public abstract class PlayerFactory {
    public abstract BasePlayer createPlayer();
}
