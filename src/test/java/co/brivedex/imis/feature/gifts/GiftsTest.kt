/*
 * Checks the gifts screen. Switching group changes which items are shown, scrolling pages in more
 * of a group, and search narrows the list to the typed name or to an empty-state text. A failed
 * load shows the server's message, with a retry that works once the stub server is healthy again.
 */
package co.brivedex.imis.feature.gifts

import co.brivedex.imis.AppTestBase
import org.junit.Test

class GiftsTest : AppTestBase() {
    @Test
    fun giftsShowsGroupsPagesThePickedOneAndSearches() {
        open("هدیه‌ها")
        tap("اسباب‌بازی")
        see("پازل")
        see("ماگ", shown = false)
        tap("لوازم خانه")
        scrollTo("فلاسک")
        type("قوری")
        see("فلاسک", shown = false)
        see("قوری")
        type("پیتزا")
        see("هدیه‌ای یافت نشد")
    }

    @Test
    fun aFailedServerCallShowsItsMessageAndRetries() {
        ready()
        server.failing = true
        open("هدیه‌ها")
        see("سرور در دسترس نیست")
        server.failing = false
        tap("تلاش مجدد")
        see("ماگ")
    }
}
