/*
 * Declares an empty marker interface; implementing it only tags a type.
 */
package com.drasato.mlc.api

interface ClickTag
