/*
 * Binds a list of themes to item_zhuti rows and passes taps on to a ZhutiClick. setNewInstance
 * replaces the whole list and redraws every row.
 */
package com.calmeza.zhuanpan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.entity.ZhutiEntity
import com.calmeza.zhuanpan.util.ZhutiClick
import kotlinx.android.synthetic.main.item_zhuti.view.*

/** Shows each theme's title, type and contents; a tap plays it, the edit button edits it. */
class ZhutiAdapter(private val click: ZhutiClick) : RecyclerView.Adapter<ZhutiAdapter.Holder>() {
    private var data: List<ZhutiEntity> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setNewInstance(list: List<ZhutiEntity>) {
        data = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_zhuti, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entity = data[position]
        with(holder.itemView) {
            tvTitle.text = entity.title
            // type indexes the three labels; a type outside 0 to 2 shows an empty label and does
            // not throw.
            tvType.text = arrayOf("转盘", "抽奖", "摇一摇").getOrElse(entity.type) { "" }
            // Contents are joined with 、, so [a, b] reads a、b.
            tvContent.text = entity.contentList.joinToString("、") { it.content }
            // Listeners are set again on each bind, so a recycled row reports the entity it now
            // shows.
            setOnClickListener { click.clickContent(entity) }
            btnEdit.setOnClickListener { click.clickEdit(entity) }
        }
    }
}
