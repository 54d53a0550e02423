package calculateage.birthdaycalculator.agecalculator

import android.app.Application

class YourAppClass : Application() {
    companion object {
        // Read and reset by MainActivity's back press: the exit interstitial shows only at 2.
        @JvmField
        var exitAdCounter = 0
    }
}
