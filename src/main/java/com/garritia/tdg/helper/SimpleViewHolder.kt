/*
 * A RecyclerView holder that only keeps its item view, with no bindings.
 */
package com.garritia.tdg.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
