/*
 * Shows the tournament-creation help screen, with a toolbar whose back arrow closes it, a heading
 * styled with HTML, and two rows that hand off to the phone dialer or to a send chooser. All
 * wiring happens once in onCreate, after the layout is inflated.
 */
package com.drasato.mlc.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import com.drasato.mlc.R

/**
 * Detail activity for help and support in tournament creation.
 */
class CreateTournamentActivityNewDetail : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_tournament_new_detail)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Finishing the activity returns to the screen beneath it in the back stack.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        // The title is cleared after setSupportActionBar so that the action bar shows no title
        // text above the title1 heading.
        toolBar.title = null

        // The two-argument fromHtml overload exists only from API 24, so older devices use the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<AppCompatTextView>(R.id.title1).text =
                Html.fromHtml("NEED \n<font color=\"#eb2227\">  HELP </font>", Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            findViewById<AppCompatTextView>(R.id.title1).text =
                Html.fromHtml("NEED \n<font color=\"#eb2227\">  HELP </font>")
        }

        findViewById<LinearLayoutCompat>(R.id.call_support).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call.
            val i = Intent(Intent.ACTION_DIAL)
            val p = "tel:5550100000"
            i.data = Uri.parse(p)
            startActivity(i)
        }

        findViewById<LinearLayoutCompat>(R.id.email_support).setOnClickListener {
            // EXTRA_EMAIL carries the recipient list, and the chooser lets the user pick the
            // sending app.
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            startActivity(Intent.createChooser(i, ""))
        }
    }
}
