/*
 * Robolectric tests of the paywall and of purchases. Each test first waits until the plans are
 * saved and the reports in ApiStandIn.payments() have stopped changing. The first test opens the
 * paid category Studio, builds the pay screen from the intent that tap started and checks its
 * prices. It then checks that paying without Play Billing shows an error and changes nothing. The
 * second test finds the BillingClient's PurchasesUpdatedListener by reflection and feeds it a
 * pending purchase, then a completed one. It checks that only the completed one makes the app
 * paid, opens paid ideas, is reported with its token and removes the locks.
 */
package org.lorrario.photoideas.pay

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.R
import org.lorrario.photoideas.activity.BasePayActivity
import org.lorrario.photoideas.activity.MainActivity
import org.lorrario.photoideas.activity.OtherActivity
import org.lorrario.photoideas.freshSettings
import org.lorrario.photoideas.launchMain
import org.lorrario.photoideas.stubs.server.ApiStandIn
import org.lorrario.photoideas.tab
import org.lorrario.photoideas.ui.fragment.home.HomeFragment
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.isNoPay
import org.lorrario.photoideas.waitFor
import org.lorrario.photoideas.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * Both fields are set in startAtHome before every test.
     */
    private lateinit var setting: SettingPrefs
    private lateinit var main: MainActivity

    @Before
    fun startAtHome() {
        setting = freshSettings()
        setting.setBoard(6) // as the app leaves it once the main tabs were reached
        main = launchMain()
        // Play Billing has answered (absent): the plans are saved, and the old-purchase checks (each
        // reported to payment/) have gone quiet, so none clears a purchase handed over later
        waitUntil { setting.getSubscriptions().isNotEmpty() }
        // Starting at -1 makes the first poll always record the current count and start the quiet
        // window. Each later change of the count restarts the window. The wait ends once the count
        // has held for over 2.5 s, within 30 s overall. For example, with counts 0, 0, 1 the
        // window resets at the 1 and passes 2.5 s later if no further report arrives.
        var reported = -1
        var quietSince = 0L
        waitUntil(30_000) {
            val now = System.currentTimeMillis()
            ApiStandIn.payments().size.let { if (it != reported) { reported = it; quietSince = now } }
            now - quietSince > 2500
        }
    }

    /** Taps the paid category "Studio" on Home and returns the screen it opens. */
    private fun tapPaidCategory(): Intent {
        val rv = waitFor { (main.tab() as? HomeFragment)?.view?.findViewById<RecyclerView>(R.id.rvMain) }
        // At least ten items must be loaded so that position 7 exists.
        waitUntil { rv.adapter?.itemCount ?: 0 >= 10 }
        // Scrolling first lets the list bind a holder for position 7.
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, and
        // waitFor keeps retrying.
        rv.scrollToPosition(7)
        val item = waitFor { rv.findViewHolderForAdapterPosition(7)?.itemView }
        // A missing title gives "null" after toString, so the check fails rather than clicking the
        // wrong row.
        assertTrue(item.findViewById<TextView>(R.id.txtTitle)?.text.toString().contains("Studio"))
        item.performClick()
        // nextStartedActivity hands out each started intent once, so later calls see only newer
        // starts.
        return waitFor { shadowOf(main).nextStartedActivity }
    }

    /** A paid one of Home's new ideas (its description ends with its paid flag). */
    private fun paidIdea(): ImageView = waitFor {
        // Only the six fixed new-idea slots of Home are searched; waitFor retries until one of
        // them carries a paid description.
        listOf(R.id.img0, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5)
            .map { main.tab()!!.requireView().findViewById<ImageView>(it) }
            .firstOrNull { it.contentDescription?.endsWith(";true") == true }
    }

    @Test
    fun paidCategoryOpensPaywallWithPricesAndPlayAbsentGrantsNothing() {
        val intent = tapPaidCategory()
        assertEquals(R.id.navigation_pay, intent.getIntExtra("openScreen", 0))
        // Robolectric only records started activities, so the pay screen is built here from the
        // captured intent.
        val pay = Robolectric.buildActivity(OtherActivity::class.java, intent).setup().get()
        fun cost(card: Int) = pay.findViewById<View>(card).findViewById<TextView>(R.id.txtCost).text.toString()
        // Prices arrive asynchronously. The year price is awaited, and the other cards are checked
        // once it shows.
        waitUntil { cost(R.id.pbYear).contains("11.95") }
        assertTrue(cost(R.id.pbMonth).contains("4.95"))
        assertTrue(cost(R.id.pbTrialYear).contains("17.95"))
        assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.pbTrialYear).visibility)

        pay.findViewById<View>(R.id.btnPay).performClick()
        // Without Play Billing the pay button only shows the billing error. The app stays unpaid,
        // and the category still leads to the pay screen.
        assertEquals(pay.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast())
        assertTrue(setting.isNoPay())
        assertEquals(R.id.navigation_pay, tapPaidCategory().getIntExtra("openScreen", 0))
    }

    @Test
    fun purchaseFromPlayMakesTheAppPaidAndUnlocksPaidIdeas() {
        // The listener is taken from the activity's own BillingClient, so the purchases below
        // reach the code registered for purchase updates.
        val listener = purchaseListener(main)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The purchase uses the product id from the standart_year string resource.
        val product = main.getString(R.string.standart_year)
        // Builds a purchase from its JSON and a signature. Only purchaseState varies: 4 leaves the
        // app unpaid and 0 makes it paid, as the asserts below check.
        fun purchase(state: Int) = Purchase("""{"orderId":"GPA.0001","packageName":"${main.packageName}",
            "productId":"$product","purchaseTime":1765900000000,"purchaseState":$state,"purchaseToken":"tok-1"}""", "sig")
        // Reports made so far are counted, so the later check only looks at reports made after
        // this point.
        val before = ApiStandIn.payments().size

        val idea = paidIdea()
        fun locks() = listOf(R.id.imgLock0, R.id.imgLock1, R.id.imgLock2, R.id.imgLock3, R.id.imgLock4, R.id.imgLock5)
            .map { main.tab()!!.requireView().findViewById<View>(it) }
        // Before the purchase, at least one lock icon covers a paid idea.
        assertTrue(locks().any { it.isShown })
        listener.onPurchasesUpdated(ok, listOf(purchase(4))) // pending: not paid yet
        assertTrue(setting.isNoPay())
        idea.performClick()
        assertEquals(R.id.navigation_pay, shadowOf(main).nextStartedActivity.getIntExtra("openScreen", 0))
        val tapAgain = System.currentTimeMillis() + 1100 // an idea ignores a second tap within 1 s
        waitUntil { System.currentTimeMillis() > tapAgain }

        listener.onPurchasesUpdated(ok, listOf(purchase(0)))
        // This is asserted straight after the callback with no wait, so the paid state must be set
        // within onPurchasesUpdated.
        assertFalse(setting.isNoPay())
        idea.performClick()
        assertEquals(R.id.navigation_image, shadowOf(main).nextStartedActivity.getIntExtra("openScreen", 0))
        // Among the reports made after the baseline, one must contain the purchase token.
        waitUntil { ApiStandIn.payments().drop(before).any { it.toString().contains("tok-1") } }
        // the reload after the purchase shows paid ideas without their lock
        waitUntil { locks().none { it.isShown } }
    }

    /** The PurchasesUpdatedListener that BasePayActivity gave its BillingClient. */
    private fun purchaseListener(activity: BasePayActivity): PurchasesUpdatedListener {
        // Reads the private billingClient field declared in BasePayActivity from the given
        // activity.
        val client = BasePayActivity::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.get(activity)
        // Depth-limited search through object fields. It returns o when o is the listener.
        // Otherwise it descends only into objects from the billingclient package, walking each
        // class up to Any and following non-static, non-primitive fields. The return inside
        // forEach leaves find itself with the first listener found.
        fun find(o: Any?, depth: Int): PurchasesUpdatedListener? {
            if (o is PurchasesUpdatedListener) return o
            if (o == null || depth == 0 || !o.javaClass.name.startsWith("com.android.billingclient")) return null
            var c: Class<*>? = o.javaClass
            while (c != null && c != Any::class.java) {
                c.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                    .forEach { f -> find(f.apply { isAccessible = true }.get(o), depth - 1)?.let { return it } }
                c = c.superclass
            }
            return null
        }
        // Depth 3 covers the client, the objects it holds and theirs. The !! fails the test when
        // no listener is within that reach.
        return find(client, 3)!!
    }
}
