package listeners

import android.content.DialogInterface

// The disclaimer dialog's "Continue" button: closes the dialog.
class AdDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val listener = AdDialogListener()
    }
}
