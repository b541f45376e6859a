/*
 * Lists the entries of the states string array, lets the user mark one and, on save, stores it and
 * either continues onboarding or closes. The index field is the shared state: it starts at the
 * saved state's position, each row tap overwrites it and redraws every row, and the save handler
 * reads it. Saved type and language decide the button label. Saved language alone decides what
 * save does next.
 */
package com.welbedor.android.shared.ui.landing

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.google.android.material.snackbar.Snackbar

class SelectStateActivity : AppCompatActivity() {
    /**
     * Position of the chosen entry in the states array, or -1 when nothing is chosen; the row
     * binding and the save handler both read it.
     */
    var index = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_state)
        initUI()
    }

    @SuppressLint("MissingInflatedId")
    private fun initUI() {
        val states = resources.getStringArray(R.array.states)
        // indexOf returns -1 when the saved state is empty or is not one of the array entries, so
        // the screen then opens with no row selected.
        index = states.indexOf(CommonUtils.getState())

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        val save: Button = findViewById(R.id.save)
        val appIcon = findViewById<ImageView?>(R.id.app_icon)

        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = Adapter(states.toList())
        recyclerView.adapter = adapter

        // With type or language still unset, the button reads next; once both are saved it reads
        // done.
        if (CommonUtils.getType().isEmpty() || CommonUtils.getLang().isEmpty()) {
            save.text = resources.getString(R.string.next)
        } else {
            save.text = resources.getString(R.string.done)
        }

        save.setOnClickListener {

            if (index == -1) {
                // Saving with nothing chosen only shows this message and leaves the screen open.
                Snackbar.make(findViewById(android.R.id.content), "Please select a state", Snackbar.LENGTH_LONG).show()
            } else {
                // The comparison runs before saveState overwrites the stored value; if the two
                // lines were swapped the result would always be false.
                BaseApplication.getAppInstance().updateState = (
                    states[index] != CommonUtils.getState()
                )
                CommonUtils.saveState(states[index])
                // With no saved language, the flag is cleared and routing picks the next screen.
                // Otherwise the activity finishes and returns to whatever started it, leaving
                // updateState as computed above.
                if (CommonUtils.getLang().isEmpty()) {
                    BaseApplication.getAppInstance().updateState = false
                    BaseApplication.getAppInstance().onboardRouting(this@SelectStateActivity)
                } else {
                    finish()
                }
            }
        }

        if (appIcon != null) {
            appIcon.setImageResource(BaseApplication.getAppInstance().squareIconResource())
        }
    }

    /**
     * Inner class, so it can read and write the activity's index and use the activity as the
     * inflation context.
     */
    inner class Adapter(var states: List<String>) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(this@SelectStateActivity)
                    .inflate(R.layout.item_state, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return states.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            fun bind(position: Int) {
                // Every branch below sets all three views and the background, because holders are
                // reused and a row left unstyled would keep the look of the row it showed before.
                val text = itemView.findViewById<TextView>(R.id.state_name)
                val marker = itemView.findViewById<View>(R.id.view1)
                val imageSelected = itemView.findViewById<View>(R.id.image_selected)

                text.text = states[position]

                // The row just above the selected one also shows its view1 marker
                if (position == index - 1) {
                    marker.visibility = View.VISIBLE
                    itemView.setBackgroundColor(Color.WHITE)
                    imageSelected.visibility = View.INVISIBLE
                } else if (position == index) {
                    marker.visibility = View.VISIBLE
                    itemView.setBackgroundColor(
                        ContextCompat.getColor(this@SelectStateActivity, R.color.state_selected)
                    )
                    imageSelected.visibility = View.VISIBLE
                } else {
                    marker.visibility = View.INVISIBLE
                    itemView.setBackgroundColor(Color.WHITE)
                    imageSelected.visibility = View.INVISIBLE
                }

                // The click uses the position captured at bind time; notifyDataSetChanged then
                // rebinds every row, so the old selection and its neighbour's marker are cleared.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}
