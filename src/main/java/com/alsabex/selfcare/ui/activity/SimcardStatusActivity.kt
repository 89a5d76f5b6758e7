/*
 * Shows a SIM card status screen. The login and help texts get click listeners built from this
 * activity and the numbers 2 and 3, and Glide plays the sim_card_activation raw animation in the
 * image view.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.tellelin.TelleLinClickListener

class SimcardStatusActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simcard_status)
        val login = findViewById<TextView>(R.id.login)
        val help = findViewById<TextView>(R.id.help)
        val gifImageView = findViewById<ImageView>(R.id.animated_gif_view)
        login.setOnClickListener(TelleLinClickListener(2, this))
        help.setOnClickListener(LandingClickHandler(3, this))
        // Glide ties the load to this activity's lifecycle.
        Glide.with(this)
            .load(R.raw.sim_card_activation)
            .into(gifImageView)
    }
}
