package adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.entities.AppsResponsePojo

/**
 * Shows the promo apps by name. The list is the screen's own adList, so items the screen appends
 * appear after notifyDataSetChanged. Tapping a row opens that app's store page.
 */
class AppsAdapter(private val apps: ArrayList<AppsResponsePojo>) :
    RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appName = view.findViewById<View>(R.id.tvAppName) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.appName.text = app.appName
        holder.itemView.setOnClickListener { view ->
            // As with the exit screen's install buttons, a link no app can open is ignored.
            try {
                view.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int = apps.size
}
