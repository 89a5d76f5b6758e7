/*
 * Holds the views of one profile entry. They are found once under root when the object is
 * constructed, so callers bind to fields instead of repeating lookups.
 */
package app.dashboard.views

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.R

/**
 * The rows of one profile entry: label, verified icon, edit button, field and error button.
 */
internal class ProfileViews(root: View) {
    val label: TextView
    val labelIcon: ImageView
    val editButton: ImageView
    val editText: EditText
    val errorButton: LinearLayout
    val errorButtonText: TextView

    /**
     * root must contain all six ids. The error button is a LinearLayout with its own TextView, so
     * both the container and its text are kept. The container can be shown or hidden, and the
     * label can be set separately.
     */
    init {
        label = root.findViewById(R.id.profile_layout_label)
        labelIcon = root.findViewById(R.id.profile_layout_label_icon)
        editButton = root.findViewById(R.id.profile_layout_edit_button)
        editText = root.findViewById(R.id.profile_layout_edit_text)
        errorButton = root.findViewById(R.id.profile_layout_error_button)
        errorButtonText = root.findViewById(R.id.profile_layout_error_button_text)
    }
}
