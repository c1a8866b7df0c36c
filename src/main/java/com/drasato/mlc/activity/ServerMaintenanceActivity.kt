/*
 * Shows a maintenance screen whose single button finishes this activity and those below it with
 * the same affinity, then ends the process.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import android.widget.Button
import com.drasato.mlc.R

class ServerMaintenanceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_maintenace)
        findViewById<Button>(R.id.close_app_button).setOnClickListener {
            finishAffinity()
            System.exit(0)
        }
    }
}
