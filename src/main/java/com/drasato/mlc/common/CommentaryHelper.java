package com.drasato.mlc.common;

/**
 * Commentary helper of the scoring screen. TestSummaryFragment keeps a reference of this type and
 * calls nothing on it.
 */
public class CommentaryHelper {
}
