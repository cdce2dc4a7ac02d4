/*
 * Robolectric tests of two classes the app carries. CallbackReceiver is written to a parcel and
 * rebuilt, and a result sent through the copy must reach the original. ViewModelProviderImpl,
 * given a counting factory, must keep one view model per key and create only the missing ones.
 */
package app.ipc

import android.os.Bundle
import android.os.Parcel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.lifecycle.provider.ViewModelProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library pieces the app carries: the result receiver and the view-model provider. */
@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {

    @Test
    fun aReceiverGetsWhatIsSentThroughItsParcelledCopy() {
        var received: Pair<Int, String?>? = null
        // The constructor reads from a parcel. This one holds only a null strong binder and is
        // rewound so it is read from the start.
        val receiver = object : CallbackReceiver(Parcel.obtain().apply { writeStrongBinder(null); setDataPosition(0) }) {
            override fun onResult(resultCode: Int, resultData: Bundle?) {
                received = resultCode to resultData?.getString("k")
            }
        }
        val parcel = Parcel.obtain()
        receiver.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The copy is rebuilt from the written parcel, so its callback leads back to the original
        // receiver.
        val copy = CallbackReceiver.CREATOR.createFromParcel(parcel)

        // Result code 7 and the bundle entry k=v must arrive unchanged in the original's onResult.
        copy.callback.send(7, Bundle().apply { putString("k", "v") })
        assertEquals(7 to "v", received)
    }

    class Counter : ViewModel()

    @Test
    fun theProviderKeepsOneViewModelPerKeyAndMakesMissingOnes() {
        var made = 0
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                made++
                return Counter() as T
            }
        }
        val provider = ViewModelProviderImpl(ViewModelStore(), factory, CreationExtras.Empty)

        /**
         * Two requests with the default key return the same instance. The key "other" gets its
         * own, so the factory runs exactly twice.
         */
        val first = provider.getViewModel(Counter::class)
        assertSame(first, provider.getViewModel(Counter::class))
        assertNotSame(first, provider.getViewModel(Counter::class, "other"))
        assertEquals(2, made)
    }
}
