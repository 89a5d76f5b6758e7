/*
 * Lists the cinemas for a movie, each row a header with a collapsible nested list of show times
 * built by ShowListAdapter. Expanded or collapsed state is kept per position in expandedStates,
 * and the first three rows start expanded. All nested lists share one RecycledViewPool. Each
 * CinemaViewHolder is the ShowSelectionListener for its nested adapter and forwards show taps to
 * showListener with the cinema id. Header, indicator, favourite and share clicks go to listener
 * objects that receive both the adapter and the holder.
 */
package app.movies.cinemas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.movies.seats.ShowListAdapter
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.BottomSpacingDecoration
import com.alsabex.selfcare.discover.movies.CinemaSelectionListener
import com.alsabex.selfcare.discover.movies.ItemActionListener
import com.alsabex.selfcare.discover.movies.SelectionValidator
import com.alsabex.selfcare.discover.movies.ShowSelectListener
import com.alsabex.selfcare.discover.movies.ShowSelectionListener
import com.alsabex.selfcare.discover.movies.model.Movie
import org.koin.java.KoinJavaComponent

class CinemaAdapter(cinemasImmutableInfo: List<Movie.DailyCinemasData.Cinema>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is copied into the adapter's own ArrayList. expandedStates below is sized from it,
     * and both are indexed by the same position.
     */
    val cinemas = ArrayList<Movie.DailyCinemasData.Cinema>(cinemasImmutableInfo)
    /**
     * The Koin inject delegate resolves the instance lazily, on first access.
     */
    val movieRepository: CredentialsPreferences by KoinJavaComponent.inject(CredentialsPreferences::class.java)
    var cinemaListener: ItemActionListener? = null
    var showListener: ShowSelectListener? = null
    var movieListener: SelectionValidator? = null
    var dailyCinemaListener: CinemaSelectionListener? = null
    /**
     * This holds one flag per cinema and is sized once here, so it must stay the same length as
     * cinemas, because onBindViewHolder indexes it by position.
     */
    var expandedStates = BooleanArray(cinemas.size)
    /**
     * All nested show lists use this pool, so show rows are recycled across cinemas.
     */
    val sharedViewPool = RecyclerView.RecycledViewPool()
    init {
        // Property initializers run in declaration order before this block, so expandedStates
        // already exists when it is filled.
        expandFirstCinemas()
    }
    inner class CinemaViewHolder(view: View) : RecyclerView.ViewHolder(view), ShowSelectionListener {
        val headerText: TextView = itemView.findViewById(R.id.headerTV)
        val collapseIndicator: View = itemView.findViewById(R.id.collpaseIndicator)
        val showsList: RecyclerView = itemView.findViewById(R.id.showsList)
        val favouriteButton: View = itemView.findViewById(R.id.favouriteTV)
        /**
         * This is set in onBindViewHolder. onShowSelected reads cinema.id, so a show tap must come
         * after a bind.
         */
        lateinit var cinema: Movie.DailyCinemasData.Cinema
        private val share = itemView.findViewById<View>(R.id.shareV)
        init {
            val actionListener = ActionClickListener(this@CinemaAdapter, this)
            headerText.setOnClickListener(actionListener)
            collapseIndicator.setOnClickListener(actionListener)
            favouriteButton.setOnClickListener(ActionClickListener2(this@CinemaAdapter, this))
            share.setOnClickListener(DialogDismissListener(this@CinemaAdapter, this))
            // The pool, decoration and layout manager are attached once per holder at creation,
            // not on every bind.
            showsList.setRecycledViewPool(sharedViewPool)
            showsList.addItemDecoration(BottomSpacingDecoration())
            val linearLayoutManager =
                LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            // When the nested list detaches, its show rows return to the shared pool.
            linearLayoutManager.recycleChildrenOnDetach = true
            showsList.setLayoutManager(linearLayoutManager)
        }

        override fun onShowSelected(cinemaPosition: Int, showPosition: Int,  show: Movie.DailyCinemasData.Cinema.Show) {
            // A negative position, such as -1 when the row has no adapter position, is ignored.
            if (cinemaPosition >= 0) {
                val adapter = showsList.adapter
                // The nested adapter is set only in the expanded branch of onBindViewHolder, so a
                // row that was never expanded forwards nothing.
                if (adapter != null) {
                    showListener?.onShowSelected(
                        cinema.id,
                        show,
                        cinemaPosition,
                        showPosition,
                        adapter.itemCount
                    )
                }
            }
        }
    }



    // The first three cinemas start out expanded.
    fun expandFirstCinemas() {
        // The loop bound is the smaller of the size and 3. For example, 2 cinemas expands indices
        // 0 and 1, 5 cinemas expands 0 to 2, and 0 cinemas expands none.
        for (i in 0 until (if (expandedStates.size < 3) expandedStates.size else 3)) {
            expandedStates[i] = true
        }
    }
    override fun getItemCount(): Int {
        return cinemas.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, adapaterPosition: Int) {
        val holder = viewHolder as CinemaViewHolder
        val cinema = cinemas[adapaterPosition]
        holder.cinema = cinema
        holder.headerText.setText(cinema.name)
        // The favourite view's selected state mirrors cinema.favourite.
        holder.favouriteButton.isSelected = cinema.favourite
        // Check expanded state and apply animation
        if (expandedStates[holder.adapterPosition]) {
            // Expanded rows turn the indicator to 180 degrees and get a new ShowListAdapter over
            // the cinema's show times, with this holder as the selection listener. Collapsed rows
            // turn it back to 0 degrees and hide the list.
            holder.collapseIndicator.animate().rotation(180f)
            holder.showsList.visibility = View.VISIBLE
            holder.showsList.setAdapter(
                ShowListAdapter(
                    holder.adapterPosition,
                    cinema.showTimes,
                    holder
                )
            )
        } else {
            holder.collapseIndicator.animate().rotation(0f)
            holder.showsList.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CinemaViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cinema_item, parent, false)
        )
    }
}
