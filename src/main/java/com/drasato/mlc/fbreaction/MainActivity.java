/*
 * An activity with no members of its own; all behaviour comes from AppCompatActivity.
 */
package com.drasato.mlc.fbreaction;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
