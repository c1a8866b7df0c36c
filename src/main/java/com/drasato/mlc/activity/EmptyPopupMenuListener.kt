/*
 * No-op dismiss listener for popup menus whose dismissal needs no action.
 */
package com.drasato.mlc.activity

import com.drasato.mlc.PopupMenu.PopupMenuDismissListener

/**
 * Empty popup menu listener.
 */
class EmptyPopupMenuListener internal constructor() : PopupMenuDismissListener {
    override fun onDismiss() {}
}
