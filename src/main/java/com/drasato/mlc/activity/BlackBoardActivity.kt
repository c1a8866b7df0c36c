/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.drasato.mlc.activity

import androidx.appcompat.app.AppCompatActivity

class BlackBoardActivity: AppCompatActivity()
