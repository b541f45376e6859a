/*
 * Shows the states array as a list, lets the user pick one and stores it. The shared field index
 * holds the picked row: initUI seeds it from CommonUtils.state, row taps change it and redraw the
 * list, and the save listener reads it. While type or language is still empty, saving moves on to
 * SelectTypeActivity. Otherwise the activity closes after flagging whether the state changed.
 */
package com.welbedor.android.ui.landing

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.R
import com.welbedor.android.common.Application
import com.welbedor.android.common.CommonUtils
import com.google.android.material.snackbar.Snackbar

class SelectStateActivity : AppCompatActivity() {
    /**
     * Position of the chosen state in the states array, or -1 when none is chosen.
     */
    var index = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_state)

        initUI()
    }

    private fun initUI() {
        // indexOf gives -1 when the stored state is empty or not in the array, so no row starts
        // highlighted and save asks for a pick.
        index = resources.getStringArray(R.array.states).indexOf(CommonUtils.state)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val save = findViewById<Button>(R.id.save)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = Adapter(resources.getStringArray(R.array.states).toList())

        // An empty type or language means the first-run path, where the button leads on, so it
        // reads next rather than done.
        if(CommonUtils.type.isEmpty() || CommonUtils.lang.isEmpty()){
            save.text = resources.getString(R.string.next)
        }else{
            save.text = resources.getString(R.string.done)
        }

        save.setOnClickListener {
            if (index == -1) {
                Snackbar.make(
                    findViewById(android.R.id.content),
                    "Please select a state",
                    Snackbar.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            // The comparison runs before saveState so CommonUtils still holds the old state; the
            // flag is true only for a real change, so picking the already stored state gives
            // false.
            Application.getInstance().updateState = resources.getStringArray(R.array.states)[index] != CommonUtils.state
            CommonUtils.saveState(resources.getStringArray(R.array.states)[index])
            if(CommonUtils.type.isEmpty() || CommonUtils.lang.isEmpty()) {
                // On the first-run path the change flag is cleared whatever the comparison gave,
                // and the flow continues to type selection.
                Application.getInstance().updateState = false
                val intent = Intent(this, SelectTypeActivity::class.java)
                startActivity(intent)
            }else {
                finish()
            }
        }
    }

    inner class Adapter(var states: List<String>) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@SelectStateActivity)
                    .inflate(R.layout.item_state, parent, false)
            )
        }

        override fun getItemCount(): Int = states.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val tvTitle = itemView.findViewById<TextView>(R.id.state_name)
                val top = itemView.findViewById<View>(R.id.view1)
                val selectImg = itemView.findViewById<View>(R.id.image_selected)

                tvTitle.text = states[position]

                // Rows are styled by their distance to index. With index 3, row 2 shows its top
                // view on white, and row 3 gets the selected colour, top view and selection image.
                // Every other row hides both on white.
                if (position == index - 1) {
                    top.visibility = View.VISIBLE
                    itemView.setBackgroundColor(Color.WHITE)
                    selectImg.visibility = View.INVISIBLE
                } else if (position == index) {
                    top.visibility = View.VISIBLE
                    itemView.setBackgroundColor(ContextCompat.getColor(this@SelectStateActivity,R.color.state_selected))
                    selectImg.visibility = View.VISIBLE
                } else {
                    top.visibility = View.INVISIBLE
                    itemView.setBackgroundColor(Color.WHITE)
                    selectImg.visibility = View.INVISIBLE
                }
                itemView.setOnClickListener {
                    // notifyDataSetChanged rebinds every row, so the old selection and its
                    // neighbour lose their styling.
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}
