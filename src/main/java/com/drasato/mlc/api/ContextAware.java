/*
 * One-method contract that hands an Android Context to an implementer.
 */
package com.drasato.mlc.api;

import android.content.Context;

public interface ContextAware {
    void attach(Context context);
}
